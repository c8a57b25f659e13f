package com.hn669.sdk.inner.ui.assist;

import com.hn669.sdk.inner.params.bean.VerifyType;

/**
 * A form asks its host activity to send an SMS code.
 */
public interface OnRequestVerifyCodeListener {

    /**
     * The type's ordinal goes into the request.
     */
    void doRequestPhoneVerifyCode(String phone, VerifyType type);
}
