/*
 * Keeps real-name and adult-status flags and derives two answers from them: whether certification
 * still blocks payment and whether the minor restriction applies. State is set one flag at a time
 * through the setters, and the derived getters recombine it on every call, so the order of setter
 * calls does not matter.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameInfo implements Parcelable {
    /**
     * 支付前是否需要完成实名认证
     */
    private boolean needRealNameCertifiesBeforePayment = false;
    /**
     * 用户是否已经实名认证
     */
    private boolean realNameCertified = false;
    /**
     * 用户成年状态
     */
    private boolean userAdultState = false;
    /**
     * 配置中未成年状态是否已经打开
     */
    private boolean configAdultState = false;

    public static final Parcelable.Creator<RealNameInfo> CREATOR = new Parcelable.Creator<RealNameInfo>() {
        @Override
        public RealNameInfo createFromParcel(Parcel in) {
            return new RealNameInfo(in);
        }

        @Override
        public RealNameInfo[] newArray(int size) {
            return new RealNameInfo[size];
        }
    };

    public RealNameInfo() {
    }

    /**
     * Bytes come back in the order user adult, config adult, need before payment, certified; this
     * differs from the field declaration order but matches writeToParcel, and any nonzero byte
     * reads as true.
     */
    protected RealNameInfo(Parcel in) {
        userAdultState = in.readByte() != 0;
        configAdultState = in.readByte() != 0;
        needRealNameCertifiesBeforePayment = in.readByte() != 0;
        realNameCertified = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setUserAdultState(boolean userAdultState) {
        this.userAdultState = userAdultState;
    }

    public void setConfigAdultState(boolean configAdultState) {
        this.configAdultState = configAdultState;
    }

    public void setNeedRealNameCertifiesBeforePayment(boolean needRealNameCertifiesBeforePayment) {
        this.needRealNameCertifiesBeforePayment = needRealNameCertifiesBeforePayment;
    }

    /**
     * True only while certification is required and not yet done: required=true with
     * certified=false gives true, and setting certified=true turns it false.
     */
    public boolean isNeedRealNameCertifiesBeforePayment() {
        return needRealNameCertifiesBeforePayment && !realNameCertified;
    }

    /**
     * True when the config switch is on and the user is not adult: config=true with adult=false
     * gives true, while an adult user gives false whatever the config says.
     */
    public boolean isOpen() {
        return configAdultState && !userAdultState;
    }

    public void setRealNameCertified(boolean realNameCertified) {
        this.realNameCertified = realNameCertified;
    }

    public boolean isRealNameCertified() {
        return realNameCertified;
    }

    @Override
    public String toString() {
        // Emits only the derived isOpen value, for example {"isOpen":true}; the four raw flags are
        // left out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isOpen", isOpen());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes one byte, 1 or 0, in the same order the Parcel constructor reads
        // them.
        dest.writeByte(userAdultState ? (byte) 1 : (byte) 0);
        dest.writeByte(configAdultState ? (byte) 1 : (byte) 0);
        dest.writeByte(needRealNameCertifiesBeforePayment ? (byte) 1 : (byte) 0);
        dest.writeByte(realNameCertified ? (byte) 1 : (byte) 0);
    }
}
