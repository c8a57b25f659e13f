/*
 * Is one lazily made instance that other code reaches only through getInstance. The application
 * callbacks set the Application first, init runs from the game activity with the listener, and the
 * user and pay plugins exist only after sdkInit, so login, logout, exit and submitExtraData throw
 * if called earlier. Two pieces of state link calls: token, set when the server answers a login,
 * decides getSDKUserID, and currPayParams carries a purchase from its order to the paid result.
 * Lifecycle calls reach a plugin only through the callback it registers with setActivityCallback.
 */
package com.belbetor.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.belbetor.sdk.analytics.BelbeTorManager;
import com.belbetor.sdk.analytics.BelbeTorUserLog;
import com.belbetor.sdk.base.IJHToolsActivityCallback;
import com.belbetor.sdk.base.IJHToolsSDKListener;
import com.belbetor.sdk.http.handler.AsyncResponseHandler;
import com.belbetor.sdk.log.Log;
import com.belbetor.sdk.utils.BelbeTorGUtils;
import com.belbetor.sdk.utils.IoUtils;
import com.belbetor.sdk.verify.BelbeTorConfig;
import com.belbetor.sdk.verify.BelbeTorOrder;
import com.belbetor.sdk.verify.BelbeTorProxy;
import com.belbetor.sdk.verify.BelbeTorToken;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hn669.sdk.inner.ui.activity.ActivityInitTipActivity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The aggregation SDK that the game calls. init keeps the game's activity and the params of
 * assets/belbetor_sdk.properties, runs the init handshake with the aggregation server, then loads the
 * channel's user and pay plugins; the game's calls go to them, and their results to the game's listener.
 */
public final class BelbeTorSDK {

    private static final String TAG = "BelbeTorSDK";
    private static final String PARAMS_FILE = "belbetor_sdk.properties";
    /**
     * Made on the first getInstance call; that method has no lock, unlike getSDKParams.
     */
    private static BelbeTorSDK instance;

    /**
     * If getSDKParams runs while this is null, the NullPointerException is caught like a missing
     * file and the empty params stay cached; getMetaData would throw instead.
     */
    private Application application;
    /**
     * The game activity from init; the plugins, the tip activity, the device report and the user
     * log are all built on it.
     */
    private Activity context;
    private BelbeTorSDKParams sdkParams;
    private IJHToolsSDKListener listener;
    private IJHToolsActivityCallback activityCallback;
    private BelbeTorConfig config;
    private BelbeTorUserAdapter userPlugin;
    private IJHToolsPay payPlugin;
    /**
     * Null until the first login's auth call returns, then replaced on each login; a failed call
     * stores an empty BelbeTorToken, not null.
     */
    private BelbeTorToken token;
    /**
     * Set only once the server returns a non-empty order, and cleared by the first onResult(10)
     * after it.
     */
    private BelbeTorPayParams currPayParams;
    private String channelSdkId;

    private BelbeTorSDK() {
    }

    public static BelbeTorSDK getInstance() {
        if (instance == null) {
            instance = new BelbeTorSDK();
        }
        return instance;
    }

    // ---- the application's calls (BelbeTorApplication) ----

    public void onAppAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void onAppCreate(Application application) {
        this.application = application;
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        // Configuration changes that arrive before a plugin has registered its callback are
        // dropped.
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    public void onTerminate() {
        Log.d(TAG, "onTerminate");
    }

    // ---- init ----

    /**
     * Called from the game activity's onCreate: keeps the activity and the listener, reads the params
     * and runs the init handshake; sdkInit follows, after the customer-service tip when the server's
     * config has one.
     */
    public void init(Activity activity, IJHToolsSDKListener listener) {
        this.context = activity;
        this.application = activity.getApplication();
        this.listener = listener;
        // Loads the params before getAuthURL needs them, and after application is set above, since
        // the assets are read through it.
        getSDKParams();
        BelbeTorManager.getInstance().jhInit(getAuthURL(), new Callback() {
            @Override
            public void onAsyncResponseSuccess(int flag, String body) {
                try {
                    // A body with no data object gives a default config; JSON the parser rejects,
                    // or a non-object where an object is read, throws a RuntimeException that the
                    // catch turns into the same default.
                    JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
                    config = data == null ? new BelbeTorConfig() : new Gson().fromJson(data, BelbeTorConfig.class);
                } catch (RuntimeException e) {
                    Log.e(TAG, "init config: " + e.getMessage());
                    config = new BelbeTorConfig();
                }
                // Only a non-null popup opens the tip; an absent one, like a failed parse, goes
                // straight to sdkInit.
                if (config.getKefuPopup() != null) {
                    Intent intent = new Intent(context, ActivityInitTipActivity.class);
                    intent.putExtra("popup", config.getKefuPopup());
                    context.startActivity(intent);
                } else {
                    sdkInit();
                }
            }

            @Override
            public void onAsyncException(int flag, Exception exception) {
                // A failed handshake still loads the plugins, with a default config, so login and
                // pay stay usable without the server.
                Log.e(TAG, "init handshake failed: " + exception.getMessage());
                config = new BelbeTorConfig();
                sdkInit();
            }
        });
    }

    /**
     * Loads the channel's plugins (the user plugin starts QuickSDK's init) and reports the device.
     */
    public void sdkInit() {
        // A repeated sdkInit keeps the first plugins, but sends the device report again each time.
        if (userPlugin == null) {
            userPlugin = new QuickProxyUser(context);
            payPlugin = new QuickProxyPay(context);
        }
        // Before a successful login getSDKUserID is "", so this report carries an empty user id.
        BelbeTorManager.getInstance().submitDeviceInfo(context, getAuthURL(), getSDKUserID());
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Synchronized, so concurrent first calls read the file once; a missing or unreadable file is
     * logged and leaves an empty map.
     */
    public synchronized BelbeTorSDKParams getSDKParams() {
        if (sdkParams == null) {
            Map<String, String> map = new HashMap<String, String>();
            InputStream in = null;
            try {
                in = application.getAssets().open(PARAMS_FILE);
                Properties properties = new Properties();
                properties.load(in);
                // Copies each key and value as strings; a key repeated in the file keeps its last
                // value.
                for (String key : properties.stringPropertyNames()) {
                    map.put(key, properties.getProperty(key));
                }
            } catch (Exception e) {
                Log.e(TAG, "no " + PARAMS_FILE + ": " + e.getMessage());
            } finally {
                // Null-safe, so a failed open that left in null is fine here.
                IoUtils.closeSilently(in);
            }
            // Cached even when the map is empty, so the file is never retried.
            sdkParams = new BelbeTorSDKParams(map);
        }
        return sdkParams;
    }

    /**
     * The application's meta-data from the manifest.
     */
    public Bundle getMetaData() {
        try {
            // Never null: missing meta-data or an unknown package both give an empty Bundle.
            Bundle data = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return data != null ? data : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public int getAppID() {
        return getSDKParams().getInt("AppID");
    }

    public int getCurrChannel() {
        return getSDKParams().getInt("Channel");
    }

    public int getSubChannel() {
        return getSDKParams().getInt("SubChannel");
    }

    public String getSDKVersionCode() {
        return getSDKParams().getString("SDKVersionCode");
    }

    public String getAuthURL() {
        return getSDKParams().getString("AuthURL");
    }

    public String getOrderURL() {
        return getSDKParams().getString("OrderURL");
    }

    public String getChannelSdkId() {
        return channelSdkId;
    }

    public void setChannelSdkId(String channelSdkId) {
        this.channelSdkId = channelSdkId;
    }

    public BelbeTorToken getBelbeTorToken() {
        return token;
    }

    /**
     * The user id the aggregation server gave at login, or "" before it.
     */
    public String getSDKUserID() {
        // A token whose auth failed gives "" too; submitExtraData reads this empty string as not
        // logged in.
        return token != null && token.isSuccess() ? token.getUserId() : "";
    }

    public void setActivityCallback(IJHToolsActivityCallback callback) {
        this.activityCallback = callback;
    }

    // ---- the game's calls ----

    public void login() {
        // userPlugin is null until sdkInit, so this, logout and exit throw a NullPointerException
        // if called before it.
        userPlugin.login();
    }

    public void logout(boolean notify) {
        userPlugin.logout(notify);
    }

    public void exit() {
        userPlugin.exit();
    }

    /**
     * Gets the order from the server first, then pays it through the channel. Without a login there
     * is no order, and the plugin reports that.
     */
    public void pay(final BelbeTorPayParams params) {
        // A negative request is taken as no order request; the params then go straight to the
        // plugin with orderID as the game set it.
        int request = BelbeTorProxy.getOrder(params, new Callback() {
            @Override
            public void onAsyncResponseSuccess(int flag, String body) {
                BelbeTorOrder order = BelbeTorProxy.parseOrderResult(body);
                // An empty order ends the purchase with code 11; the plugin is never asked to pay.
                if (order.getOrder().isEmpty()) {
                    onResult(11, "get order failed");
                    return;
                }
                params.setOrderID(order.getOrder());
                // Kept before paying so that a later onResult(10) can poll this order.
                currPayParams = params;
                payPlugin.pay(params);
            }

            @Override
            public void onAsyncException(int flag, Exception exception) {
                onResult(11, "get order failed: " + exception.getMessage());
            }
        });
        if (request < 0) {
            payPlugin.pay(params);
        }
    }

    /**
     * Reports the role to the channel and, once logged in, to the server's user log.
     */
    public void submitExtraData(BelbeTorUserExtraData data) {
        userPlugin.submitExtraData(data);
        // Role reports before login, or after a failed auth, go only to the channel plugin.
        if (!getSDKUserID().isEmpty()) {
            BelbeTorUserLog log = new BelbeTorUserLog();
            log.setOpType(data.getDataType());
            log.setUserID(getSDKUserID());
            log.setAppID(getAppID());
            log.setChannelID(getCurrChannel());
            // The report's int server id becomes the log's String, e.g. 12 becomes "12".
            log.setServerID(String.valueOf(data.getServerID()));
            log.setServerName(data.getServerName());
            log.setRoleID(data.getRoleID());
            log.setRoleName(data.getRoleName());
            log.setRoleLevel(data.getRoleLevel());
            // ANDROID_ID, or "" on a device without one.
            log.setDeviceID(BelbeTorGUtils.getDeviceID(context));
            BelbeTorManager.getInstance().submitUserInfo(context, getAuthURL(), getSDKUserID(), log);
        }
    }

    // ---- results, to the game's listener ----

    /**
     * A paid result (10) starts the poll of the server's order status.
     */
    public void onResult(int code, String msg) {
        // The listener always hears the code first, then a code 10 with a pending purchase polls
        // it once.
        if (listener != null) {
            listener.onResult(code, msg);
        }
        if (code == 10 && currPayParams != null) {
            BelbeTorProxy.queryOrderResult(currPayParams);
            // Cleared right away, so a second 10 only reaches the listener.
            currPayParams = null;
        }
    }

    /**
     * The channel's login, verified with the server, which gives the token.
     */
    public void onLoginResult(String result) {
        // The game gets the channel's raw result at once, and onAuthResult later when the server
        // answers.
        if (listener != null) {
            listener.onLoginResult(result);
        }
        BelbeTorProxy.auth(result, new Callback() {
            @Override
            public void onAsyncResponseSuccess(int flag, String body) {
                // Replaces the previous login's token, which getSDKUserID reads from here on.
                token = BelbeTorProxy.parseAuthResult(body);
                if (listener != null) {
                    listener.onAuthResult(token);
                }
            }

            @Override
            public void onAsyncException(int flag, Exception exception) {
                // On a network failure the game still gets onAuthResult, with an empty token.
                token = new BelbeTorToken();
                if (listener != null) {
                    listener.onAuthResult(token);
                }
            }
        });
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void onSwitchAccount(String result) {
        if (listener != null) {
            listener.onSwitchAccount(result);
        }
    }

    public void onPurchaseResult(BelbeTorPayParams params) {
        if (listener != null) {
            listener.onPurchaseResult(params);
        }
    }

    // ---- the game activity's lifecycle, to the channel plugin's callback ----

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // False, meaning not consumed, when no plugin callback is registered.
        return activityCallback != null && activityCallback.dispatchKeyEvent(event);
    }

    /** A handler that ignores the request's start and cancel. */
    private abstract static class Callback extends AsyncResponseHandler {

        @Override
        public void onAsyncSendRequest(int flag) {
        }

        @Override
        public void onAsyncCancel(int flag) {
        }
    }
}
