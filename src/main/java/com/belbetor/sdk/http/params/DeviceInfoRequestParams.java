/*
 * Holds the device description sent under the service name addDevice. RequestDataParams reads
 * these fields by reflection, taking each value from a public getter named get plus the field name
 * with its first letter upper-cased, so getIsEmulator backs isEmulator and getQuickid backs
 * quickid.
 */
package com.belbetor.sdk.http.params;

public class DeviceInfoRequestParams extends RequestDataParams {

	/**
	 * Every value is a string, including flags and numbers such as isEmulator, deviceDpi and the
	 * memory sizes; the text the caller sets is sent as is, and a field left null is dropped from
	 * both the JSON data and the signed string.
	 */
	private String deviceID;
	private String macAddress;
	private String quickid;
	private String isEmulator;
	private String oaid;
	private String brand;
	private String model;
	private String imei;
	private String deviceType;
	private String deviceOS;
	private String systemVersion;
	private String deviceDpi;
	private String totalMemory;
	private String availMemory;
	private String channelID;
	private String appID;
	/* getter functions */
	public String getDeviceID() {
		// If a field or its getter is renamed without the other, reflection no longer finds the
		// getter, and that field is treated as null and left out of the request.
		return deviceID;
	}
	public String getMacAddress() {
		return macAddress;
	}
	public String getQuickid() {
		return quickid;
	}

	public String getIsEmulator() {
		return isEmulator;
	}

	public String getOaid() {
		return oaid;
	}

	public String getBrand() {
		return brand;
	}
	public String getModel() {
		return model;
	}
	public String getImei() {
		return imei;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public String getDeviceOS() {
		return deviceOS;
	}
	public String getSystemVersion() {
		return systemVersion;
	}
	public String getDeviceDpi() {
		return deviceDpi;
	}
	public String getTotalMemory() {
		return totalMemory;
	}
	public String getAvailMemory() {
		return availMemory;
	}
	public String getChannelID() {
		return channelID;
	}
	public String getAppID() {
		return appID;
	}
	
	/* setter functions */
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	public void setQuickid(String quickid){
		this.quickid = quickid;
	}
	public void setIsEmulator(String isEmulator){
		this.isEmulator = isEmulator;
	}
	public void setOaid(String oaid){
		this.oaid = oaid;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public void setDeviceOS(String deviceOS) {
		this.deviceOS = deviceOS;
	}
	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}
	public void setDeviceDpi(String deviceDpi) {
		this.deviceDpi = deviceDpi;
	}
	public void setTotalMemory(String totalMemory) {
		this.totalMemory = totalMemory;
	}
	public void setAvailMemory(String availMemory) {
		this.availMemory = availMemory;
	}
	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}
	public void setAppID(String appID) {
		this.appID = appID;
	}
	/**
	 * Becomes the service value of the posted body and the first part of the signed string built
	 * in PostRequestParams.
	 */
	@Override
	public String getServiceSrting() {
		return "addDevice";
	}

}
