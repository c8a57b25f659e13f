/*
 * Response type for the bind request. Its payload type, RedPackageBindResponseData, declares no
 * fields, so only what ResponseParams itself carries holds any data.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPackageBindResponseParams extends ResponseParams<RedPackageBindResponseParams.RedPackageBindResponseData> {

    public RedPackageBindResponseParams() {

    }

    /**
     * Parcels as nothing: the constructor ignores the parcel and writeToParcel writes no bytes.
     * Every restored instance is therefore empty and identical to any other.
     */
    public static class RedPackageBindResponseData implements Parcelable {
        protected RedPackageBindResponseData(Parcel in) {
        }

        public static final Creator<RedPackageBindResponseData> CREATOR = new Creator<RedPackageBindResponseData>() {
            @Override
            public RedPackageBindResponseData createFromParcel(Parcel in) {
                return new RedPackageBindResponseData(in);
            }

            @Override
            public RedPackageBindResponseData[] newArray(int size) {
                return new RedPackageBindResponseData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
