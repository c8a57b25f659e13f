/*
 * Base FragmentActivity that tracks lifecycle flags and request state for SDK screens and adapts
 * network callbacks to them. requestCallbackHandler builds a per-request AsyncCallbackHandler,
 * whose callbacks schedule or dismiss a progress dialog on the main thread, show error dialogs,
 * and then call the matching onAsyncRequest method here. Those methods keep isSendHttpRequesting
 * and the optional submit button in step, so back is blocked and the button disabled between a
 * request's start and its end. Resource lookups by name and a single-permission result dispatch
 * round out the helpers.
 */
package com.hn669.sdk.inner.ui.activity;

import android.content.pm.PackageManager;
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

public abstract class AppBase2Activity extends FragmentActivity {

    private static final String TAG = AppBase2Activity.class.getSimpleName();

    private static final int REQUEST_FINE_LOCATION = 0;

    /**
     * True from onAsyncRequestStart until the cancel, exception, network-exception or result
     * callback; isForbidBackSuper reports it.
     */
    private boolean isSendHttpRequesting = false;
    /**
     * Starts true before the first onStart; onStart and onResume clear it and onStop sets it, and
     * the handler uses it to suppress dialogs while the screen is not visible.
     */
    private boolean isStoped = true;

    /**
     * Set in onSaveInstanceState and cleared on resume or restore, so subclasses can tell whether
     * state has already been saved.
     */
    private boolean isSaveInstanceState = false;

    /**
     * 设置当前页面提交按钮的状态
     */
    private void setSubmitButtonEnabled(boolean enabled) {
        // getSubmitButton returns null here, so this is a no-op unless a subclass supplies a
        // button.
        View submitView = getSubmitButton();
        if (submitView != null) {
            submitView.setEnabled(enabled);
        }
    }

    protected final boolean checkAppSelfPermission(String permission) {
        WL.d(TAG, "checkAppSelfPermission---> " + permission);
        return ToolsUtils.checkAppSelfPermission(this, permission);
    }

    public final int getAnimationIdentifier(String name) {
        return ResUtils.getAnimationIdentifier(this, name);
    }

    public final int getLayoutIdentifier(String name) {
        return ResUtils.getLayoutIdentifier(this, name);
    }

    public final int getStringIdentifier(String name) {
        return ResUtils.getStringIdentifier(this, name);
    }

    /**
     * 返回同步请求网络的按钮
     */
    protected View getSubmitButton() {
        return null;
    }

    public final int getViewIdentifier(String name) {
        return ResUtils.getViewIdentifier(this, name);
    }

    protected void hideVirtualKeysAndFullScreen() {
        // HONEYCOMB is 11 and KITKAT 19: APIs 12 to 18 get plain hide flags, 19 and up add sticky
        // immersive mode and layout fullscreen, and 11 or lower are left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    protected boolean isForbidBackSuper() {
        return isSendHttpRequesting;
    }

    protected boolean isSaveInstanceState() {
        return isSaveInstanceState;
    }

    protected boolean isStoped() {
        return isStoped;
    }

    /**
     * 网络取消全部回调<br>
     * <br>
     * 注意：onAsyncReuqestCancel()、onAsyncReuqestException()、onAsyncReuqestNetworkException()、onAsyncReuqestResult()这几个回调方法，父类会先做处理，
     * <br>
     * 如果子类要使用这几个回调方法，在方法的最开始时调用supper.onAsyncReuqestCancel()、supper.onAsyncReuqestException()
     * 、supper.onAsyncReuqestNetworkException()、supper.onAsyncReuqestResult()方法
     */
    public void onAsyncRequestCancel(int requestTag, Object... args) {

        isSendHttpRequesting = false;
        setSubmitButtonEnabled(true);

        WL.d(TAG, "onAsyncReuqestCancel ---> flag: " + requestTag);
    }

    /**
     * 网络异常回调<br>
     * <br>
     * 注意：onAsyncReuqestCancel()、onAsyncReuqestException()、onAsyncReuqestNetworkException()、onAsyncReuqestResult()这几个回调方法，父类会先做处理，
     * <br>
     * 如果子类要使用这几个回调方法，在方法的最开始时调用supper.onAsyncReuqestCancel()、supper.onAsyncReuqestException()
     * 、supper.onAsyncReuqestNetworkException()、supper.onAsyncReuqestResult()方法
     */
    public void onAsyncRequestException(int requestTag, Exception e) {

        isSendHttpRequesting = false;
        setSubmitButtonEnabled(true);

        WL.d(TAG, "onAsyncReuqestException ---> flag: " + requestTag);

        // A class whose simple name is PaymentActivity reports a pay-type failure and every other
        // class a login-type one; the match is on simple name only, so any class called
        // PaymentActivity qualifies.
        CallbackObservable.getInstance().callExcetion(
                PaymentActivity.class.getSimpleName().equals(getClass().getSimpleName()) ?
                        Constant.CallType.CALL_PAY : Constant.CallType.CALL_LOGIN,
                e);
    }

    /**
     * 网络异常回调<br>
     * <br>
     * 注意：onAsyncReuqestCancel()、onAsyncReuqestException()、onAsyncReuqestNetworkException()、onAsyncReuqestResult()这几个回调方法，父类会先做处理，
     * <br>
     * 如果子类要使用这几个回调方法，在方法的最开始时调用supper.onAsyncReuqestCancel()、supper.onAsyncReuqestException()
     * 、supper.onAsyncReuqestNetworkException()、supper.onAsyncReuqestResult()方法
     */
    public void onAsyncRequestNetworkException(int requestTag, Exception e) {

        isSendHttpRequesting = false;
        setSubmitButtonEnabled(true);

        WL.d(TAG, "onAsyncReuqestNetworkException ---> flag: " + requestTag);

        // Same pay-or-login choice as in onAsyncRequestException.
        CallbackObservable.getInstance().callExcetion(
                PaymentActivity.class.getSimpleName().equals(getClass().getSimpleName())
                        ? Constant.CallType.CALL_PAY : Constant.CallType.CALL_LOGIN,
                e);
    }

    /**
     * 服务器链接请求结束，取得结果回调<br>
     * <br>
     * 注意：onAsyncReuqestCancel()、onAsyncReuqestException()、onAsyncReuqestNetworkException()、onAsyncReuqestResult()这几个回调方法，父类会先做处理，
     * <br>
     * 如果子类要使用这几个回调方法，在方法的最开始时调用supper.onAsyncReuqestCancel()、supper.onAsyncReuqestException()
     * 、supper.onAsyncReuqestNetworkException()、supper.onAsyncReuqestResult()方法
     */
    public void onAsyncRequestResult(int requestTag, ResponseParams responseParams, Object... args) {

        isSendHttpRequesting = false;
        setSubmitButtonEnabled(true);

        WL.d(TAG, "onAsyncReuqestResult ---> flag: " + requestTag);
    }

    /**
     * 发送请求回调
     */
    public void onAsyncRequestStart(int requestTag, Object... args) {

        // Disabling the submit button here and re-enabling it in each end callback stops a second
        // submission while one is in flight.
        isSendHttpRequesting = true;
        setSubmitButtonEnabled(false);

        WL.d(TAG, "onAsyncReuqestStart ---> flag: ");
    }

    /**
     * 在isForbidBackSuper方法中判断一下是否禁止返回键，
     * 返回true，则禁止返回键；false，表示允许返回键。
     */

    @Override
    public void onBackPressed() {
        // By default back is ignored while a request is in flight; subclasses can override
        // isForbidBackSuper to change the rule.
        if (!isForbidBackSuper()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty hooks for subclasses; onRequestPermissionsResult calls one of them, for the first
     * permission only.
     */
    protected void onRequestPermissionsDenied(String permission) {
        // do override.
    }

    protected void onRequestPermissionsGranted(String permission) {
        // do override.
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first permission and result are read. With empty grantResults the result stays
        // -1, which equals PERMISSION_DENIED, so the denied hook runs; the default branch is
        // reached only by other codes.
        int result = -1;
        if (grantResults.length > 0) {
            result = grantResults[0];
        }
        String p = "";
        if (permissions != null && permissions.length > 0) {
            p = permissions[0];
        }
        switch (result) {
            case PackageManager.PERMISSION_GRANTED:
                WL.d(TAG, "onRequestPermissionsResult " + p + " is PERMISSION_GRANTED");
                onRequestPermissionsGranted(p);
                break;
            case PackageManager.PERMISSION_DENIED:
                WL.d(TAG, "onRequestPermissionsResult " + p + " is PERMISSION_DENIED");
                onRequestPermissionsDenied(p);
                break;
            default:
                WL.d(TAG, "onRequestPermissionsResult " + p + " result is " + result);
                break;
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
        // The flag is set before super so it is already true while super saves fragment and view
        // state.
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
     * Each call makes a new handler with its own progress dialog, so one handler should serve one
     * request.
     */
    public final SimpleAsyncResponseHandler requestCallbackHandler(
            Class<? extends ResponseParams> responseParamsClass, Object... params) {
        return new AsyncCallbackHandler(responseParamsClass, params);
    }

    /**
     * 服务器请求结果处理类
     */
    private class AsyncCallbackHandler<T extends ResponseParams>
            extends
            SimpleAsyncResponseHandler<T> implements Handler.Callback {

        private final static int MSG_SHOW_PROGRESSBAR = 0;
        private final static int MSG_DISMISS_PROGRESSBAR = 1;

        private final boolean autoLogin;

        private ProgressDialog dialog = null;

        private final Handler mHandler;
        private final Object[] params;

        public AsyncCallbackHandler(Class<T> responseParamsClass, Object... params) {
            super(responseParamsClass);
            this.params = params;
            // params[2], when present, must be a String or null. Any case of "true" enables
            // autoLogin: (a, b, "true") gives true, while (a, b) or a null third value gives
            // false.
            autoLogin = (params != null && params.length >= 3)
                    && Boolean.parseBoolean((String) params[2]);
            dialog = DialogFactory.createProgressDialog(AppBase2Activity.this);
            // A main-looper handler makes the dialog show and dismiss on the UI thread, whatever
            // thread reports the request.
            mHandler = new Handler(getMainLooper(), this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_PROGRESSBAR:
                    // Skipped while the activity is stopped, so no dialog appears over a hidden
                    // screen.
                    if (dialog != null && !isStoped()) {
                        dialog.show();
                    }
                    break;
                case MSG_DISMISS_PROGRESSBAR:
                    if (dialog != null) {
                        dialog.dismiss();
                        // Nulling the dialog turns later show messages into no-ops, so once
                        // dismissed this handler never shows a dialog again.
                        dialog = null;
                    }
                    break;
            }

            return true;
        }

        @Override
        public void onAsyncCancel(int requestTag) {
            sendDismissProgressbarMessage();
            onAsyncRequestCancel(requestTag, params);
        }

        @Override
        public void onAsyncException(int requestTag, Exception e) {
            sendDismissProgressbarMessage();
            onAsyncRequestException(requestTag, e);
        }

        @Override
        public void onAsyncNetworkException(int requestTag, Exception e) {
            sendDismissProgressbarMessage();
            // A network failure always shows the network hint dialog, even when the activity is
            // stopped, before subclasses are told.
            DialogFactory
                    .createConfirmDialog(
                            AppBase2Activity.this,
                            getString(getStringIdentifier("hnssn_hint_network"))).show();
            onAsyncRequestNetworkException(requestTag, e);
        }

        @Override
        public void onAsyncResponseSuccess(int requestTag, T responseParams) {
            sendDismissProgressbarMessage();

            // Error dialogs appear only for a non-null response while the activity is visible and
            // autoLogin is false; state code 1 shows nothing.
            if (responseParams != null && !isStoped()) {
                if (!autoLogin) {
                    if (1 != responseParams.getState().getCode()) {
                        // 110验证失败

                        if (110 == responseParams.getState().getCode()) {
                            // Code 110 requires the response to have been parsed as
                            // BindPhoneResponseParams, or this cast throws ClassCastException.
                            BindPhoneResponseParams bindPhoneResponseParams = (BindPhoneResponseParams) responseParams;
                            DialogFactory.createIDFaildDialog(AppBase2Activity.this, bindPhoneResponseParams).show();

                        } else {
                            String errorMsg = responseParams.getState().getMsg();

                            DialogFactory.createConfirmDialog(AppBase2Activity.this, errorMsg).show();
                        }
                    }

                }
            }
            // Forwarded even when the response is null or the activity is stopped, so subclass
            // handlers must cope with both.
            onAsyncRequestResult(requestTag, responseParams, params);
        }

        @Override
        public void onAsyncSendRequest(int requestTag) {
            sendShowProgressbarMessage();
            onAsyncRequestStart(requestTag, params);
        }

        void sendDismissProgressbarMessage() {
            // Clearing both message kinds first keeps only the newest request, so a show still
            // waiting for its delay is dropped.
            mHandler.removeMessages(MSG_SHOW_PROGRESSBAR);
            mHandler.removeMessages(MSG_DISMISS_PROGRESSBAR);

            mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESSBAR);
        }

        void sendShowProgressbarMessage() {
            mHandler.removeMessages(MSG_SHOW_PROGRESSBAR);
            mHandler.removeMessages(MSG_DISMISS_PROGRESSBAR);

            // Because of the 500 ms delay, a request that finishes sooner never shows the dialog,
            // since its dismiss removes the pending show.
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESSBAR, 500);
        }
    }
}
