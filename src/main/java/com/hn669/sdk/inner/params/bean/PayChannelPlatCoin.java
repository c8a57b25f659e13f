/*
 * Holds the coin account inside a PayChannel: currency, user id and user name, read from JSON and
 * carried inside the PayChannel's Parcel. It is parcelled in the order userId, userName, currency,
 * not in declaration order, and the constructor must keep matching writeToParcel.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PayChannelPlatCoin implements Parcelable {

    // 从属币种
    @SerializedName("currency")
    private String currency;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("username")
    private String userName;

    /**
     * Leaves all three fields null until setters fill them.
     */
    public PayChannelPlatCoin() {
    }

    /**
     * Reads userId, userName and then currency, which must match the order of the writes in
     * writeToParcel.
     */
    protected PayChannelPlatCoin(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        currency = in.readString();
    }

    public static final Creator<PayChannelPlatCoin> CREATOR = new Creator<PayChannelPlatCoin>() {
        @Override
        public PayChannelPlatCoin createFromParcel(Parcel in) {
            return new PayChannelPlatCoin(in);
        }

        @Override
        public PayChannelPlatCoin[] newArray(int size) {
            return new PayChannelPlatCoin[size];
        }
    };

    public String getCurrency() {
        return currency;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings in a row: if they are swapped here without the same change in the
        // constructor, nothing fails, but the values land in the wrong fields.
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(currency);
    }
}
