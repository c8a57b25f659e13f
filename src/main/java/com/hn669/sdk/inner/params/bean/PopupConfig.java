/*
 * Holds popup settings that Gson fills from JSON through the SerializedName keys, and carries them
 * between Android components as a Parcelable. Integer flags from the server are exposed as
 * booleans by the is-getters, which treat only the value 1 as true. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, so a new field has to be added at
 * the same position in both.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PopupConfig implements Parcelable {

    /**
     * Kept next to intervalUnit; this class does no arithmetic or unit conversion on the pair and
     * only stores and parcels them.
     */
    @SerializedName("interval_times")
    private long intervalTimes;
    @SerializedName("u_idcard_popup_close")
    private int isIdcardPopupCloseEnable;
    @SerializedName("u_idcard_popup")
    private int isIdcardPopup = 1;
    @SerializedName("u_phone_popup")
    private int isPhonePopup;
    @SerializedName("u_notice_popup")
    private int isNoticePopup;
    @SerializedName("u_notice_data")
    private Popup noticePopup;
    @SerializedName("u_idcard_msg")
    private String idcardMsg;
    @SerializedName("notice_map")
    private ArrayList<GameNoticeModel> gameNoticeList;
    @SerializedName("notice_ui_type")
    private int noticeUIType;
    @SerializedName("interval_unit")
    private String intervalUnit;

    public static final Parcelable.Creator<PopupConfig> CREATOR = new Parcelable.Creator<PopupConfig>() {
        @Override
        public PopupConfig createFromParcel(Parcel parcel) {
            return new PopupConfig(parcel);
        }

        @Override
        public PopupConfig[] newArray(int size) {
            return new PopupConfig[size];
        }
    };

    public PopupConfig() {
    }

    /**
     * Restores fields in exactly the order writeToParcel wrote them, because Parcel values carry
     * no names and one misplaced read would shift every later value. The nested Popup and the list
     * elements are read with their own class loaders so those classes can be resolved.
     */
    protected PopupConfig(Parcel parcel) {
        this.intervalTimes = parcel.readLong();
        this.isIdcardPopupCloseEnable = parcel.readInt();
        this.isIdcardPopup = parcel.readInt();
        this.isPhonePopup = parcel.readInt();
        this.isNoticePopup = parcel.readInt();
        this.noticePopup = parcel.readParcelable(Popup.class.getClassLoader());
        this.idcardMsg = parcel.readString();
        // A fresh list is created before readList fills it, so an unparceled object always holds a
        // non-null list.
        this.gameNoticeList = new ArrayList<>();
        parcel.readList(gameNoticeList, GameNoticeModel.class.getClassLoader());

        this.noticeUIType = parcel.readInt();
        this.intervalUnit = parcel.readString();
    }


    public ArrayList<GameNoticeModel> getGameNoticeList() {
        return this.gameNoticeList;
    }

    public String getIdcardMsg() {
        return this.idcardMsg;
    }

    public long getIntervalTimes() {
        return this.intervalTimes;
    }

    public String getIntervalUnit() {
        return this.intervalUnit;
    }

    public Popup getNoticePopup() {
        return this.noticePopup;
    }

    public int getNoticeUIType() {
        return this.noticeUIType;
    }

    /**
     * Exact comparison with 1: a stored 0, 2 or -1 all give false, and the same rule holds for the
     * other three is-getters.
     */
    public boolean isIdcardPopup() {
        return 1 == this.isIdcardPopup;
    }

    public boolean isIdcardPopupCloseEnable() {
        return 1 == this.isIdcardPopupCloseEnable;
    }

    public boolean isNoticePopup() {
        return 1 == this.isNoticePopup;
    }

    public boolean isPhonePopup() {
        return 1 == this.isPhonePopup;
    }

    public void setGameNoticeList(ArrayList<GameNoticeModel> gameNoticeList) {
        this.gameNoticeList = gameNoticeList;
    }

    public void setIdcardMsg(String idcardMsg) {
        this.idcardMsg = idcardMsg;
    }

    public void setIdcardPopup(int isIdcardPopup) {
        this.isIdcardPopup = isIdcardPopup;
    }

    public void setIdcardPopupCloseEnable(int isIdcardPopupCloseEnable) {
        this.isIdcardPopupCloseEnable = isIdcardPopupCloseEnable;
    }

    public void setIntervalTimes(long intervalTimes) {
        this.intervalTimes = intervalTimes;
    }

    public void setIntervalUnit(String intervalUnit) {
        this.intervalUnit = intervalUnit;
    }

    /**
     * Overload picked by argument type: an int sets the flag read by isNoticePopup(), while a
     * Popup sets the data returned by getNoticePopup().
     */
    public void setNoticePopup(int isNoticePopup) {
        this.isNoticePopup = isNoticePopup;
    }

    public void setNoticePopup(Popup noticePopup) {
        this.noticePopup = noticePopup;
    }

    public void setNoticeUIType(int noticeUIType) {
        this.noticeUIType = noticeUIType;
    }

    public void setPhonePopup(int isPhonePopup) {
        this.isPhonePopup = isPhonePopup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.intervalTimes);
        dest.writeInt(this.isIdcardPopupCloseEnable);
        dest.writeInt(this.isIdcardPopup);
        dest.writeInt(this.isPhonePopup);
        dest.writeInt(this.isNoticePopup);
        // Passing the caller's flags on lets the nested Popup write itself under the same flags as
        // its parent.
        dest.writeParcelable(this.noticePopup, flags);
        dest.writeString(this.idcardMsg);
        dest.writeList(this.gameNoticeList);
        dest.writeInt(this.noticeUIType);
        dest.writeString(this.intervalUnit);
    }

}
