/*
 * Base activity for the SDK's screens. It tracks whether the activity is stopped or has saved its
 * state, and goes immersive full screen when it opens outside portrait. It builds per-request
 * callback handlers that show a delayed progress dialog and report failures in dialogs. Those
 * handlers pass each outcome to the overridable onAsyncRequest* hooks, which set a busy flag that
 * blocks the back key and toggle the subclass's submit button. Permission results are reduced to
 * their first entry and passed to a granted or denied hook.
 */
package com.hn669.sdk.inner.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.assist.CallbackObservable;
import com.hn669.sdk.inner.assist.Constant;
import com.hn669.sdk.inner.handler.SimpleAsyncResponseHandler;
import com.hn669.sdk.inner.params.BindPhoneResponseParams;
import com.hn669.sdk.inner.params.ResponseParams;
import com.hn669.sdk.inner.ui.view.DialogFactory;
import com.hn669.sdk.inner.ui.view.ProgressDialog;
import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.ToolsUtils;
import com.hn669.sdk.inner.utils.WL;

/**
 * Activity基类
 */
public abstract class AppBaseActivity extends FragmentActivity {

    private static final String TAG = AppBaseActivity.class.getSimpleName();
    /**
     * 位置服务权限请求码
     */
    private static final int REQUEST_FINE_LOCATION = 0;
    /**
     * Set true by onAsyncRequestStart and cleared by the result, cancel and exception hooks;
     * isForbidBackSuper reads it, so back presses are swallowed while a request is in flight.
     */
    private boolean isSendHttpRequesting = false;
    /**
     * Starts true, so the activity counts as stopped until onStart runs. While it is true,
     * progress dialogs and server error dialogs are not shown.
     */
    private boolean isStoped = true;
    /**
     * Lets subclasses avoid UI changes after the state has been saved; it is cleared again on
     * restore and on resume.
     */
    private boolean isSaveInstanceState = false;

    @Override
    public void onBackPressed() {
        // Returning early keeps the activity open, for example while a request is still pending.
        if (isForbidBackSuper()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any orientation other than portrait, including landscape, hides the system bars.
        // SCREEN_ORIENTATION_BEHIND then makes the activity follow the orientation of the activity
        // beneath it.
        if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
            hideVirtualKeysAndFullScreen();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isSaveInstanceState = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStoped = false;
        isSaveInstanceState = false;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Set before calling super so the flag is already true while the framework saves state.
        isSaveInstanceState = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStoped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStoped = true;
    }

    /**
     * 获取资源动画
     */
    public final int getAnimationIdentifier(String resName) {
        return ResUtils.getAnimationIdentifier(this, resName);
    }

    /**
     * 获取布局id
     */
    public final int getLayoutIdentifier(String resName) {
        return ResUtils.getLayoutIdentifier(this, resName);
    }

    /**
     * 获取String 资源id
     */
    public final int getStringIdentifier(String resName) {
        return ResUtils.getStringIdentifier(this, resName);
    }

    /**
     * 返回提交按钮，子类不需要提交按钮的，返回null
     */
    protected View getSubmitButton() {
        return null;
    }

    /**
     * 获取view资源id
     */
    public final int getViewIdentifier(String resName) {
        return ResUtils.getViewIdentifier(this, resName);
    }

    /**
     * 隐藏虚拟按键，并且全屏，子类需要特殊处理在重写此方法
     */
    protected void hideVirtualKeysAndFullScreen() {
        // API 12 to 18 hide the navigation keys and status bar; API 19 and later get sticky
        // immersive mode. API 11 and below are left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // IMMERSIVE_STICKY lets a swipe reveal the bars briefly, after which they hide again
            // without clearing the flags.
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 是否禁止返回键
     */
    protected boolean isForbidBackSuper() {
        // By default the back key is blocked exactly while a request is running; subclasses may
        // widen this.
        return isSendHttpRequesting;
    }

    /**
     * 是否调用了onSaveInstanceState方法
     */
    protected boolean isSaveInstanceState() {
        return isSaveInstanceState;
    }

    /**
     * Activity是否处于stoped状态
     */
    protected boolean isStoped() {
        return isStoped;
    }

    /**
     * Does nothing when getSubmitButton returns null, which is the default.
     */
    private void setSubmitButtonEnabled(boolean enabled) {
        View submitButton = getSubmitButton();
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
        }
    }

    /**
     * 检测是否有权限
     */
    protected final boolean checkAppSelfPermission(String permission) {
        WL.d(TAG, "checkAppSelfPermission---> " + permission);
        return ToolsUtils.checkAppSelfPermission(this, permission);
    }

    /**
     * One instance per request, each with its own progress dialog. Callbacks post messages to a
     * main-looper Handler instead of touching the dialog, so show and dismiss run on the UI thread
     * in order.
     */
    private class AsyncCallbackHandler<T extends ResponseParams> extends SimpleAsyncResponseHandler<T>
            implements Handler.Callback {

        private final static int MSG_SHOW_PROGRESSBAR = 0;
        private final static int MSG_DISMISS_PROGRESSBAR = 1;

        private final Object[] params;
        private ProgressDialog dialog;
        private final boolean autoLogin;
        private final Handler mHandler;

        public AsyncCallbackHandler(Class<T> clazz, Object... params) {
            super(clazz);
            this.params = params;
            // The third param is read as a String through parseBoolean. For example ("a", "b",
            // "true") gives true, while ("a", "b") or a null array gives false. A non-String third
            // param throws ClassCastException.
            autoLogin = params == null || params.length < 3 ? false : Boolean.parseBoolean((String) params[2]);
            // The dialog is created when the handler is built, before any request is sent.
            dialog = DialogFactory.createProgressDialog(AppBaseActivity.this);
            // Passing this as the callback routes both messages to handleMessage on the main
            // thread.
            mHandler = new Handler(getMainLooper(), this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS_PROGRESSBAR:
                    // The dialog is cleared after the first dismiss, so later show or dismiss
                    // messages for this handler do nothing. While the activity is stopped the
                    // dialog is not shown, but it is still dismissed.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    break;
                case MSG_SHOW_PROGRESSBAR:
                    // A dialog already cleared by a dismiss, or an activity that is stopped, means
                    // nothing is shown.
                    if (dialog != null && !isStoped()) {
                        dialog.show();
                    }
                    break;
            }
            return true;
        }

        @Override
        public void onAsyncCancel(int flag) {
            sendDismissProgressbarMessage();
            onAsyncRequestCancel(flag, params);
        }

        @Override
        public void onAsyncException(int flag, Exception ex) {
            sendDismissProgressbarMessage();
            onAsyncRequestException(flag, ex);
        }

        @Override
        public void onAsyncNetworkException(int flag, Exception ex) {
            sendDismissProgressbarMessage();
            // The network hint dialog is shown even while the activity is stopped or auto-login is
            // set, unlike the dialogs in onAsyncResponseSuccess.
            DialogFactory.createConfirmDialog(AppBaseActivity.this, getString(getStringIdentifier("hnssn_hint_network"))).show();
            onAsyncRequestNetworkException(flag, ex);
        }

        @Override
        public void onAsyncResponseSuccess(int flag, T response) {
            sendDismissProgressbarMessage();
            if (response != null) {
                // Error dialogs are skipped when the activity is stopped or when auto-login was
                // requested. Any state code other than 1 shows one.
                if (!isStoped() && !autoLogin) {
                    if (1 != response.getState().getCode()) {
                        if (110 == response.getState().getCode()) {
                            // Code 110 requires the response class to be BindPhoneResponseParams,
                            // otherwise the cast throws.
                            BindPhoneResponseParams params = (BindPhoneResponseParams) response;
                            DialogFactory.createIDFaildDialog(AppBaseActivity.this, params).show();
                        } else {
                            String msg = response.getState().getMsg();
                            DialogFactory.createConfirmDialog(AppBaseActivity.this, msg).show();
                        }
                    }
                }
            }
            // The hook runs for every success callback, including null responses and non-1 codes,
            // so subclasses must check the state themselves.
            onAsyncRequestResult(flag, response, this.params);
        }

        @Override
        public void onAsyncSendRequest(int flag) {
            sendShowProgressbarMessage();
            onAsyncRequestStart(flag, params);
        }

        /**
         * Removing the pending show first means a fast request never flashes the dialog. For
         * example, a request sent at t=0 schedules the show for t=500 ms; a reply at t=300 removes
         * it, and the dismiss then clears the dialog.
         */
        void sendDismissProgressbarMessage() {
            mHandler.removeMessages(MSG_SHOW_PROGRESSBAR);
            mHandler.removeMessages(MSG_DISMISS_PROGRESSBAR);
            mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESSBAR);
        }

        void sendShowProgressbarMessage() {
            mHandler.removeMessages(MSG_SHOW_PROGRESSBAR);
            mHandler.removeMessages(MSG_DISMISS_PROGRESSBAR);
            // Any earlier pending show or dismiss is dropped, so only the latest state change is
            // applied.
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESSBAR, 500);
        }
    }

    /**
     * 生成回调
     *
     * @param clazz  返回类型
     * @param params 需要传递的参数
     */
    public final SimpleAsyncResponseHandler requestCallbackHandler(Class<? extends ResponseParams> clazz,
                                                                   Object... params) {
        // Returns the raw handler type, so the caller has to make sure the response class matches
        // what the request produces.
        return new AsyncCallbackHandler<>(clazz, params);
    }

    /**
     * Subclasses overriding these hooks should call super, or the back key stays blocked and the
     * submit button stays disabled.
     */
    public void onAsyncRequestCancel(int flag, Object... params) {
        isSendHttpRequesting = false;
        setSubmitButtonEnabled(true);
        WL.d(TAG, "onAsyncReuqestCancel ---> flag: " + flag);
    }

    public void onAsyncRequestException(int flag, Exception ex) {
        isSendHttpRequesting = false;
        setSubmitButtonEnabled(true);
        WL.d(TAG, "onAsyncReuqestException ---> flag: " + flag);
        // Picks CALL_PAY when the runtime class has the same simple name as PaymentActivity,
        // otherwise CALL_LOGIN. Because simple names are compared, a subclass of PaymentActivity
        // with a different name reports as login.
        CallbackObservable.getInstance()
                .callExcetion(PaymentActivity.class.getSimpleName().equals(this.getClass().getSimpleName()) ? Constant.CallType.CALL_PAY
                        : Constant.CallType.CALL_LOGIN, ex);
    }

    public void onAsyncRequestNetworkException(int flag, Exception ex) {
        isSendHttpRequesting = false;
        setSubmitButtonEnabled(true);
        WL.d(TAG, "onAsyncReuqestNetworkException ---> flag: " + flag);
        // Uses the same pay-or-login choice as onAsyncRequestException.
        CallbackObservable.getInstance()
                .callExcetion(PaymentActivity.class.getSimpleName().equals(this.getClass().getSimpleName()) ? Constant.CallType.CALL_PAY
                        : Constant.CallType.CALL_LOGIN, ex);
    }

    public void onAsyncRequestResult(int flag, ResponseParams response, Object... params) {
        isSendHttpRequesting = false;
        setSubmitButtonEnabled(true);
        WL.d(TAG, "onAsyncReuqestResult ---> flag: " + flag);
    }

    /**
     * Disables the submit button and blocks back until a result, cancel or exception hook runs.
     */
    public void onAsyncRequestStart(int flag, Object... params) {
        isSendHttpRequesting = true;
        setSubmitButtonEnabled(false);
        WL.d(TAG, "onAsyncReuqestStart ---> flag: ");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only index 0 is examined, so a multi-permission request reports just its first
        // permission. An empty grantResults leaves -1, which equals PERMISSION_DENIED, so the
        // denied hook runs.
        int result = -1;
        if (grantResults.length > 0) {
            result = grantResults[0];
        }
        // Empty string when no permission names are given, so the hooks never receive null from
        // here.
        String p = "";
        if (permissions != null && permissions.length > 0) {
            p = permissions[0];
        }
        switch (result) {
            case PackageManager.PERMISSION_GRANTED: {
                WL.d(TAG, "onRequestPermissionsResult " + p + " is PERMISSION_GRANTED");
                onRequestPermissionsGranted(p);
            }
            break;
            case PackageManager.PERMISSION_DENIED: {
                WL.d(TAG, "onRequestPermissionsResult " + p + " is PERMISSION_DENIED");
                onRequestPermissionsDenied(p);
            }
            break;
            // Reached only by result codes other than granted or denied; it just logs.
            default: {
                WL.d(TAG, "onRequestPermissionsResult " + p + " result is " + result);
            }
        }
    }

    /**
     * 请求权限后回调 PERMISSION_GRANTED
     */
    protected void onRequestPermissionsGranted(String p) {

    }

    /**
     * 请求权限后回调 PERMISSION_DENIED
     */
    protected void onRequestPermissionsDenied(String p) {

    }
}
