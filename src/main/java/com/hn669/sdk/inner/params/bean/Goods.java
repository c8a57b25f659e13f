/*
 * Carries one purchase: goods id, name, description, a long price, gainCount, server and role
 * identity, an extra string and mCredits, so it can be parcelled and handed on. The public
 * constructor fills only the name and price, and every other field stays null or 0 until a setter
 * runs. Both writeToParcel and the Parcel constructor use one fixed order: name, price,
 * description, gainCount, serverId, serverName, extraData, roleId, roleName, goodsId, mCredits. A
 * field added to one method must be added at the same position in the other.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付参数表
 *
 */

public class Goods implements Parcelable {

    // 拓展字段
    private String extraData;
    /**
     * gainCount is parcelled as the fourth value, right after goodsDesc.
     */
    private int gainCount;
    // 商品描述
    private String goodsDesc;
    // 商品id
    private String goodsId;
    // 商品名称
    private String goodsName;
    // 商品价格
    private long goodsPrice;
    // 角色id
    private String roleId;
    // 角色名称
    private String roleName;
    // 服务器id
    private int serverId;
    // 服务器名称
    private String serverName;
    private int mCredits;

    /**
     * Each read here matches the write at the same position in writeToParcel, so the int and long
     * reads line up with their writes.
     */
    protected Goods(Parcel in) {
        goodsName = in.readString();
        goodsPrice = in.readLong();
        goodsDesc = in.readString();
        gainCount = in.readInt();
        serverId = in.readInt();
        serverName = in.readString();
        extraData = in.readString();
        roleId = in.readString();
        roleName = in.readString();
        goodsId = in.readString();
        mCredits = in.readInt();
    }

    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel in) {
            return new Goods(in);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };

    /**
     * For example, new Goods("gem", 600) has serverId 0, gainCount 0 and roleId null; writeString
     * and readString carry the nulls through unchanged.
     */
    public Goods(String goodsName, long goodsPrice) {
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getGainCount() {
        return gainCount;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public long getGoodsPrice() {
        return goodsPrice;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public int getmCredits() {
        return mCredits;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setGainCount(int gainCount) {
        this.gainCount = gainCount;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(long goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setmCredits(int mCredits) {
        this.mCredits = mCredits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsName);
        dest.writeLong(goodsPrice);
        dest.writeString(goodsDesc);
        dest.writeInt(gainCount);
        dest.writeInt(serverId);
        dest.writeString(serverName);
        dest.writeString(extraData);
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeString(goodsId);
        // mCredits is written last, so it is also read last in the Parcel constructor.
        dest.writeInt(mCredits);
    }

}
