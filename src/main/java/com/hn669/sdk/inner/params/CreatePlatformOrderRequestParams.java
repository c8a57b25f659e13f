/*
 * Builds a request for the CurrencyPay service. Like the order-creation request, it copies the
 * Goods fields into flat fields, and it adds a currency string passed in alongside them. The
 * constructor sets no uid, so uid stays null unless setUid is called. Parcelable support writes
 * the base class state and then fourteen fields, with currency last, in the order the Parcel
 * constructor reads them.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hn669.sdk.inner.params.bean.Goods;

public class CreatePlatformOrderRequestParams extends BaseRequestParams
		implements Parcelable {

	private String uid;
	private String goods_name;
	/**
	 * Copied as a long from Goods.getGoodsPrice and carried through the Parcel with writeLong and
	 * readLong.
	 */
	private long money;
	private String desc;
	private int payment_type;
	/**
	 * Gson writes this field under the key role_id, in line with the snake_case names around it.
	 */
	@SerializedName("role_id")
	private String roleId;
	private String role_name;
	private int gain;
	private String cp_data;
	private int server_id;
	/**
	 * Serialized as server_name.
	 */
	@SerializedName("server_name")
	private String serverName;
	/**
	 * Starts as "Android"; a Parcel round trip keeps whatever value was written, including one
	 * changed through setDevice.
	 */
	private String device = "Android";
	private String product_id;
	/**
	 * Comes from the constructor argument and is the last value written to and read from the
	 * Parcel.
	 */
	private String currency;

	/**
	 * The name returned by getServiceString for this request type.
	 */
	private final static String SERVICE = "CurrencyPay";

	/**
	 * The base no-argument constructor runs implicitly. goods must not be null, because each Goods
	 * getter is called on it.
	 */
	public CreatePlatformOrderRequestParams(int payType, Goods goods,
			String currency) {
		this.product_id = goods.getGoodsId();
		this.goods_name = goods.getGoodsName();
		this.money = goods.getGoodsPrice();
		this.desc = goods.getGoodsDesc();
		this.roleId = goods.getRoleId();
		this.role_name = goods.getRoleName();
		this.cp_data = goods.getExtraData();
		this.gain = goods.getGainCount();
		this.server_id = goods.getServerId();
		this.serverName = goods.getServerName();
		this.payment_type = payType;
		this.currency = currency;
	}

	public String getCp_data() {
		return cp_data;
	}

	public String getCurrency() {
		return currency;
	}

	public String getDesc() {
		return desc;
	}

	public String getDevice() {
		return device;
	}

	public int getGain() {
		return gain;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public long getMoney() {
		return money;
	}

	@Override
	public String getServiceString() {
		return SERVICE;
	}

	public int getPayment_type() {
		return payment_type;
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

	public int getServer_id() {
		return server_id;
	}

	public String getUid() {
		return uid;
	}

	public void setCp_data(String cp_data) {
		this.cp_data = cp_data;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setGain(int gain) {
		this.gain = gain;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public void setPayment_type(int payment_type) {
		this.payment_type = payment_type;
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

	public void setServer_id(int server_id) {
		this.server_id = server_id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public static final Creator<CreatePlatformOrderRequestParams> CREATOR = new Creator<CreatePlatformOrderRequestParams>() {
		@Override
		public CreatePlatformOrderRequestParams createFromParcel(Parcel source) {
			return new CreatePlatformOrderRequestParams(source);
		}

		@Override
		public CreatePlatformOrderRequestParams[] newArray(int size) {
			return new CreatePlatformOrderRequestParams[size];
		}
	};

	/**
	 * Reads mirror writeToParcel one for one: super(in) first, then uid through product_id as in
	 * the order-creation request, and currency last. Adding a field means appending it at the same
	 * position on both sides.
	 */
	protected CreatePlatformOrderRequestParams(Parcel in) {
		super(in);

		uid = in.readString();
		goods_name = in.readString();
		money = in.readLong();
		desc = in.readString();
		payment_type = in.readInt();
		roleId = in.readString();
		role_name = in.readString();
		gain = in.readInt();
		cp_data = in.readString();
		server_id = in.readInt();
		serverName = in.readString();
		device = in.readString();
		product_id = in.readString();
		currency = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Base state goes first so that super(in) in the Parcel constructor reads it back before uid.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(uid);
		dest.writeString(goods_name);
		dest.writeLong(money);
		dest.writeString(desc);
		dest.writeInt(payment_type);
		dest.writeString(roleId);
		dest.writeString(role_name);
		dest.writeInt(gain);
		dest.writeString(cp_data);
		dest.writeInt(server_id);
		dest.writeString(serverName);
		dest.writeString(device);
		dest.writeString(product_id);
		dest.writeString(currency);
	}

}
