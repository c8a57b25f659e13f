/*
 * Holds one user-log entry as plain fields with getters and setters. BelbeTorSDK.submitExtraData
 * fills every field, from the role report, the login's user id, the params' AppID and Channel and
 * the device's ANDROID_ID, then hands it to BelbeTorManager.submitUserInfo.
 */
package com.belbetor.sdk.analytics;

/**
 * One entry of the server's user log: what the user did (opType) with which role.
 */
public class BelbeTorUserLog {

	private int opType;
	/**
	 * The user id from the server's login; only set when it is non-empty.
	 */
	private String userID;
	private int appID;
	private int channelID;
	/**
	 * A String, though the role report keeps the server id as an int.
	 */
	private String serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	private String roleLevel;
	/**
	 * ANDROID_ID, or "" when the device has none.
	 */
	private String deviceID;

	public int getOpType() {
		return opType;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public int getAppID() {
		return appID;
	}

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public int getChannelID() {
		return channelID;
	}

	public void setChannelID(int channelID) {
		this.channelID = channelID;
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
}
