/*
 * Describes one red-package entry with an embedded RedpackageStatus, filled from JSON through the
 * SerializedName keys and passed between components as a Parcelable. Money and id stay strings as
 * sent. The status travels as a nested Parcelable, so its own parcel format becomes part of this
 * one.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RedpackageItem implements Parcelable {
    @SerializedName(value = "type")
    private int type;
    @SerializedName(value = "money")
    private String money;
    @SerializedName(value = "title")
    private String title;
    /**
     * Nested JSON object under the key hongbao_status; because it is parceled with
     * writeParcelable, RedpackageStatus must remain Parcelable for this class to parcel.
     */
    @SerializedName(value = "hongbao_status")
    private RedpackageStatus hongbaoStatus;
    @SerializedName(value = "id")
    private String id;

    public static final Creator<RedpackageItem> CREATOR = new Creator<RedpackageItem>() {
        @Override
        public RedpackageItem createFromParcel(Parcel in) {
            return new RedpackageItem(in);
        }

        @Override
        public RedpackageItem[] newArray(int size) {
            return new RedpackageItem[size];
        }
    };

    public RedpackageItem() {
    }

    /**
     * Reads in the order type, money, title, status, id to match writeToParcel; the status is read
     * with RedpackageStatus's class loader so its type can be resolved, and one written as null
     * comes back as null.
     */
    protected RedpackageItem(Parcel in) {
        type = in.readInt();
        money = in.readString();
        title = in.readString();
        hongbaoStatus = in.readParcelable(RedpackageStatus.class.getClassLoader());
        id = in.readString();
    }



    public RedpackageStatus getHongbaoStatus() {
        return hongbaoStatus;
    }

    public String getId() {
        return id;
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

    public void setHongbaoStatus(RedpackageStatus hongbaoStatus) {
        this.hongbaoStatus = hongbaoStatus;
    }

    public void setId(String id) {
        this.id = id;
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
        dest.writeInt(type);
        dest.writeString(money);
        dest.writeString(title);
        // Forwards the caller's flags to the nested status so it is written under the same flags.
        dest.writeParcelable(hongbaoStatus, flags);
        dest.writeString(id);
    }
}
