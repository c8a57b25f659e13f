/*
 * Request for the "CurrencyIndex" service that describes a purchase: product, role, server, gain
 * count and device, plus uid and the base fields. The Goods constructor copies the product, role,
 * gain and server values from one goods object, and device starts as "Android". SerializedName
 * makes Gson use role_id and server_name for the camelCase fields, while the others go out under
 * their own field names by default. The parcel holds the base fields, then uid, roleId, role_name,
 * gain, server_id, serverName, device and product_id, the same order in writeToParcel and the
 * Parcel constructor.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hn669.sdk.inner.params.bean.Goods;

public class PlatformCoinRequestParams extends BaseRequestParams implements Parcelable {
    private static final String SERVICE = "CurrencyIndex";
    private String uid;
    @SerializedName("role_id")
    private String roleId;
    private String role_name;
    private int gain;
    private int server_id;
    @SerializedName("server_name")
    private String serverName;
    /**
     * A default only for objects built with the Goods constructor; a parceled copy takes whatever
     * value was written.
     */
    private String device = "Android";
    private String product_id;

    /**
     * Reads the eight fields after the base ones in writeToParcel's order. gain and server_id are
     * ints and the rest are strings, so a wrong order also mixes up types.
     */
    protected PlatformCoinRequestParams(Parcel in) {
        super(in);
        uid = in.readString();
        roleId = in.readString();
        role_name = in.readString();
        gain = in.readInt();
        server_id = in.readInt();
        serverName = in.readString();
        device = in.readString();
        product_id = in.readString();
    }

    public static final Creator<PlatformCoinRequestParams> CREATOR = new Creator<PlatformCoinRequestParams
            >() {
        @Override
        public PlatformCoinRequestParams createFromParcel(Parcel in) {
            return new PlatformCoinRequestParams(in);
        }

        @Override
        public PlatformCoinRequestParams[] newArray(int size) {
            return new PlatformCoinRequestParams[size];
        }
    };

    /**
     * intentGoods has to be non-null because its getters are called directly. gain takes the
     * goods' gain count and product_id takes its goods id.
     */
    public PlatformCoinRequestParams(Goods intentGoods) {
        product_id = intentGoods.getGoodsId();
        roleId = intentGoods.getRoleId();
        role_name = intentGoods.getRoleName();
        gain = intentGoods.getGainCount();
        server_id = intentGoods.getServerId();
        serverName = intentGoods.getServerName();
        uid = uid;
    }

    @Override
    public String getServiceString() {
        return SERVICE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDevice() {
        return device;
    }

    public int getGain() {
        return gain;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServerName() {
        return serverName;
    }

    public int getServer_id() {
        return server_id;
    }

    public String getUid() {
        return uid;
    }


    public void setDevice(String device) {
        this.device = device;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServer_id(int server_id) {
        this.server_id = server_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(uid);
        dest.writeString(roleId);
        dest.writeString(role_name);
        dest.writeInt(gain);
        dest.writeInt(server_id);
        dest.writeString(serverName);
        dest.writeString(device);
        dest.writeString(product_id);
    }
}
