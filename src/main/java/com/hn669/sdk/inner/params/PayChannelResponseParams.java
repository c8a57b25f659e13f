/*
 * Pay-channel answer whose payload type is PayChannelInfo; it has no fields of its own and parcels
 * through ResponseParams.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;

import com.hn669.sdk.inner.params.bean.PayChannelInfo;

/**
 * 支付渠道响应类.
 */
public class PayChannelResponseParams extends ResponseParams<PayChannelInfo> {

    public PayChannelResponseParams() {
    }

    protected PayChannelResponseParams(Parcel in) {
        super(in);
    }
}
