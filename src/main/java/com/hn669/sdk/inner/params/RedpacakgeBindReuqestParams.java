/*
 * Request parameters for the "bindZfb" service. They hold role and server ids, a MAC address, a
 * real name and a zfb_account value, all as strings. The base class's data is parcelled first, and
 * these five strings follow in one fixed order shared by writeToParcel and the Parcel constructor.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class RedpacakgeBindReuqestParams extends BaseRequestParams implements Parcelable {
    private static final String SERVICE = "bindZfb";
    private String role_id;
    private String server_id;
    private String macAddress;
    private String real_name;
    private String zfb_account;

    public RedpacakgeBindReuqestParams() {

    }

    /**
     * super(in) must come first so the base class consumes its own values. The five reads then
     * follow writeToParcel's order; a field added to one method but not the other shifts every
     * later value, so real_name could end up holding the zfb_account string.
     */
    protected RedpacakgeBindReuqestParams(Parcel in) {
        super(in);
        role_id = in.readString();
        server_id = in.readString();
        macAddress = in.readString();
        real_name = in.readString();
        zfb_account = in.readString();
    }

    public static final Creator<RedpacakgeBindReuqestParams> CREATOR = new Creator<RedpacakgeBindReuqestParams>() {
        @Override
        public RedpacakgeBindReuqestParams createFromParcel(Parcel in) {
            return new RedpacakgeBindReuqestParams(in);
        }

        @Override
        public RedpacakgeBindReuqestParams[] newArray(int size) {
            return new RedpacakgeBindReuqestParams[size];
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

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getZfb_account() {
        return zfb_account;
    }

    public void setZfb_account(String zfb_account) {
        this.zfb_account = zfb_account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base-class data first, then role_id, server_id, macAddress, real_name and
     * zfb_account. Null strings come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(role_id);
        dest.writeString(server_id);
        dest.writeString(macAddress);
        dest.writeString(real_name);
        dest.writeString(zfb_account);
    }

    /**
     * Returns the constant "bindZfb" regardless of field values.
     */
    @Override
    public String getServiceString() {
        return SERVICE;
    }

}
