/*
 * Connects the channel SDK's lifecycle to QuickSDK. init registers one event listener whose
 * callbacks map each channel result code onto the QuickSDK init and exit notifiers or onto the
 * user and pay adapter singletons. It then starts either the protocol screen or channel init
 * directly, and requests the OAID into the app config. Login, pay and exit results reach QuickSDK
 * only through that listener, so init has to run first. Synchronous exceptions are reported to
 * ExCollector and then passed to the matching failure method. Each notifier call is skipped when
 * QuickSDK has no notifier registered.
 */
package com.quicksdk.apiadapter.game9k;

import android.app.Activity;
import android.util.Log;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaUser;
import com.weltania.android.core.WeltaNiaApi;
import com.weltania.android.event.BREventListener;
import com.weltania.android.event.BROAIDListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Bridges the WeltaNia channel SDK to QuickSDK: SDK results arrive through the listener set in init
 * and go out to the QuickSDK notifiers.
 */
public class SdkAdapter implements ISdkAdapter {

    /**
     * Holder idiom: the single instance is built on the first getInstance call, and JVM class
     * initialization makes that construction happen once even across threads.
     */
    private static class AdapterHolder {
        private static SdkAdapter adapter = new SdkAdapter();
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * Reuses ActivityAdapter's tag, so this adapter logs under the same tag as ActivityAdapter.
     */
    private static String TAG = ActivityAdapter.tag;

    /**
     * Nothing in this class changes it, so isShowExitDialog always returns true.
     */
    private boolean channelHasExitDialog = true;//渠道退出处理, false时无渠道弹窗
    private boolean initSuccess = false;
    private String message = "";

    /**
     * 打印错误信息
     *
     * @param ex
     */
    public static void printThrowableInfo(Throwable ex) {
        // The stack trace is printed into a StringWriter so the whole trace goes out as one Log.e
        // entry between begin and end markers; UserAdapter also calls this for its failures.
        Log.e(TAG, "====printThrowableInfo begin====");
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        Log.e(TAG, writer.toString());
        Log.e(TAG, "====printThrowableInfo end====");
    }

    @Override
    public void checkUpdate(Activity activity) {

    }

    @Override
    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        try {
            // The exit outcome arrives later through onExitFinished in the listener set by init;
            // the catch only handles an exception thrown by this call itself.
            WeltaNiaApi.getInstance().onExit();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }

    public void exitFailed(String content) {
        Log.e(TAG, "exit failed :" + content);

        if (QuickSDK.getInstance().getExitNotifier() != null) {
            // Null content is swapped for an empty string before the notifier sees it; the init,
            // login, logout and switch-account String overloads do the same.
            if (content == null) {
                content = "";
            }
            QuickSDK.getInstance().getExitNotifier().onFailed(content, "");
        }
    }

    public void exitFailed(Throwable ex) {
        Log.e(TAG, "exit failed");

        printThrowableInfo(ex);

        if (QuickSDK.getInstance().getExitNotifier() != null) {
            // Unlike the String overload, this passes ex.getMessage() as is, and that can be null.
            QuickSDK.getInstance().getExitNotifier().onFailed(ex.getMessage(), "");
        }
    }

    public void exitSuccessed() {
        Log.d(TAG, "exit successed");

        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    @Override
    public String getChannelSdkVersion() {
        return "9.3.2";
    }

    @Override
    public String getSdkSubVersion() {
        return "1";
    }

    @Override
    public void init(final Activity activity) {
        Log.d(TAG, "init");
        try {
            // Fetched once and captured by the anonymous listener, so later callbacks call into
            // these same singleton instances.
            UserAdapter userAdapter = UserAdapter.getInstance();
            PayAdapter payAdapter = PayAdapter.getInstance();
            // Set before showProtocol or onInit is called below, so the listener is already in
            // place when their results come back.
            WeltaNiaApi.getInstance().setEventListener(new BREventListener() {
                @Override
                public void onExitFinished(WeltaNiaState state) {
                    // Success becomes exit success, cancel becomes a failure carrying the cancel
                    // text, and any other code becomes a failure with empty text.
                    if (state.getCode() == WeltaNiaState.Code.success) {
                        exitSuccessed();
                    } else if (state.getCode() == WeltaNiaState.Code.cancel) {
                        exitFailed("取消退出应用");
                    } else {
                        exitFailed("");
                    }
                }

                @Override
                public void onInitFinished(WeltaNiaState state) {
                    if (state.getCode() == WeltaNiaState.Code.success) {
                        initSuccessed();
                    } else {
                        initFailed("");
                    }
                }

                @Override
                public void onLoginFinished(WeltaNiaState state, WeltaNiaUser weltaNiaUser) {
                    if (state.getCode() == WeltaNiaState.Code.success) {
                        String token = weltaNiaUser.getToken();
                        String uid = weltaNiaUser.getUid();
                        // The channel supplies no user name, so an empty string is passed along
                        // with the uid and token.
                        userAdapter.loginSuccessed(activity, uid, "", token);
                    } else if (state.getCode() == WeltaNiaState.Code.cancel) {
                        userAdapter.loginCanceled();
                    } else {
                        userAdapter.loginFailed("");
                    }
                }

                @Override
                public void onLogoutFinished(WeltaNiaState state) {
                    if (state.getCode() == WeltaNiaState.Code.success) {
                        userAdapter.logoutSuccessed();
                    } else {
                        userAdapter.logoutFailed("");
                    }
                }

                @Override
                public void onPayFinished(WeltaNiaState state, WeltaNiaPay weltaNiaPay) {
                    if (state.getCode() == WeltaNiaState.Code.success) {
                        payAdapter.paySuccessed();
                    } else if (state.getCode() == WeltaNiaState.Code.cancel) {
                        payAdapter.payCanceled();
                    } else {
                        payAdapter.payFailed("");
                    }
                }

                @Override
                public void onProtocolEnd(WeltaNiaState state) {
                    // Agreeing starts channel init, whose result then comes through
                    // onInitFinished; declining sends an exit success to QuickSDK and no init
                    // result at all.
                    if (state.getCode() == WeltaNiaState.Code.success) {// 同意协议 完成处理
                        WeltaNiaApi.getInstance().onInit();
                    } else {//不同意协议
                        exitSuccessed();
                    }
                }

                @Override
                public void onUpRoleFinished(WeltaNiaState state, WeltaNiaRole weltaNiaRole) {
                    if (state.getCode() == WeltaNiaState.Code.success) {
                        // Role upload results are only logged; no QuickSDK notifier is called for
                        // them.
                        Log.d(TAG, "onUpRoleFinished: 角色信息上传成功");
                    } else {
                        Log.d(TAG, "onUpRoleFinished: 角色信息上传失败");
                    }
                }
            });

            //如果为真 调用协议显示接口 false 调用渠道SDK初始化接口
            if (AppConfig.getInstance().getConfigValue("have_Protocol").equals("1")) {
                // Only a config value of exactly "1" shows the protocol first, deferring init to
                // onProtocolEnd; any other value calls onInit right away.
                WeltaNiaApi.getInstance().showProtocol();
            } else {//不需要协议 直接调初始化
                WeltaNiaApi.getInstance().onInit();
            }
            //oaid调用
            WeltaNiaApi.getInstance().getOAID(new BROAIDListener() {
                @Override
                public void onFinished(String oaid) {
                    Log.d(TAG, "onFinished: " + oaid);
                    // The OAID arrives asynchronously and is stored under channel_oaid; it is
                    // requested on both init paths.
                    AppConfig.getInstance().addConfigValue("channel_oaid", oaid);
                }
            });

        } catch (Exception e) {
            // Covers exceptions thrown while registering the listener, starting init or protocol,
            // reading the config value, or requesting the OAID.
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    public void initFailed(String content) {
        Log.e(TAG, "init failed:" + content);

        if (QuickSDK.getInstance().getInitNotifier() != null) {
            if (content == null) {
                content = "";
            }
            QuickSDK.getInstance().getInitNotifier().onFailed(content, "");
        }
    }

    public void initFailed(Throwable ex) {
        Log.e(TAG, "init failed");

        printThrowableInfo(ex);

        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(ex.getMessage(), "");
        }
    }

    public void initSuccessed() {
        Log.d(TAG, "init successed");

        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    @Override
    public boolean isShowExitDialog() {
        return channelHasExitDialog;
    }

    /**
     * Only stores the outcome and message; it sends nothing to the QuickSDK init notifier.
     */
    public void setInitResult(boolean result, String message) {
        this.message = message;
        this.initSuccess = result;
    }
}
