/*
 * Builds a verification-code request whose service string is "send_phone_verify". The request is
 * addressed either by a phone number or by a username plus a game id. Each constructor stores the
 * ordinal of a VerifyType in type, so the number that is sent depends on the order in which that
 * enum declares its constants. Parceling writes the base fields, then username, phone and type.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.hn669.sdk.inner.params.bean.VerifyType;

/**
 * 获取验证码请求类.
 */
public class SendVerifyReuqestParams extends BaseRequestParams implements Parcelable {

    private static final String SERVICE = "send_phone_verify";

    /**
     * Keeps 1 only when the no-argument constructor is used; every other constructor overwrites it
     * with a VerifyType ordinal.
     */
    private int type = 1;
    private String phone;
    private String username;

    public SendVerifyReuqestParams() {

    }

    /**
     * Defaults the kind of check to VerifyType.PHONE_VERIFY.
     */
    public SendVerifyReuqestParams(String phone) {
        this(phone, VerifyType.PHONE_VERIFY);
    }

    /**
     * Calling ordinal() on a null type throws NullPointerException. Reordering VerifyType's
     * constants changes the value sent for the same type.
     */
    public SendVerifyReuqestParams(String phone, VerifyType type) {
        this.phone = phone;
        this.type = type.ordinal();
    }

    /**
     * Username path: phone stays null and type becomes USERNAME_VERIFY's ordinal.
     */
    public SendVerifyReuqestParams(String username, String gameId) {
        this.username = username;
        this.type = VerifyType.USERNAME_VERIFY.ordinal();
        this.setGameId(gameId);
    }

    /**
     * Reads the base fields, then username, phone and type, matching writeToParcel exactly.
     */
    protected SendVerifyReuqestParams(Parcel in) {
        super(in);
        this.username = in.readString();
        this.phone = in.readString();
        this.type = in.readInt();
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String getServiceString() {
        return SERVICE;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.username);
        dest.writeString(this.phone);
        dest.writeInt(this.type);
    }

    public static final Parcelable.Creator<SendVerifyReuqestParams> CREATOR = new Parcelable.Creator<SendVerifyReuqestParams>() {
        @Override
        public SendVerifyReuqestParams createFromParcel(Parcel source) {
            return new SendVerifyReuqestParams(source);
        }

        @Override
        public SendVerifyReuqestParams[] newArray(int size) {
            return new SendVerifyReuqestParams[size];
        }
    };
}
