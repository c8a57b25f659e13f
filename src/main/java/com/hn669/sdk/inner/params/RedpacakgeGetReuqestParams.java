/*
 * Request parameters for the "getHongbao" service. They identify the role, server, MAC address and
 * a hongbao_id, all as strings. Instances are parcelled with the base class's data first and then
 * the four strings, and the Parcel constructor reads them back in that order.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class RedpacakgeGetReuqestParams extends BaseRequestParams implements Parcelable {
    private static final String SERVICE = "getHongbao";
    private String role_id;
    private String server_id;
    private String macAddress;
    private String hongbao_id;

    public RedpacakgeGetReuqestParams() {

    }

    /**
     * super(in) runs first so the base-class values are consumed before these four reads. Their
     * order must match writeToParcel, or strings are silently swapped: reading hongbao_id before
     * macAddress would store each value in the other field.
     */
    protected RedpacakgeGetReuqestParams(Parcel in) {
        super(in);
        role_id = in.readString();
        server_id = in.readString();
        macAddress = in.readString();
        hongbao_id = in.readString();
    }

    public static final Creator<RedpacakgeGetReuqestParams> CREATOR = new Creator<RedpacakgeGetReuqestParams>() {
        @Override
        public RedpacakgeGetReuqestParams createFromParcel(Parcel in) {
            return new RedpacakgeGetReuqestParams(in);
        }

        @Override
        public RedpacakgeGetReuqestParams[] newArray(int size) {
            return new RedpacakgeGetReuqestParams[size];
        }
    };

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getHongbao_id() {
        return hongbao_id;
    }

    public void setHongbao_id(String hongbao_id) {
        this.hongbao_id = hongbao_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(role_id);
        dest.writeString(server_id);
        dest.writeString(macAddress);
        dest.writeString(hongbao_id);
    }

    /**
     * Always returns the constant "getHongbao", independent of field values.
     */
    @Override
    public String getServiceString() {
        return SERVICE;
    }

}
