package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response for the "getHongbao" request. The nested payload carries no fields of its own.
 */
public class RedPackageGetResponseParams extends ResponseParams<RedPackageGetResponseParams.ModifyPasswordResponseData> {

    public RedPackageGetResponseParams() {

    }

    /**
     * Empty payload. Both the Parcel constructor and writeToParcel are no-ops and must stay in
     * step.
     */
    public static class ModifyPasswordResponseData implements Parcelable {
        protected ModifyPasswordResponseData(Parcel in) {
        }

        public static final Creator<ModifyPasswordResponseData> CREATOR = new Creator<ModifyPasswordResponseData>() {
            @Override
            public ModifyPasswordResponseData createFromParcel(Parcel in) {
                return new ModifyPasswordResponseData(in);
            }

            @Override
            public ModifyPasswordResponseData[] newArray(int size) {
                return new ModifyPasswordResponseData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nothing, matching the constructor that reads nothing.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
