/*
 * Carries a token and a carrier string as a request whose service string is "txonemobile". The
 * request can be parceled. Both parcel directions handle the base fields first, then token before
 * carrier.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class TencentLoginRequestParams extends BaseRequestParams implements Parcelable {

    private static final String SERVICE = "txonemobile";

    private String token;
    private String carrier;

    /**
     * Both values are stored as given; null or empty strings are not checked.
     */
    public TencentLoginRequestParams(String token, String carrier) {
        this.token = token;
        this.carrier = carrier;
    }

    /**
     * super(in) must run first so that the base fields are consumed before token and carrier.
     */
    protected TencentLoginRequestParams(Parcel in) {
        super(in);
        this.token = in.readString();
        this.carrier = in.readString();
    }

    public static final Creator<TencentLoginRequestParams> CREATOR = new Creator<TencentLoginRequestParams>() {
        @Override
        public TencentLoginRequestParams createFromParcel(Parcel in) {
            return new TencentLoginRequestParams(in);
        }

        @Override
        public TencentLoginRequestParams[] newArray(int size) {
            return new TencentLoginRequestParams[size];
        }
    };

    public String getCarrier() {
        return carrier;
    }

    @Override
    public String getServiceString() {
        return SERVICE;
    }

    public String getToken() {
        return token;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must stay in step with the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.token);
        dest.writeString(this.carrier);
    }
}
