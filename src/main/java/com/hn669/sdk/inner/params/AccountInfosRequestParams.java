/*
 * Request parameters carrying a phone number and a verify value for the service named by SERVICE.
 * The parcel layout is the BaseRequestParams fields first, then phone, then verify.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfosRequestParams extends BaseRequestParams implements Parcelable {

	private static final String SERVICE = "phone_user_list";

	/**
	 * Parcelable requires this public static field; it rebuilds instances through the Parcel
	 * constructor.
	 */
	public static final Creator<AccountInfosRequestParams> CREATOR = new Creator<AccountInfosRequestParams>() {
		@Override
		public AccountInfosRequestParams createFromParcel(Parcel source) {
			return new AccountInfosRequestParams(source);
		}

		@Override
		public AccountInfosRequestParams[] newArray(int size) {
			return new AccountInfosRequestParams[size];
		}
	};

	private String phone;

	private String verify;

	public AccountInfosRequestParams(String phone, String verify) {
		this.phone = phone;
		this.verify = verify;
	}

	protected AccountInfosRequestParams(Parcel in) {
		// Reads in the same order writeToParcel writes: base fields, phone, verify. Changing one
		// side without the other shifts every later field.
		super(in);
		this.phone = in.readString();
		this.verify = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getPhone() {
		return this.phone;
	}

	@Override
	public String getServiceString() {
		return SERVICE;
	}

	public String getVerify() {
		return this.verify;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields first, matching the Parcel constructor.
		super.writeToParcel(dest, flags);
		dest.writeString(phone);
		dest.writeString(verify);
	}
}
