/*
 * Request for the check_version service: the base fields plus a versionName set after
 * construction, parcelled right after the base block and read back in the same order.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检查版本请求类.
 */
public class CheckVersionRequestParams extends BaseRequestParams implements Parcelable {

    private static final String SERVICE = "check_version";

    private String versionName;

    public CheckVersionRequestParams() {
    }

    protected CheckVersionRequestParams(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel writes it after the base fields; if
        // setVersionName was never called, a null is written and read back as null.
        versionName = in.readString();
    }

    @Override
    public String getServiceString() {
        return SERVICE;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(versionName);
    }

    public static final Creator<CheckVersionRequestParams> CREATOR = new Creator<CheckVersionRequestParams>() {
        @Override
        public CheckVersionRequestParams createFromParcel(Parcel in) {
            return new CheckVersionRequestParams(in);
        }

        @Override
        public CheckVersionRequestParams[] newArray(int size) {
            return new CheckVersionRequestParams[size];
        }
    };
}
