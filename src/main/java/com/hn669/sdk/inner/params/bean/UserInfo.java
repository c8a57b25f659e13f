/*
 * Holds a user's account profile, balances, registration and login details and two Popup objects,
 * and passes them between components as a Parcelable. Every scalar value is a String, including
 * counts, amounts and yes/no flags, so nothing is parsed or validated here and callers convert as
 * needed. The Parcel constructor and writeToParcel both walk the fields from id to realname and
 * then the two popups, and that shared order is what lets an object survive the trip. The
 * remaining methods are plain accessors that neither check nor derive values.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 用户信息
 */
public class UserInfo implements Parcelable{
    /**
     * String fields accept null; nothing here sets defaults, so a field stays null until a setter
     * or the parcel fills it.
     */
    private String id;
    private String name;
    private String nickname;
    private String phone;
    private String password;
    /**
     * Totals are kept as strings, so arithmetic needs an explicit parse by the caller, which must
     * handle an empty or non-numeric value itself.
     */
    private String total_gold;
    private String total_money;
    private String total_coin;
    private String total_freeze_money;
    private String login_ip;
    private String login_time;
    private String reg_ip;
    private String reg_time;
    private String reg_from;
    private String reg_platform;
    private String login_limit;
    private String openid;
    private String status;
    private String recommend_user_id;
    private String user_rank_level;
    private String user_rank_score;
    /**
     * Validity flags stay strings here; unlike PopupConfig, no conversion to boolean happens, so
     * callers compare the raw text.
     */
    private String is_email_valid;
    private String is_idcard_valid;
    private String channel_id;
    private String email;
    private String id_card;
    private String realname;
    /**
     * Typed as Object, so it can hold any shape of value; callers must check its runtime type
     * before using it.
     */
    private Object avatar;
    private Popup phone_popup;//手机绑定弹窗
    private Popup info_popup;//通用信息弹窗

    /**
     * Leaves every field null.
     */
    public UserInfo() {
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Reads the strings in declaration order from id to realname, then the two Popup objects using
     * Popup's class loader. The sequence must match writeToParcel exactly, since one skipped or
     * extra read would shift every later field.
     */
    protected UserInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        nickname = in.readString();
        phone = in.readString();
        password = in.readString();
        total_gold = in.readString();
        total_money = in.readString();
        total_coin = in.readString();
        total_freeze_money = in.readString();
        login_ip = in.readString();
        login_time = in.readString();
        reg_ip = in.readString();
        reg_time = in.readString();
        reg_from = in.readString();
        reg_platform = in.readString();
        login_limit = in.readString();
        openid = in.readString();
        status = in.readString();
        recommend_user_id = in.readString();
        user_rank_level = in.readString();
        user_rank_score = in.readString();
        is_email_valid = in.readString();
        is_idcard_valid = in.readString();
        channel_id = in.readString();
        email = in.readString();
        id_card = in.readString();
        realname = in.readString();
        phone_popup = in.readParcelable(Popup.class.getClassLoader());
        info_popup = in.readParcelable(Popup.class.getClassLoader());
    }

    /**
     * Static accessor returning the same CREATOR instance held in the public field.
     */
    public static Parcelable.Creator<UserInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString here pairs with the readString at the same position in the Parcel
        // constructor; a new field must be added to both at matching positions.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(phone);
        dest.writeString(password);
        dest.writeString(total_gold);
        dest.writeString(total_money);
        dest.writeString(total_coin);
        dest.writeString(total_freeze_money);
        dest.writeString(login_ip);
        dest.writeString(login_time);
        dest.writeString(reg_ip);
        dest.writeString(reg_time);
        dest.writeString(reg_from);
        dest.writeString(reg_platform);
        dest.writeString(login_limit);
        dest.writeString(openid);
        dest.writeString(status);
        dest.writeString(recommend_user_id);
        dest.writeString(user_rank_level);
        dest.writeString(user_rank_score);
        dest.writeString(is_email_valid);
        dest.writeString(is_idcard_valid);
        dest.writeString(channel_id);
        dest.writeString(email);
        dest.writeString(id_card);
        dest.writeString(realname);
        // Passes the caller's flags on to each nested Popup; a null popup is written as null and
        // reads back as null.
        dest.writeParcelable(phone_popup,flags);
        dest.writeParcelable(info_popup,flags);
    }

    /**
     * Returns whatever object was stored, with no conversion.
     */
    public Object getAvatar() {
        return avatar;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getId_card() {
        return id_card;
    }

    /**
     * The general information popup, distinct from the phone-binding popup returned by
     * getPhone_popup.
     */
    public Popup getInfo_popup() {
        return info_popup;
    }

    /**
     * Returns the raw string flag with no interpretation; the caller decides which text counts as
     * valid.
     */
    public String getIs_email_valid() {
        return is_email_valid;
    }

    public String getIs_idcard_valid() {
        return is_idcard_valid;
    }

    public String getLogin_ip() {
        return login_ip;
    }

    public String getLogin_limit() {
        return login_limit;
    }

    public String getLogin_time() {
        return login_time;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    /**
     * Returns the stored string unchanged; nothing here hashes or masks it.
     */
    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Null when no phone-binding popup was supplied.
     */
    public Popup getPhone_popup() {
        return phone_popup;
    }

    public String getRealname() {
        return realname;
    }

    public String getRecommend_user_id() {
        return recommend_user_id;
    }

    public String getReg_from() {
        return reg_from;
    }

    public String getReg_ip() {
        return reg_ip;
    }

    public String getReg_platform() {
        return reg_platform;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_coin() {
        return total_coin;
    }

    public String getTotal_freeze_money() {
        return total_freeze_money;
    }

    public String getTotal_gold() {
        return total_gold;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getUser_rank_level() {
        return user_rank_level;
    }

    public String getUser_rank_score() {
        return user_rank_score;
    }

    /**
     * Accepts any object, since the field is untyped.
     */
    public void setAvatar(Object avatar) {
        this.avatar = avatar;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    /**
     * Replaces the popup reference itself rather than copying it, so later changes through that
     * reference show up here too.
     */
    public void setInfo_popup(Popup info_popup) {
        this.info_popup = info_popup;
    }

    public void setIs_email_valid(String is_email_valid) {
        this.is_email_valid = is_email_valid;
    }

    public void setIs_idcard_valid(String is_idcard_valid) {
        this.is_idcard_valid = is_idcard_valid;
    }

    public void setLogin_ip(String login_ip) {
        this.login_ip = login_ip;
    }

    public void setLogin_limit(String login_limit) {
        this.login_limit = login_limit;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_popup(Popup phone_popup) {
        this.phone_popup = phone_popup;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRecommend_user_id(String recommend_user_id) {
        this.recommend_user_id = recommend_user_id;
    }

    public void setReg_from(String reg_from) {
        this.reg_from = reg_from;
    }

    public void setReg_ip(String reg_ip) {
        this.reg_ip = reg_ip;
    }

    public void setReg_platform(String reg_platform) {
        this.reg_platform = reg_platform;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    /**
     * Stores the status text as given; no set of allowed values is checked.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal_coin(String total_coin) {
        this.total_coin = total_coin;
    }

    public void setTotal_freeze_money(String total_freeze_money) {
        this.total_freeze_money = total_freeze_money;
    }

    public void setTotal_gold(String total_gold) {
        this.total_gold = total_gold;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public void setUser_rank_level(String user_rank_level) {
        this.user_rank_level = user_rank_level;
    }

    public void setUser_rank_score(String user_rank_score) {
        this.user_rank_score = user_rank_score;
    }
}
