/*
 * Request parameters holding a single token for the service named by SERVICE. The parcel layout is
 * the BaseRequestParams fields followed by the token.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfosTokenRequestParams extends BaseRequestParams implements Parcelable {

    private static final String SERVICE = "getTrumpetList";

    public static final Creator<AccountInfosTokenRequestParams> CREATOR = new Creator<AccountInfosTokenRequestParams>() {
        @Override
        public AccountInfosTokenRequestParams createFromParcel(Parcel source) {
            return new AccountInfosTokenRequestParams(source);
        }

        @Override
        public AccountInfosTokenRequestParams[] newArray(int size) {
            return new AccountInfosTokenRequestParams[size];
        }
    };

    /**
     * The only field added to the base; a null token is written and read back as null.
     */
    private String token;

    public AccountInfosTokenRequestParams(String token) {
        this.token = token;
    }

    protected AccountInfosTokenRequestParams(Parcel in) {
        // Base fields must be read first because writeToParcel writes them before the token.
        super(in);
        this.token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getServiceString() {
        return SERVICE;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base first; the token must stay last to match the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(token);
    }
}
