/*
 * Types the generic ResponseParams with the nested BindPhoneResponseData as its payload; the outer
 * class adds only constructors, and its Parcel constructor passes straight to the superclass.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of the bind-phone and real-name calls: the user's adult and real-name state, and the
 * contact shown when the ID check failed (state code 110).
 */
public class BindPhoneResponseParams extends ResponseParams<BindPhoneResponseParams.BindPhoneResponseData> {

    public BindPhoneResponseParams() {
    }

    protected BindPhoneResponseParams(Parcel in) {
        super(in);
    }

    /**
     * Payload parcelled as two ints and two strings; the ints are flags that become booleans by
     * their sign.
     */
    public static class BindPhoneResponseData implements Parcelable {

        private int isAdult;
        private int isRealName;
        private String contact_name;
        private String contact_pic_url;

        protected BindPhoneResponseData(Parcel in) {
            // Same order as writeToParcel: isAdult, isRealName, then the contact name and the
            // picture URL.
            isAdult = in.readInt();
            isRealName = in.readInt();
            contact_name = in.readString();
            contact_pic_url = in.readString();
        }

        public boolean isAdult() {
            // Any positive value counts as adult, so 1 gives true, while 0, a negative value or a
            // field left at its default 0 gives false.
            return isAdult > 0;
        }

        public boolean isRealNameCertified() {
            // Same positive-means-yes rule as isAdult, applied to the real-name flag.
            return isRealName > 0;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_pic_url() {
            return contact_pic_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(isAdult);
            dest.writeInt(isRealName);
            dest.writeString(contact_name);
            dest.writeString(contact_pic_url);
        }

        public static final Creator<BindPhoneResponseData> CREATOR = new Creator<BindPhoneResponseData>() {
            @Override
            public BindPhoneResponseData createFromParcel(Parcel in) {
                return new BindPhoneResponseData(in);
            }

            @Override
            public BindPhoneResponseData[] newArray(int size) {
                return new BindPhoneResponseData[size];
            }
        };
    }
}
