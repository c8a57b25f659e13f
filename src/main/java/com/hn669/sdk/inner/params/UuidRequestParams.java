/*
 * Carries an SDK channel id and a platform name as a request whose service string is
 * "box_propose". The request can be sent through a Parcel, with the base class's fields first and
 * then the two strings in a fixed order.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class UuidRequestParams extends BaseRequestParams implements Parcelable {

    private static final String SERVICE = "box_propose";

    private String sdk_channel_id;
    private String platform_name;

    /**
     * Both strings are stored unchanged, and nulls are accepted.
     */
    public UuidRequestParams(String sdk_channel_id, String platform_name) {
        this.sdk_channel_id = sdk_channel_id;
        this.platform_name = platform_name;
    }

    /**
     * Reads the base fields, then sdk_channel_id before platform_name, the order writeToParcel
     * writes.
     */
    protected UuidRequestParams(Parcel in) {
        super(in);
        this.sdk_channel_id = in.readString();
        this.platform_name = in.readString();
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public String getSdk_channel_id() {
        return sdk_channel_id;
    }

    @Override
    public String getServiceString() {
        return SERVICE;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public void setSdk_channel_id(String sdk_channel_id) {
        this.sdk_channel_id = sdk_channel_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base fields first lets super(in) read them back at the same offset.
        super.writeToParcel(dest, flags);
        dest.writeString(this.sdk_channel_id);
        dest.writeString(this.platform_name);
    }

    public static final Parcelable.Creator<UuidRequestParams> CREATOR = new Parcelable.Creator<UuidRequestParams>() {
        @Override
        public UuidRequestParams createFromParcel(Parcel source) {
            return new UuidRequestParams(source);
        }

        @Override
        public UuidRequestParams[] newArray(int size) {
            return new UuidRequestParams[size];
        }
    };
}
