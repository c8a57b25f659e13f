/*
 * Describes one red-package history entry, filled from JSON through the SerializedName keys and
 * passed between components as a Parcelable. Money, balance and creation time are kept as the
 * server's strings without parsing, so callers format or convert them. Parceling writes and reads
 * the fields in one fixed order.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RedpackageHistory implements Parcelable {
    /**
     * Integer category as sent by the server; nothing in this class gives its values a meaning or
     * checks their range.
     */
    @SerializedName(value = "type")
    private int type;
    @SerializedName(value = "money")
    private String money;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "after_balance")
    private String after_balance;
    @SerializedName(value = "created_at")
    private String created_at;

    public static final Creator<RedpackageHistory> CREATOR = new Creator<RedpackageHistory>() {
        @Override
        public RedpackageHistory createFromParcel(Parcel in) {
            return new RedpackageHistory(in);
        }

        @Override
        public RedpackageHistory[] newArray(int size) {
            return new RedpackageHistory[size];
        }
    };

    public RedpackageHistory() {
    }

    /**
     * Reads in the order type, money, title, balance, creation time, which has to stay in step
     * with writeToParcel.
     */
    protected RedpackageHistory(Parcel in) {
        type = in.readInt();
        money = in.readString();
        title = in.readString();
        after_balance = in.readString();
        created_at = in.readString();
    }



    /**
     * Accessor names keep the underscores of the fields they return.
     */
    public String getAfter_balance() {
        return after_balance;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAfter_balance(String after_balance) {
        this.after_balance = after_balance;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor relies on; reordering one
        // side alone corrupts every later field.
        dest.writeInt(type);
        dest.writeString(money);
        dest.writeString(title);
        dest.writeString(after_balance);
        dest.writeString(created_at);
    }
}
