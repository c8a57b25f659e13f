/*
 * Version-check answer with a VersionInfo payload; everything else, parcelling included, comes
 * from the generic ResponseParams.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;

import com.hn669.sdk.inner.params.bean.VersionInfo;

/**
 * 版本检查响应类.
 */
public class CheckVersionResponseParams extends ResponseParams<VersionInfo> {

    public CheckVersionResponseParams() {
    }

    protected CheckVersionResponseParams(Parcel in) {
        super(in);
    }
}
