/*
 * A Runnable that performs one HTTP request, reads the response body as UTF-8 into a string, and
 * reports each stage to an optional handler. The factories bundle url, method, params and handler
 * into an HttpEngineInfo, and each task takes a sequence id from EngineTaskCount. run calls
 * onSendRequest, then reads in 1024-char chunks and checks for cancellation or thread interruption
 * after each one. It ends with onResponseSuccess, onException or onCancel, and its finally block
 * closes the streams and removes the task from HttpEngine's map.
 */
package com.belbetor.sdk.http;

import com.belbetor.sdk.http.handler.ResponseHanderInterface;
import com.belbetor.sdk.http.params.PostRequestParams;
import com.belbetor.sdk.http.requester.HttpRequester;
import com.belbetor.sdk.log.Log;
import com.belbetor.sdk.utils.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HttpEngineTask implements Runnable {
	private static final String TAG = HttpEngineTask.class.getSimpleName();

	/**
	 * Written by cancel on another thread; AtomicBoolean makes the change visible to the worker
	 * thread.
	 */
	private AtomicBoolean isCanceled = new AtomicBoolean(false);

	private final int taskId;
	private final HttpRequester httpRequester;
	private final ResponseHanderInterface handler;
	private final HttpEngineInfo engineInfo;

	private HttpEngineTask(HttpEngineInfo engineInfo) {
		this.httpRequester = engineInfo.requester;
		this.handler = engineInfo.handler;
		this.engineInfo = engineInfo;
		this.taskId = EngineTaskCount.init();
	}

	/**
	 * A cancel issued while getInputStream is still connecting only takes effect once that call
	 * returns and this check runs.
	 */
	private void checkTaskCancelled() throws TaskCancelledException {
		if (isTaskInterrupted() || isCancelledTask()) {
			throw new TaskCancelledException();
		}
	}

	protected static HttpEngineTask createHttpEngineTask(String url,
			HttpRequester.Method method, PostRequestParams postRequestParams,
			ResponseHanderInterface handler) {
		HttpEngineInfo engineInfo = new HttpEngineInfo(url, method,
				postRequestParams, handler);
		return new HttpEngineTask(engineInfo);
	}

	public static HttpEngineTask createHttpGetEngineTask(String url,
			ResponseHanderInterface handler) {
		return createHttpEngineTask(url, HttpRequester.Method.GET, null, handler);
	}

	public static HttpEngineTask createHttpPostEngineTask(String url,
			PostRequestParams postRequestParams, ResponseHanderInterface handler) {
		return createHttpEngineTask(url, HttpRequester.Method.POST, postRequestParams,
				handler);
	}

	private boolean isCancelledTask() {
		return isCanceled.get();
	}

	private boolean isTaskInterrupted() {
		// Thread.interrupted clears the interrupt flag, so an interrupt is turned into a
		// cancellation only once.
		if (Thread.interrupted()) {
			Log.d(TAG, "isTaskInterrupted ---> Thread is interrupted.");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only sets the flag; it does not abort a blocking read or the connection.
	 */
	public final void cancel() {
		isCanceled.set(true);
	}

	public final int getCurrentTaskId() {
		return taskId;
	}

	public void run() {
		if (handler != null) {
			handler.onSendRequest(taskId);
		}

		StringBuilder responseMessage = new StringBuilder();
		InputStream input = null;
		InputStreamReader reader = null;

		try {
			input = httpRequester.getInputStream(engineInfo.url,
					engineInfo.httpMethod, engineInfo.requestParams);

			reader = new InputStreamReader(input, "utf-8");
			checkTaskCancelled();

			char[] buf = new char[1024];
			int len = 0;
			// For example, a 2500-char body takes reads of 1024, 1024 and 452 with a check after
			// each, so a cancel that arrives after the last chunk still ends in onCancel rather
			// than success.
			while ((len = reader.read(buf)) != -1) {
				responseMessage.append(buf, 0, len);
				checkTaskCancelled();
			}

			// Success is reported only after the whole body has been read.
			if (handler != null) {
				handler.onResponseSuccess(taskId, responseMessage.toString());
			}
			Log.d(TAG, "run ---> response result: "
					+ responseMessage.toString());

		} catch (UnsupportedEncodingException e) {
			// UnsupportedEncodingException is a subclass of IOException, so it must be caught
			// first; both branches end in onException.
			Log.e(TAG, "run ---> UnsupportedEncodingException");
			if (handler != null) {
				handler.onException(taskId, e);
			}
		} catch (IOException e) {
			Log.e(TAG, "run ---> IOException: " + e.getLocalizedMessage());
			if (handler != null) {
				handler.onException(taskId, e);
			}
		} catch (TaskCancelledException e) {
			// Cancellations and thread interrupts both reach onCancel, not onException.
			Log.e(TAG, "run ---> TaskCancelledException");
			if (handler != null) {
				handler.onCancel(taskId);
			}
		} finally {
			// Runs on every path, including a failure before the reader was created.
			IoUtils.closeSilently(reader);
			IoUtils.closeSilently(input);

			// Removes this task from the engine's map, and also sets the cancel flag of the
			// finished task, which has no further effect.
			HttpEngine.getInstance().cancelTask(taskId);
		}
	}

	/**
	 * Ids start at 1. When the static counter overflows past Integer.MAX_VALUE it resets, so the
	 * next id is 0 and numbering continues from 1.
	 */
	private static class EngineTaskCount {
		private static int count = 0;

		public static int init() {
			count++;
			if (count < 0) {
				count = 0;
			}

			return count;
		}

	}

	/**
	 * Checked exception used only to leave the read loop and reach the onCancel branch.
	 */
	private static class TaskCancelledException extends Exception {

	}
}
