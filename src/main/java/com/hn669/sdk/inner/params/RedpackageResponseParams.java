/*
 * Wraps the reply for a red-packet (hongbao) screen in the generic ResponseParams envelope, with
 * RedpackageResponseData as its payload type. The payload holds role profile strings, balance and
 * expiry text, two lists of RedpackageItem, a list of RedpackageHistory, withdrawal options and
 * the zfb binding fields. It is filled through its setters or rebuilt from a Parcel. A Parcel
 * round trip works only because writeToParcel and the Parcel constructor use exactly the same
 * field order; the envelope's state and class-name header are handled by the parent.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.hn669.sdk.inner.params.bean.RedpackageHistory;
import com.hn669.sdk.inner.params.bean.RedpackageItem;

import java.util.ArrayList;

public class RedpackageResponseParams extends ResponseParams<RedpackageResponseParams.RedpackageResponseData> {

    public RedpackageResponseParams() {
    }

    /**
     * All decoding is left to ResponseParams, which reads the state, then the payload class name,
     * then the payload through that class's loader; this subclass adds no fields of its own.
     */
    protected RedpackageResponseParams(Parcel in) {
        super(in);
    }

    /**
     * The payload fields are plain values with no checks. Each getter returns the stored reference
     * itself, so a caller that edits a returned list or array changes this object.
     */
    public static class RedpackageResponseData implements Parcelable {
        private String nickname;
        private String role_id;
        private String role_level;
        private String add_time_text;
        private String balance;
        private String hongbao_expiration_time;
        private String unaccepted_hongbao;
        private ArrayList<RedpackageItem> level_hongbao;
        private ArrayList<RedpackageItem> recharge_hongbao;
        private String withdraw_remark;
        /**
         * Kept as the raw int from the reply; nothing in this class turns it into a boolean.
         */
        private int is_bind_zfb;
        private String real_name;
        private String zfb_account;
        private ArrayList<RedpackageHistory> hongbao_log;

        /**
         * Read and written as a string array in the last position of the parcel layout.
         */
        private String[] withdraw_amount;

        /**
         * The read order must mirror writeToParcel field for field. Swapping two readString lines
         * silently swaps their values, and a typed list read out of place corrupts every field
         * after it. A null list written by writeTypedList is stored as a -1 length, so it comes
         * back as null rather than empty.
         */
        protected RedpackageResponseData(Parcel in) {
            nickname = in.readString();
            role_id = in.readString();
            role_level = in.readString();
            add_time_text = in.readString();
            balance = in.readString();
            hongbao_expiration_time = in.readString();
            unaccepted_hongbao = in.readString();
            level_hongbao = in.createTypedArrayList(RedpackageItem.CREATOR);
            recharge_hongbao = in.createTypedArrayList(RedpackageItem.CREATOR);
            withdraw_remark = in.readString();
            is_bind_zfb = in.readInt();
            real_name = in.readString();
            zfb_account = in.readString();
            hongbao_log = in.createTypedArrayList(RedpackageHistory.CREATOR);
            withdraw_amount = in.createStringArray();
        }

        /**
         * The parent's readParcelable reaches this CREATOR through the payload's class loader to
         * rebuild the object.
         */
        public static final Creator<RedpackageResponseData> CREATOR = new Creator<RedpackageResponseData>() {
            @Override
            public RedpackageResponseData createFromParcel(Parcel in) {
                return new RedpackageResponseData(in);
            }

            @Override
            public RedpackageResponseData[] newArray(int size) {
                return new RedpackageResponseData[size];
            }
        };

        public String getAdd_time_text() {
            return add_time_text;
        }

        public String getBalance() {
            return balance;
        }

        public String getHongbao_expiration_time() {
            return hongbao_expiration_time;
        }

        public ArrayList<RedpackageHistory> getHongbao_log() {
            return hongbao_log;
        }

        public int getIs_bind_zfb() {
            return is_bind_zfb;
        }

        public ArrayList<RedpackageItem> getLevel_hongbao() {
            return level_hongbao;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReal_name() {
            return real_name;
        }

        public ArrayList<RedpackageItem> getRecharge_hongbao() {
            return recharge_hongbao;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getRole_level() {
            return role_level;
        }

        public String getUnaccepted_hongbao() {
            return unaccepted_hongbao;
        }

        public String[] getWithdraw_amount() {
            return withdraw_amount;
        }

        public String getWithdraw_remark() {
            return withdraw_remark;
        }

        public String getZfb_account() {
            return zfb_account;
        }

        public void setAdd_time_text(String add_time_text) {
            this.add_time_text = add_time_text;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setHongbao_expiration_time(String hongbao_expiration_time) {
            this.hongbao_expiration_time = hongbao_expiration_time;
        }

        public void setHongbao_log(ArrayList<RedpackageHistory> hongbao_log) {
            this.hongbao_log = hongbao_log;
        }

        public void setIs_bind_zfb(int is_bind_zfb) {
            this.is_bind_zfb = is_bind_zfb;
        }

        public void setLevel_hongbao(ArrayList<RedpackageItem> level_hongbao) {
            this.level_hongbao = level_hongbao;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setRecharge_hongbao(ArrayList<RedpackageItem> recharge_hongbao) {
            this.recharge_hongbao = recharge_hongbao;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public void setRole_level(String role_level) {
            this.role_level = role_level;
        }

        public void setUnaccepted_hongbao(String unaccepted_hongbao) {
            this.unaccepted_hongbao = unaccepted_hongbao;
        }

        public void setWithdraw_amount(String[] withdraw_amount) {
            this.withdraw_amount = withdraw_amount;
        }

        public void setWithdraw_remark(String withdraw_remark) {
            this.withdraw_remark = withdraw_remark;
        }

        public void setZfb_account(String zfb_account) {
            this.zfb_account = zfb_account;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickname);
            dest.writeString(role_id);
            dest.writeString(role_level);
            dest.writeString(add_time_text);
            dest.writeString(balance);
            dest.writeString(hongbao_expiration_time);
            dest.writeString(unaccepted_hongbao);
            dest.writeTypedList(level_hongbao);
            dest.writeTypedList(recharge_hongbao);
            dest.writeString(withdraw_remark);
            dest.writeInt(is_bind_zfb);
            dest.writeString(real_name);
            dest.writeString(zfb_account);
            dest.writeTypedList(hongbao_log);
            dest.writeStringArray(withdraw_amount);
        }
    }
}
