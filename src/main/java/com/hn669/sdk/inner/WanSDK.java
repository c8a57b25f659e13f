/*
 * Singleton entry point that games call to drive the SDK. `init` stores a `WanSDKConfiguration`,
 * parses the XML config once and builds a proxy activity listener by reflection. It then starts
 * the HTTP engine and asks for a version check. The two-argument `init` also fetches platform
 * configuration, which later getters read back from `HttpEngineConduits`. Most public entry points
 * throw unless `init` ran first, and many also need the engine to report a logged-in user.
 * Lifecycle callbacks forward to the proxy listener, and `destroy` stops the engine and drops the
 * singleton.
 */
package com.hn669.sdk.inner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.hn669.sdk.inner.assist.CallbackObservable;
import com.hn669.sdk.inner.content.HNSSNAbsActivity;
import com.hn669.sdk.inner.content.HNSSNActivityListener;
import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.core.HttpEngineConduits;
import com.hn669.sdk.inner.handler.SimpleAsyncResponseHandler;
import com.hn669.sdk.inner.params.CheckVersionResponseParams;
import com.hn669.sdk.inner.params.ConfigInfoResponseParams;
import com.hn669.sdk.inner.params.RoleInfoResponseParams;
import com.hn669.sdk.inner.params.bean.ConfigInfo;
import com.hn669.sdk.inner.params.bean.ExitPopup;
import com.hn669.sdk.inner.params.bean.Goods;
import com.hn669.sdk.inner.params.bean.RealNameInfo;
import com.hn669.sdk.inner.params.bean.RoleInfo;
import com.hn669.sdk.inner.params.bean.RoleStatus;
import com.hn669.sdk.inner.params.bean.State;
import com.hn669.sdk.inner.utils.ToolsUtils;
import com.hn669.sdk.inner.utils.WL;
import com.hn669.sdk.inner.utils.XmlUtils;

/**
 * 该对象在执行某些功能接口之前一定要先调用 {@link #init(WanSDKConfiguration)} 方法进行初始化工作 <br>
 * 生命周期请在 {@link #destroy()} 方法中销毁
 */
public final class WanSDK implements HNSSNActivityListener {

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed object to another thread.
     */
    private static volatile WanSDK instance;
    private static final String TAG = WanSDK.class.getSimpleName();

    /**
     * Set by the first successful init and cleared by destroy. While it is null, the SDK counts as
     * uninitialized: checkInitValue throws and getGameId returns "0".
     */
    private WanSDKConfiguration configuration;
    /**
     * Created by reflection in init and may stay null, so every forward checks for null. The
     * float-window calls also need it to be an HNSSNAbsActivity.
     */
    private HNSSNActivityListener hnssnProxyActivity;

    /**
     * Last role uploaded while logged in. logout uploads a copy of it with LOGOUT status and then
     * clears it.
     */
    private volatile RoleInfo mRoleInfo;

    private WanSDK() {}

    /**
     * Called first by most public operations, so a call made before init fails at once with
     * IllegalArgumentException instead of running half-configured.
     */
    private void checkInitValue() {
        if (configuration == null) {
            /* 该对象未进行初始化 */
            throw new IllegalArgumentException("WanSDK configuration is not be initialized.");
        }
    }

    /**
     * 销毁 {@link WanSDK} 对象实例
     */
    private static void destroyInstance() {
        // Only clears the static reference. The next getInstance builds a new object whose
        // configuration is null, so init must run again before other calls.
        instance = null;
    }

    /**
     * 获取退出应用对话框的广告宣传图链接
     * @return      广告宣传图链接
     */
    private String getExitAppAdvertImageUrl() {
        // Stays empty when no platform config has been fetched or it has no exit popup. The image
        // URL itself is whatever ExitPopup returns.
        String advertImageUrl = "";
        ConfigInfo configInfo = WanSDK.getInstance().getPlatformConfigInfo();
        if (configInfo != null) {
            ExitPopup exitPopup = configInfo.getExitPopup();
            advertImageUrl = exitPopup != null ? exitPopup.getImageUrl() : "";
        }
        return advertImageUrl;
    }

    /**
     * The first check avoids locking on every call. The second, inside the lock, stops two threads
     * that both saw null from each creating an instance.
     */
    public static WanSDK getInstance() {
        if (instance == null) {
            synchronized (WanSDK.class) {
                if (instance == null) {
                    instance = new WanSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the placeholder "empty" when no OAID has been saved yet, so after the two-argument
     * init some value is always stored.
     */
    private void initOaid() {
        HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
        if (TextUtils.isEmpty(conduits.readCurrentOaid())) {
            conduits.saveCurrentOaid("empty");
        }
    }

    /**
     * 隐藏浮窗，<strong>该方法在登录成功之后可以调用，否则没有效果</strong>
     */
    public void closeWindow() {
        // Throws if uninitialized before the login state is even looked at; when logged out it
        // only logs.
        checkInitValue();
        if (isLoggedIn()) {

            WL.d(TAG, "closeWindow ---> ");
            // Only HNSSNAbsActivity subclasses have a float window; any other listener type is
            // silently ignored.
            if (hnssnProxyActivity instanceof HNSSNAbsActivity) {
                ((HNSSNAbsActivity) hnssnProxyActivity).closeFloatWindow();
            }
        } else {
            WL.w(TAG, "closeWindow ---> The user is not logged in yet.");
        }
    }

    /**
     * 停止网络引擎并释放配置及单例实例
     */
    public synchronized void destroy() {
        // The engine is destroyed even when init never ran, because only the configuration
        // clearing below is guarded.
        HttpEngineApi.getInstance().destroy();
        if (configuration != null) {
            configuration = null;
            WL.d(TAG, "Destroy WanSDK configuration");
        }
        // Any caller still holding the old reference keeps an object whose configuration is now
        // null.
        destroyInstance();
    }

    /**
     * 游戏通知SDK关闭游戏
     * Close the sdk and exit the game
     */
    public void exitApp(Activity activity) {
        // Read before the factory is created; it is an empty string when there is no platform
        // config.
        final String exitAppAdvertImageUrl = getExitAppAdvertImageUrl();
        // The factory class name comes from the XML config. If creation fails or the object is not
        // an IWanSDKFactory, only a log line is written and no dialog appears.
        Object object = ToolsUtils.createInstance(XmlUtils.getSdkFactoryClass());
        if (object instanceof IWanSDKFactory) {
            IWanSDKFactory factory = (IWanSDKFactory) object;
            factory.showExitAppDialog(activity, exitAppAdvertImageUrl);
        } else {
            WL.i(TAG, "exitApp ----> object instance is null.");
        }
    }

    /**
     * 获取微信小程序的原始ID，默认为gh_74ea4ac015e2
     * @return      微信小程序的原始ID
     */
    public String getAppletOriginalId() {

        // Three-step fallback: platform config value, then the XML config value, then a fixed
        // default. For example, if both the platform config and the XML give "", the fixed default
        // is returned.
        String originalId = "";

        ConfigInfo configInfo = getPlatformConfigInfo();
        if (configInfo != null) {
            originalId = configInfo.getWxAppletOriginalId();
        }

        if (TextUtils.isEmpty(originalId)) {
            originalId = XmlUtils.getAppletOriginalId();
        }

        if (TextUtils.isEmpty(originalId)) {
            originalId = "gh_74ea4ac015e2";
        }

        return originalId;
    }

    /**
     * 获取初始化时传入的游戏ID号，如果尚未初始化，则返回默认"0"
     * @return      游戏ID号
     */
    public String getGameId() {
        // "0" matches the Builder's default gameId, so an unset and an uninitialized game ID look
        // the same.
        return configuration != null ? configuration.getGameId() : "0";
    }

    /**
     * 获取平台颁发的配置信息
     * @return      配置信息对象
     */
    public ConfigInfo getPlatformConfigInfo() {
        // Can be null before the two-argument init's request succeeds, and after any failed
        // request, because the failure paths below store null.
        HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
        return conduits.getPlatformConfigInfo();
    }

    /**
     * 获取头条渠道数据
     * @return       头条渠道数据
     */
    public String getTouTiaoChannel() {
        // Reads a private preferences file; returns an empty string when the "tt_channel" key is
        // absent.
        SharedPreferences sp = configuration.getApplicationContext().getSharedPreferences("wansdksy", Context.MODE_PRIVATE);
        String id = "";
        if (sp.contains("tt_channel")) {
            id = sp.getString("tt_channel", "");
        }
        return id;
    }

    /**
     * 获取微信APPID，默认为unkown
     * @return      微信APPID
     */
    public String getWeChatAppId() {

        String appId = "";

        // Falls back to the literal "unkown" when there is no platform config or its app ID is
        // empty.
        ConfigInfo configInfo = getPlatformConfigInfo();
        if (configInfo != null) {
            appId = configInfo.getWxAppId();
        }

        if (TextUtils.isEmpty(appId)) {
            appId = "unkown";
        }

        return appId;
    }

    public RoleInfo getmRoleInfo() {
        return mRoleInfo;
    }

    /**
     * 在应用程序整个生命周期内只允许初始化一次，初始化之前要确保 {@link WanSDKConfiguration} 对象被正确赋值
     */
    public synchronized void init(WanSDKConfiguration configuration) {
        // A null argument is rejected before any parsing or state change.
        if (configuration == null) {
            throw new IllegalArgumentException("WanSDK configuration can not be initialized with null");
        }

        // The XML config is parsed at most once; Builder.build may already have done it.
        if (!XmlUtils.isInitFinished()) {
            XmlUtils.parseConfigValue(configuration.getApplicationContext());
        }

        // A second init keeps the first configuration and only logs a warning. It still goes on to
        // recreate the proxy listener and re-run engine init and the version check below.
        if (this.configuration == null) {
            this.configuration = configuration;
        } else {
            WL.w(TAG, "Try to initialize WanSDK which had already been initialized before. To re-init WanSDK with new configuration call WanSDK.destroy() at first.");
        }

        // Each init call creates a new proxy instance and replaces the previous one. If the
        // created object is not an HNSSNActivityListener, the earlier listener is kept.
        Object object = ToolsUtils.createInstance(XmlUtils.getSdkHNSSNProxyActivityClass());
        if (object instanceof HNSSNActivityListener) {
            hnssnProxyActivity = (HNSSNActivityListener) object;
        }

        // The engine must be initialized before the version check here and the platform config
        // request in the two-argument init.
        HttpEngineApi.getInstance().init(configuration);
        // Version info is cached only when the response is present and reports success. Errors go
        // to the base handler and leave the cache untouched.
        HttpEngineApi.getInstance().checkVersion(new SimpleAsyncResponseHandler<CheckVersionResponseParams>(CheckVersionResponseParams.class) {
            @Override
            public void onAsyncResponseSuccess(int i, CheckVersionResponseParams checkVersionResponseParams) {
                if (checkVersionResponseParams != null && checkVersionResponseParams.isSuccess()) {
                    HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
                    conduits.cacheVersionInfo(checkVersionResponseParams.getData());
                }
            }
        });
    }

    /**
     * 参见 {@link #init(WanSDKConfiguration)} <br>
     * 在 {@link #init(WanSDKConfiguration)} 的基础上获取平台配置信息 <br>
     * @param callback      获取结果回调对象
     */
    public synchronized void init(WanSDKConfiguration configuration,
                                  final WanSDKCallback callback) {
        // The base init runs first so the engine exists before the OAID is stored and the platform
        // config is requested.
        init(configuration);
        initOaid();

        // Outcome mapping: exceptions and network exceptions clear the config and call
        // onWanSDKException. A successful response stores the config and reports code 1 with the
        // server message. A failed or null response clears the config and reports code 2. Clearing
        // on every failure makes the config getters fall back to their defaults.
        HttpEngineApi.getInstance().getPlatformConfig(new SimpleAsyncResponseHandler<ConfigInfoResponseParams>(ConfigInfoResponseParams.class) {
            @Override
            public void onAsyncException(int statusCode, Exception exception) {
                super.onAsyncException(statusCode, exception);
                HttpEngineApi.getInstance().getEngineConduits().setPlatformConfigInfo(null);
                if (callback != null) {
                    callback.onWanSDKException(exception);
                }
            }

            @Override
            public void onAsyncNetworkException(int statusCode, Exception exception) {
                super.onAsyncNetworkException(statusCode, exception);
                HttpEngineApi.getInstance().getEngineConduits().setPlatformConfigInfo(null);
                if (callback != null) {
                    callback.onWanSDKException(exception);
                }
            }

            @Override
            public void onAsyncResponseSuccess(int i, ConfigInfoResponseParams configInfoResponseParams) {
                if (configInfoResponseParams != null && configInfoResponseParams.isSuccess()) {
                    /* 当平台获取成功后 */
                    HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
                    conduits.setPlatformConfigInfo(configInfoResponseParams.getData());
                    if (callback != null) {
                        String tips = configInfoResponseParams.getState().getMsg();
                        callback.onWanSDKResponse(1, tips, null);
                    }
                } else {
                    HttpEngineApi.getInstance().getEngineConduits().setPlatformConfigInfo(null);
                    if (callback != null) {
                        // A null response has no state to read, so the fixed text "init failed" is
                        // sent instead.
                        String tips = configInfoResponseParams != null ? configInfoResponseParams.getState().getMsg() : "init failed";
                        callback.onWanSDKResponse(2, tips, null);
                    }
                }
            }
        });
    }

    /**
     * Login state is held by the engine, not by this class.
     */
    public final boolean isLoggedIn() {
        return HttpEngineApi.getInstance().isLoggedIn();
    }

    /**
     * 是否显示游客登录
     * return  Boolean     true:显示，false:不显示
     */
    public boolean isShowQuickRegister() {
        // 根据接口是否有游客登陆
        ConfigInfo platformConfigInfo = getPlatformConfigInfo();
        // The platform setting wins when present, for example openGuest 1 gives true and 0 gives
        // false. Only a null value falls back to the builder flag, and with no configuration the
        // answer is false.
        if (platformConfigInfo != null) {
            Integer openGuest = platformConfigInfo.isOpenGuest();
            if (openGuest != null) {
                return openGuest > 0;
            }
        }

        // 根据初始化配置
        if (configuration != null) {
            return configuration.isShowQuickRegister;
        }

        return false;
    }

    /**
     * 用户登录接口，必须在 SDK 初始化后调用 <br>
     * @param callback  登录结果回调接口
     */
    public void login(WanSDKCallback callback) {
        // The callback is registered before the login activity starts, so the login screen can
        // report back through CallbackObservable.
        checkInitValue();
        CallbackObservable.getInstance().setLoginCallbackObserver(callback);
        // The implicit action is limited to this app's package. FLAG_ACTIVITY_NEW_TASK is needed
        // because the activity is started from the application context, not from an Activity.
        Intent intent = new Intent("inner.intent.action.START_LOGIN_ACTIVITY");
        intent.setPackage(configuration.getApplicationContext().getPackageName());
        intent.putExtra("login_init_position", "login_init_account");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        configuration.getApplicationContext().startActivity(intent);
    }

    /**
     * 登出接口
     */
    public void logout() {
        checkInitValue();

        // Runs while the user is still logged in, because closeWindow does nothing once the login
        // state is gone.
        closeWindow();

        // A clone is uploaded because mRoleInfo is cleared straight after. uploadRoleInfo first
        // stores the clone as current, and the next line clears it.
        if (mRoleInfo != null) {
            uploadRoleInfo(mRoleInfo.clone(), RoleStatus.LOGOUT, null);
            mRoleInfo = null;
        }
        // The logout request is sent after the role upload is queued, and the saved user UID is
        // then reset to an empty string.
        HttpEngineApi.getInstance().logout(null);
        HttpEngineApi.getInstance().getEngineConduits().saveCurrentLoginUserUID("");
    }

    /**
     * Each lifecycle callback below forwards only when init created a proxy listener; otherwise it
     * does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (hnssnProxyActivity != null) {
            hnssnProxyActivity.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (hnssnProxyActivity != null) {
            hnssnProxyActivity.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (hnssnProxyActivity != null) {
            hnssnProxyActivity.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // Logs only whether a proxy listener exists.
        WL.d(TAG, (hnssnProxyActivity != null) + "..");
        if (hnssnProxyActivity != null) {
            hnssnProxyActivity.onCreate(activity);
        }
    }

    @Override
    public void onDestroy() {
        if (hnssnProxyActivity != null) {
            hnssnProxyActivity.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (hnssnProxyActivity != null) {
            hnssnProxyActivity.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        if (hnssnProxyActivity != null) {
            hnssnProxyActivity.onPause();
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (hnssnProxyActivity != null) {
            hnssnProxyActivity.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        if (hnssnProxyActivity != null) {
            hnssnProxyActivity.onRestart();
        }
    }

    @Override
    public void onResume() {
        if (hnssnProxyActivity != null) {
            hnssnProxyActivity.onResume();
        }
    }

    @Override
    public void onStart() {
        WL.w(TAG, "onStart ---> ");
        if (hnssnProxyActivity != null) {
            hnssnProxyActivity.onStart();
        }
    }

    @Override
    public void onStop() {
        if (hnssnProxyActivity != null) {
            hnssnProxyActivity.onStop();
        }
    }

    /**
     * 显示浮窗，<strong>该方法在登录成功之后可以调用，否则没有效果</strong>
     */
    public void openWindow() {
        checkInitValue();
        if (isLoggedIn()) {
            WL.d(TAG, "openWindow ---> ");
            if (hnssnProxyActivity instanceof HNSSNAbsActivity) {
                ((HNSSNAbsActivity) hnssnProxyActivity).openFloatWindow();
            }
        } else {
            WL.w(TAG, "openWindow ---> The user is not logged in yet.");
        }
    }

    /**
     * 直接显示悬浮消息界面
     */
    public void openWindowContent() {
        checkInitValue();
        if (isLoggedIn()) {
            HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
            WL.d(TAG, "openWindowContent ---> " + conduits.isOpenWindowContentView());
            WL.d(TAG, "openWindowContent ---> " + (hnssnProxyActivity instanceof HNSSNAbsActivity));
            // Needs both the engine's content-view flag and a proxy that is an HNSSNAbsActivity;
            // otherwise it only logs.
            if (conduits.isOpenWindowContentView() && hnssnProxyActivity instanceof HNSSNAbsActivity) {
                ((HNSSNAbsActivity) hnssnProxyActivity).openFloatWindowContent();
            }
        } else {
            WL.w(TAG, "openWindow ---> The user is not logged in yet.");
        }
    }

    /**
     * 支付入口
     * @param goods         支付商品实体类，详见 {@link Goods}
     * @param callback      支付结果及支付回调，详见 {@link WanSDKCallback}
     */
    public void pay(Goods goods, WanSDKCallback callback) {
        checkInitValue();
        if (isLoggedIn()) {
            HttpEngineConduits engineConduits = HttpEngineApi.getInstance().getEngineConduits();
            // Null real-name info falls through to the normal pay screen.
            RealNameInfo realnameInfo = engineConduits.getRealnameInfo();
            // If real-name verification is required before paying, the flow goes through the login
            // Activity carrying the goods, which starts the pay screen after it.
            if (realnameInfo != null && realnameInfo.isNeedRealNameCertifiesBeforePayment()) {
                // The pay callback is registered in both branches, so whichever screen finishes
                // the flow can report the result.
                CallbackObservable.getInstance().setPayCallbackObserver(callback);
                // 不允许充值，需要进行一次登陆
                Intent intent = new Intent("inner.intent.action.START_LOGIN_ACTIVITY");
                intent.setPackage(configuration.getApplicationContext().getPackageName());
                // The login screen gets the goods so it can continue to payment once verification
                // is done.
                intent.putExtra("goods", goods);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                configuration.getApplicationContext().startActivity(intent);
            } else {
                // 设置支付回调
                CallbackObservable.getInstance().setPayCallbackObserver(callback);
                // 正常支付
                Intent intent = new Intent("inner.intent.action.START_PAY_ACTIVITY");
                intent.setPackage(configuration.getApplicationContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("goods", goods);
                configuration.getApplicationContext().startActivity(intent);
            }
        } else {
            WL.w(TAG, "pay ---> The user is not logged in yet.");
            if (callback != null) {
                // Code 4 means not logged in, the same code uploadRoleInfo uses;
                // queryPreventAddictionInfo uses 1000 for this case.
                callback.onWanSDKResponse(4, "The user is not logged in yet.", null);
            }
        }
    }

    /**
     * 防沉迷用户信息查询 <br>
     * 获取用户的防沉迷信息结果在回调 {@link WanSDKCallback#onWanSDKResponse(int, String, Object)} 中方法的 data 参数返回
     * @param callback      用户信息查询结果回调
     */
    public void queryPreventAddictionInfo(WanSDKCallback callback) {
        checkInitValue();
        // With a null callback the method does nothing at all beyond the init check.
        if (callback != null) {
            if (isLoggedIn()) {
                HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
                // The data argument is the real-name info's toString text, not the object itself.
                callback.onWanSDKResponse(1, "query success.", conduits.getRealnameInfo().toString());
            } else {
                callback.onWanSDKResponse(1000, "The user is not logged in yet.", null);
            }
        }
    }

    /**
     * 开启浮窗消息推送的轮询任务
     */
    public void startPushWindowMessageTask(RoleInfo roleInfo) {
        // The role is handed to the proxy's polling task only when logged in and the proxy is an
        // HNSSNAbsActivity.
        checkInitValue();
        if (isLoggedIn()) {
            WL.d(TAG, "startPushWindowMessageTask ---> ");
            if (hnssnProxyActivity instanceof HNSSNAbsActivity) {
                ((HNSSNAbsActivity) hnssnProxyActivity).startPushWindowMessageTask(roleInfo);
            }
        } else {
            WL.w(TAG, "startPushWindowMessageTask ---> The user is not logged in yet.");
        }
    }

    /**
     * 上传角色信息
     * @see #uploadRoleInfo(RoleInfo, RoleStatus, WanSDKCallback)           替代方法
     */
    @Deprecated
    public void uploadRoleInfo(RoleInfo roleInfo, WanSDKCallback callback) {
        // Kept for old callers; it sends RoleStatus.UNKNOWN as the status.
        uploadRoleInfo(roleInfo, RoleStatus.UNKNOWN, callback);
    }

    /**
     * 上传角色信息，并记录为当前角色
     * @param roleInfo      角色信息对象，为 null 时不做任何处理
     * @param status        角色状态操作，具体参见 {@link RoleStatus}
     * @param callback      上传结果通知
     */
    public void uploadRoleInfo(RoleInfo roleInfo,
                               RoleStatus status,
                               WanSDKCallback callback) {
        // The null check comes before checkInitValue, so a null role never throws, even before
        // init.
        if (roleInfo == null) {
            return;
        }

        checkInitValue();
        if (isLoggedIn()) {
            // Stored as the current role before the server answers, so a failed upload still
            // leaves it recorded for logout.
            this.mRoleInfo = roleInfo;
            HttpEngineApi.getInstance().uploadRoleInfo(roleInfo, status, new Callback(callback));
        } else {
            WL.w(TAG, "uploadRoleInfo ---> The user is not logged in yet.");
            if (callback != null) {
                callback.onWanSDKResponse(4, "The user is not logged in yet.", null);
            }
        }
    }

    /**
     * Adapts the engine's response handler to WanSDKCallback. Both kinds of exception go to
     * onWanSDKException, and a success passes the server state's code and message.
     */
    private static final class Callback extends SimpleAsyncResponseHandler<RoleInfoResponseParams> {

        private final WanSDKCallback callback;

        Callback(WanSDKCallback callback) {
            super(RoleInfoResponseParams.class);
            this.callback = callback;
        }

        @Override
        public void onAsyncException(int statusCode, Exception exception) {
            super.onAsyncException(statusCode, exception);
            if (callback != null) {
                callback.onWanSDKException(exception);
            }
        }

        @Override
        public void onAsyncNetworkException(int statusCode, Exception exception) {
            super.onAsyncNetworkException(statusCode, exception);
            if (callback != null) {
                callback.onWanSDKException(exception);
            }
        }

        @Override
        public void onAsyncResponseSuccess(int i, RoleInfoResponseParams roleInfoResponseParams) {
            // A null response or a null callback reports nothing, so the game gets no answer in
            // that case.
            if (callback != null && roleInfoResponseParams != null) {
                State state = roleInfoResponseParams.getState();
                callback.onWanSDKResponse(state.getCode(), state.getMsg(), null);
            }
        }
    }

}
