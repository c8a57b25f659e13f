/*
 * Wraps one HTTP GET or POST as a Runnable. The static factories bundle the URL, method,
 * parameters and callback handler into an HttpEngineInfo, using the shared HttpEngineApi
 * configuration, and the constructor assigns a sequential task id. run() reports the send, opens
 * the response stream through the HttpRequester and reads it as UTF-8 text in 1024-char chunks. It
 * then reports success, network failure, other I/O failure or cancellation under that id.
 * Cancellation is cooperative: cancel() or a thread interrupt is noticed only between reads. On
 * every outcome the streams are closed and HttpEngineApi.cancel is called with the id.
 */
package com.hn669.sdk.inner.core;

import android.accounts.NetworkErrorException;

import com.hn669.sdk.inner.handler.ResponseHanderInterface;
import com.hn669.sdk.inner.params.PostRequestParams;
import com.hn669.sdk.inner.requester.HttpRequester;
import com.hn669.sdk.inner.utils.WL;
import com.belbetor.sdk.utils.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HttpEngineTask implements Runnable {

	private static final String TAG = HttpEngineTask.class.getSimpleName();

	/**
	 * Counter shared by every task in the process; the first task created gets id 1.
	 */
	private static class EngineTaskCount {
		private static int count = 0;

		/**
		 * Once called, auto add the count of the total tasks.
		 * @return The current running task's index.
		 */
		public static int init() {
			// Pre-increment, so ids start at 1; once the counter wraps negative it is reset to 0,
			// so the id after 2147483647 is 0 and the next one is 1.
			if (++count < 0) {
				count = 0;
			}
			return count;
		}
	}

	/**
	 * Used only inside run() to jump out of the read loop into the onCancel branch.
	 */
	static class TaskCancelledException extends Exception {

	}

	/**
	 * Set by cancel() from any thread and read by the worker thread through checkTaskCancelled.
	 */
	private AtomicBoolean isCanceled = new AtomicBoolean(false);
	private final HttpRequester httpRequester;
	private final ResponseHanderInterface handler;
	private final HttpEngineInfo engineInfo;
	private final int taskId;

	private HttpEngineTask(HttpEngineInfo info) {
		this.httpRequester = info.requester;
		this.handler = info.handler;
		this.engineInfo = info;
		// The id is fixed when the task is built, not when it runs, so ids follow creation order.
		this.taskId = EngineTaskCount.init();
	}

	private void checkTaskCancelled() throws TaskCancelledException {
		if (isTaskInterrupted() || isCancelledTask()) {
			throw new TaskCancelledException();
		}
	}

	protected static HttpEngineTask createHttpEngineTask(String url, HttpRequester.Method method, PostRequestParams requestParams,
	                                                     ResponseHanderInterface responseHander) {
		HttpEngineInfo info = new HttpEngineInfo(HttpEngineApi.getInstance().configuration, url, method,
				requestParams, responseHander);
		return new HttpEngineTask(info);
	}

	public static HttpEngineTask createHttpGetEngineTask(String url, ResponseHanderInterface responseHander) {
		return createHttpEngineTask(url, HttpRequester.Method.GET, null, responseHander);
	}

	public static HttpEngineTask createHttpPostEngineTask(String url, PostRequestParams requestParams,
	                                                      ResponseHanderInterface responseHander) {
		return createHttpEngineTask(url, HttpRequester.Method.POST, requestParams, responseHander);
	}

	private boolean isCancelledTask() {
		return isCanceled.get();
	}

	private boolean isTaskInterrupted() {
		// Thread.interrupted() also clears the thread's interrupt status, so a second check
		// returns false unless the thread is interrupted again.
		if (Thread.interrupted()) {
			WL.d(TAG, "isTaskInterrupted ---> Thread is interrupted.");
			return true;
		}
		return false;
	}

	public final void cancel() {
		// Only raises the flag; a blocking getInputStream or read call is not aborted, and the
		// task stops at its next checkTaskCancelled.
		isCanceled.set(true);
	}

	public final int getCurrentTaskId() {
		return this.taskId;
	}

	@Override
	public void run() {
		// Every callback is guarded because a task may carry a null handler.
		if (handler != null) {
			handler.onSendRequest(taskId);
		}
		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		StringBuilder responseBuilder = new StringBuilder();
		try {
			inputStream = httpRequester.getInputStream(this.engineInfo.url, this.engineInfo.httpMethod,
					this.engineInfo.requestParams);
			inputStreamReader = new InputStreamReader(inputStream, "utf-8");
			// Lets a cancel that arrived while connecting skip the read loop entirely.
			checkTaskCancelled();
			char[] chars = new char[1024];
            int limit;
            // Appends only the limit chars actually read; on cancel the text gathered so far is
            // dropped and only onCancel is reported.
            while ((limit = inputStreamReader.read(chars)) != -1) {
	            responseBuilder.append(chars, 0, limit);
	            checkTaskCancelled();
            }
			if (handler != null) {
				handler.onResponseSuccess(taskId, responseBuilder.toString());
			}
            WL.d(TAG, "run ---> response result: " + responseBuilder.toString());
		} catch (NetworkErrorException e) {
			WL.e(TAG, "run ---> NetworkErrorException: " + e.getLocalizedMessage());
			if (handler != null) {
				handler.onNetworkException(taskId, e);
			}
		} catch (UnsupportedEncodingException e) {
			WL.e(TAG, "run ---> UnsupportedEncodingException");
			if (handler != null) {
				handler.onException(taskId, e);
			}
		} catch (IOException e) {
			WL.e(TAG, "run ---> IOException: " + e.getLocalizedMessage());
			if (handler != null) {
				handler.onException(taskId, e);
			}
		} catch (TaskCancelledException e) {
			WL.e(TAG, "run ---> TaskCancelledException");
			if (handler != null) {
				handler.onCancel(taskId);
			}
		} finally {
			// Closes the reader before the underlying stream; both may still be null if
			// getInputStream threw.
			IoUtils.closeSilently(inputStreamReader);
			IoUtils.closeSilently(inputStream);
			// Runs on every path, success included, with this task's id.
			HttpEngineApi.getInstance().cancel(taskId);
		}
	}

}
