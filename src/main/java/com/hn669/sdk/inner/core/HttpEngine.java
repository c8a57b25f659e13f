/*
 * Runs the SDK's HTTP requests on a thread pool and returns an integer task id for each. Each
 * endpoint method stamps shared fields (channel, SDK and game versions, OAID) onto its params
 * through createCommonRequestParams, which wraps them as PostRequestParams. post then turns the
 * caller's AsyncResponseHandler into a ResponseHanderInterface and builds an HttpEngineTask.
 * submitTask records the task under its id in the tasks map and hands it to the pool, returning
 * the id. cancelTask looks tasks up by that id. After shutdown the pool field is null, and every
 * later submission returns -1 instead of running.
 */
package com.hn669.sdk.inner.core;

import android.text.TextUtils;

import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.handler.AsyncResponseHandler;
import com.hn669.sdk.inner.handler.ResponseHanderInterface;
import com.hn669.sdk.inner.params.AccountInfosRequestParams;
import com.hn669.sdk.inner.params.AccountInfosTokenRequestParams;
import com.hn669.sdk.inner.params.ActivityRequestParams;
import com.hn669.sdk.inner.params.AlipayAuthRequestParams;
import com.hn669.sdk.inner.params.AlipayRealnameParams;
import com.hn669.sdk.inner.params.BaseRequestParams;
import com.hn669.sdk.inner.params.BindPhoneReuqestParams;
import com.hn669.sdk.inner.params.BoxLoginRequestParams;
import com.hn669.sdk.inner.params.CheckVersionRequestParams;
import com.hn669.sdk.inner.params.ConfigInfoRequestParams;
import com.hn669.sdk.inner.params.CreateOrderRequestParams;
import com.hn669.sdk.inner.params.CreatePlatformOrderRequestParams;
import com.hn669.sdk.inner.params.LoginRequestParams;
import com.hn669.sdk.inner.params.LogoutRequestParams;
import com.hn669.sdk.inner.params.ModifyPasswordReuqestParams;
import com.hn669.sdk.inner.params.PayChannelReuqestParams;
import com.hn669.sdk.inner.params.PlatformCoinDetailParams;
import com.hn669.sdk.inner.params.PlatformCoinRequestParams;
import com.hn669.sdk.inner.params.PostRequestParams;
import com.hn669.sdk.inner.params.PushInfoRequestParams;
import com.hn669.sdk.inner.params.QuickRegisterRequestParams;
import com.hn669.sdk.inner.params.RegisterRequestParams;
import com.hn669.sdk.inner.params.RewardVideoRequestParams;
import com.hn669.sdk.inner.params.RoleInfoRequestParams;
import com.hn669.sdk.inner.params.SendVerifyReuqestParams;
import com.hn669.sdk.inner.params.TencentLoginRequestParams;
import com.hn669.sdk.inner.params.UuidRequestParams;
import com.hn669.sdk.inner.utils.WL;
import com.hn669.sdk.inner.utils.XmlUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpEngine {

	private static final String TAG = HttpEngine.class.getSimpleName();

	/**
	 * Set to null by shutdown; isShutdown and submitTask both treat null as shut down.
	 */
	ExecutorService httpThreadPool;

	/**
	 * Maps task id to task; submitTask adds entries and cancelTask removes them. The HashMap is
	 * not synchronized.
	 */
	HashMap<Integer, HttpEngineTask> tasks;

	/**
	 * Any poolSize of 1 or less, including 0 or negative values, gives a single-thread executor; 4
	 * gives a fixed pool of 4 threads.
	 */
	HttpEngine(int poolSize) {
		if (poolSize <= 1) {
			httpThreadPool = Executors.newSingleThreadExecutor();
		} else {
			httpThreadPool = Executors.newFixedThreadPool(poolSize);
		}
		tasks = new HashMap<Integer, HttpEngineTask>();
	}

	/**
	 * A null argument skips the field stamping but is still passed to createRequestParams.
	 */
	private PostRequestParams createCommonRequestParams(BaseRequestParams baseRequestParams) {
		if (null != baseRequestParams) {
			String ttChannelID = WanSDK.getInstance().getTouTiaoChannel();
			// A non-empty Toutiao channel id overrides the XML one: with "" the XmlUtils id is
			// used, otherwise the Toutiao id.
			if (TextUtils.isEmpty(ttChannelID)) {
				// 设置渠道
				baseRequestParams.setChannelId(XmlUtils.getSdkChannelId());
			} else {
				baseRequestParams.setChannelId(ttChannelID);
			}
			baseRequestParams.setChannel_str(XmlUtils.getSdkChannelKey());
			// 设置SDK版本
			baseRequestParams.setInner_sdk_version(XmlUtils.getSdkVersionName());
			// 设置游戏版本信息
			baseRequestParams.setGameVersionCode(XmlUtils.getChannelGameVersionCode());
			baseRequestParams.setGameVersionName(XmlUtils.getChannelGameVersionName());
			HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
			// The OAID is set only when non-empty, so the params keep whatever value they already
			// hold otherwise.
			if (!TextUtils.isEmpty(conduits.readCurrentOaid())) {
				baseRequestParams.setDeviceOaid(conduits.readCurrentOaid());
			}
		}
		return PostRequestParams.createRequestParams(baseRequestParams);
	}

	/**
	 * This method and every endpoint like it follow the same path: stamp common fields, then post,
	 * returning the task id or -1.
	 */
	public int alipayAuth(String url, AlipayAuthRequestParams params, AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int alipayRealname(String url, AlipayRealnameParams params, AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int bindPhoneNumber(String url, BindPhoneReuqestParams params, AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	/**
	 * 取消请求任务
	 */
	public void cancelTask(int taskId) {
		WL.d(TAG, "Cancel old task, id: " + taskId);
		// Removing the task before cancelling it means a second cancel, or an unknown id, only
		// logs and does nothing else.
		HttpEngineTask task = tasks.remove(taskId);
		if (null != task) {
			task.cancel();
		}
	}

	public int checkVersion(String url, CheckVersionRequestParams params,
			AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int createOrder(String url, CreateOrderRequestParams params,
			AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int createPlatCoinOrder(String url,
			CreatePlatformOrderRequestParams params, AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	/**
	 * Unlike the endpoint methods, a GET sends only the URL and adds no common params.
	 */
	protected int get(String url, AsyncResponseHandler handler) {
		ResponseHanderInterface handlerInterface = null;
		// A null handler gives a task built with a null interface.
		if (handler != null) {
			handlerInterface = handler.getResponseHanderInterface();
		}
		HttpEngineTask engineTask = HttpEngineTask.createHttpGetEngineTask(url,
				handlerInterface);
		return submitTask(engineTask);
	}

	public int getAccountInfosByPhone(String url, AccountInfosRequestParams params,
			AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int getAccountInfosByToken(String url, AccountInfosTokenRequestParams params,
			AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int getGameActivityInfo(String url, ActivityRequestParams params,
			AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int getGamePushInfo(String url, PushInfoRequestParams params,
			AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int getPayChannel(String url, PayChannelReuqestParams params,
			AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int getPlatformConfig(String url,
			ConfigInfoRequestParams configRequestParam,
			AsyncResponseHandler handler) {
		return this.post(url,
				createCommonRequestParams(configRequestParam), handler);
	}

	public int getUuid(String url, UuidRequestParams params, AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	/**
	 * A null pool counts as shut down, which is the state shutdown() leaves behind.
	 */
	public boolean isShutdown() {
		if (this.httpThreadPool == null) {
			return true;
		}
		return this.httpThreadPool.isShutdown();
	}

	/**
	 * Overloaded with the next login; Java picks one by the params type, BoxLoginRequestParams or
	 * LoginRequestParams.
	 */
	public int login(String url, BoxLoginRequestParams params, AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int login(String url, LoginRequestParams params, AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int logout(String url, LogoutRequestParams params,
			AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int modifyPassword(String url, ModifyPasswordReuqestParams params,
			AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int platformCoin(String url, PlatformCoinRequestParams params,
			AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int platformCoinDetail(String url,
			PlatformCoinDetailParams params, AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	protected int post(String url, PostRequestParams params,
			AsyncResponseHandler handler) {
		ResponseHanderInterface handlerInterface = null;
		if (handler != null) {
			handlerInterface = handler.getResponseHanderInterface();
		}
		HttpEngineTask engineTask = HttpEngineTask.createHttpPostEngineTask(
				url, params, handlerInterface);
		return submitTask(engineTask);
	}

	public int quickRegister(String url, QuickRegisterRequestParams params, AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}


	public int register(String url, RegisterRequestParams params, AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int reportVideoReward(String url, RewardVideoRequestParams params, AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int sendPhoneVerify(String url, SendVerifyReuqestParams params, AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public void shutdown() {
		// The guard makes repeated calls no-ops. ExecutorService.shutdown lets tasks already
		// submitted finish but accepts no new ones.
		if (null != this.httpThreadPool && !this.httpThreadPool.isShutdown()) {
			this.httpThreadPool.shutdown();
			// Nulling the field makes isShutdown return true and submitTask return -1 from now on.
			this.httpThreadPool = null;
			WL.d(TAG, "Destroy HttpEngine thread pool");
		}
	}

	protected int submitTask(HttpEngineTask engineTask) {
		if (null != this.httpThreadPool && !this.httpThreadPool.isShutdown()) {
			// The id comes from the task itself. The task is stored before execute so that
			// cancelTask can find it even if it starts at once.
			int keyId = engineTask.getCurrentTaskId();
			this.tasks.put(keyId, engineTask);
			this.httpThreadPool.execute(engineTask);
			WL.d(TAG, "Submit new task, id: " + keyId);
			return keyId;
		}
		// -1 means the task was never queued, so it will never run.
		return -1;
	}

	public int tencentLogin(String url, TencentLoginRequestParams params, AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}

	public int uploadRoleInfo(String url, RoleInfoRequestParams params, AsyncResponseHandler handler) {
		return this.post(url, createCommonRequestParams(params), handler);
	}
}
