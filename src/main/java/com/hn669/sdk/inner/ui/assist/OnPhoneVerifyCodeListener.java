package com.hn669.sdk.inner.ui.assist;

/**
 * The host activity tells the shown form how its SMS code request went.
 */
public interface OnPhoneVerifyCodeListener {

    void onCallbackVerifyCode(String code);

    void onCancelCountDownTimer();

    void onStartCountDownTimer();
}
