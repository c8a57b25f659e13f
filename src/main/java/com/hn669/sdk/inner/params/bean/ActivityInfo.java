/*
 * Holds one activity entry that Gson fills from the JSON keys is_end, article_id, title, thumb and
 * detail_url. Its IActivityContent getters expose the title, image, detail link and whether the
 * activity has ended. The entry is also parcelable. articleId has no getter here and is only
 * carried through the parcel.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hn669.sdk.inner.content.IActivityContent;

/**
 * 活动信息.
 */
public class ActivityInfo implements IActivityContent, Parcelable {

    /**
     * Stored as a raw int. isActivityClosure treats any nonzero value as ended, so 1 gives true
     * and 0 gives false.
     */
    @SerializedName("is_end")
    private int closure;
    @SerializedName("article_id")
    private String articleId;
    @SerializedName("title")
    private String title;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("detail_url")
    private String detailUrl;

    public ActivityInfo() {

    }

    /**
     * Reads one int and then four strings, in the exact order writeToParcel writes them.
     */
    protected ActivityInfo(Parcel in) {
        closure = in.readInt();
        articleId = in.readString();
        title = in.readString();
        thumb = in.readString();
        detailUrl = in.readString();
    }

    public static final Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {
        @Override
        public ActivityInfo createFromParcel(Parcel in) {
            return new ActivityInfo(in);
        }

        @Override
        public ActivityInfo[] newArray(int size) {
            return new ActivityInfo[size];
        }
    };

    @Override
    public String getActivityDetailUrl() {
        return detailUrl;
    }

    @Override
    public String getActivityImageUrl() {
        return thumb;
    }

    @Override
    public String getActivityTitle() {
        return title;
    }

    @Override
    public boolean isActivityClosure() {
        return closure != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(closure);
        dest.writeString(articleId);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(detailUrl);
    }
}
