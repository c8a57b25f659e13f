/*
 * Holds the login result that BelbeTorProxy.parseAuthResult builds from the server's user object:
 * ids, channel user names, times and the token string. isSuccess() separates a parsed login from
 * the empty token returned on failure. isNewRegisterUser() reports whether the last login time and
 * the creation time match to the second. toString() renders the fields as JSON.
 */
package com.belbetor.sdk.verify;

import android.text.TextUtils;

import com.belbetor.sdk.log.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public class BelbeTorToken {

    private String appID;
    private String channelID;
    private String channelName;
    private String channelUserID;
    private String channelUserName;
    private String channelUserNick;
    private String createTime;
    /**
     * Boxed so it can be null. parseAuthResult sets 0, not null, when the key is missing, so null
     * remains only on a token whose setter was never called.
     */
    private Long lastLoginTime;
    private String name;
    private String token;
    private String userId;
    /**
     * parseAuthResult sets this to true only after it has read a user object.
     */
    private boolean success = false;

    public String getAppId() {
        return appID;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelUserID() {
        return channelUserID;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public String getChannelUserNick() {
        return channelUserNick;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Formats lastLoginTime (seconds times 1000), or the current time when it is null, as
     * "yyyy-MM-dd HH:mm:ss" in the device's default time zone, then compares that text with
     * createTime. Only an exact match returns true. A createTime one second off, in another format
     * or in another zone gives false. A lastLoginTime of 0 formats the epoch, so it matches only a
     * createTime at that instant.
     */
    public boolean isNewRegisterUser() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String currentLoginTime = simpleDateFormat.format(lastLoginTime != null ? lastLoginTime * 1000 :
                System.currentTimeMillis());
        Log.d("isNewRegisterUser", "currentLoginTime: " + currentLoginTime + " ,createTime: " + createTime);
        return TextUtils.equals(currentLoginTime, createTime);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAppId(String appId) {
        this.appID = appId;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelUserID(String channelUserID) {
        this.channelUserID = channelUserID;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public void setChannelUserNick(String channelUserNick) {
        this.channelUserNick = channelUserNick;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLastLoginTime(Long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userID", userId);
            obj.put("appID", appID);
            obj.put("channelID", channelID);
            obj.put("channelName", channelName);
            obj.put("channelUserID", channelUserID);
            obj.put("channelUserName", channelUserName);
            obj.put("channelUserNick", channelUserNick);
            obj.put("createTime", createTime);
            obj.put("lastLoginTime", lastLoginTime);
            obj.put("name", name);
            obj.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
