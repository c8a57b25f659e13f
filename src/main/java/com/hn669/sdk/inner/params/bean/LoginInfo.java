/*
 * Holds a login result (uid, ticket, expiresIn) that can be parcelled and printed as a JSON
 * string.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.hn669.sdk.inner.utils.WL;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginInfo implements Parcelable {

    private int expiresIn;
    private String ticket;
    private String uid;

    /**
     * Reads uid, ticket and expiresIn in the same order writeToParcel writes them.
     */
    protected LoginInfo(Parcel in) {
        uid = in.readString();
        ticket = in.readString();
        expiresIn = in.readInt();
    }

    public LoginInfo(String uid, String ticket, int expiresIn) {
        this.uid = uid;
        this.ticket = ticket;
        this.expiresIn = expiresIn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a new JSONObject on each call. If put throws, the error is logged and whatever was
     * added before is returned, so later keys may be missing. Android's JSONObject drops a key
     * whose value is null, so a null ticket gives JSON with no "ticket" key.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("ticket", ticket);
            json.put("expiresIn", expiresIn);
        } catch (JSONException e) {
            WL.e("LoginInfo" ,"JSONException --->");
        }
        return json.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(ticket);
        dest.writeInt(expiresIn);
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
