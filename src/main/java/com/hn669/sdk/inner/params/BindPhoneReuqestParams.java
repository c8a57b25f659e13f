/*
 * Extends the base request with a phone, a uid, a verify code and an optional real name and ID
 * number, and names its service bind_phone. The constructor sets the first three; realname and
 * idcard stay null until their setters run, so one class covers a plain phone bind and one with
 * real-name data. Its five fields are parcelled after the base block.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定手机号（及实名认证）请求类.
 */
public class BindPhoneReuqestParams extends BaseRequestParams implements Parcelable {

    private static final String SERVICE = "bind_phone";

    private String phone;
    private String uid;
    private String verify;
    private String realname;
    private String idcard;

    public BindPhoneReuqestParams(String phone, String uid, String verify) {
        this.phone = phone;
        this.uid = uid;
        this.verify = verify;
    }

    protected BindPhoneReuqestParams(Parcel in) {
        // Base block first, then the five strings in the order writeToParcel writes them.
        super(in);
        phone = in.readString();
        uid = in.readString();
        verify = in.readString();
        realname = in.readString();
        idcard = in.readString();
    }

    @Override
    public String getServiceString() {
        return SERVICE;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must run first, since the Parcel constructor reads the base fields before phone.
        super.writeToParcel(dest, flags);
        dest.writeString(phone);
        dest.writeString(uid);
        dest.writeString(verify);
        dest.writeString(realname);
        dest.writeString(idcard);
    }

    public static final Creator<BindPhoneReuqestParams> CREATOR = new Creator<BindPhoneReuqestParams>() {
        @Override
        public BindPhoneReuqestParams createFromParcel(Parcel in) {
            return new BindPhoneReuqestParams(in);
        }

        @Override
        public BindPhoneReuqestParams[] newArray(int size) {
            return new BindPhoneReuqestParams[size];
        }
    };
}
