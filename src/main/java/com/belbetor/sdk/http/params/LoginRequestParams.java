/*
 * Login request for the login service, carrying app and channel identity, device identifiers,
 * sdkVersionCode and a free-form extension string. The class only stores strings;
 * RequestDataParams turns every non-null field into a key sorted by character code, so quickid
 * comes before sdkVersionCode, which comes before subChannelID.
 */
package com.belbetor.sdk.http.params;

public class LoginRequestParams extends RequestDataParams {
	private String appID;
	private String channelID;
	private String subChannelID;
	private String deviceID;
	private String macAddress;
	private String sdkVersionCode;
	private String quickid;
	private String isEmulator;
	private String oaid;
	private String imei;
	/**
	 * extension is passed through exactly as set; if it holds JSON text, it is still sent as a
	 * string value, not as a nested object.
	 */
	private String extension;
	
	/**
	 * Getters must stay public, because the reflective lookup uses getMethod, which finds only
	 * public methods.
	 */
	public String getAppID() {
		return appID;
	}
	
	public void setAppID(String appID) {
		this.appID = appID;
	}
	
	public String getChannelID() {
		return channelID;
	}
	
	public void setChannelID(String channelID){
		this.channelID = channelID;
	}

	public String getSubChannelID() {
		return subChannelID;
	}

	public void setSubChannelID(String subChannelID) {
		this.subChannelID = subChannelID;
	}

	public String getDeviceID() {
		return deviceID;
	}
	
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getMacAddress() {
		return macAddress;
	}
	
	public void setMacAddress(String macAddress){
		this.macAddress = macAddress;
	}
	
	public String getSdkVersionCode() {
		return sdkVersionCode;
	}

	public void setSdkVersionCode(String sdkVersionCode){
		this.sdkVersionCode = sdkVersionCode;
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

	public String getExtension() {
		return extension;
	}
	
	public void setExtension(String extension){
		this.extension = extension;
	}

	@Override
	public String getServiceSrting() {
		return "login";
	}

	
}
