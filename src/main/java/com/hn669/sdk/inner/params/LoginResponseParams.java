/*
 * Holds the data part of a login reply (the user, a ticket with its expiry, an age flag and
 * several popup settings), which Gson fills through the SerializedName keys and which travels
 * between Android components as a Parcelable. ResponseParams is parameterized with the nested
 * LoginResponseData, so the reply wrapper carries it as its payload. The nested class turns raw
 * integer flags into booleans in isAdult, isOpenWindowContent and isShowPayIdcardPopup. It also
 * answers the IShowPayIdcardPopup and IPasswordService interfaces from the same fields. The Parcel
 * constructor and writeToParcel keep one field order; if they drift apart, every later field is
 * read from the wrong slot.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hn669.sdk.inner.params.bean.PopupConfig;
import com.hn669.sdk.inner.params.bean.UserInfo;

import java.util.ArrayList;

public class LoginResponseParams extends ResponseParams<LoginResponseParams.LoginResponseData> {
    public static class LoginResponseData implements IShowPayIdcardPopup, IPasswordService, Parcelable {

        private UserInfo user;
        private String ticket;
        private int expires_in;
        private int isAdult;

        /**
         * Gson maps the JSON key "popup" to this single config, while "popup_config" below fills a
         * separate list of the same type; the two are never merged.
         */
        @SerializedName("popup")
        private PopupConfig popupConfig;
        @SerializedName("popup_config")
        private ArrayList<PopupConfig> idcardPopupConfigs;
        @SerializedName("pay_idcard_popup")
        private int isShowPayIdcardPopup;

        /**
         * Raw flag from "need_push_window"; only the value 2 counts as on in isOpenWindowContent.
         */
        @SerializedName("need_push_window")
        private int openWindowContent;

        public LoginResponseData() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. The typed list comes
         * last and is rebuilt through PopupConfig.CREATOR.
         */
        protected LoginResponseData(Parcel in) {
            user = in.readParcelable(UserInfo.class.getClassLoader());
            ticket = in.readString();
            expires_in = in.readInt();
            isAdult = in.readInt();
            popupConfig = in.readParcelable(PopupConfig.class.getClassLoader());
            isShowPayIdcardPopup = in.readInt();
            openWindowContent = in.readInt();
            idcardPopupConfigs = in.createTypedArrayList(PopupConfig.CREATOR);
        }

        public static final Creator<LoginResponseData> CREATOR = new Creator<LoginResponseData>() {
            @Override
            public LoginResponseData createFromParcel(Parcel in) {
                return new LoginResponseData(in);
            }

            @Override
            public LoginResponseData[] newArray(int size) {
                return new LoginResponseData[size];
            }
        };

        public int getExpires_in() {
            return expires_in;
        }

        public ArrayList<PopupConfig> getIdcardPopupConfigs() {
            return idcardPopupConfigs;
        }

        public int getOpenWindowContent() {
            return openWindowContent;
        }

        @Override
        public String getPassword() {
            // Returns an empty string instead of throwing when no user was parsed, so
            // IPasswordService callers need no null check on user.
            return user != null ? user.getPassword() : "";
        }

        public PopupConfig getPopupConfig() {
            return popupConfig;
        }

        public String getTicket() {
            return ticket;
        }

        public UserInfo getUser() {
            return user;
        }

        public boolean isAdult() {
            // Any positive value counts as adult: 1 or 2 gives true, while 0 or a negative value
            // gives false.
            return isAdult > 0;
        }

        public boolean isOpenWindowContent() {
            // Only exactly 2 gives true; 1 or 0 gives false, unlike isAdult, which accepts any
            // positive value.
            return openWindowContent == 2;
        }

        @Override
        public boolean isShowPayIdcardPopup() {
            // Only exactly 1 gives true, so a reply value of 2 gives false.
            return isShowPayIdcardPopup == 1;
        }

        public void setExpires_in(int expires_in) {
            this.expires_in = expires_in;
        }

        public void setIdcardPopupConfigs(ArrayList<PopupConfig> idcardPopupConfigs) {
            this.idcardPopupConfigs = idcardPopupConfigs;
        }

        public void setIsAdult(int isAdult) {
            this.isAdult = isAdult;
        }

        public void setIsShowPayIdcardPopup(int isShowPayIdcardPopup) {
            this.isShowPayIdcardPopup = isShowPayIdcardPopup;
        }

        public void setOpenWindowContent(int openWindowContent) {
            this.openWindowContent = openWindowContent;
        }

        public void setPopupConfig(PopupConfig popupConfig) {
            this.popupConfig = popupConfig;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public void setUser(UserInfo user) {
            this.user = user;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the contract with the Parcel constructor. A new field has to be
            // written here and read there at the same position.
            dest.writeParcelable(user, flags);
            dest.writeString(ticket);
            dest.writeInt(expires_in);
            dest.writeInt(isAdult);
            dest.writeParcelable(popupConfig, flags);
            dest.writeInt(isShowPayIdcardPopup);
            dest.writeInt(openWindowContent);
            dest.writeTypedList(idcardPopupConfigs);
        }
    }
}
