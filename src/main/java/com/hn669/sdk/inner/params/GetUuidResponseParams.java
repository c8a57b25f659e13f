/*
 * Models a reply that carries a UUID. The outer class binds ResponseParams to a nested Parcelable
 * whose single uuid string is written to and read back from the Parcel.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUuidResponseParams extends ResponseParams<GetUuidResponseParams.UuidResponseData> {

    public static class UuidResponseData implements Parcelable {

        private String uuid;

        /**
         * Leaves uuid null until setUuid runs.
         */
        public UuidResponseData() {
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public static final Creator<UuidResponseData> CREATOR = new Creator<UuidResponseData>() {
            @Override
            public UuidResponseData createFromParcel(Parcel source) {
                return new UuidResponseData(source);
            }

            @Override
            public UuidResponseData[] newArray(int size) {
                return new UuidResponseData[size];
            }
        };

        /**
         * Reads the one string that writeToParcel writes; this type has no superclass state, so
         * nothing comes before it.
         */
        protected UuidResponseData(Parcel in) {
            uuid = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(uuid);
        }
    }


}
