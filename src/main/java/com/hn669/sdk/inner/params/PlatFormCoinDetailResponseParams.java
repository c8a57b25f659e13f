/*
 * Reply type whose data part is one list of PlatCoinDetal entries, carried between components as a
 * Parcelable. The nested class shares the name CreateOrderResponseData with the one in
 * PlatFormCoinResponseParams, so the outer class name is needed to tell them apart.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.hn669.sdk.inner.params.bean.PlatCoinDetal;

import java.util.List;

public class PlatFormCoinDetailResponseParams extends ResponseParams<PlatFormCoinDetailResponseParams
        .CreateOrderResponseData> {

    public static class CreateOrderResponseData implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes a count and then each entry. A null list is written as a
            // marker that createTypedArrayList turns back into null.
            dest.writeTypedList(list);
        }

        protected CreateOrderResponseData(Parcel in) {
            // Rebuilds the entries through PlatCoinDetal.CREATOR into a new ArrayList, whatever
            // List implementation was set before writing.
            list = in.createTypedArrayList(PlatCoinDetal.CREATOR);
        }

        public static final Creator<CreateOrderResponseData> CREATOR = new Creator<CreateOrderResponseData>() {
            @Override
            public CreateOrderResponseData createFromParcel(Parcel in) {
                return new CreateOrderResponseData(in);
            }

            @Override
            public CreateOrderResponseData[] newArray(int size) {
                return new CreateOrderResponseData[size];
            }
        };

        public List<PlatCoinDetal> getList() {
            return list;
        }

        public void setList(List<PlatCoinDetal> list) {
            this.list = list;
        }

        private List<PlatCoinDetal> list;


        public CreateOrderResponseData() {
        }

    }

}
