/*
 * Types the response to a verification-code request, whose data part holds a phone number and a
 * code as two strings. The outer class leaves all parcel handling to ResponseParams. The data
 * class writes phone and then code, and reads them back in that order.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取验证码回参类.
 */
public class SendVerifyResponseParams extends ResponseParams<SendVerifyResponseParams.SendVerifyResponseData> {

    public SendVerifyResponseParams() {

    }

    /**
     * Every field is read by ResponseParams; this class adds no fields of its own.
     */
    protected SendVerifyResponseParams(Parcel in) {
        super(in);
    }

    public static class SendVerifyResponseData implements Parcelable {
        public SendVerifyResponseData() {

        }

        /**
         * Reads phone before code, as writeToParcel writes them. Swapping one side would silently
         * swap the two values.
         */
        protected SendVerifyResponseData(Parcel in) {
            phone = in.readString();
            code = in.readString();
        }

        private String phone;
        private String code;

        public String getCode() {
            return code;
        }

        public String getPhone() {
            return phone;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the contract with the Parcel constructor above.
            dest.writeString(phone);
            dest.writeString(code);
        }

        public static final Parcelable.Creator<SendVerifyResponseData> CREATOR = new Parcelable.Creator<SendVerifyResponseData>() {
            @Override
            public SendVerifyResponseData createFromParcel(Parcel source) {
                return new SendVerifyResponseData(source);
            }

            @Override
            public SendVerifyResponseData[] newArray(int size) {
                return new SendVerifyResponseData[size];
            }
        };
    }
}
