/*
 * Parcelable pair of the rate's display text and its integer coin count; with only a Parcel
 * constructor and getters, the values do not change once read.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The platform coin's rate: data coins make one yuan; name is its text.
 */
public class PlatCoinRate implements Parcelable {

    private String name;
    private int data;

    protected PlatCoinRate(Parcel in) {
        // Reads name, then data, the order writeToParcel writes them; reversing the two reads
        // would misread both values.
        name = in.readString();
        data = in.readInt();
    }

    public String getName() {
        return name;
    }

    public int getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(data);
    }

    public static final Creator<PlatCoinRate> CREATOR = new Creator<PlatCoinRate>() {
        @Override
        public PlatCoinRate createFromParcel(Parcel in) {
            return new PlatCoinRate(in);
        }

        @Override
        public PlatCoinRate[] newArray(int size) {
            return new PlatCoinRate[size];
        }
    };
}
