/*
 * Holds the request fields shared by every service and maps each one to its snake_case JSON key
 * through Gson's @SerializedName. It parcels them as eleven strings in one fixed order. The shown
 * subclasses read and write this base block first through super and then append their own fields,
 * so the base layout decides where every subclass field sits in the parcel. Fields start null and
 * are filled only by setters.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The fields every request of the platform carries: the game, the user and the device, the
 * channel and the versions. Their JSON names differ from every subclass field.
 */
public abstract class BaseRequestParams extends RequestDataParams implements Parcelable {

    /**
     * The annotation value, not the Java name, is the key on the wire, so renaming a field is
     * harmless while editing an annotation changes the request.
     */
    @SerializedName("game_id")
    private String gameId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("ticket")
    private String ticket;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_oaid")
    private String deviceOaid;
    @SerializedName("android_id")
    private String androidId;
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("channel_str")
    private String channelStr;
    @SerializedName("inner_sdk_version")
    private String innerSdkVersion;
    @SerializedName("game_version_code")
    private String gameVersionCode;
    @SerializedName("game_version_name")
    private String gameVersionName;

    public BaseRequestParams() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected BaseRequestParams(Parcel in) {
        // Must mirror writeToParcel line by line; all entries are strings, so a swapped pair would
        // not fail but would silently exchange values, and a missing read would shift every later
        // field, including the subclass ones.
        gameId = in.readString();
        userId = in.readString();
        ticket = in.readString();
        deviceId = in.readString();
        deviceOaid = in.readString();
        androidId = in.readString();
        channelId = in.readString();
        channelStr = in.readString();
        innerSdkVersion = in.readString();
        gameVersionCode = in.readString();
        gameVersionName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a base field means writing it here and reading it at the same position in the
        // Parcel constructor.
        dest.writeString(gameId);
        dest.writeString(userId);
        dest.writeString(ticket);
        dest.writeString(deviceId);
        dest.writeString(deviceOaid);
        dest.writeString(androidId);
        dest.writeString(channelId);
        dest.writeString(channelStr);
        dest.writeString(innerSdkVersion);
        dest.writeString(gameVersionCode);
        dest.writeString(gameVersionName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceOaid(String deviceOaid) {
        this.deviceOaid = deviceOaid;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannel_str(String channelStr) {
        this.channelStr = channelStr;
    }

    public void setInner_sdk_version(String innerSdkVersion) {
        this.innerSdkVersion = innerSdkVersion;
    }

    public void setGameVersionCode(String gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }

    public void setGameVersionName(String gameVersionName) {
        this.gameVersionName = gameVersionName;
    }
}
