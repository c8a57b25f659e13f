/*
 * Holds the text of a popup: content, title, a QR code address with its info text, and a link with
 * its display text, read from JSON and parcelled. All six values are strings, written and read in
 * declaration order. A reordering on only one side would not fail; it would swap values instead,
 * so the title could show the content.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 弹窗
 */
public class Popup implements Parcelable {
    // 弹窗内容
    @SerializedName("content")
    private String content;

    // 弹窗标题
    @SerializedName("title")
    private String title;

    // 扫一扫二维码的地址
    @SerializedName("qrcode_url")
    private String qrcodeUrl;

    // 扫一扫二维码的说明文字
    @SerializedName("qrcode_info")
    private String qrcodeInfo;

    // 需要打开的链接
    @SerializedName("qrcode_link")
    private String qrcodeLink;

    // 链接显示文字
    @SerializedName("qrcode_link_text")
    private String qrcodeLinkText;

    /**
     * Leaves all six fields null until setters or the JSON fill them.
     */
    public Popup() {
    }

    /**
     * Reads the six strings in the same order writeToParcel writes them.
     */
    protected Popup(Parcel in) {
        content = in.readString();
        title = in.readString();
        qrcodeUrl = in.readString();
        qrcodeInfo = in.readString();
        qrcodeLink = in.readString();
        qrcodeLinkText = in.readString();
    }

    public static final Creator<Popup> CREATOR = new Creator<Popup>() {
        @Override
        public Popup createFromParcel(Parcel in) {
            return new Popup(in);
        }

        @Override
        public Popup[] newArray(int size) {
            return new Popup[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getQrcodeInfo() {
        return qrcodeInfo;
    }

    public String getQrcodeLink() {
        return qrcodeLink;
    }

    public String getQrcodeLinkText() {
        return qrcodeLinkText;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setQrcodeInfo(String qrcodeInfo) {
        this.qrcodeInfo = qrcodeInfo;
    }

    public void setQrcodeLink(String qrcodeLink) {
        this.qrcodeLink = qrcodeLink;
    }

    public void setQrcodeLinkText(String qrcodeLinkText) {
        this.qrcodeLinkText = qrcodeLinkText;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are allowed here: writeString writes a null marker and readString turns it
        // back into null.
        dest.writeString(content);
        dest.writeString(title);
        dest.writeString(qrcodeUrl);
        dest.writeString(qrcodeInfo);
        dest.writeString(qrcodeLink);
        dest.writeString(qrcodeLinkText);
    }
}
