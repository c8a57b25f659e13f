/*
 * Holds one entry of coin history from JSON: amount text, a numeric type, the type text (kept in
 * memo), an id, the user id and the creation time text. Both parcel methods write and read the
 * five strings first and the int type last, although type is the second field declared. Moving
 * type in one method alone would shift every value after it.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlatCoinDetal implements Parcelable {

    @SerializedName("currency_text")
    private String currencyText;        // 平台币数量

    @SerializedName("type")
    private int type;

    /**
     * The JSON key is "type_text", not "memo": renaming the field is fine, but changing the
     * annotation stops the value from being read.
     */
    @SerializedName("type_text")
    private String memo;                // 描述信息

    @SerializedName("id")
    private String id;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("createtime_text")
    private String createtimeText;      // 时间

    /**
     * Leaves every string null and type 0.
     */
    public PlatCoinDetal() {
    }

    protected PlatCoinDetal(Parcel in) {
        currencyText = in.readString();
        memo = in.readString();
        id = in.readString();
        userId = in.readString();
        createtimeText = in.readString();
        // type is read last because writeToParcel writes it last with writeInt.
        type= in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 时间字符串
     * @return
     */
    public String getCreatetimeText() {
        return createtimeText;
    }

    public String getCurrencyText() {
        return currencyText;
    }

    /**
     * 详细记录ID
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * 描述信息
     * @return
     */
    public String getMemo() {
        return memo;
    }

    /**
     * 类型
     * @return
     */
    public int getType() {
        return type;
    }

    /**
     * 用户编号
     * @return
     */
    public String getUserId() {
        return userId;
    }

    public void setCreatetimeText(String createtimeText) {
        this.createtimeText = createtimeText;
    }

    public void setCurrencyText(String currencyText) {
        this.currencyText = currencyText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currencyText);
        dest.writeString(memo);
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(createtimeText);
        dest.writeInt(type);
    }

    public static final Creator<PlatCoinDetal> CREATOR = new Creator<PlatCoinDetal>() {
        @Override
        public PlatCoinDetal createFromParcel(Parcel in) {
            return new PlatCoinDetal(in);
        }

        @Override
        public PlatCoinDetal[] newArray(int size) {
            return new PlatCoinDetal[size];
        }
    };

}
