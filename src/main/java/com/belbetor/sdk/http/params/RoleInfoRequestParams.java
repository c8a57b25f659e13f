/*
 * Role event record for the addUserLog service, carrying opType and type, user, server and role
 * identity, role level and name, and device identifiers. It is the only params class here with a
 * non-String field: type is an int read through getType and boxed, so it is never null and is
 * always sent.
 */
package com.belbetor.sdk.http.params;

public class RoleInfoRequestParams extends RequestDataParams {
	
	private String opType; 
	/**
	 * Defaults to 0, so when setType is never called the key type is still sent, and it appears as
	 * type=0 in the signed string.
	 */
	private int type = 0;
	private String userID;
	private String serverID;
	private String roleID;
	private String deviceID;
	private String quickid;
	private String isEmulator;
	private String oaid;
	private String imei;
	/**
	 * roleLevel is a string, so the level goes into the JSON as text, whereas the int type goes in
	 * as a JSON number.
	 */
	private String roleLevel;
	private String roleName;
	private String serverName;
	private String macAddress;
	private String channelID;
	private String appID;
	
	public String getOpType() {
		return opType;
	}
	public int getType() {
		return type;
	}
	public String getUserID() {
		return userID;
	}
	public String getServerID() {
		return serverID;
	}
	public String getRoleID() {
		return roleID;
	}
	public String getDeviceID() {
		return deviceID;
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
	public String getImei() {
		return imei;
	}
	public String getRoleLevel() {
		return roleLevel;
	}
	public String getRoleName() {
		return roleName;
	}
	public String getServerName() {
		return serverName;
	}
	public String getMacAddress() {
		return macAddress;
	}
	public String getChannelID() {
		return channelID;
	}
	public String getAppID() {
		return appID;
	}
	@Override
	public String getServiceSrting() {
		return "addUserLog";
	}
	public void setOpType(String opType) {
		this.opType = opType;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void setServerID(String serverID) {
		this.serverID = serverID;
	}
	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
	
	public void setQuickid(String quickid) {
		this.quickid = quickid;
	}
	public void setIsEmulator(String isEmulator) {
		this.isEmulator = isEmulator;
	}
	public void setOaid(String oaid) {
		this.oaid = oaid;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}
	public void setAppID(String appID) {
		this.appID = appID;
	}
}
