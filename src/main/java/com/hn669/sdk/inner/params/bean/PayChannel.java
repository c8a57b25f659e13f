/*
 * Describes one payment option from server JSON: its numeric payment type, title, description,
 * icon, hidden flag, currency, a BigDecimal amount and a nested PayChannelPlatCoin. getPayTypeEnum
 * turns the raw int into a PayType through PayType.valueOf(int), so any code that mapping does not
 * know comes back as UNKNOWN. Writing and reading the Parcel both start with payType and end with
 * the nested object, and the nested object goes inside the same Parcel.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PayChannel implements Parcelable {

    @SerializedName("desc")
    private String description;

    @SerializedName("icon")
    private String iconUrl;

    @SerializedName("payment_type")
    private int payType;

    @SerializedName("title")
    private String title;

    /**
     * The Gson key is "ishidden", while the field is isHidden and the setter is setHidden.
     */
    @SerializedName("ishidden")
    private boolean isHidden;

    // 币种
    @SerializedName("currency")
    private String currency;

    // 所需平台币
    @SerializedName("currency_amount")
    private BigDecimal currencyPrice;

    // 平台币信息
    @SerializedName("user_currency")
    private PayChannelPlatCoin userCurrency;

    public PayChannel() {
    }

    protected PayChannel(Parcel in) {
        payType = in.readInt();
        title = in.readString();
        description = in.readString();
        iconUrl = in.readString();
        // The flag is sent as a byte: true writes 1 and false writes 0, and any nonzero byte reads
        // back as true.
        isHidden = in.readByte() != 0;
        currency = in.readString();
        // BigDecimal is not Parcelable, so it goes through Java serialization; a null amount is
        // written as null and read back as null.
        currencyPrice = (BigDecimal) in.readSerializable();
        // Passes the class loader of PayChannelPlatCoin so the nested class can be found;
        // writeParcelable stores the class name, and a null userCurrency comes back as null.
        userCurrency = in.readParcelable(PayChannelPlatCoin.class.getClassLoader());
    }

    public static final Creator<PayChannel> CREATOR = new Creator<PayChannel>() {
        @Override
        public PayChannel createFromParcel(Parcel in) {
            return new PayChannel(in);
        }

        @Override
        public PayChannel[] newArray(int size) {
            return new PayChannel[size];
        }
    };

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getCurrencyPrice() {
        return currencyPrice;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * For example, a payType of 20 gives DEFAULT_WEB_BROWSER and a payType of 4 gives UNKNOWN.
     */
    public PayType getPayTypeEnum() {
        return PayType.valueOf(payType);
    }

    public String getTitle() {
        return title;
    }

    public PayChannelPlatCoin getUserCurrency() {
        return userCurrency;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyPrice(BigDecimal currencyPrice) {
        this.currencyPrice = currencyPrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserCurrency(PayChannelPlatCoin userCurrency) {
        this.userCurrency = userCurrency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(payType);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeByte((byte) (isHidden ? 1 : 0));
        dest.writeString(currency);
        dest.writeSerializable(currencyPrice);
        dest.writeParcelable(userCurrency, flags);
    }
}
