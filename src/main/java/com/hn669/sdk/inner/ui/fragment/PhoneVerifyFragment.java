/*
 * Base fragment for an SMS verification code field, with the same flow as the dialog variant.
 * Subclasses supply the send button and code input. Requests go to the host activity if it
 * implements OnRequestVerifyCodeListener, and the OnPhoneVerifyCodeListener callbacks fill the
 * code, start the countdown or cancel it. A started countdown locks the send button with a lazily
 * created timer. Cancelling, also done in onStop, discards the timer and unlocks the button.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.params.bean.VerifyType;
import com.hn669.sdk.inner.ui.assist.OnPhoneVerifyCodeListener;
import com.hn669.sdk.inner.ui.assist.OnRequestVerifyCodeListener;
import com.hn669.sdk.inner.ui.assist.VerifyCodeCountDownTimer;
import com.hn669.sdk.inner.utils.ResUtils;

/**
 * <p>Title: PhoneVerifyFragment</p>
 * <p>Description: 需要处理绑定手机逻辑的Fragment基类</p>
 */
public abstract class PhoneVerifyFragment extends Fragment
        implements OnPhoneVerifyCodeListener {
    private VerifyCodeCountDownTimer mCountDownTimer;

    /**
     * getActivity is null while detached, and instanceof is false for null, so this returns null
     * and no request is sent.
     */
    private OnRequestVerifyCodeListener getOnRequestVerifyCodeListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof OnRequestVerifyCodeListener) {
            return (OnRequestVerifyCodeListener) activity;
        }
        return null;
    }

    protected abstract Button getSendVerifyCodeView();

    protected abstract EditText getEditorVerifyCodeView();

    @Override
    public void onCallbackVerifyCode(String verifyCode) {
        getEditorVerifyCodeView().setText(verifyCode);
    }

    @Override
    public void onCancelCountDownTimer() {
        // Setting the field to null after cancel forces a new timer on the next start.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        Button sendVerifyCodeButton = getSendVerifyCodeView();
        // Only a locked button gets its clickability and label restored.
        if (!sendVerifyCodeButton.isClickable()) {
            sendVerifyCodeButton.setClickable(true);
            // The label resource is looked up by name through ResUtils against the current
            // activity.
            sendVerifyCodeButton.setText(ResUtils.getStringIdentifier(getActivity(), "hnssn_get_captcha"));
        }
    }

    @Override
    public void onStartCountDownTimer() {
        Button sendVerifyCodeButton = getSendVerifyCodeView();
        // Locks the button before the timer starts, so repeated taps cannot request another code
        // during the countdown.
        if (sendVerifyCodeButton.isClickable()) {
            sendVerifyCodeButton.setClickable(false);
        }
        if (null == mCountDownTimer) {
            mCountDownTimer = new VerifyCodeCountDownTimer(sendVerifyCodeButton);
        }
        mCountDownTimer.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen always ends the countdown and re-enables the button.
        onCancelCountDownTimer();
    }

    /**
     * 发送短信验证码
     *
     * @param mobile     手机号
     * @param verifyType 操作类型
     */
    protected void requestVerifyCode(String mobile, VerifyType verifyType) {
        OnRequestVerifyCodeListener listener = getOnRequestVerifyCodeListener();
        if (null != listener) {
            listener.doRequestPhoneVerifyCode(mobile, verifyType);
        }
    }

}
