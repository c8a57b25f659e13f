package com.hn669.sdk.inner.params;

import android.os.Parcel;

/**
 * Login through the game box's code: the login request of the same engine call, with the box code
 * and the register type set.
 */
public class BoxLoginRequestParams extends LoginRequestParams {

    /**
     * It adds no fields, so its parcel layout is that of LoginRequestParams.
     */
    public BoxLoginRequestParams() {
    }

    protected BoxLoginRequestParams(Parcel in) {
        super(in);
    }

    public static final Creator<BoxLoginRequestParams> CREATOR = new Creator<BoxLoginRequestParams>() {
        @Override
        public BoxLoginRequestParams createFromParcel(Parcel in) {
            return new BoxLoginRequestParams(in);
        }

        @Override
        public BoxLoginRequestParams[] newArray(int size) {
            return new BoxLoginRequestParams[size];
        }
    };
}
