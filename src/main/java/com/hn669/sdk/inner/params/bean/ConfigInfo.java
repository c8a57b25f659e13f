/*
 * Holds the SDK configuration that Gson fills from JSON, along with nested pay channels, an exit
 * popup and a notice popup. Its is* methods turn int flags into booleans, but each flag has its
 * own rule. isIAP and isRegister are on at 0; isAdult, isNotice and isBindPhone are on above 0;
 * isSupportAdvert is on only at exactly 1. Parceling uses a fixed field order that differs from
 * the declaration order, and the Parcel constructor and writeToParcel must keep that order
 * identical.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Sdk配置信息.
 */
public class ConfigInfo implements Parcelable {

    @SerializedName("mini_word")
    private String miniWord;
    /**
     * 内购: 1不启用；0启用；默认1<br/>
     * 注册: 1未启用；0启用<br/>
     * 成年: 0不要求；大于0要求<br/>
     * 公告: 0不启用；大于0启用<br/>
     */
    private int isIAP = 1;
    /**
     * This field has no initializer, so it is 0 when the key is absent, and isRegister() then
     * returns true.
     */
    private int isRegister;
    @SerializedName("isOpenGuest")
    private Integer isOpenGuest;

    private int isAdult;

    private int isNotice;
    private String dealUrl;

    @SerializedName("discount")
    private float discount;

    @SerializedName("wx_developers_appid")
    private String wxAppId;
    @SerializedName("wx_small_appid")
    private String wxAppletOriginalId;

    // 是否需要绑定手机号码,是1否0
    @SerializedName("isBindPhone")
    private int isBindPhone;
    // 是否关闭广告，是0否1
    @SerializedName("isAdvertDisplay")
    private int supportAdvert;

    // 支付方式列表
    @SerializedName("payChannel")
    private List<PayChannel> payChannel;

    // 退出盒子插屏广告
    @SerializedName("existPopup")
    private ExitPopup exitPopup;

    // 公告弹窗
    private Popup noticePopup;

    private String conventionUrl;

    @SerializedName("is_report")
    private int isReport = 1;

    // 手机号码一键登录开关
    @SerializedName("phonelogin_switch")
    private int colosePhoneLogin;

    // 身份证认证界面类型
    @SerializedName("idcard_ui_type")
    private int idcardUIType;

    //是否展示推送消息历史弹框
    @SerializedName("is_push")
    private int isPush;

    public ConfigInfo() {

    }

    /**
     * Reads 20 values in the order writeToParcel writes them. miniWord comes late even though it
     * is declared first, so the declaration order is no guide. Adding a field means inserting it
     * at the same position on both sides.
     */
    protected ConfigInfo(Parcel in) {
        this.isIAP = in.readInt();
        this.isRegister = in.readInt();
        // readValue restores a null isOpenGuest as null, where readInt would have failed to keep
        // the difference.
        this.isOpenGuest = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isAdult = in.readInt();
        this.isNotice = in.readInt();
        this.dealUrl = in.readString();
        // Reads a nested parcelable with Popup's class loader; one written as null comes back
        // null.
        this.noticePopup = in.readParcelable(Popup.class.getClassLoader());
        this.discount = in.readFloat();
        this.wxAppId = in.readString();
        this.wxAppletOriginalId = in.readString();
        this.isBindPhone = in.readInt();
        this.supportAdvert = in.readInt();
        // A list written as null by writeTypedList is recreated as null, not as an empty list.
        this.payChannel = in.createTypedArrayList(PayChannel.CREATOR);
        this.exitPopup = in.readParcelable(ExitPopup.class.getClassLoader());
        this.isReport = in.readInt();
        this.colosePhoneLogin = in.readInt();
        this.miniWord = in.readString();
        this.idcardUIType = in.readInt();
        this.isPush = in.readInt();
        this.conventionUrl = in.readString();
    }

    public int getColosePhoneLogin() {
        return colosePhoneLogin;
    }

    public String getConventionUrl() {
        return conventionUrl;
    }

    public String getDealUrl() {
        return dealUrl;
    }

    public float getDiscount() {
        return discount;
    }

    public ExitPopup getExitPopup() {
        return exitPopup;
    }

    public int getIdcardUIType() {
        return idcardUIType;
    }

    public int getIsPush() {
        return isPush;
    }

    public int getIsReport() {
        return isReport;
    }

    public String getMiniWord() {
        return miniWord;
    }

    public Popup getNoticePopup() {
        return noticePopup;
    }

    public List<PayChannel> getPayChannel() {
        return payChannel;
    }

    public int getSupportAdvert() {
        return supportAdvert;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxAppletOriginalId() {
        return wxAppletOriginalId;
    }

    /**
     * For example, 0 gives false, while 1 or 18 both give true.
     */
    public boolean isAdult() {
        return this.isAdult > 0;
    }

    public boolean isBindPhone() {
        return this.isBindPhone > 0;
    }

    /**
     * For example, the default of 1 gives false, and only 0 gives true.
     */
    public boolean isIAP() {
        return this.isIAP == 0;
    }

    public boolean isNotice() {
        return this.isNotice > 0;
    }

    public Integer isOpenGuest() {
        return this.isOpenGuest;
    }

    public boolean isRegister() {
        return this.isRegister == 0;
    }

    /**
     * The field is filled from the JSON key isAdvertDisplay.
     */
    public boolean isSupportAdvert() {
        return this.supportAdvert == 1;
    }

    public void setAdult(int adult) {
        this.isAdult = adult;
    }

    public void setColosePhoneLogin(int colosePhoneLogin) {
        this.colosePhoneLogin = colosePhoneLogin;
    }

    public void setConventionUrl(String conventionUrl) {
        this.conventionUrl = conventionUrl;
    }

    public void setDealUrl(String dealUrl) {
        this.dealUrl = dealUrl;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setExitPopup(ExitPopup exitPopup) {
        this.exitPopup = exitPopup;
    }

    public void setIAP(int iap) {
        this.isIAP = iap;
    }

    public void setIdcardUIType(int idcardUIType) {
        this.idcardUIType = idcardUIType;
    }

    public void setIsBindPhone(int isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public void setMiniWord(String miniWord) {
        this.miniWord = miniWord;
    }

    public void setNotice(int isNotice) {
        this.isNotice = isNotice;
    }

    public void setNoticePopup(Popup noticePopup) {
        this.noticePopup = noticePopup;
    }

    public void setOpenGuest(Integer isOpenGuest) {
        this.isOpenGuest = isOpenGuest;
    }

    public void setPayChannel(List<PayChannel> payChannel) {
        this.payChannel = payChannel;
    }

    public void setRegister(int register) {
        this.isRegister = register;
    }

    public void setSupportAdvert(int supportAdvert) {
        this.supportAdvert = supportAdvert;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setWxAppletOriginalId(String wxAppletOriginalId) {
        this.wxAppletOriginalId = wxAppletOriginalId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the Parcel constructor's reads; the two must match value
        // for value.
        dest.writeInt(this.isIAP);
        dest.writeInt(this.isRegister);
        dest.writeValue(this.isOpenGuest);
        dest.writeInt(this.isAdult);
        dest.writeInt(this.isNotice);
        dest.writeString(this.dealUrl);
        dest.writeParcelable(this.noticePopup, flags);
        dest.writeFloat(this.discount);
        dest.writeString(this.wxAppId);
        dest.writeString(this.wxAppletOriginalId);
        dest.writeInt(this.isBindPhone);
        dest.writeInt(this.supportAdvert);
        dest.writeTypedList(this.payChannel);
        dest.writeParcelable(this.exitPopup, flags);
        dest.writeInt(this.isReport);
        dest.writeInt(this.colosePhoneLogin);
        dest.writeString(this.miniWord);
        dest.writeInt(this.idcardUIType);
        dest.writeInt(this.isPush);
        dest.writeString(this.conventionUrl);
    }

    public static final Creator<ConfigInfo> CREATOR = new Creator<ConfigInfo>() {
        @Override
        public ConfigInfo createFromParcel(Parcel source) {
            return new ConfigInfo(source);
        }

        @Override
        public ConfigInfo[] newArray(int size) {
            return new ConfigInfo[size];
        }
    };
}
