/*
 * Describes the reply to a registration as the generic ResponseParams envelope carrying a
 * RegisterResponseData payload. The payload holds the account id, a ticket with its expires_in, a
 * name, a channel, registration and login addresses and times as longs, a status, a password, two
 * Popup objects and several popup settings. Through IPasswordService and IShowPayIdcardPopup,
 * other code can read the password and the pay-popup decision without depending on this type.
 * Fields follow the JSON keys by name unless @SerializedName renames them, and the Parcel form
 * uses its own field order rather than the declaration order.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hn669.sdk.inner.params.bean.Popup;
import com.hn669.sdk.inner.params.bean.PopupConfig;

import java.util.ArrayList;

public class RegisterResponseParams extends ResponseParams<RegisterResponseParams.RegisterResponseData> {

    /**
     * getPassword and isShowPayIdcardPopup fulfil the two interfaces; every other member is a
     * plain accessor.
     */
    public static class RegisterResponseData implements IShowPayIdcardPopup, IPasswordService, Parcelable {
        private String id;
        private String ticket;
        private String name;
        private int channel_id;
        private String reg_from;
        /**
         * The addresses and times are kept as longs exactly as received; no conversion happens
         * here.
         */
        private long reg_ip;
        private long login_ip;
        private long reg_time;
        private long login_time;
        private int expires_in;
        private int status;
        private String password;

        private Popup phone_popup;
        private Popup info_popup;
        // 通用的提示
        @SerializedName("popup")
        private PopupConfig popupConfig;
        // 充值弹框开关，1：弹
        @SerializedName("pay_idcard_popup")
        private int isShowPayIdcardPopup;
        // 实名认证提示框
        @SerializedName("popup_config")
        private ArrayList<PopupConfig> idcardPopupConfigs;

        /**
         * Kept as the raw int and exposed through getIsReport without interpretation.
         */
        @SerializedName("is_report")
        private int isReport;

        /**
         * Leaves every field at its default (null or 0) until setters fill it.
         */
        public RegisterResponseData() {

        }

        /**
         * The parcel order differs from the declaration order (name first, id tenth) and must
         * match writeToParcel, not the field list. The popups are read with their own class
         * loaders, and the PopupConfig list comes back null if it was written as null.
         */
        protected RegisterResponseData(Parcel in) {
            name = in.readString();
            channel_id = in.readInt();
            reg_from = in.readString();
            password = in.readString();
            reg_ip = in.readLong();
            login_ip = in.readLong();
            reg_time = in.readLong();
            login_time = in.readLong();
            status = in.readInt();
            id = in.readString();
            phone_popup = in.readParcelable(Popup.class.getClassLoader());
            info_popup = in.readParcelable(Popup.class.getClassLoader());
            ticket = in.readString();
            expires_in = in.readInt();
            popupConfig = in.readParcelable(PopupConfig.class.getClassLoader());
            isShowPayIdcardPopup = in.readInt();
            idcardPopupConfigs = in.createTypedArrayList(PopupConfig.CREATOR);
            isReport = in.readInt();
        }

        public static final Creator<RegisterResponseData> CREATOR = new Creator<RegisterResponseData>() {
            @Override
            public RegisterResponseData createFromParcel(Parcel in) {
                return new RegisterResponseData(in);
            }

            @Override
            public RegisterResponseData[] newArray(int size) {
                return new RegisterResponseData[size];
            }
        };

        public int getChannel_id() {
            return channel_id;
        }

        public int getExpires_in() {
            return expires_in;
        }

        public String getId() {
            return id;
        }

        public  ArrayList<PopupConfig> getIdcardPopupConfigs() {
            return idcardPopupConfigs;
        }

        public Popup getInfo_popup() {
            return info_popup;
        }

        public int getIsReport() {
            return isReport;
        }

        public long getLogin_ip() {
            return login_ip;
        }

        public long getLogin_time() {
            return login_time;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getPassword() {
            return password;
        }

        public Popup getPhone_popup() {
            return phone_popup;
        }

        public PopupConfig getPopupConfig() {
            return popupConfig;
        }

        public String getReg_from() {
            return reg_from;
        }

        public long getReg_ip() {
            return reg_ip;
        }

        public long getReg_time() {
            return reg_time;
        }

        public int getStatus() {
            return status;
        }

        public String getTicket() {
            return ticket;
        }

        @Override
        public boolean isShowPayIdcardPopup() {
            return isShowPayIdcardPopup == 1;
        }

        public void setChannel_id(int channel_id) {
            this.channel_id = channel_id;
        }

        public void setExpires_in(int expires_in) {
            this.expires_in = expires_in;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdcardPopupConfigs(ArrayList<PopupConfig> idcardPopupConfigs) {
            this.idcardPopupConfigs = idcardPopupConfigs;
        }

        public void setInfo_popup(Popup info_popup) {
            this.info_popup = info_popup;
        }

        public void setIsReport(int isReport) {
            this.isReport = isReport;
        }

        public void setIsShowPayIdcardPopup(int isShowPayIdcardPopup) {
            this.isShowPayIdcardPopup = isShowPayIdcardPopup;
        }

        public void setLogin_ip(long login_ip) {
            this.login_ip = login_ip;
        }

        public void setLogin_time(long login_time) {
            this.login_time = login_time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhone_popup(Popup phone_popup) {
            this.phone_popup = phone_popup;
        }

        public void setPopupConfig(PopupConfig popupConfig) {
            this.popupConfig = popupConfig;
        }

        public void setReg_from(String reg_from) {
            this.reg_from = reg_from;
        }

        public void setReg_ip(long reg_ip) {
            this.reg_ip = reg_ip;
        }

        public void setReg_time(long reg_time) {
            this.reg_time = reg_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(channel_id);
            dest.writeString(reg_from);
            dest.writeString(password);
            dest.writeLong(reg_ip);
            dest.writeLong(login_ip);
            dest.writeLong(reg_time);
            dest.writeLong(login_time);
            dest.writeInt(status);
            dest.writeString(id);
            dest.writeParcelable(phone_popup, flags);
            dest.writeParcelable(info_popup, flags);
            dest.writeString(ticket);
            dest.writeInt(expires_in);
            dest.writeParcelable(popupConfig, flags);
            dest.writeInt(isShowPayIdcardPopup);
            dest.writeTypedList(idcardPopupConfigs);
            dest.writeInt(isReport);
        }
    }

    public RegisterResponseParams() {

    }

    /**
     * The envelope's state and payload are read by the parent; the payload is rebuilt by
     * RegisterResponseData.CREATOR.
     */
    protected RegisterResponseParams(Parcel in) {
        super(in);
    }
}
