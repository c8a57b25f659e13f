/*
 * Plain bean that Gson fills from JSON, with each field mapped to the snake_case key in its
 * @SerializedName, for example "qrcode_link_text" to qrcodeLinkText. Keys absent from the JSON
 * leave their fields null, so every getter can return null. It implements Serializable, so it can
 * be stored inside a serialized BelbeTorConfig.
 */
package com.belbetor.sdk.verify;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BelbeTorKefuPopup implements Serializable {
    @SerializedName("qrcode_link")
    private String qrcodeLink; //	客服二维码跳转链接
    @SerializedName("qrcode_info")
    private String qrcodeInfo; //	客服QQ群，多个群号使用换行符分隔
    @SerializedName("content")
    private String content; //	弹窗内容
    /**
     * Filled from the "qrcode_url" key. It is kept separate from qrcodeLink, which comes from
     * "qrcode_link".
     */
    @SerializedName("qrcode_url")
    private String qrcodeUrl;
    @SerializedName("qrcode_link_text")
    private String qrcodeLinkText; //	二维码跳转链接文本
    @SerializedName("title")
    private String title; //	标题

    public String getContent() {
        return content;
    }

    /**
     * Returned exactly as stored, line breaks included; nothing in this class splits the text.
     */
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
}
