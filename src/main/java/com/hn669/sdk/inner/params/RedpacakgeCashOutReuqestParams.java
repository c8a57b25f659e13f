/*
 * Request parameters for the "withdraw" service: role and server ids, a MAC address and an amount.
 * Parcelling writes the base class's data and then the four strings, which the Parcel constructor
 * reads back in the same order.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class RedpacakgeCashOutReuqestParams extends BaseRequestParams implements Parcelable {
    private static final String SERVICE = "withdraw";
    private String role_id;
    private String server_id;
    private String macAddress;
    /**
     * Kept as a string with no parsing or range check in this class. A value such as "10.50" or
     * "abc" is stored and parcelled exactly as given.
     */
    private String money;

    public RedpacakgeCashOutReuqestParams() {

    }

    /**
     * Reads the base-class values first, then role_id, server_id, macAddress and money, matching
     * writeToParcel. Position in the stream is the only link between the two methods, so both must
     * change together.
     */
    protected RedpacakgeCashOutReuqestParams(Parcel in) {
        super(in);
        role_id = in.readString();
        server_id = in.readString();
        macAddress = in.readString();
        money = in.readString();
    }

    public static final Creator<RedpacakgeCashOutReuqestParams> CREATOR = new Creator<RedpacakgeCashOutReuqestParams>() {
        @Override
        public RedpacakgeCashOutReuqestParams createFromParcel(Parcel in) {
            return new RedpacakgeCashOutReuqestParams(in);
        }

        @Override
        public RedpacakgeCashOutReuqestParams[] newArray(int size) {
            return new RedpacakgeCashOutReuqestParams[size];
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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
        dest.writeString(money);
    }

    /**
     * Returns the constant "withdraw" whatever amount or ids the instance holds.
     */
    @Override
    public String getServiceString() {
        return SERVICE;
    }

}
