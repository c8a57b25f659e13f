/*
 * Request for the "set_pwd" service, carrying a username, a verify value and a password on top of
 * the base request fields. One constructor takes only username and password and leaves verify
 * null. The other also sets verify and passes the game id to the base setter. The parcel holds the
 * base fields first, then username, verify and password in that order.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ModifyPasswordReuqestParams extends BaseRequestParams implements Parcelable {
    private static final String SERVICE = "set_pwd";
    private String username;
    private String verify;
    private String password;

    /**
     * super(in) has to run first because writeToParcel writes the base fields before this class's
     * strings.
     */
    protected ModifyPasswordReuqestParams(Parcel in) {
        super(in);
        username = in.readString();
        verify = in.readString();
        password = in.readString();
    }

    /**
     * verify stays null and setGameId is not called here, so those values are only what the base
     * class or later setters give them.
     */
    public ModifyPasswordReuqestParams(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public ModifyPasswordReuqestParams(String username, String gameId, String verify, String password) {
        this.username = username;
        this.verify = verify;
        this.password = password;
        setGameId(gameId);
    }


    public static final Creator<ModifyPasswordReuqestParams> CREATOR = new Creator<ModifyPasswordReuqestParams>() {
        @Override
        public ModifyPasswordReuqestParams createFromParcel(Parcel in) {
            return new ModifyPasswordReuqestParams(in);
        }

        @Override
        public ModifyPasswordReuqestParams[] newArray(int size) {
            return new ModifyPasswordReuqestParams[size];
        }
    };

    public String getPassword() {
        return password;
    }

    @Override
    public String getServiceString() {
        return SERVICE;
    }

    public String getUsername() {
        return username;
    }

    public String getVerify() {
        return verify;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    /**
     * Base fields first, then the three strings in the same order the Parcel constructor reads
     * them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(username);
        dest.writeString(verify);
        dest.writeString(password);
    }
}
