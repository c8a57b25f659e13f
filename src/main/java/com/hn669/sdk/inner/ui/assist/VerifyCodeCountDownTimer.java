/*
 * Locks a get-verification-code button for 60 seconds once start() is called: each one-second tick
 * keeps it unclickable with a gray background and shows the remaining seconds, and onFinish
 * restores the clickable background and the original label. Drawables and strings are looked up by
 * name through ResUtils.
 */
package com.hn669.sdk.inner.ui.assist;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.hn669.sdk.inner.utils.ResUtils;

public final class VerifyCodeCountDownTimer extends CountDownTimer {

    private static final long MILLIS_FUTURE = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;
    private final Button countDownView;
    private final Context context;

    public VerifyCodeCountDownTimer(final Button countDownView) {
        super(MILLIS_FUTURE, COUNT_DOWN_INTERVAL);
        this.countDownView = countDownView;
        this.context = this.countDownView.getContext();
    }

    @Override
    public void onFinish() {
        if (!countDownView.isClickable()) {
            countDownView.setClickable(true);
            countDownView.setBackgroundResource(
                    ResUtils.getDrawableIdentifier(context, "wan_shape_forget_bg")
            );
        }
        int stringId = ResUtils.getStringIdentifier(context, "hnssn_get_captcha");
        this.countDownView.setText(stringId);
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // The clickable check limits the disable and background swap to the first tick.
        if (this.countDownView.isClickable()) {
            countDownView.setClickable(false);
            countDownView.setBackgroundResource(
                    ResUtils.getDrawableIdentifier(context, "wan_selector_button_bg_code_gray")
            );
        }
        int surplusId = ResUtils.getStringIdentifier(context, "hnssn_hint_surplus");
        // Whole seconds are truncated, e.g. 59600 ms left shows 59; the format string receives a
        // long.
        String surplus = context.getString(surplusId, millisUntilFinished / 1000);
        this.countDownView.setText(surplus);
    }
}
