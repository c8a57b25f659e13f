/*
 * Carries a push token for the addPushToken service, together with the app, channel and user it
 * belongs to; RequestDataParams serializes its fields through their getters.
 */
package com.belbetor.sdk.http.params;

public class DevicePushTokenRequestParams extends RequestDataParams {
	private String appID;
	/**
	 * Starts as "1", so the deviceOS key is sent even if setDeviceOS is never called; setting it
	 * to null removes the key from the request.
	 */
	private String deviceOS = "1";
	private String channelID;
	private String uID;
	private String pushToken;
	private String extension;
	
	public String getAppID() {
		return appID;
	}
	
	public void setAppID(String appID) {
		this.appID = appID;
	}
	
	public String getDeviceOS() {
		return deviceOS;
	}
	
	public void setDeviceOS(String deviceOS) {
		this.deviceOS = deviceOS;
	}
	
	public String getChannelID() {
		return channelID;
	}
	
	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}
	
	public String getuID() {
		return uID;
	}
	
	public void setuID(String uID) {
		this.uID = uID;
	}
	
	public String getPushToken() {
		return pushToken;
	}
	
	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}
	
	public String getExtension() {
		return extension;
	}
	
	public void setExtension(String extension) {
		this.extension = extension;
	}

	@Override
	public String getServiceSrting() {
		return "addPushToken";
	}
	
	
}
