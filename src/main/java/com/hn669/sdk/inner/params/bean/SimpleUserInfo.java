/*
 * Read-only holder of one account row: display name, user name, password, code and avatar, all
 * strings, parcelled in field order. The only constructor takes a Parcel, so within the shown code
 * instances come from CREATOR, and no setter changes a value afterwards.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An account of a phone number, as the account lists give it.
 */
public class SimpleUserInfo implements Parcelable {

    private String name;
    private String username;
    private String password;
    private String code;
    private String avatar;

    /**
     * Must follow writeToParcel's order exactly; since all five fields are strings, a swap would
     * not fail but would silently exchange values, such as the password landing in username.
     */
    protected SimpleUserInfo(Parcel in) {
        name = in.readString();
        username = in.readString();
        password = in.readString();
        code = in.readString();
        avatar = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(code);
        dest.writeString(avatar);
    }

    public static final Creator<SimpleUserInfo> CREATOR = new Creator<SimpleUserInfo>() {
        @Override
        public SimpleUserInfo createFromParcel(Parcel in) {
            return new SimpleUserInfo(in);
        }

        @Override
        public SimpleUserInfo[] newArray(int size) {
            return new SimpleUserInfo[size];
        }
    };
}
