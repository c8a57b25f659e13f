/*
 * Describes a purchase for the prepayOrder service: product, price, game server and role, device
 * identifiers, a notify_url, an extension and the user. Field names mix snake_case and camelCase,
 * and each field is sent under exactly its own name, so product_id goes out as product_id and
 * appID as appID.
 */
package com.belbetor.sdk.http.params;

public class OrderInfoRequestParams extends RequestDataParams {
	private String appID;
	private String channelID;
	/**
	 * Underscored names still map to getters by upper-casing only the first letter, so product_id
	 * is read through getProduct_id and server_name through getServer_name. After the shared
	 * prefix product_, the keys sort as product_desc, product_id, product_name.
	 */
	private String product_id;
	private String product_name;
	private String product_desc;
	/**
	 * money is kept as a string and sent without parsing or formatting, so its units and decimal
	 * form are whatever the caller supplies.
	 */
	private String money;
	private String sdkid;
	private String quickid;
	private String isEmulator;
	private String oaid;
	private String imei;
	private String macAddress;
	private String deviceID;
	private String server_id;
	private String role_id;
	private String server_name;
	private String role_name;
	private String notify_url;
	private String extension;
	/**
	 * user_id sorts last among the keys, so it ends both the JSON data and the signed string
	 * whenever it is set.
	 */
	private String user_id;

	/**
	 * Comes first in the signed string, ahead of the time and the sorted key=value pairs of all
	 * the fields above.
	 */
	@Override
	public String getServiceSrting() {
		return "prepayOrder";
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_desc() {
		return product_desc;
	}

	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getSdkid() {
		return sdkid;
	}

	public void setSdkid(String sdkid) {
		this.sdkid = sdkid;
	}

	public String getQuickid() {
		return quickid;
	}

	public void setQuickid(String quickid) {
		this.quickid = quickid;
	}

	public String getIsEmulator() {
		return isEmulator;
	}

	public void setIsEmulator(String isEmulator) {
		this.isEmulator = isEmulator;
	}

	public String getOaid() {
		return oaid;
	}

	public void setOaid(String oaid) {
		this.oaid = oaid;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public String getRole_id() {
		return role_id;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getServer_name() {
		return server_name;
	}

	public void setServer_name(String server_name) {
		this.server_name = server_name;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
