/*
 * Request for the service named by SERVICE that carries one code value. The parcel layout is the
 * BaseRequestParams fields followed by the code.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class AlipayRealnameParams extends BaseRequestParams implements Parcelable {

	private static final String SERVICE = "zfbUserInfoShare";

	public static final Creator<AlipayRealnameParams> CREATOR = new Creator<AlipayRealnameParams>() {
		@Override
		public AlipayRealnameParams createFromParcel(Parcel source) {
			return new AlipayRealnameParams(source);
		}

		@Override
		public AlipayRealnameParams[] newArray(int size) {
			return new AlipayRealnameParams[size];
		}
	};

	/**
	 * The no-arg constructor leaves this null; it is set only through setCode or by unparcelling.
	 */
	private String code;

	public AlipayRealnameParams() {

	}

	protected AlipayRealnameParams(Parcel in) {
		// Base fields first, then code, the order writeToParcel writes them.
		super(in);
		this.code = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCode() {
		return this.code;
	}

	@Override
	public String getServiceString() {
		return SERVICE;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Code goes last, after the base fields.
		dest.writeString(code);
	}
}
