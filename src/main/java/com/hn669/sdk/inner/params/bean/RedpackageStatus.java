/*
 * Holds a red-package status code and its button text, filled from JSON and embedded inside
 * RedpackageItem, which parcels it as a nested Parcelable.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RedpackageStatus implements Parcelable {
    @SerializedName(value = "status")
    private int status;
    @SerializedName(value = "btn_text")
    private String btn_text;

    public static final Creator<RedpackageStatus> CREATOR = new Creator<RedpackageStatus>() {
        @Override
        public RedpackageStatus createFromParcel(Parcel in) {
            return new RedpackageStatus(in);
        }

        @Override
        public RedpackageStatus[] newArray(int size) {
            return new RedpackageStatus[size];
        }
    };

    public RedpackageStatus() {
    }

    /**
     * Reads status then button text, the same order writeToParcel uses.
     */
    protected RedpackageStatus(Parcel in) {
        status = in.readInt();
        btn_text = in.readString();
    }



    /**
     * Returns the text exactly as received; no default is supplied when it is null.
     */
    public String getBtn_text() {
        return btn_text;
    }

    public int getStatus() {
        return status;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(btn_text);
    }
}
