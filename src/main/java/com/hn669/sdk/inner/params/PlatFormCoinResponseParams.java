/*
 * Reply type for the platform coin view. Its data object holds the user's coin holding, a list of
 * coin currency entries, a list of payment channels and a rate object. The fields keep capitalized
 * names, and Gson by default matches each to the JSON key spelled like the field; PayList also
 * pins its key with SerializedName. writeToParcel and the Parcel constructor handle the four
 * fields in the same sequence: user, currency list, pay list, rate.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hn669.sdk.inner.params.bean.PayChannel;
import com.hn669.sdk.inner.params.bean.PayChannelPlatCoin;
import com.hn669.sdk.inner.params.bean.PlatCoinCurrency;
import com.hn669.sdk.inner.params.bean.PlatCoinRate;

import java.util.List;

public class PlatFormCoinResponseParams extends ResponseParams<PlatFormCoinResponseParams
        .CreateOrderResponseData> {
    public static class CreateOrderResponseData implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Single objects go through writeParcelable, which records their class, so
            // readParcelable needs a class loader. Lists go through writeTypedList, which stores
            // only the entries, so reading needs each type's CREATOR.
            dest.writeParcelable(CurrencyUser, flags);
            dest.writeTypedList(CurrencyList);
            dest.writeTypedList(PayList);
            dest.writeParcelable(Proportion, flags);
        }

        protected CreateOrderResponseData(Parcel in) {
            // Same order as writeToParcel; swapping any two reads would misread every field after
            // them.
            CurrencyUser = in.readParcelable(PayChannelPlatCoin.class.getClassLoader());
            CurrencyList = in.createTypedArrayList(PlatCoinCurrency.CREATOR);
            PayList = in.createTypedArrayList(PayChannel.CREATOR);
            Proportion = in.readParcelable(PlatCoinRate.class.getClassLoader());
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

        public PayChannelPlatCoin getCurrencyUser() {
            return CurrencyUser;
        }

        public void setCurrencyUser(PayChannelPlatCoin currencyUser) {
            CurrencyUser = currencyUser;
        }

        public List<PlatCoinCurrency> getCurrencyList() {
            return CurrencyList;
        }

        public void setCurrencyList(List<PlatCoinCurrency> currencyList) {
            CurrencyList = currencyList;
        }

        public List<PayChannel> getPayList() {
            return PayList;
        }

        public void setPayList(List<PayChannel> payList) {
            PayList = payList;
        }

        public PlatCoinRate getProportion() {
            return Proportion;
        }

        public void setProportion(PlatCoinRate proportion) {
            Proportion = proportion;
        }

        /**
         * The fields are declared after the accessors. Neither Gson nor the parcel depends on
         * where they are declared; the parcel depends only on the order in writeToParcel and the
         * Parcel constructor.
         */
        private PayChannelPlatCoin CurrencyUser;
        private List<PlatCoinCurrency> CurrencyList;
        @SerializedName("PayList")
        private List<PayChannel> PayList;
        private PlatCoinRate Proportion;

        public CreateOrderResponseData() {
        }

    }
}
