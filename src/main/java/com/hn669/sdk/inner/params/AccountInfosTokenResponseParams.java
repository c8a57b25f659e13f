/*
 * Same shape as AccountInfosResponseParams, with its own nested AccountInfosResponseData. The only
 * difference is that Gson fills the user list from the JSON key list instead of user_list. Both
 * nested classes share a simple name, so code that uses one must qualify or import the right outer
 * class.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hn669.sdk.inner.params.bean.SimpleUserInfo;

import java.util.ArrayList;

public class AccountInfosTokenResponseParams extends ResponseParams<AccountInfosTokenResponseParams.AccountInfosResponseData> {

    public AccountInfosTokenResponseParams() {

    }

    protected AccountInfosTokenResponseParams(Parcel in) {
        super(in);
    }

    public static class AccountInfosResponseData implements Parcelable {

        /**
         * Creates this outer class's nested type, not the same-named class in
         * AccountInfosResponseParams.
         */
        public static final Creator<AccountInfosResponseData> CREATOR = new Creator<AccountInfosResponseData>() {
            @Override
            public AccountInfosResponseData createFromParcel(Parcel source) {
                return new AccountInfosResponseData(source);
            }

            @Override
            public AccountInfosResponseData[] newArray(int size) {
                return new AccountInfosResponseData[size];
            }
        };

        private String phone;

        /**
         * The key here is list; JSON using user_list leaves this field null.
         */
        @SerializedName("list")
        private ArrayList<SimpleUserInfo> userInfoList;

        public AccountInfosResponseData() {

        }

        protected AccountInfosResponseData(Parcel in) {
            // Reads phone and then the list, the order writeToParcel uses.
            this.phone = in.readString();
            this.userInfoList = in.createTypedArrayList(SimpleUserInfo.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getPhone() {
            return this.phone;
        }

        public ArrayList<SimpleUserInfo> getUserInfoList() {
            return this.userInfoList;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUserInfoList(ArrayList<SimpleUserInfo> userInfoList) {
            this.userInfoList = userInfoList;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(phone);
            // A null list is written as a marker that createTypedArrayList reads back as null.
            dest.writeTypedList(userInfoList);
        }
    }
}
