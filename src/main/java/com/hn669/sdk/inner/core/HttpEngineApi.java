/*
 * Builds and dispatches the SDK's server requests through one process-wide instance. Each public
 * request method first checks that init has supplied a configuration and a running HttpEngine. It
 * then fills a request-params object with the game id from the configuration, the login UID and
 * ticket held by HttpEngineConduits, and a device id. It hands that object, the POST base URL and
 * the caller's handler wrapped in HttpEngineInterceptor to the matching HttpEngine method, and
 * returns that method's int. The URL getters instead build GET query strings from a service name
 * plus the same game id, UID and ticket. init must run before any request; logout clears the
 * stored login state that later requests read.
 */
package com.hn669.sdk.inner.core;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import com.hn669.sdk.inner.WanSDKConfiguration;
import com.hn669.sdk.inner.handler.SimpleAsyncResponseHandler;
import com.hn669.sdk.inner.params.AccountInfosRequestParams;
import com.hn669.sdk.inner.params.AccountInfosTokenRequestParams;
import com.hn669.sdk.inner.params.ActivityRequestParams;
import com.hn669.sdk.inner.params.AlipayAuthRequestParams;
import com.hn669.sdk.inner.params.AlipayRealnameParams;
import com.hn669.sdk.inner.params.BindPhoneReuqestParams;
import com.hn669.sdk.inner.params.BoxLoginRequestParams;
import com.hn669.sdk.inner.params.CheckVersionRequestParams;
import com.hn669.sdk.inner.params.ConfigInfoRequestParams;
import com.hn669.sdk.inner.params.CreateOrderRequestParams;
import com.hn669.sdk.inner.params.CreatePlatformOrderRequestParams;
import com.hn669.sdk.inner.params.GetRequestParams;
import com.hn669.sdk.inner.params.LoginRequestParams;
import com.hn669.sdk.inner.params.LogoutRequestParams;
import com.hn669.sdk.inner.params.ModifyPasswordReuqestParams;
import com.hn669.sdk.inner.params.PayChannelReuqestParams;
import com.hn669.sdk.inner.params.PlatformCoinDetailParams;
import com.hn669.sdk.inner.params.PlatformCoinRequestParams;
import com.hn669.sdk.inner.params.PushInfoRequestParams;
import com.hn669.sdk.inner.params.QuickRegisterRequestParams;
import com.hn669.sdk.inner.params.RegisterRequestParams;
import com.hn669.sdk.inner.params.RewardVideoRequestParams;
import com.hn669.sdk.inner.params.RoleInfoRequestParams;
import com.hn669.sdk.inner.params.SendVerifyReuqestParams;
import com.hn669.sdk.inner.params.TencentLoginRequestParams;
import com.hn669.sdk.inner.params.bean.Goods;
import com.hn669.sdk.inner.params.bean.PayType;
import com.hn669.sdk.inner.params.bean.RoleInfo;
import com.hn669.sdk.inner.params.bean.RoleStatus;
import com.hn669.sdk.inner.params.bean.VerifyType;
import com.hn669.sdk.inner.system.DeviceInfo;
import com.hn669.sdk.inner.utils.AndroidDeviceGenerator;
import com.hn669.sdk.inner.utils.ToolsUtils;
import com.hn669.sdk.inner.utils.WL;
import com.hn669.sdk.inner.utils.XmlUtils;

/**
 * HttpEngine的' 封装类 ' .
 *
 */
public final class HttpEngineApi {
    /**
     * Log tag for the warnings in init and the message in destroy.
     */
    private static final String TAG = HttpEngineApi.class.getSimpleName();

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to threads that skip the lock.
     */
    private static volatile HttpEngineApi instance;

    /**
     * Holds the login UID, ticket, OAID, last push time and logged-in flag that the request
     * builders read. It is replaced on every init call and is left in place by destroy.
     */
    private HttpEngineConduits engineConduits;

    /**
     * Set by the first init and cleared by destroy; checkEngineInitialization treats null as not
     * initialized. It is package-visible, as is httpEngine.
     */
    WanSDKConfiguration configuration;

    /**
     * Created once by init with the configured thread-pool size. The ints its request methods
     * return are the ids that cancel accepts.
     */
    HttpEngine httpEngine;

    /**
     * Unchecked, so every request method can throw it from checkEngineInitialization without a
     * throws clause; a call made before init or after destroy gets it.
     */
    static class HttpEngineInitializeException extends RuntimeException {
        public HttpEngineInitializeException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Looked up from XmlUtils on every call rather than cached, so each URL builder uses whatever
     * value XmlUtils returns at that moment.
     */
    private String getBaseHttpGetUrl() {
        return XmlUtils.getPlatformGetUrl();
    }

    /**
     * Base URL for every POST request in this class; like the GET variant, it is read per call.
     */
    private String getBaseHttpPostUrl() {
        return XmlUtils.getPlatformPostUrl();
    }

    /**
     * The unsynchronized first check keeps the common path lock-free, and the second check inside
     * the lock stops two threads that both saw null from creating two instances. The lock object
     * is HttpEngine.class, not this class. Getting the instance does not initialize it; init must
     * still be called before any request method.
     */
    public static HttpEngineApi getInstance() {
        if (instance == null) {
            synchronized (HttpEngine.class) {
                if (instance == null) {
                    instance = new HttpEngineApi();
                }
            }
        }
        return instance;
    }

    /**
     * The UID and ticket come from the conduits as they are at call time. After logout, for
     * example, both are the empty strings logout wrote.
     */
    public int alipayAuth(SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        String uid = engineConduits.readCurrentLoginUserUID();
        AlipayAuthRequestParams alipayAuthParams = new AlipayAuthRequestParams();
        alipayAuthParams.setGameId(configuration.getGameId());
        alipayAuthParams.setUserId(uid);
        alipayAuthParams.setDeviceId(AndroidDeviceGenerator.getDeviceID(configuration.getApplicationContext()));
        alipayAuthParams.setTicket(engineConduits.readCurrentLoginUserTicket());
        // Every request method wraps the caller's handler in a fresh HttpEngineInterceptor and
        // returns the engine's int unchanged, so it can be passed to cancel.
        return httpEngine.alipayAuth(getBaseHttpPostUrl(), alipayAuthParams, new HttpEngineInterceptor(handler));
    }

    /**
     * The Alipay auth code is sent as the request's code field, alongside the same user, ticket
     * and device fields as alipayAuth.
     */
    public int alipayRealname(String ali_auth_code, SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        String uid = engineConduits.readCurrentLoginUserUID();
        AlipayRealnameParams alipayRealnameParams = new AlipayRealnameParams();
        alipayRealnameParams.setGameId(configuration.getGameId());
        alipayRealnameParams.setUserId(uid);
        alipayRealnameParams.setCode(ali_auth_code);
        alipayRealnameParams.setDeviceId(AndroidDeviceGenerator.getDeviceID(configuration.getApplicationContext()));
        alipayRealnameParams.setTicket(engineConduits.readCurrentLoginUserTicket());
        return httpEngine.alipayRealname(getBaseHttpPostUrl(), alipayRealnameParams, new HttpEngineInterceptor(handler));
    }

    public int bindPhoneNumber(String phoneNumber, String code, SimpleAsyncResponseHandler handler) {
        // Passes null for the real name and ID card, so only the phone, code, user and device
        // fields carry values.
        return bindPhoneNumber(phoneNumber, code, null, null, handler);
    }

    public int bindPhoneNumber(String phoneNumber, String code, String realName, String idCard, SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        String uid = engineConduits.readCurrentLoginUserUID();
        // The UID is read once and used both in the constructor and in setUserId, so both fields
        // carry the same value within one request.
        BindPhoneReuqestParams bindPhoneReuqestParams = new BindPhoneReuqestParams(phoneNumber, uid, code);
        bindPhoneReuqestParams.setGameId(configuration.getGameId());
        bindPhoneReuqestParams.setUserId(uid);
        bindPhoneReuqestParams.setRealname(realName);
        bindPhoneReuqestParams.setIdcard(idCard);
        bindPhoneReuqestParams.setDeviceId(AndroidDeviceGenerator.getDeviceID(configuration.getApplicationContext()));
        bindPhoneReuqestParams.setTicket(engineConduits.readCurrentLoginUserTicket());
        return httpEngine.bindPhoneNumber(getBaseHttpPostUrl(), bindPhoneReuqestParams, new HttpEngineInterceptor(handler));
    }

    /**
     * Does nothing when the engine was never created or destroy has nulled it.
     */
    public void cancel(int requestId) {
        if (httpEngine != null) {
            httpEngine.cancelTask(requestId);
        }
    }

    /**
     * Every request method calls this first, so it fails with HttpEngineInitializeException
     * instead of a NullPointerException. An engine that is shut down but still referenced also
     * counts as uninitialized. The URL getters, isLoggedIn and cancel do not call it.
     */
    void checkEngineInitialization() {
        if (httpEngine == null || httpEngine.isShutdown() || configuration == null) {
            throw new HttpEngineInitializeException("The HTTP engine is not initialized.");
        }
    }

    /**
     * The version sent comes from XmlUtils.getChannelGameVersionCode, and no UID or ticket is
     * attached, so the check does not depend on a login.
     */
    public int checkVersion(SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        CheckVersionRequestParams checkVersionRequestParams = new CheckVersionRequestParams();
        checkVersionRequestParams.setGameId(configuration.getGameId());
        checkVersionRequestParams.setVersionName(XmlUtils.getChannelGameVersionCode());
        checkVersionRequestParams.setDeviceId(AndroidDeviceGenerator.getDeviceID(configuration
                .getApplicationContext()));
        return httpEngine.checkVersion(getBaseHttpPostUrl(), checkVersionRequestParams, new HttpEngineInterceptor
                (handler));
    }

    public int createOrder(int orderType, Goods goods, SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        CreateOrderRequestParams createOrderRequestParams = new CreateOrderRequestParams(orderType, goods);
        // The current UID is read twice and set as both uid and userId. orderType goes straight
        // into the params constructor.
        createOrderRequestParams.setUid(engineConduits.readCurrentLoginUserUID());
        createOrderRequestParams.setUserId(engineConduits.readCurrentLoginUserUID());
        createOrderRequestParams.setGameId(configuration.getGameId());
        createOrderRequestParams.setTicket(engineConduits.readCurrentLoginUserTicket());
        createOrderRequestParams.setDeviceId(AndroidDeviceGenerator.getDeviceID(configuration
                .getApplicationContext()));
        return httpEngine.createOrder(getBaseHttpPostUrl(), createOrderRequestParams, new HttpEngineInterceptor
                (handler));
    }

    @Deprecated
    public int createOrder(PayType type, Goods goods, SimpleAsyncResponseHandler handler) {
        // A null type maps to PayType.UNKNOWN's start index; otherwise the type's own start index
        // becomes the int orderType of the overload above.
        return createOrder(type == null ? PayType.UNKNOWN.getStartIndex() : type.getStartIndex(), goods, handler);
    }

    public int createPlatCoinOrder(int orderType, Goods goods, String directPayType, SimpleAsyncResponseHandler
            handler) {
        checkEngineInitialization();
        // Fills the same fields as createOrder, with directPayType handed to the constructor next
        // to orderType and goods.
        CreatePlatformOrderRequestParams requestParams = new CreatePlatformOrderRequestParams(orderType, goods,
                directPayType);
        requestParams.setUid(engineConduits.readCurrentLoginUserUID());
        requestParams.setUserId(engineConduits.readCurrentLoginUserUID());
        requestParams.setGameId(configuration.getGameId());
        requestParams.setTicket(engineConduits.readCurrentLoginUserTicket());
        requestParams.setDeviceId(AndroidDeviceGenerator.getDeviceID(configuration.getApplicationContext()));
        return httpEngine.createPlatCoinOrder(getBaseHttpPostUrl(), requestParams, new HttpEngineInterceptor
                (handler));
    }

    /**
     * Synchronized like init, so a destroy cannot interleave with init setting the configuration
     * and engine. httpEngine is nulled only when it was still running; an engine already shut down
     * stays referenced but still fails checkEngineInitialization. engineConduits is kept, so
     * isLoggedIn can still report the old state after destroy.
     */
    public synchronized void destroy() {
        if (configuration != null) {
            configuration = null;
            WL.d(TAG, "Destroy HttpEngine configuration");
        }
        if (httpEngine != null && !httpEngine.isShutdown()) {
            httpEngine.shutdown();
            httpEngine = null;
        }
    }

    public int getAccountInfosByPhone(String phone, String code, SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        // Looks accounts up by phone and verification code. No UID or ticket is sent, so a prior
        // login is not needed.
        AccountInfosRequestParams accountInfosRequestParams = new AccountInfosRequestParams(phone, code);
        accountInfosRequestParams.setGameId(configuration.getGameId());
        accountInfosRequestParams.setDeviceId(AndroidDeviceGenerator.getDeviceID(configuration.getApplicationContext()));
        return httpEngine.getAccountInfosByPhone(getBaseHttpPostUrl(), accountInfosRequestParams, new
                HttpEngineInterceptor(handler));
    }

    public int getAccountInfosByToken(String token, SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        // Like the phone variant, it sends only the token, game id and device id.
        AccountInfosTokenRequestParams accountInfosTokenRequestParams = new
                AccountInfosTokenRequestParams(token);
        accountInfosTokenRequestParams.setGameId(configuration.getGameId());
        accountInfosTokenRequestParams.setDeviceId(AndroidDeviceGenerator.getDeviceID
                (configuration.getApplicationContext()));
        return httpEngine.getAccountInfosByToken(getBaseHttpPostUrl(), accountInfosTokenRequestParams,
                new HttpEngineInterceptor(handler));
    }

    public String getActivityHttpRequestUrl() {
        // This getter skips checkEngineInitialization. Before init or after destroy, the null
        // configuration makes configuration.getGameId() throw NullPointerException.
        GetRequestParams.Builder builder = new GetRequestParams.Builder();
        builder.setService("activity")
                .setGameId(configuration.getGameId())
                .setUid(engineConduits.readCurrentLoginUserUID())
                .setTicket(engineConduits.readCurrentLoginUserTicket());
        GetRequestParams getparams = builder.build();
        // toParamsString combines the built parameters with the GET base URL read at this moment.
        return getparams.toParamsString(getBaseHttpGetUrl());
    }

    public String getCustomServiceHttpRequestUrl() {
        GetRequestParams.Builder builder = new GetRequestParams.Builder();
        // Same construction as getActivityHttpRequestUrl, with service "customer".
        builder.setService("customer")
                .setGameId(configuration.getGameId())
                .setUid(engineConduits.readCurrentLoginUserUID())
                .setTicket(engineConduits.readCurrentLoginUserTicket());
        GetRequestParams getparams = builder.build();
        return getparams.toParamsString(getBaseHttpGetUrl());
    }

    public HttpEngineConduits getEngineConduits() {
        // Returns null until the first init.
        return engineConduits;
    }

    public String getFloatMenuUrl(String iconTitle) {
        GetRequestParams.Builder builder = new GetRequestParams.Builder();
        // The icon title is used directly as the service name. Passing "card", for example, yields
        // the same URL as getGiftsHttpRequestUrl, because the builder steps are identical.
        builder.setService(iconTitle)
                .setGameId(configuration.getGameId())
                .setUid(engineConduits.readCurrentLoginUserUID())
                .setTicket(engineConduits.readCurrentLoginUserTicket());
        GetRequestParams getparams = builder.build();
        return getparams.toParamsString(getBaseHttpGetUrl());
    }

    public int getGameActivityInfo(SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        // Here the game id goes through the params constructor rather than a setter.
        ActivityRequestParams activityRequestParams = new ActivityRequestParams(configuration.getGameId());
        activityRequestParams.setUserId(engineConduits.readCurrentLoginUserUID());
        activityRequestParams.setTicket(engineConduits.readCurrentLoginUserTicket());
        activityRequestParams.setDeviceId(AndroidDeviceGenerator.getDeviceID
                (configuration.getApplicationContext()));
        return httpEngine.getGameActivityInfo(getBaseHttpPostUrl(), activityRequestParams,
                new HttpEngineInterceptor(handler));
    }

    public int getGamePushInfo(RoleInfo roleInfo, SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        PushInfoRequestParams pushInfoRequestParams = new PushInfoRequestParams();
        pushInfoRequestParams.setGameId(configuration.getGameId());
        pushInfoRequestParams.setUserId(engineConduits.readCurrentLoginUserUID());
        // The last push time comes from the conduits. roleInfo must be non-null because its role
        // and server ids are read directly below.
        pushInfoRequestParams.setLastTime(engineConduits.readLastPushTime());
        pushInfoRequestParams.setRoleId(roleInfo.getRoleId());
        pushInfoRequestParams.setServerId(roleInfo.getServerId());
        pushInfoRequestParams.setTicket(engineConduits.readCurrentLoginUserTicket());
        pushInfoRequestParams.setDeviceId(AndroidDeviceGenerator.getDeviceID
                (configuration.getApplicationContext()));
        return httpEngine.getGamePushInfo(getBaseHttpPostUrl(), pushInfoRequestParams,
                new HttpEngineInterceptor(handler));
    }

    public String getGiftsHttpRequestUrl() {
        GetRequestParams.Builder builder = new GetRequestParams.Builder();
        // GET URL for service "card", built the same way as the other URL getters.
        builder.setService("card")
                .setGameId(configuration.getGameId())
                .setUid(engineConduits.readCurrentLoginUserUID())
                .setTicket(engineConduits.readCurrentLoginUserTicket());
        GetRequestParams getparams = builder.build();
        return getparams.toParamsString(getBaseHttpGetUrl());
    }

    public int getPayChannelInfo(Goods goods, SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        PayChannelReuqestParams payChannelReuqestParams = new PayChannelReuqestParams(configuration
                .getGameId());
        // The currency is fixed to "CNY" and the amount is goods.getGoodsPrice(), so goods must be
        // non-null.
        payChannelReuqestParams.setCurrency("CNY");
        payChannelReuqestParams.setCurrency_amount(goods.getGoodsPrice());
        payChannelReuqestParams.setUserId(engineConduits.readCurrentLoginUserUID());
        payChannelReuqestParams.setDeviceId(AndroidDeviceGenerator.getDeviceID
                (configuration.getApplicationContext()));
        payChannelReuqestParams.setTicket(engineConduits.readCurrentLoginUserTicket());
        return httpEngine.getPayChannel(getBaseHttpPostUrl(), payChannelReuqestParams, new
                HttpEngineInterceptor(handler));
    }

    public int getPlatformConfig(SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        // The game id and device id go through the constructor, and no UID or ticket is attached,
        // so this request can run before login.
        ConfigInfoRequestParams configInfoRequestParams = new ConfigInfoRequestParams(configuration.getGameId(),
                AndroidDeviceGenerator.getDeviceID(configuration.getApplicationContext()));
        configInfoRequestParams.setAndroidId(AndroidDeviceGenerator
                .getAndroidId(configuration.getApplicationContext()));
        // The OAID is set only when the conduits hold a non-empty value; null or empty leaves the
        // field unset. readCurrentOaid is called twice, once to test and once to set.
        if (!TextUtils.isEmpty(engineConduits.readCurrentOaid())) {
            configInfoRequestParams.setDeviceOaid(engineConduits.readCurrentOaid());
        }
        // The MAC address is sent whatever permissions are held; only the IMEI and UUID below
        // depend on the phone-state permission.
        configInfoRequestParams.setMacAddress(DeviceInfo.getMacAddress(configuration.getApplicationContext()));
        // Without READ_PHONE_STATE granted, the IMEI and UUID are not read and stay unset; the
        // request is still sent with the other identifiers.
        if (ToolsUtils.checkAppSelfPermission(configuration.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            configInfoRequestParams.setImei(AndroidDeviceGenerator
                    .getAndroidDeviceId(configuration.getApplicationContext()));
            configInfoRequestParams.setUuid(AndroidDeviceGenerator
                    .generateAndroidDeviceUUID(configuration.getApplicationContext()));
        }
        return httpEngine.getPlatformConfig(getBaseHttpPostUrl(), configInfoRequestParams, new
                HttpEngineInterceptor(handler));
    }

    public String getStrategyHttpRequestUrl() {
        GetRequestParams.Builder builder = new GetRequestParams.Builder();
        // GET URL for service "introduction".
        builder.setService("introduction")
                .setGameId(configuration.getGameId())
                .setUid(engineConduits.readCurrentLoginUserUID())
                .setTicket(engineConduits.readCurrentLoginUserTicket());
        GetRequestParams getparams = builder.build();
        return getparams.toParamsString(getBaseHttpGetUrl());
    }

    public String getUserHttpRequestUrl() {
        GetRequestParams.Builder builder = new GetRequestParams.Builder();
        // GET URL for service "user".
        builder.setService("user")
                .setGameId(configuration.getGameId())
                .setUid(engineConduits.readCurrentLoginUserUID())
                .setTicket(engineConduits.readCurrentLoginUserTicket());
        GetRequestParams getparams = builder.build();
        return getparams.toParamsString(getBaseHttpGetUrl());
    }

    public synchronized void init(WanSDKConfiguration configuration) {
        // A null argument throws IllegalArgumentException before any state changes.
        if (configuration == null) {
            throw new IllegalArgumentException("HttpEngineApi configuration can not be initialized with null");
        }
        // Only the first configuration is kept. A second init without destroy logs a warning and
        // leaves the stored configuration unchanged.
        if (this.configuration == null) {
            this.configuration = configuration;
        } else {
            WL.w(TAG, "Try to initialize HttpEngineApi which had already been initialized before. " +
                    "To re-init HttpEngineApi with new configuration call HttpEngineApi.destroy() at first.");
        }

        if (httpEngine == null) {
            // The thread-pool size comes from the argument of this call, and the engine is created
            // only when none exists, so a repeat call keeps the old engine and pool.
            httpEngine = new HttpEngine(configuration.getThreadPoolSize());
        } else {
            WL.w(TAG, "Try to initialize HttpEngineApi which had already been initialized before. " +
                    "To re-init HttpEngineApi with new configuration call HttpEngineApi.destroy() at first.");
        }
        // Unlike the configuration and engine, the conduits are rebuilt on every call from the
        // argument's context and game id. A repeat init with a different configuration therefore
        // leaves the stored configuration and the conduits' saved game id taken from different
        // configurations.
        this.engineConduits = new HttpEngineConduits(configuration.getApplicationContext());
        this.engineConduits.saveGameId(configuration.getGameId());
    }

    public boolean isLoggedIn() {
        // Returns false before the first init because engineConduits is still null. Otherwise it
        // reflects the conduits' state, which logout sets to false.
        return engineConduits != null && engineConduits.isLoggedIn();
    }

    @Deprecated
    public int login(String username, String password, SimpleAsyncResponseHandler handler) {
        // Delegates with rememberPassword set to false.
        return login(username, password, false, handler);
    }

    public int login(String username, String password, boolean rememberPassword, SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        // Password login: code "1" and login_type 1, followed by the device profile of memory,
        // CPU, brand, model and identifiers.
        LoginRequestParams loginRequestParams = new LoginRequestParams(username, password);
        loginRequestParams.setCode("1");
        loginRequestParams.setLogin_type(1);
        // valid_type is 2 when the password is exactly 32 characters and 1 otherwise: a
        // 32-character value gives 2, and "abc123" gives 1. A null password throws
        // NullPointerException here.
        loginRequestParams.setValid_type(password.length() == 32 ? 2 : 1);
        loginRequestParams.setGameId(configuration.getGameId());
        loginRequestParams.setAvailMemory(DeviceInfo.getAvailMemory(configuration.getApplicationContext()));
        loginRequestParams.setTotalMemory(DeviceInfo.getTotalMemory(configuration.getApplicationContext()));
        loginRequestParams.setAndroidId(AndroidDeviceGenerator
                .getAndroidId(configuration.getApplicationContext()));
        loginRequestParams.setCpuName(DeviceInfo.getCpuName());
        loginRequestParams.setCurCpuFreq(DeviceInfo.getCurCpuFreq());
        loginRequestParams.setMaxCpuFreq(DeviceInfo.getMaxCpuFreq());
        loginRequestParams.setMinCpuFre(DeviceInfo.getMinCpuFreq());
        // Build.BRAND and Build.MODEL are static platform fields, so reading them needs no
        // permission.
        loginRequestParams.setBrand(Build.BRAND);
        loginRequestParams.setModel(Build.MODEL);
        loginRequestParams.setDeviceId(AndroidDeviceGenerator.getDeviceID
                (configuration.getApplicationContext()));
        // Follows the same OAID rule as getPlatformConfig: the field is set only when non-empty.
        if (!TextUtils.isEmpty(engineConduits.readCurrentOaid())) {
            loginRequestParams.setDeviceOaid(engineConduits.readCurrentOaid());
        }
        // 当用户首次开启应用程序时, 此时尚未赋予'android.permission.READ_PHONE_STATE'的权限
        if (ToolsUtils.checkAppSelfPermission(configuration.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            // All five fields in this block stay unset when the permission check fails; the login
            // request is still sent.
            loginRequestParams.setSimOperatorName(AndroidDeviceGenerator
                    .getSimOperatorName(configuration.getApplicationContext()));
            loginRequestParams.setImei(AndroidDeviceGenerator
                    .getAndroidDeviceId(configuration.getApplicationContext()));
            loginRequestParams.setImsi(AndroidDeviceGenerator
                    .getSubscriberId(configuration.getApplicationContext()));
            loginRequestParams.setLine1Number(AndroidDeviceGenerator
                    .getLine1Number(configuration.getApplicationContext()));
            loginRequestParams.setUuid(AndroidDeviceGenerator
                    .generateAndroidDeviceUUID(configuration.getApplicationContext()));
        }
        // Returns the engine's request id for use with cancel.
        return httpEngine.login(getBaseHttpPostUrl(), loginRequestParams, new HttpEngineInterceptor(handler));
    }

    public int loginByVerify(String phone, String verify, SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        // The phone number fills the username slot with an empty password, login_type 2 and the
        // code in the verify field. The request goes through the same httpEngine.login call as
        // password login.
        LoginRequestParams loginRequestParams = new LoginRequestParams(phone, "");
        loginRequestParams.setCode("1");
        loginRequestParams.setLogin_type(2);
        loginRequestParams.setVerify(verify);
        loginRequestParams.setGameId(configuration.getGameId());
        // Unlike password login, this flow also sends the installed-app list and the MAC address.
        loginRequestParams.setAllApp(DeviceInfo.getAllApp(configuration.getApplicationContext()));
        loginRequestParams.setMacAddress(DeviceInfo.getMacAddress(configuration.getApplicationContext()));
        loginRequestParams.setAvailMemory(DeviceInfo.getAvailMemory(configuration.getApplicationContext()));
        loginRequestParams.setTotalMemory(DeviceInfo.getTotalMemory(configuration.getApplicationContext()));
        loginRequestParams.setCpuName(DeviceInfo.getCpuName());
        loginRequestParams.setCurCpuFreq(DeviceInfo.getCurCpuFreq());
        loginRequestParams.setMaxCpuFreq(DeviceInfo.getMaxCpuFreq());
        loginRequestParams.setMinCpuFre(DeviceInfo.getMinCpuFreq());
        loginRequestParams.setBrand(Build.BRAND);
        loginRequestParams.setModel(Build.MODEL);
        loginRequestParams.setAndroidId(AndroidDeviceGenerator
                .getAndroidId(configuration.getApplicationContext()));
        loginRequestParams.setDeviceId(AndroidDeviceGenerator.getDeviceID
                (configuration.getApplicationContext()));
        if (!TextUtils.isEmpty(engineConduits.readCurrentOaid())) {
            loginRequestParams.setDeviceOaid(engineConduits.readCurrentOaid());
        }
        // 当用户首次开启应用程序时, 此时尚未赋予'android.permission.READ_PHONE_STATE'的权限
        if (ToolsUtils.checkAppSelfPermission(configuration.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            loginRequestParams.setSimOperatorName(AndroidDeviceGenerator
                    .getSimOperatorName(configuration.getApplicationContext()));
            loginRequestParams.setImei(AndroidDeviceGenerator
                    .getAndroidDeviceId(configuration.getApplicationContext()));
            loginRequestParams.setImsi(AndroidDeviceGenerator
                    .getSubscriberId(configuration.getApplicationContext()));
            loginRequestParams.setLine1Number(AndroidDeviceGenerator
                    .getLine1Number(configuration.getApplicationContext()));
            loginRequestParams.setUuid(AndroidDeviceGenerator
                    .generateAndroidDeviceUUID(configuration.getApplicationContext()));
        }
        return httpEngine.login(getBaseHttpPostUrl(), loginRequestParams, new HttpEngineInterceptor(handler));
    }

    public int logout(SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        // Sends the logout request, then clears local login state at once without waiting for the
        // server's reply.
        LogoutRequestParams logoutRequestParams = new LogoutRequestParams();
        logoutRequestParams.setDeviceId(AndroidDeviceGenerator.getDeviceID
                (configuration.getApplicationContext()));
        logoutRequestParams.setGameId(configuration.getGameId());
        // The UID and ticket are copied into the params before the clearing steps below; doing the
        // clearing first would send empty values.
        logoutRequestParams.setUserId(engineConduits.readCurrentLoginUserUID());
        logoutRequestParams.setTicket(engineConduits.readCurrentLoginUserTicket());
        httpEngine.logout(getBaseHttpPostUrl(), logoutRequestParams,
                new HttpEngineInterceptor(handler));
        // Writes the conduits' flag directly, so isLoggedIn returns false as soon as this method
        // returns, whatever the server answers.
        engineConduits.isLoggedIn = false;

        engineConduits.clearRealnameInfo();
        // Empty strings overwrite the stored ticket and UID. Requests built before the next login
        // therefore send empty user fields.
        engineConduits.saveCurrentLoginUserTickit("");
        engineConduits.saveCurrentLoginUserUID("");
        // Returns Integer.MAX_VALUE rather than the id from httpEngine.logout, which is not kept.
        return Integer.MAX_VALUE;
    }

    /**
     * code is sent as the verify field alongside the username and the new password.
     */
    public int modifyPassword(String username, String newPassword, String code,
                              SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        ModifyPasswordReuqestParams modifyPasswordReuqestParams = new
                ModifyPasswordReuqestParams(username, newPassword);
        modifyPasswordReuqestParams.setGameId(configuration.getGameId());
        modifyPasswordReuqestParams.setVerify(code);
        // The current UID and ticket are attached as well, so whatever login state the conduits
        // hold travels with the password change.
        modifyPasswordReuqestParams.setUserId(engineConduits.readCurrentLoginUserUID());
        modifyPasswordReuqestParams.setDeviceId(AndroidDeviceGenerator.getDeviceID
                (configuration.getApplicationContext()));
        modifyPasswordReuqestParams.setTicket(engineConduits.readCurrentLoginUserTicket());
        return httpEngine.modifyPassword(getBaseHttpPostUrl(), modifyPasswordReuqestParams, new
                HttpEngineInterceptor(handler));
    }

    public int platformCoin(Goods goods, SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        // Only goods passes through the constructor; the user, game and device fields are set the
        // same way as for orders.
        PlatformCoinRequestParams platformCoinRequestParams = new PlatformCoinRequestParams
                (goods);
        platformCoinRequestParams.setUid(engineConduits.readCurrentLoginUserUID());
        platformCoinRequestParams.setUserId(engineConduits.readCurrentLoginUserUID());
        platformCoinRequestParams.setGameId(configuration.getGameId());
        platformCoinRequestParams.setTicket(engineConduits.readCurrentLoginUserTicket());
        platformCoinRequestParams.setDeviceId(AndroidDeviceGenerator
                .getDeviceID(configuration.getApplicationContext()));
        return httpEngine.platformCoin(getBaseHttpPostUrl(), platformCoinRequestParams, new
                HttpEngineInterceptor(handler));
    }

    public int platformCoinDetail(SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        // Carries the same user, ticket and device fields as platformCoin, but no goods.
        PlatformCoinDetailParams requestParams = new PlatformCoinDetailParams();
        requestParams.setUid(engineConduits.readCurrentLoginUserUID());
        requestParams.setUserId(engineConduits.readCurrentLoginUserUID());
        requestParams.setGameId(configuration.getGameId());
        requestParams.setTicket(engineConduits.readCurrentLoginUserTicket());
        requestParams.setDeviceId(AndroidDeviceGenerator
                .getDeviceID(configuration.getApplicationContext()));
        return httpEngine.platformCoinDetail(getBaseHttpPostUrl(), requestParams, new
                HttpEngineInterceptor(handler));
    }

    public int quickRegister(SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        // Registers with no credentials from the caller, using register_type 1. It sends the same
        // device profile, OAID rule and permission-gated fields as password login.
        QuickRegisterRequestParams quickRegisterRequestParams = new QuickRegisterRequestParams();
        quickRegisterRequestParams.setRegister_type(1);
        quickRegisterRequestParams.setGameId(configuration.getGameId());
        quickRegisterRequestParams.setAvailMemory(DeviceInfo.getAvailMemory(configuration.getApplicationContext()));
        quickRegisterRequestParams.setTotalMemory(DeviceInfo.getTotalMemory(configuration.getApplicationContext()));
        quickRegisterRequestParams.setAndroidId(AndroidDeviceGenerator
                .getAndroidId(configuration.getApplicationContext()));
        quickRegisterRequestParams.setCpuName(DeviceInfo.getCpuName());
        quickRegisterRequestParams.setCurCpuFreq(DeviceInfo.getCurCpuFreq());
        quickRegisterRequestParams.setMaxCpuFreq(DeviceInfo.getMaxCpuFreq());
        quickRegisterRequestParams.setMinCpuFre(DeviceInfo.getMinCpuFreq());
        quickRegisterRequestParams.setBrand(Build.BRAND);
        quickRegisterRequestParams.setModel(Build.MODEL);
        quickRegisterRequestParams.setDeviceId(AndroidDeviceGenerator
                .getDeviceID(configuration.getApplicationContext()));
        if (!TextUtils.isEmpty(engineConduits.readCurrentOaid())) {
            quickRegisterRequestParams.setDeviceOaid(engineConduits.readCurrentOaid());
        }
        // 当用户首次开启应用程序时, 此时尚未赋予'android.permission.READ_PHONE_STATE'的权限
        if (ToolsUtils.checkAppSelfPermission(configuration.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            // Left unset when READ_PHONE_STATE is not granted; registration still proceeds.
            quickRegisterRequestParams.setSimOperatorName(AndroidDeviceGenerator
                    .getSimOperatorName(configuration.getApplicationContext()));
            quickRegisterRequestParams.setImei(AndroidDeviceGenerator
                    .getAndroidDeviceId(configuration.getApplicationContext()));
            quickRegisterRequestParams.setImsi(AndroidDeviceGenerator
                    .getSubscriberId(configuration.getApplicationContext()));
            quickRegisterRequestParams.setLine1Number(AndroidDeviceGenerator
                    .getLine1Number(configuration.getApplicationContext()));
            quickRegisterRequestParams.setUuid(AndroidDeviceGenerator
                    .generateAndroidDeviceUUID(configuration.getApplicationContext()));
        }
        return httpEngine.quickRegister(getBaseHttpPostUrl(), quickRegisterRequestParams,
                new HttpEngineInterceptor(handler));
    }

    public int register(String username, String password, SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        // Apart from the username and password passed to the constructor, the fields match
        // quickRegister.
        RegisterRequestParams registerRequestParams = new RegisterRequestParams(username, password);
        registerRequestParams.setRegister_type(1);
        registerRequestParams.setGameId(configuration.getGameId());
        registerRequestParams.setAvailMemory(DeviceInfo.getAvailMemory(configuration.getApplicationContext()));
        registerRequestParams.setTotalMemory(DeviceInfo.getTotalMemory(configuration.getApplicationContext()));
        registerRequestParams.setAndroidId(AndroidDeviceGenerator
                .getAndroidId(configuration.getApplicationContext()));
        registerRequestParams.setCpuName(DeviceInfo.getCpuName());
        registerRequestParams.setCurCpuFreq(DeviceInfo.getCurCpuFreq());
        registerRequestParams.setMaxCpuFreq(DeviceInfo.getMaxCpuFreq());
        registerRequestParams.setMinCpuFre(DeviceInfo.getMinCpuFreq());
        registerRequestParams.setBrand(Build.BRAND);
        registerRequestParams.setModel(Build.MODEL);
        registerRequestParams.setDeviceId(AndroidDeviceGenerator.getDeviceID
                (configuration.getApplicationContext()));
        if (!TextUtils.isEmpty(engineConduits.readCurrentOaid())) {
            registerRequestParams.setDeviceOaid(engineConduits.readCurrentOaid());
        }
        // 当用户首次开启应用程序时, 此时尚未赋予'android.permission.READ_PHONE_STATE'的权限
        if (ToolsUtils.checkAppSelfPermission(configuration.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            registerRequestParams.setSimOperatorName(AndroidDeviceGenerator
                    .getSimOperatorName(configuration.getApplicationContext()));
            registerRequestParams.setImei(AndroidDeviceGenerator
                    .getAndroidDeviceId(configuration.getApplicationContext()));
            registerRequestParams.setImsi(AndroidDeviceGenerator
                    .getSubscriberId(configuration.getApplicationContext()));
            registerRequestParams.setLine1Number(AndroidDeviceGenerator
                    .getLine1Number(configuration.getApplicationContext()));
            registerRequestParams.setUuid(AndroidDeviceGenerator
                    .generateAndroidDeviceUUID(configuration.getApplicationContext()));
        }
        return httpEngine.register(getBaseHttpPostUrl(), registerRequestParams,
                new HttpEngineInterceptor(handler));
    }

    public int reportVideoReward(String advertId, boolean videoCompleted, boolean videoReward) {
        checkEngineInitialization();
        // The interceptor gets a null handler, so this method offers the caller no callback, only
        // the returned id. No ticket or device id is attached.
        RewardVideoRequestParams rewardVideoRequestParams = new RewardVideoRequestParams();
        rewardVideoRequestParams.setGameId(configuration.getGameId());
        rewardVideoRequestParams.setUserId(engineConduits.readCurrentLoginUserUID());
        rewardVideoRequestParams.setAdvertId(advertId);
        // The booleans are sent as 1 or 0. For example, a video completed but not rewarded gives
        // videoCompleted 1 and videoReward 0.
        rewardVideoRequestParams.setVideoCompleted(videoCompleted ? 1 : 0);
        rewardVideoRequestParams.setVideoReward(videoReward ? 1 : 0);
        return httpEngine.reportVideoReward(getBaseHttpPostUrl(), rewardVideoRequestParams,
                new HttpEngineInterceptor(null));
    }

    public int sendPhoneVerifyCode(String phone, VerifyType verifyType, SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        SendVerifyReuqestParams sendVerifyReuqestParams;
        // PHONE_VERIFY and USERNAME_VERIFY attach the current ticket and UID; LOGIN_VERIFY and
        // every other value do not.
        if (VerifyType.PHONE_VERIFY == verifyType) {
            sendVerifyReuqestParams = new SendVerifyReuqestParams(phone);
            sendVerifyReuqestParams.setTicket(engineConduits.readCurrentLoginUserTicket());
            sendVerifyReuqestParams.setUserId(engineConduits.readCurrentLoginUserUID());
        } else if (VerifyType.USERNAME_VERIFY == verifyType) {
            // USERNAME_VERIFY also passes the game id to the constructor; the setter after the
            // branches sets it again for every case.
            sendVerifyReuqestParams = new SendVerifyReuqestParams(phone, configuration.getGameId());
            sendVerifyReuqestParams.setTicket(engineConduits.readCurrentLoginUserTicket());
            sendVerifyReuqestParams.setUserId(engineConduits.readCurrentLoginUserUID());
        } else if (VerifyType.LOGIN_VERIFY == verifyType) {
            sendVerifyReuqestParams = new SendVerifyReuqestParams(phone, VerifyType.LOGIN_VERIFY);
        } else {
            // Fallback for any other VerifyType and for null, since the == comparisons above do
            // not throw on null.
            sendVerifyReuqestParams = new SendVerifyReuqestParams(phone);
        }
        // Game id and device id are set after the branch, so every verify type carries them.
        sendVerifyReuqestParams.setGameId(configuration.getGameId());
        sendVerifyReuqestParams.setDeviceId(AndroidDeviceGenerator
                .getDeviceID(configuration.getApplicationContext()));
        return httpEngine.sendPhoneVerify(getBaseHttpPostUrl(), sendVerifyReuqestParams, new
                HttpEngineInterceptor(handler));
    }

    public int thirdlogin(String code, SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        // Third-party login by code: login_type 1, valid_type 1 and register_type "1" as a string.
        // It sends the full device profile and goes through httpEngine.login like the other login
        // flows.
        BoxLoginRequestParams boxLoginRequestParams = new BoxLoginRequestParams();
        boxLoginRequestParams.setCode(code);
        boxLoginRequestParams.setLogin_type(1);
        boxLoginRequestParams.setValid_type(1);
        boxLoginRequestParams.setGameId(configuration.getGameId());
        boxLoginRequestParams.setRegister_type("1");
        boxLoginRequestParams.setAvailMemory(DeviceInfo.getAvailMemory(configuration.getApplicationContext()));
        boxLoginRequestParams.setTotalMemory(DeviceInfo.getTotalMemory(configuration.getApplicationContext()));
        boxLoginRequestParams.setAndroidId(AndroidDeviceGenerator
                .getAndroidId(configuration.getApplicationContext()));
        boxLoginRequestParams.setCpuName(DeviceInfo.getCpuName());
        boxLoginRequestParams.setCurCpuFreq(DeviceInfo.getCurCpuFreq());
        boxLoginRequestParams.setMaxCpuFreq(DeviceInfo.getMaxCpuFreq());
        boxLoginRequestParams.setMinCpuFre(DeviceInfo.getMinCpuFreq());
        boxLoginRequestParams.setBrand(Build.BRAND);
        boxLoginRequestParams.setModel(Build.MODEL);
        boxLoginRequestParams.setDeviceId(AndroidDeviceGenerator.getDeviceID
                (configuration.getApplicationContext()));
        if (!TextUtils.isEmpty(engineConduits.readCurrentOaid())) {
            boxLoginRequestParams.setDeviceOaid(engineConduits.readCurrentOaid());
        }
        // 当用户首次开启应用程序时, 此时尚未赋予'android.permission.READ_PHONE_STATE'的权限
        if (ToolsUtils.checkAppSelfPermission(configuration.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            boxLoginRequestParams.setSimOperatorName(AndroidDeviceGenerator
                    .getSimOperatorName(configuration.getApplicationContext()));
            boxLoginRequestParams.setImei(AndroidDeviceGenerator
                    .getAndroidDeviceId(configuration.getApplicationContext()));
            boxLoginRequestParams.setImsi(AndroidDeviceGenerator
                    .getSubscriberId(configuration.getApplicationContext()));
            boxLoginRequestParams.setLine1Number(AndroidDeviceGenerator
                    .getLine1Number(configuration.getApplicationContext()));
            boxLoginRequestParams.setUuid(AndroidDeviceGenerator
                    .generateAndroidDeviceUUID(configuration.getApplicationContext()));
        }
        return httpEngine.login(getBaseHttpPostUrl(), boxLoginRequestParams, new
                HttpEngineInterceptor(handler));
    }

    public int txOnekeyLogin(String token, String opid, SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        // Sends only the token, opid, game id and device id; no stored UID or ticket is attached.
        TencentLoginRequestParams tencentLoginRequestParams = new TencentLoginRequestParams(token, opid);
        tencentLoginRequestParams.setGameId(configuration.getGameId());
        tencentLoginRequestParams.setDeviceId(AndroidDeviceGenerator
                .getDeviceID(configuration.getApplicationContext()));
        return httpEngine.tencentLogin(getBaseHttpPostUrl(), tencentLoginRequestParams, new
                HttpEngineInterceptor(handler));
    }

    public int uploadRoleInfo(RoleInfo roleInfo, RoleStatus roleStatus, SimpleAsyncResponseHandler handler) {
        checkEngineInitialization();
        RoleInfoRequestParams roleInfoRequestParams = new RoleInfoRequestParams(configuration
                .getGameId(), roleInfo);
        // The status is sent as roleStatus.ordinal(), so reordering or inserting RoleStatus
        // constants changes the number the server receives. A null roleStatus throws
        // NullPointerException here.
        roleInfoRequestParams.setStatus(roleStatus.ordinal());
        roleInfoRequestParams.setUserId(engineConduits.readCurrentLoginUserUID());
        roleInfoRequestParams.setTicket(engineConduits.readCurrentLoginUserTicket());
        roleInfoRequestParams.setDeviceId(AndroidDeviceGenerator
                .getDeviceID(configuration.getApplicationContext()));
        return httpEngine.uploadRoleInfo(getBaseHttpPostUrl(), roleInfoRequestParams, new
                HttpEngineInterceptor(handler));
    }
}
