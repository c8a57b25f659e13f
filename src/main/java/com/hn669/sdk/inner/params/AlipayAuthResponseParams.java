/*
 * Response whose data payload holds a single string. Gson fills it from the JSON key str, and it
 * is parcelled as one string.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class AlipayAuthResponseParams extends ResponseParams<AlipayAuthResponseParams.AlipayAuthResponseData> {

	public static class AlipayAuthResponseData implements Parcelable {

		public static final Creator<AlipayAuthResponseData> CREATOR = new Creator<AlipayAuthResponseData>() {
			@Override
			public AlipayAuthResponseData createFromParcel(Parcel source) {
				return new AlipayAuthResponseData(source);
			}

			@Override
			public AlipayAuthResponseData[] newArray(int size) {
				return new AlipayAuthResponseData[size];
			}
		};

		/**
		 * There is no SerializedName here, so the JSON key must match the field name exactly.
		 */
		private String str;

		public AlipayAuthResponseData() {

		}

		protected AlipayAuthResponseData(Parcel in) {
			// A single read, mirroring the single writeString in writeToParcel.
			this.str = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public String getStr() {
			return this.str;
		}

		public void setStr(String str) {
			this.str = str;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(str);
		}
	}
}
