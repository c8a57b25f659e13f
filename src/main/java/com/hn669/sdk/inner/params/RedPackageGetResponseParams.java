/*
 * Response type for the get request. Its payload type, RedPackageGetResponseData, declares no
 * fields, so only what ResponseParams itself carries holds any data.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPackageGetResponseParams extends ResponseParams<RedPackageGetResponseParams.RedPackageGetResponseData> {

    public RedPackageGetResponseParams() {

    }

    /**
     * Parcels as nothing: the constructor ignores the parcel and writeToParcel writes no bytes.
     * Every restored instance is therefore empty.
     */
    public static class RedPackageGetResponseData implements Parcelable {
        protected RedPackageGetResponseData(Parcel in) {
        }

        public static final Creator<RedPackageGetResponseData> CREATOR = new Creator<RedPackageGetResponseData>() {
            @Override
            public RedPackageGetResponseData createFromParcel(Parcel in) {
                return new RedPackageGetResponseData(in);
            }

            @Override
            public RedPackageGetResponseData[] newArray(int size) {
                return new RedPackageGetResponseData[size];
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
