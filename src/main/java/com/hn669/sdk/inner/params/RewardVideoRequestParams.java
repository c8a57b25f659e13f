/*
 * Request for the "report_video_advert" service, reporting how a reward video ended: an advert id
 * and two int flags that @SerializedName sends as is_complete and is_reward. In a Parcel the
 * base-class fields are written first, then these three in a fixed order that the Parcel
 * constructor repeats.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 上报信息接口
 */
public class RewardVideoRequestParams extends BaseRequestParams implements Parcelable {
    private static final String SERVICE = "report_video_advert";

    @SerializedName("advert_id")  private String advertId; // 广告id
    /**
     * Both flags are raw ints with no range check and stay 0 until set.
     */
    @SerializedName("is_complete")  private int videoCompleted;
    @SerializedName("is_reward")  private int videoReward;

    public RewardVideoRequestParams() {
    }

    /**
     * super must consume the base fields first; then advertId, videoCompleted and videoReward are
     * read in writeToParcel's order.
     */
    protected RewardVideoRequestParams(Parcel in) {
        super(in);
        advertId = in.readString();
        videoCompleted = in.readInt();
        videoReward = in.readInt();
    }

    public String getAdvertId() {
        return advertId;
    }

    @Override
    public String getServiceString() {
        return RewardVideoRequestParams.SERVICE;
    }

    public int getVideoCompleted() {
        return videoCompleted;
    }

    public int getVideoReward() {
        return videoReward;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public void setVideoCompleted(int videoCompleted) {
        this.videoCompleted = videoCompleted;
    }

    public void setVideoReward(int videoReward) {
        this.videoReward = videoReward;
    }

    public static final Creator<RewardVideoRequestParams> CREATOR = new Creator<RewardVideoRequestParams>() {
        @Override
        public RewardVideoRequestParams createFromParcel(Parcel in) {
            return new RewardVideoRequestParams(in);
        }

        @Override
        public RewardVideoRequestParams[] newArray(int size) {
            return new RewardVideoRequestParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(advertId);
        dest.writeInt(videoCompleted);
        dest.writeInt(videoReward);
    }
}
