/*
 * Describes the reply to order creation. The outer class only binds ResponseParams to the nested
 * data type, which holds the order number, type, uid and payment info as strings. The data type is
 * Parcelable and writes and reads its four strings in one fixed order.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateOrderResponseParams extends
		ResponseParams<CreateOrderResponseParams.CreateOrderResponseData> {

	public static class CreateOrderResponseData implements Parcelable {

		private String order_no;
		private String type;
		private String uid;
		private String pay_info;

		/**
		 * Leaves all four fields null until the setters run.
		 */
		public CreateOrderResponseData() {
		}

		public String getOrder_no() {
			return order_no;
		}

		public String getPay_info() {
			return pay_info;
		}

		public String getType() {
			return type;
		}

		public String getUid() {
			return uid;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public void setPay_info(String pay_info) {
			this.pay_info = pay_info;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public static final Creator<CreateOrderResponseData> CREATOR = new Creator<CreateOrderResponseData>() {
			@Override
			public CreateOrderResponseData createFromParcel(Parcel source) {
				return new CreateOrderResponseData(source);
			}

			@Override
			public CreateOrderResponseData[] newArray(int size) {
				return new CreateOrderResponseData[size];
			}
		};

		/**
		 * Reads in the order type, uid, order_no, pay_info. This differs from the declaration
		 * order but matches writeToParcel, so both methods must change together.
		 */
		protected CreateOrderResponseData(Parcel in) {
			type = in.readString();
			uid = in.readString();
			order_no = in.readString();
			pay_info = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(type);
			dest.writeString(uid);
			dest.writeString(order_no);
			dest.writeString(pay_info);
		}

	}

}
