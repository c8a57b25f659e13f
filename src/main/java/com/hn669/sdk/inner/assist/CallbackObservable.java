/*
 * Delivers SDK login and payment results to registered callbacks on the main thread. callExcetion
 * and callResponseResult pack their data into a Bundle and post a Message to a Handler bound to
 * the main looper. handleMessage unpacks it and routes it by CallType to the login or pay
 * observer; if the matching observer is null, the result is dropped. When a login response reaches
 * a login observer, the floating window is opened 1000 ms later.
 */
package com.hn669.sdk.inner.assist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.WanSDKCallback;

public final class CallbackObservable implements Handler.Callback {

	private static final int MSG_CALL_EXCEPTION_WHAT = 0;
	private static final int MSG_CALL_RESPONSE_WHAT = 1;

	/**
	 * Volatile so that a thread seeing a non-null value also sees a fully constructed instance in
	 * the double-checked getInstance.
	 */
	private static volatile CallbackObservable instance;

	private Handler mHandler;

	private WanSDKCallback mLoginCallbackObserver;

	private WanSDKCallback mPaynCallbackObserver;

	private CallbackObservable() {
		// Binding to the main looper makes every observer call run on the UI thread, whichever
		// thread reports the result.
		this.mHandler = new Handler(Looper.getMainLooper(), this);
	}

	public static CallbackObservable getInstance() {
		if (null == instance) {
			synchronized (CallbackObservable.class) {
				if (null == instance) {
					instance = new CallbackObservable();
				}
			}
		}
		return instance;
	}

	//登录成功后1000ms打开悬浮窗
	private void openWindowContent() {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				WanSDK.getInstance().openWindowContent();
			}
		}, 1000);
	}

	public void callExcetion(Constant.CallType callType, Exception e) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("exception", e);
		// The CallType travels in msg.obj and the payload in the Bundle; handleMessage casts obj
		// back to CallType.
		Message message = this.mHandler.obtainMessage(MSG_CALL_EXCEPTION_WHAT, callType);
		message.setData(bundle);
		this.mHandler.sendMessage(message);
	}

	void callObserverExcetion(Constant.CallType callType, Exception exception) {
		switch (callType) {
		case CALL_PAY:
			if (null != mPaynCallbackObserver) {
				mPaynCallbackObserver.onWanSDKException(exception);
			}
			break;
		case CALL_LOGIN:
			if (null != mLoginCallbackObserver) {
				mLoginCallbackObserver.onWanSDKException(exception);
			}
			break;
		default:
			break;
		}
	}

	void callObserverResponseResult(Constant.CallType callType, int statusCode, String msg, String result) {

		switch (callType) {
		case CALL_PAY:
			if (null != mPaynCallbackObserver) {
				mPaynCallbackObserver.onWanSDKResponse(statusCode, msg, result);
			}
			break;
		case CALL_LOGIN:
			if (null != mLoginCallbackObserver) {
				mLoginCallbackObserver.onWanSDKResponse(statusCode, msg, result);

				// Runs for every login response that reaches a non-null observer, whatever its
				// status code.
				openWindowContent();
			}
			break;
		}
	}

	public void callResponseResult(Constant.CallType callType, int statusCode, String message, String result) {
		Bundle bundle = new Bundle();
		bundle.putInt("code", statusCode);
		bundle.putString("message", message);
		bundle.putString("result", result);
		Message msg = this.mHandler.obtainMessage(MSG_CALL_RESPONSE_WHAT, callType);
		msg.setData(bundle);
		this.mHandler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_CALL_EXCEPTION_WHAT:
			Bundle data = msg.getData();
			Exception ex = (Exception) data.getSerializable("exception");
			callObserverExcetion((Constant.CallType) msg.obj, ex);
			break;
		case MSG_CALL_RESPONSE_WHAT:
			Bundle data_bundle = msg.getData();
			int code = data_bundle.getInt("code");
			String message_str = data_bundle.getString("message");
			String result_str = data_bundle.getString("result");
			callObserverResponseResult((Constant.CallType) msg.obj, code, message_str, result_str);
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well, which for a plain
		// Handler does nothing.
		return false;
	}

	public void setLoginCallbackObserver(WanSDKCallback loginCallbackObserver) {
		this.mLoginCallbackObserver = loginCallbackObserver;
	}

	public void setPayCallbackObserver(WanSDKCallback paynCallbackObserver) {
		this.mPaynCallbackObserver = paynCallbackObserver;
	}

}
