package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response for the "bindZfb" request. Its payload class carries no fields, so only the
 * ResponseParams state holds data.
 */
public class RedPackageBindResponseParams extends ResponseParams<RedPackageBindResponseParams.ModifyPasswordResponseData> {

    public RedPackageBindResponseParams() {

    }

    /**
     * Empty Parcelable payload. Nothing is written or read, so both sides stay consistent only
     * while neither adds fields.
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
