/*
 * Holds one game notice (title, subtitle, body, article id, target tab, the int KFBTSwitch and an
 * extra string) that is read from server JSON under the Gson names on its fields and passed
 * between Android components as a Parcel. The Parcel constructor reads values in exactly the order
 * writeToParcel writes them: articleId first, extraField last, and not the order the fields are
 * declared in. The only declared constructor is the protected one that takes a Parcel.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏公告
 */

public class GameNoticeModel implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("jump_to_tab")
    private String jumpToTab;
    /**
     * KFBTSwitch is the only int field, so it stays 0 when the JSON has no kf_btn_switch key.
     */
    @SerializedName("kf_btn_switch")
    private int KFBTSwitch;
    @SerializedName("title_subtitle")
    private String titleSubtitle;
    @SerializedName("article_id")
    private String articleId;
    /**
     * 附加字段
     */
    @SerializedName("extra_field")
    private String extraField;


    /**
     * The fifth value must be read with readInt to match writeInt; reading it as a string would
     * shift jumpToTab and extraField onto the wrong bytes.
     */
    protected GameNoticeModel(Parcel in) {
        articleId = in.readString();
        title = in.readString();
        titleSubtitle = in.readString();
        content = in.readString();
        KFBTSwitch = in.readInt();
        jumpToTab = in.readString();
        extraField = in.readString();
    }

    /**
     * Android finds this object by its name when it rebuilds the class from a Parcel, so it must
     * stay public static final and be named CREATOR.
     */
    public static final Creator<GameNoticeModel> CREATOR = new Creator<GameNoticeModel>() {
        @Override
        public GameNoticeModel createFromParcel(Parcel in) {
            return new GameNoticeModel(in);
        }

        @Override
        public GameNoticeModel[] newArray(int size) {
            return new GameNoticeModel[size];
        }
    };

    public String getArticleId() {
        return articleId;
    }

    public String getContent() {
        return content;
    }

    public String getExtraField() {
        return extraField;
    }

    public String getJumpToTab() {
        return jumpToTab;
    }

    public int getKFBTSwitch() {
        return KFBTSwitch;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleSubtitle() {
        return titleSubtitle;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtraField(String extraField) {
        this.extraField = extraField;
    }

    public void setJumpToTab(String jumpToTab) {
        this.jumpToTab = jumpToTab;
    }

    public void setKFBTSwitch(int KFBTSwitch) {
        this.KFBTSwitch = KFBTSwitch;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSubtitle(String titleSubtitle) {
        this.titleSubtitle = titleSubtitle;
    }


    /**
     * Returning 0 tells the Parcel that this object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(articleId);
        dest.writeString(title);
        dest.writeString(titleSubtitle);
        dest.writeString(content);
        dest.writeInt(KFBTSwitch);
        dest.writeString(jumpToTab);
        dest.writeString(extraField);
    }

}
