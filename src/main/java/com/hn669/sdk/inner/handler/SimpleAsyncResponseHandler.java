/*
 * Turns the raw response string into a typed ResponseParams subclass with Gson, on the main
 * thread. It uses the Class object passed to the constructor because generic type arguments are
 * erased at runtime. Subclasses implement only the typed success callback; the cancel, exception,
 * network-exception and send callbacks default to debug logging and can be overridden.
 */
package com.hn669.sdk.inner.handler;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hn669.sdk.inner.params.ResponseParams;
import com.hn669.sdk.inner.utils.WL;

public abstract class SimpleAsyncResponseHandler<T extends ResponseParams> extends AsyncResponseHandler {

	private static final String TAG = SimpleAsyncResponseHandler.class.getSimpleName();

	/**
	 * Target class for Gson; never null once constructed.
	 */
	private final Class<T> responseParams;

	public SimpleAsyncResponseHandler(Class<T> responseParams) {
		super();
		if (responseParams == null) {
			throw new NullPointerException("Parameter responseParams can not be null.");
		}
		this.responseParams = responseParams;
	}

	public Class<T> getResponseClass() {
		return responseParams;
	}

	@Override
	public void onAsyncCancel(int flag) {
		WL.d(TAG, "onAsyncCancel ---> flag: " + flag);
	}

	@Override
	public void onAsyncException(int flag, Exception exp) {
		WL.d(TAG, "onAsyncException ---> flag: " + flag);
	}

	@Override
	public void onAsyncNetworkException(int flag, Exception exp) {
		WL.d(TAG, "onAsyncNetworkException ---> flag: " + flag);
	}

	/**
	 * The response can be null, since Gson returns null for a null or empty string.
	 */
	public abstract void onAsyncResponseSuccess(int flag, T response);

	@Override
	public void onAsyncResponseSuccess(int flag, String response) {
		try {
			WL.e(TAG, "onAsyncResponseSuccess ---> " + responseParams.getName());
			Gson gson = new Gson();
            // JSON fields with no matching member are ignored, and members absent from the JSON
            // keep their default values.
            T t = gson.fromJson(response, responseParams);
			onAsyncResponseSuccess(flag, t);
			// Logged only after the typed callback returns, so a callback that throws skips this
			// line.
			WL.e(TAG, "onAsyncResponseSuccess ---> response: " + response);
			
		} catch (JsonSyntaxException e) {
			WL.e(TAG, "onAsyncResponseSuccess ---> GSON transition exception " + e.getMessage());
			// Malformed JSON is routed to onAsyncException, and so is any other exception,
			// including one thrown by the typed callback.
			onAsyncException(flag, e);
		}catch (Exception e) {
			e.printStackTrace();
			onAsyncException(flag, e);
		}
	}

	@Override
	public void onAsyncSendRequest(int flag) {
		WL.d(TAG, "onAsyncSendRequest ---> flag: " + flag);
	}

}
