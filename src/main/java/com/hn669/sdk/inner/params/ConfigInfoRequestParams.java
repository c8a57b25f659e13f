/*
 * Builds the request for the get_config service. The constructor passes the game id and device id
 * to the base class setters, and the MAC address, IMEI and UUID are filled in later through
 * setters. As a Parcelable, the object writes the base class state first and then these three
 * strings in one fixed order, which the Parcel constructor reads back in the same order.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigInfoRequestParams extends BaseRequestParams implements Parcelable {

    private String macAddress;
    private String imei;
    private String uuid;
	
	
	/**
	 * The name returned by getServiceString; each params class in this package keeps its own.
	 */
	private final static String SERVICE = "get_config";

	public ConfigInfoRequestParams(String gameId, String deviceId) {
		super();
		this.setGameId(gameId);
		this.setDeviceId(deviceId);
	}
	
	public String getImei() {
        return imei;
    }
	
	public String getMacAddress() {
        return macAddress;
    }
	
	@Override
    public String getServiceString() {
        return SERVICE;
    }
	
	public String getUuid() {
        return uuid;
    }
	
	public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static final Creator<ConfigInfoRequestParams> CREATOR = new Creator<ConfigInfoRequestParams>() {
        @Override
        public ConfigInfoRequestParams createFromParcel(Parcel source) {
            return new ConfigInfoRequestParams(source);
        }

        @Override
        public ConfigInfoRequestParams[] newArray(int size) {
            return new ConfigInfoRequestParams[size];
        }
    };

    /**
     * Reads must mirror writeToParcel: super(in) first, then macAddress, imei and uuid. Reordering
     * either side shifts every later value into the wrong field.
     */
    protected ConfigInfoRequestParams(Parcel in) {
        super(in);

        macAddress = in.readString();
        imei = in.readString();
        uuid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(macAddress);
        dest.writeString(imei);
        dest.writeString(uuid);
    }
	
}
