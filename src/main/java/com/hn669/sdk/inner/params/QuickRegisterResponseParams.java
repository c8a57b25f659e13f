/*
 * Describes the result of a quick registration. QuickRegisterResponseParams binds the
 * ResponseParams generic to QuickRegisterResponseData. That class carries the returned account
 * data: name, password, id, ticket and its expiry, registration and login IPs and times, and
 * status, along with popup data. Gson annotations map several JSON keys to differently named
 * fields. The data class is Parcelable, and writeToParcel and its Parcel constructor handle its
 * nineteen fields in one shared order. It serves the IShowPayIdcardPopup and IPasswordService
 * interfaces through isShowPayIdcardPopup and getPassword.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hn669.sdk.inner.params.bean.Popup;
import com.hn669.sdk.inner.params.bean.PopupConfig;

import java.util.ArrayList;

public class QuickRegisterResponseParams extends ResponseParams<QuickRegisterResponseParams.QuickRegisterResponseData> {

    public QuickRegisterResponseParams() {
    }

    /**
     * Passes the parcel straight to ResponseParams, which does the reading. This class adds no
     * fields of its own.
     */
    protected QuickRegisterResponseParams(Parcel in) {
        super(in);
    }


    public static class QuickRegisterResponseData implements IShowPayIdcardPopup, IPasswordService, Parcelable {
        private String name;
        private int channel_id;
        private String game_id;
        private String reg_from;
        private String password;
        /**
         * Held as a long, like login_ip, and parcelled with writeLong; a mismatch with readInt
         * would shift every later field.
         */
        private long reg_ip;
        private long login_ip;
        private long reg_time;
        private long login_time;
        private int status;
        private String id;
        private Popup phone_popup;
        private Popup info_popup;
        private String ticket;
        private int expires_in;
        /**
         * Stores the pay_idcard_popup value. It is exposed as a boolean only through
         * isShowPayIdcardPopup, which treats just the value 1 as true.
         */
        @SerializedName("pay_idcard_popup")
        private int isShowPayIdcardPopup;
        @SerializedName("popup_config")
        private ArrayList<PopupConfig> popupConfigs;
        /**
         * Starts at 1 for instances made with the no-arg constructor. It stays 1 unless a setter
         * or the parcel supplies another value.
         */
        @SerializedName("is_report")
        private int isReport = 1;
        @SerializedName("popup")
        private PopupConfig popupConfig;

        public QuickRegisterResponseData() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. The popups use
         * readParcelable with their own class loader so the Popup and PopupConfig classes can be
         * resolved. popupConfigs uses createTypedArrayList, which returns null when a null list
         * was written.
         */
        protected QuickRegisterResponseData(Parcel in) {
            name = in.readString();
            channel_id = in.readInt();
            game_id = in.readString();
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
            isShowPayIdcardPopup = in.readInt();
            popupConfigs = in.createTypedArrayList(PopupConfig.CREATOR);
            isReport = in.readInt();
            popupConfig = in.readParcelable(PopupConfig.class.getClassLoader());
        }

        public static final Creator<QuickRegisterResponseData> CREATOR = new Creator<QuickRegisterResponseData>() {
            @Override
            public QuickRegisterResponseData createFromParcel(Parcel in) {
                return new QuickRegisterResponseData(in);
            }

            @Override
            public QuickRegisterResponseData[] newArray(int size) {
                return new QuickRegisterResponseData[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(int channel_id) {
            this.channel_id = channel_id;
        }

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getReg_from() {
            return reg_from;
        }

        public void setReg_from(String reg_from) {
            this.reg_from = reg_from;
        }

        @Override
        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public long getReg_ip() {
            return reg_ip;
        }

        public void setReg_ip(long reg_ip) {
            this.reg_ip = reg_ip;
        }

        public long getLogin_ip() {
            return login_ip;
        }

        public void setLogin_ip(long login_ip) {
            this.login_ip = login_ip;
        }

        public long getReg_time() {
            return reg_time;
        }

        public void setReg_time(long reg_time) {
            this.reg_time = reg_time;
        }

        public long getLogin_time() {
            return login_time;
        }

        public void setLogin_time(long login_time) {
            this.login_time = login_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Popup getPhone_popup() {
            return phone_popup;
        }

        public void setPhone_popup(Popup phone_popup) {
            this.phone_popup = phone_popup;
        }

        public Popup getInfo_popup() {
            return info_popup;
        }

        public void setInfo_popup(Popup info_popup) {
            this.info_popup = info_popup;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public int getExpires_in() {
            return expires_in;
        }

        public void setExpires_in(int expires_in) {
            this.expires_in = expires_in;
        }

        /**
         * Turns the stored int into a boolean: 1 gives true, while 0, 2 or any other value gives
         * false.
         */
        @Override
        public boolean isShowPayIdcardPopup() {
            return isShowPayIdcardPopup == 1;
        }

        public void setIsShowPayIdcardPopup(int isShowPayIdcardPopup) {
            this.isShowPayIdcardPopup = isShowPayIdcardPopup;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes are seen by this
         * object.
         */
        public ArrayList<PopupConfig> getPopupConfigs() {
            return popupConfigs;
        }

        public void setPopupConfigs(ArrayList<PopupConfig> popupConfigs) {
            this.popupConfigs = popupConfigs;
        }

        public int getIsReport() {
            return isReport;
        }

        public void setIsReport(int isReport) {
            this.isReport = isReport;
        }

        public PopupConfig getPopupConfig() {
            return popupConfig;
        }

        public void setPopupConfig(PopupConfig popupConfig) {
            this.popupConfig = popupConfig;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors the Parcel constructor field by field. Reordering either method without the
         * other misreads everything after the change; swapping reg_ip and status, for example,
         * would pair a long write with an int read. Null popups and a null popupConfigs list are
         * written as nulls and come back as nulls.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(channel_id);
            dest.writeString(game_id);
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
            dest.writeInt(isShowPayIdcardPopup);
            dest.writeTypedList(popupConfigs);
            dest.writeInt(isReport);
            dest.writeParcelable(popupConfig, flags);
        }
    }
}
