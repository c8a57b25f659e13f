/*
 * Request for the "CurrencyLog" service, adding a uid to the base request fields and parceling it
 * after them. Both public constructors leave uid null until setUid is called; the game-id one also
 * sets the base game id.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class PlatformCoinDetailParams extends BaseRequestParams implements Parcelable {
    private static final String SERVICE = "CurrencyLog";
    private String uid;

    public static final Creator<PlatformCoinDetailParams> CREATOR = new Creator<PlatformCoinDetailParams
            >() {
        @Override
        public PlatformCoinDetailParams createFromParcel(Parcel in) {
            return new PlatformCoinDetailParams(in);
        }

        @Override
        public PlatformCoinDetailParams[] newArray(int size) {
            return new PlatformCoinDetailParams[size];
        }
    };

    public PlatformCoinDetailParams() {
    }

    /**
     * super(in) reads the base fields first, then uid, matching writeToParcel.
     */
    protected PlatformCoinDetailParams(Parcel in) {
        super(in);
        uid = in.readString();
    }

    public PlatformCoinDetailParams(String gameId) {
        setGameId(gameId);
    }

    @Override
    public String getServiceString() {
        return SERVICE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(uid);
    }
}
