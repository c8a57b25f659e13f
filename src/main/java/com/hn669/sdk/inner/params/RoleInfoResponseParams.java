/*
 * Types the response to the role request, whose data part RoleInfoResponseData has no fields. That
 * data class writes nothing to a Parcel and reads nothing back.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class RoleInfoResponseParams extends ResponseParams<RoleInfoResponseParams.RoleInfoResponseData> {

    public static class RoleInfoResponseData implements Parcelable {

        /**
         * Reads nothing, to match the empty writeToParcel. Any field added later must be written
         * and read in the same order on both sides.
         */
        protected RoleInfoResponseData(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Parcelable.Creator<RoleInfoResponseData> CREATOR = new Parcelable.Creator<RoleInfoResponseData>() {
            @Override
            public RoleInfoResponseData createFromParcel(Parcel source) {
                return new RoleInfoResponseData(source);
            }

            @Override
            public RoleInfoResponseData[] newArray(int size) {
                return new RoleInfoResponseData[size];
            }
        };
    }

}
