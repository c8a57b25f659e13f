/*
 * Request for the "logout" service. It adds no fields of its own, so its content and its parcel
 * form come entirely from BaseRequestParams.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class LogoutRequestParams extends BaseRequestParams implements Parcelable {
    private static final String SERVICE = "logout";

    public LogoutRequestParams() {
    }

    protected LogoutRequestParams(Parcel in) {
        // Delegates the whole read to the base class, matching writeToParcel, which writes nothing
        // beyond the base fields.
        super(in);
    }

    public static final Creator<LogoutRequestParams> CREATOR = new Creator<LogoutRequestParams>
                                                                   () {
        @Override
        public LogoutRequestParams createFromParcel(Parcel in) {
            return new LogoutRequestParams(in);
        }

        @Override
        public LogoutRequestParams[] newArray(int size) {
            return new LogoutRequestParams[size];
        }
    };

    @Override
    public String getServiceString() {
        return SERVICE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
