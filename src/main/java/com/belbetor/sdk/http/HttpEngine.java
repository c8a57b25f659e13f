/*
 * Lazily created singleton that turns request parameter objects into HTTP tasks and runs them one
 * at a time on a single background thread. Each public request method converts its params with
 * PostRequestParams.createRequestParams and goes through post or get. Those build an
 * HttpEngineTask and pass it to submitTask, which records the task in the tasks map under its id
 * and returns that id, or -1 once the pool is shut down. A finished task removes itself through
 * cancelTask, which callers can also use to stop a task by id.
 */
package com.belbetor.sdk.http;

import com.belbetor.sdk.http.handler.AsyncResponseHandler;
import com.belbetor.sdk.http.params.AlipayPwdRedRequestParams;
import com.belbetor.sdk.http.params.DeviceInfoRequestParams;
import com.belbetor.sdk.http.params.DevicePushTokenRequestParams;
import com.belbetor.sdk.http.params.JhInitRequestParams;
import com.belbetor.sdk.http.params.LoginRequestParams;
import com.belbetor.sdk.http.params.OrderInfoRequestParams;
import com.belbetor.sdk.http.params.PostRequestParams;
import com.belbetor.sdk.http.params.RoleInfoRequestParams;
import com.belbetor.sdk.log.Log;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpEngine {
	private static final String TAG = HttpEngine.class.getSimpleName();
	/**
	 * Created on the first getInstance call and kept from then on; nothing here resets it.
	 */
	private static HttpEngine instance;

	/**
	 * A single-thread executor, so submitted tasks run strictly in submission order; shutdown sets
	 * it to null and nothing recreates it.
	 */
	ExecutorService httpThreadPool;

	/**
	 * Holds submitted tasks that have not finished, keyed by task id; entries leave through
	 * cancelTask, which each task also calls from its own finally block.
	 */
	HashMap<Integer, HttpEngineTask> tasks;

	private HttpEngine() {
		httpThreadPool = Executors.newSingleThreadExecutor();
		tasks = new HashMap<Integer, HttpEngineTask>();
	}

	public static HttpEngine getInstance() {
		if (instance == null) {
			instance = new HttpEngine();
		}

		return instance;
	}

	public int alipayPwdRed(String url, AlipayPwdRedRequestParams params,
			AsyncResponseHandler handler) {
		PostRequestParams postRequestParams = PostRequestParams
				.createRequestParams(params);
		return post(url, postRequestParams, handler);
	}

	/**
	 * Removes the task and sets its cancel flag. A running task only notices at its next check
	 * between reads, then reports onCancel instead of success. An unknown or finished id does
	 * nothing beyond the log line.
	 */
	public void cancelTask(final int taskId) {
		Log.d(TAG, "Cancel old task, id: " + taskId);
		HttpEngineTask task = tasks.remove(taskId);
		if (task != null) {
			task.cancel();
		}
	}

	/**
	 * A null handler yields a task that runs without any callbacks.
	 */
	protected int get(String url, final AsyncResponseHandler handler) {
		return submitTask(HttpEngineTask.createHttpGetEngineTask(url,
				handler == null ? null : handler.getResponseHanderInterface()));
	}

	public int getOrderId(String url, OrderInfoRequestParams params,
			AsyncResponseHandler handler) {
		PostRequestParams postRequestParams = PostRequestParams
				.createRequestParams(params);
		return post(url, postRequestParams, handler);
	}

	public boolean isShutdown() {
		// Also true after shutdown, because shutdown nulls the pool.
		return httpThreadPool == null || httpThreadPool.isShutdown();
	}

	public int jhInit(String url, JhInitRequestParams params,
			AsyncResponseHandler handler) {
		PostRequestParams postRequestParams = PostRequestParams
				.createRequestParams(params);
		return post(url, postRequestParams, handler);
	}

	public int login(String url, LoginRequestParams params,
			AsyncResponseHandler handler) {
		PostRequestParams postRequestParams = PostRequestParams
				.createRequestParams(params);
		return post(url, postRequestParams, handler);
	}

	protected int post(String url, PostRequestParams postRequestParams,
			AsyncResponseHandler handler) {
		return submitTask(HttpEngineTask.createHttpPostEngineTask(url,
				postRequestParams,
				handler == null ? null : handler.getResponseHanderInterface()));
	}

	/**
	 * Builds a path-style GET URL with the values appended unencoded: baseUrl "B", appId "7",
	 * channelId "3" and channelOrderId "abc" give
	 * "B/check_order_pay/appID/7/channelID/3/channelOrderID/abc".
	 */
	public int queryOrderStatus(String baseUrl, String appId,
			String channelId, String channelOrderId,
			AsyncResponseHandler handler) {
		StringBuilder store = new StringBuilder(baseUrl);
		store.append("/check_order_pay");
		store.append("/appID/");
		store.append(appId);
		store.append("/channelID/");
		store.append(channelId);
		store.append("/channelOrderID/");
		store.append(channelOrderId);

		return get(store.toString(), handler);
	}

	/**
	 * Executor shutdown lets queued tasks finish but rejects new ones. Nulling the field makes
	 * every later submitTask return -1, and repeated calls do nothing.
	 */
	public void shutdown() {
		if (httpThreadPool != null && !httpThreadPool.isShutdown()) {
			httpThreadPool.shutdown();
			httpThreadPool = null;
			Log.d(TAG, "Destroy HttpEngine thread pool");
		}
	}

	public int submitDeviceInfo(String url,
			DeviceInfoRequestParams deviceInfoRequestParams,
			AsyncResponseHandler handler) {
		PostRequestParams postRequestParams = PostRequestParams
				.createRequestParams(deviceInfoRequestParams);
		return post(url, postRequestParams, handler);
	}

	public int submitDevicePushToken(String url,
			DevicePushTokenRequestParams pushTokenRequestParams,
			AsyncResponseHandler handler) {
		PostRequestParams postRequestParams = PostRequestParams
				.createRequestParams(pushTokenRequestParams);
		return post(url, postRequestParams, handler);
	}

	/**
	 * A rejected task is dropped without any handler callback.
	 */
	protected int submitTask(HttpEngineTask task) {
		if (httpThreadPool != null && !httpThreadPool.isShutdown()) {
			final int taskId = task.getCurrentTaskId();
			// The task is put in the map before execute because its finally block may run
			// cancelTask on the worker at once. Reversing the order could leave a stale entry
			// behind.
			tasks.put(taskId, task);
			httpThreadPool.execute(task);
			Log.d(TAG, "Submit new task, id: " + taskId);

			return taskId;
		}

		return -1;
	}

	public int submitUserRoleInfo(String url,
			RoleInfoRequestParams roleInfoRequestParams,
			AsyncResponseHandler handler) {
		PostRequestParams postRequestParams = PostRequestParams
				.createRequestParams(roleInfoRequestParams);
		return post(url, postRequestParams, handler);
	}

}
