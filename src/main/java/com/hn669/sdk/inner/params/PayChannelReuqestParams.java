/*
 * Request for the "get_pay_channel" service, sent with a currency code and an amount in addition
 * to the base fields. Currency starts as "CNY" and currency_amount as 0 unless a setter changes
 * them.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class PayChannelReuqestParams extends BaseRequestParams implements Parcelable {
    private static final String SERVICE = "get_pay_channel";
    private String currency = "CNY";
    private long currency_amount;

    /**
     * Reads currency and amount after the base fields, mirroring writeToParcel. The parcel value
     * replaces the field default, so a null currency written there comes back as null, not "CNY".
     */
    protected PayChannelReuqestParams(Parcel in) {
        super(in);
        currency = in.readString();
        currency_amount = in.readLong();
    }

    /**
     * Sets only the game id and currency; currency_amount stays 0 until setCurrency_amount is
     * called.
     */
    public PayChannelReuqestParams(String gameId) {
        setGameId(gameId);
        currency = "CNY";
    }

    public static final Creator<PayChannelReuqestParams> CREATOR = new Creator<PayChannelReuqestParams>() {
        @Override
        public PayChannelReuqestParams createFromParcel(Parcel in) {
            return new PayChannelReuqestParams(in);
        }

        @Override
        public PayChannelReuqestParams[] newArray(int size) {
            return new PayChannelReuqestParams[size];
        }
    };

    public String getCurrency() {
        return currency;
    }

    public long getCurrency_amount() {
        return currency_amount;
    }

    @Override
    public String getServiceString() {
        return SERVICE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_amount(long currency_amount) {
        this.currency_amount = currency_amount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(currency);
        dest.writeLong(currency_amount);
    }
}
