/*
 * Holds the image URL and jump URL of an exit popup, which Gson fills from img_url and jump_url.
 * Both strings pass through a Parcel in the same order on write and read.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExitPopup implements Parcelable {

    @SerializedName("img_url")
    private String imageUrl;
    @SerializedName("jump_url")
    private String jumpUrl;

    public ExitPopup() {

    }

    /**
     * Reads imageUrl before jumpUrl, mirroring writeToParcel.
     */
    protected ExitPopup(Parcel in) {
        this.imageUrl = in.readString();
        this.jumpUrl = in.readString();
    }

    public static final Creator<ExitPopup> CREATOR = new Creator<ExitPopup>() {
        @Override
        public ExitPopup createFromParcel(Parcel source) {
            return new ExitPopup(source);
        }

        @Override
        public ExitPopup[] newArray(int size) {
            return new ExitPopup[size];
        }
    };

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without changing the Parcel constructor would exchange the two
        // URLs on arrival.
        dest.writeString(this.imageUrl);
        dest.writeString(this.jumpUrl);
    }
}
