/*
 * Request for the service named by SERVICE with no fields of its own. All of its state and
 * parcelling come from BaseRequestParams, so the class supplies only the service name and the
 * Parcelable plumbing.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class AlipayAuthRequestParams extends BaseRequestParams implements Parcelable {

	private static final String SERVICE = "zfbGetAuthStr";

	public static final Creator<AlipayAuthRequestParams> CREATOR = new Creator<AlipayAuthRequestParams>() {
		@Override
		public AlipayAuthRequestParams createFromParcel(Parcel source) {
			return new AlipayAuthRequestParams(source);
		}

		@Override
		public AlipayAuthRequestParams[] newArray(int size) {
			return new AlipayAuthRequestParams[size];
		}
	};

	public AlipayAuthRequestParams() {

	}

	protected AlipayAuthRequestParams(Parcel in) {
		// Reads only base fields, matching writeToParcel.
		super(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String getServiceString() {
		return SERVICE;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
}
