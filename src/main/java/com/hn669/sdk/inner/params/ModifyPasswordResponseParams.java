/*
 * Reply type for a password change whose data part carries no fields. It exists so the reply can
 * be typed through ResponseParams and passed as a Parcelable.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ModifyPasswordResponseParams extends ResponseParams<ModifyPasswordResponseParams
        .ModifyPasswordResponseData> {

    public static class ModifyPasswordResponseData implements Parcelable {

        /**
         * Nothing is read, matching writeToParcel, which writes nothing; a field added later must
         * be written and read at the same position in both places.
         */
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
