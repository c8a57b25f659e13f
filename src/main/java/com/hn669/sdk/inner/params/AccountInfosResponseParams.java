/*
 * Response type whose data payload is AccountInfosResponseData: a phone string plus a list of
 * SimpleUserInfo that Gson fills from the JSON key user_list. The outer class only fixes the data
 * type and passes the Parcel to ResponseParams.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hn669.sdk.inner.params.bean.SimpleUserInfo;

import java.util.ArrayList;

public class AccountInfosResponseParams extends ResponseParams<AccountInfosResponseParams.AccountInfosResponseData> {

	public AccountInfosResponseParams() {

	}

	protected AccountInfosResponseParams(Parcel in) {
		super(in);
	}

	public static class AccountInfosResponseData implements Parcelable {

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
		 * The JSON key differs from the field name; if the key is absent Gson leaves the list
		 * null.
		 */
		@SerializedName("user_list")
		private ArrayList<SimpleUserInfo> userInfoList;

		public AccountInfosResponseData() {

		}

		protected AccountInfosResponseData(Parcel in) {
			this.phone = in.readString();
			// createTypedArrayList returns null when writeTypedList was given null, so a null list
			// survives a parcel round trip.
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
			// Phone, then the list, the order the Parcel constructor reads them.
			dest.writeString(phone);
			dest.writeTypedList(userInfoList);
		}
	}
}
