/*
 * Response type for the cash-out request. Its payload type, RedPackageCashOutResponseData,
 * declares no fields, so any result data lives only in what ResponseParams itself carries.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPackageCashOutResponseParams extends ResponseParams<RedPackageCashOutResponseParams.RedPackageCashOutResponseData> {

    public RedPackageCashOutResponseParams() {

    }

    /**
     * Parcels as nothing: the constructor reads no values and writeToParcel writes none.
     * Recreating it through CREATOR always yields an empty object.
     */
    public static class RedPackageCashOutResponseData implements Parcelable {
        protected RedPackageCashOutResponseData(Parcel in) {
        }

        public static final Creator<RedPackageCashOutResponseData> CREATOR = new Creator<RedPackageCashOutResponseData>() {
            @Override
            public RedPackageCashOutResponseData createFromParcel(Parcel in) {
                return new RedPackageCashOutResponseData(in);
            }

            @Override
            public RedPackageCashOutResponseData[] newArray(int size) {
                return new RedPackageCashOutResponseData[size];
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
