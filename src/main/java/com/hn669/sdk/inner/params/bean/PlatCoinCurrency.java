/*
 * Holds the three values of a coin offer (currency, give, giveText) read from JSON and parcelled.
 * Both parcel methods use the order currency, give, giveText, with the two ints first and the
 * string last.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlatCoinCurrency implements Parcelable {

    @SerializedName("currency")
    private int currency;

    @SerializedName("give")
    private int give;

    @SerializedName("give_text")
    private String giveText;

    /**
     * The fields start as 0, 0 and null until setters fill them.
     */
    public PlatCoinCurrency() {
    }

    protected PlatCoinCurrency(Parcel in) {
        currency = in.readInt();
        give = in.readInt();
        giveText = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取平台币数量
     * @return
     */
    public int getCurrency() {
        return currency;
    }

    /**
     * 获取赠送平台币
     * @return
     */
    public int getGive() {
        return give;
    }

    /**
     * 获取赠送平台币的文案说明
     * @return
     */
    public String getGiveText() {
        return giveText;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public void setGive(int give) {
        this.give = give;
    }

    public void setGiveText(String giveText) {
        this.giveText = giveText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If only one side read or wrote in a different order, the int reads would consume the
        // string's bytes and every value after it would be wrong.
        dest.writeInt(currency);
        dest.writeInt(give);
        dest.writeString(giveText);
    }

    public static final Creator<PlatCoinCurrency> CREATOR = new Creator<PlatCoinCurrency>() {
        @Override
        public PlatCoinCurrency createFromParcel(Parcel in) {
            return new PlatCoinCurrency(in);
        }

        @Override
        public PlatCoinCurrency[] newArray(int size) {
            return new PlatCoinCurrency[size];
        }
    };


}
