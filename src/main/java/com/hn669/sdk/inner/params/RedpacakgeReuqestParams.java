/*
 * Request parameters for the "hongbaoInfo" service, holding only role id, server id and MAC
 * address as strings. Parcelling writes the base-class data first and then these three strings, in
 * the order the Parcel constructor reads them.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class RedpacakgeReuqestParams extends BaseRequestParams implements Parcelable {
    private static final String SERVICE = "hongbaoInfo";
    private String role_id;
    private String server_id;
    private String macAddress;

    public RedpacakgeReuqestParams() {

    }

    /**
     * Must read role_id, server_id and macAddress in the order writeToParcel writes them, after
     * the base class has read its own values.
     */
    protected RedpacakgeReuqestParams(Parcel in) {
        super(in);
        role_id = in.readString();
        server_id = in.readString();
        macAddress = in.readString();
    }

    public static final Creator<RedpacakgeReuqestParams> CREATOR = new Creator<RedpacakgeReuqestParams>() {
        @Override
        public RedpacakgeReuqestParams createFromParcel(Parcel in) {
            return new RedpacakgeReuqestParams(in);
        }

        @Override
        public RedpacakgeReuqestParams[] newArray(int size) {
            return new RedpacakgeReuqestParams[size];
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
    }

    /**
     * Returns "hongbaoInfo" whatever the fields hold, so the service name never depends on
     * instance state.
     */
    @Override
    public String getServiceString() {
        return SERVICE;
    }

}
