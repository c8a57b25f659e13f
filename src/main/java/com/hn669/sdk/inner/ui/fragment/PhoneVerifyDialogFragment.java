/*
 * Base dialog fragment that runs an SMS verification code field. Subclasses supply the send button
 * and the code input. Code requests go to the host activity when it implements
 * OnRequestVerifyCodeListener, and results come back through the OnPhoneVerifyCodeListener
 * callbacks. Starting the countdown locks the send button and runs a timer bound to it.
 * Cancelling, which onStop also does, drops the timer and unlocks the button. The timer is created
 * on first start and reused until it is cancelled.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.params.bean.VerifyType;
import com.hn669.sdk.inner.ui.assist.OnPhoneVerifyCodeListener;
import com.hn669.sdk.inner.ui.assist.OnRequestVerifyCodeListener;
import com.hn669.sdk.inner.ui.assist.VerifyCodeCountDownTimer;

/**
 * <p>Title: PhoneVerifyDialogFragment</p>
 * <p>Description: 需要处理绑定手机逻辑的DialogFragment基类</p>
 */
public abstract class PhoneVerifyDialogFragment extends BaseDialogFragment
        implements OnPhoneVerifyCodeListener {
    private VerifyCodeCountDownTimer mCountDownTimer;

    /**
     * Returns null when isNullContext reports no context or the activity does not implement the
     * listener; requestVerifyCode then does nothing.
     */
    private OnRequestVerifyCodeListener getOnRequestVerifyCodeListener() {
        if (!isNullContext()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof OnRequestVerifyCodeListener) {
                return (OnRequestVerifyCodeListener) activity;
            }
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
        // Clearing the field after cancel makes the next onStartCountDownTimer build a fresh timer
        // for the current button.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        Button sendVerifyCodeButton = getSendVerifyCodeView();
        // The label is reset only when the button was locked, so a button that never counted down
        // keeps its text.
        if (!sendVerifyCodeButton.isClickable()) {
            sendVerifyCodeButton.setClickable(true);
            sendVerifyCodeButton.setText(getStringIdentifier("hnssn_get_captcha"));
        }
    }

    @Override
    public void onStartCountDownTimer() {
        Button sendVerifyCodeButton = getSendVerifyCodeView();
        if (sendVerifyCodeButton.isClickable()) {
            sendVerifyCodeButton.setClickable(false);
        }
        // An existing timer is reused, and start runs either way.
        if (null == mCountDownTimer) {
            mCountDownTimer = new VerifyCodeCountDownTimer(sendVerifyCodeButton);
        }
        mCountDownTimer.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown whenever the dialog stops, so the timer does not keep driving the
        // button after the dialog leaves the screen.
        onCancelCountDownTimer();
    }

    /**
     * 发送验证码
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
