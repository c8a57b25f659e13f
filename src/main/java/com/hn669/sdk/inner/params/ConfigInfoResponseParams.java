/*
 * Configuration answer whose payload type is ConfigInfo; it declares no fields, and parcelling is
 * left to ResponseParams.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;

import com.hn669.sdk.inner.params.bean.ConfigInfo;

/**
 * 平台配置响应类.
 */
public class ConfigInfoResponseParams extends ResponseParams<ConfigInfo> {

    public ConfigInfoResponseParams() {
    }

    protected ConfigInfoResponseParams(Parcel in) {
        super(in);
    }
}
