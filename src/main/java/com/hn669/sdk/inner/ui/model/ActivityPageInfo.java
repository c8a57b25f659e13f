/*
 * Holds a list of activity-page URLs and a selected index, filled by Gson from the annotated keys
 * and passed between components as a Parcelable. getPageUrl clamps any index into the list, so
 * getCurrentPageUrl never goes out of bounds, and it returns DEFAULT_URL when the list is null or
 * empty.
 */
package com.hn669.sdk.inner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityPageInfo implements Parcelable{

    public static final String DEFAULT_URL = "https://www.game-portal.example";

    public static final Creator<ActivityPageInfo> CREATOR = new Creator<ActivityPageInfo>() {

        @Override
        public ActivityPageInfo createFromParcel(Parcel source) {
            return new ActivityPageInfo(source);
        }

        @Override
        public ActivityPageInfo[] newArray(int size) {
            return new ActivityPageInfo[size];
        }
    };

    public ActivityPageInfo() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, the int first and then the string list;
     * changing one order without the other corrupts the data.
     */
    protected ActivityPageInfo(Parcel in) {
        this.currentUrlIndex = in.readInt();
        this.activityPageUrlList = in.createStringArrayList();
    }

    /** 当前选中活动页url索引 **/
    @SerializedName("key")
    private int currentUrlIndex;
    /** 活动页urls, 没有索引区分的列表 **/
    @SerializedName("show_url_list")
    private List<String> activityPageUrlList;

    public List<String> getActivityPageUrlList() {
        return activityPageUrlList;
    }

    public String getCurrentPageUrl() {
        return getPageUrl(currentUrlIndex);
    }

    public int getCurrentUrlIndex() {
        return currentUrlIndex;
    }

    /**
     * Clamps the index to 0..size-1. With three URLs, 5 becomes min(5,2)=2, and -1 becomes
     * min(-1,2)=-1 and then max(-1,0)=0.
     */
    public String getPageUrl(int index) {
        if(activityPageUrlList == null || activityPageUrlList.isEmpty()) {
            return DEFAULT_URL;
        }

        index = Math.max(Math.min(index, activityPageUrlList.size() - 1), 0);
        return activityPageUrlList.get(index);
    }

    public void setActivityPageUrlList(List<String> activityPageUrlList) {
        this.activityPageUrlList = activityPageUrlList;
    }

    public void setCurrentUrlIndex(int currentUrlIndex) {
        this.currentUrlIndex = currentUrlIndex;
    }

    /**
     * Returns 0 when the list is null.
     */
    public int urlSize() {
        return activityPageUrlList != null ? activityPageUrlList.size() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.currentUrlIndex);
        dest.writeStringList(this.activityPageUrlList);
    }
}
