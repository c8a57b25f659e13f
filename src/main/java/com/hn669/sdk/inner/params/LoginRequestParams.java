/*
 * Holds the request for the login service. It carries a user name and password or a code, login
 * and validation types, and many device description strings: memory, CPU frequencies and name,
 * allApp, MAC address, brand, model, IMEI, IMSI, line1Number, SIM operator name, verify and UUID.
 * Callers construct it empty or with credentials, then fill in the rest through setters. As a
 * Parcelable, it writes the base class state first and then twenty-three fields in one fixed
 * order, which the Parcel constructor mirrors.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginRequestParams extends BaseRequestParams implements Parcelable {

	private String code;
	private String user_name;
	private String password;
	/**
	 * Both login_type and valid_type start at 1; setters or the Parcel constructor replace that
	 * value.
	 */
	private int login_type = 1;
	private int valid_type = 1;
	/**
	 * Starts as "Android" and is sent unless setDevice or a Parcel read changes it.
	 */
	private String device = "Android";
	private String totalMemory;
	private String availMemory;
	private String maxCpuFreq;
	private String minCpuFre;
	private String curCpuFreq;
	private String cpuName;
	private String allApp;
	private String macAddress;
	private String brand;
	private String model;
	private String imei;
	private String imsi;
	private String line1Number;
	private String simOperatorName;
	private String verify;
	private String uuid;
	/**
	 * A String, unlike the int login_type and valid_type, so it is written and read with
	 * writeString and readString.
	 */
	private String register_type;

	/**
	 * The name returned by getServiceString for this request type.
	 */
	private final static String SERVICE = "login";

	/**
	 * Leaves user_name and password null while the field initialisers above still apply.
	 */
	public LoginRequestParams() {
	}

	/**
	 * Only the credentials are set here; code, the device strings and register_type stay null
	 * until their setters are called.
	 */
	public LoginRequestParams(String user_name, String password) {
		super();
		this.user_name = user_name;
		this.password = password;
	}

	public String getAllApp() {
		return allApp;
	}

	public String getAvailMemory() {
		return availMemory;
	}

	public String getBrand() {
		return brand;
	}

	public String getCode() {
		return code;
	}

	public String getCpuName() {
		return cpuName;
	}

	public String getCurCpuFreq() {
		return curCpuFreq;
	}

	public String getDevice() {
		return device;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getLine1Number() {
		return line1Number;
	}

	public int getLogin_type() {
		return login_type;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public String getMaxCpuFreq() {
		return maxCpuFreq;
	}

	public String getMinCpuFre() {
		return minCpuFre;
	}

	public String getModel() {
		return model;
	}

	public String getPassword() {
		return password;
	}

	public String getRegister_type() {
		return register_type;
	}

	@Override
	public String getServiceString() {
		return SERVICE;
	}

	public String getSimOperatorName() {
		return simOperatorName;
	}

	public String getTotalMemory() {
		return totalMemory;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUuid() {
		return uuid;
	}

	public int getValid_type() {
		return valid_type;
	}

	public String getVerify() {
		return verify;
	}

	public void setAllApp(String allApp) {
		this.allApp = allApp;
	}

	public void setAvailMemory(String availMemory) {
		this.availMemory = availMemory;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCpuName(String cpuName) {
		this.cpuName = cpuName;
	}

	public void setCurCpuFreq(String curCpuFreq) {
		this.curCpuFreq = curCpuFreq;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setLine1Number(String line1Number) {
		this.line1Number = line1Number;
	}

	public void setLogin_type(int login_type) {
		this.login_type = login_type;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setMaxCpuFreq(String maxCpuFreq) {
		this.maxCpuFreq = maxCpuFreq;
	}

	public void setMinCpuFre(String minCpuFre) {
		this.minCpuFre = minCpuFre;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRegister_type(String register_type) {
		this.register_type = register_type;
	}

	public void setSimOperatorName(String simOperatorName) {
		this.simOperatorName = simOperatorName;
	}

	public void setTotalMemory(String totalMemory) {
		this.totalMemory = totalMemory;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setValid_type(int valid_type) {
		this.valid_type = valid_type;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public static final Creator<LoginRequestParams> CREATOR = new Creator<LoginRequestParams>() {
		@Override
		public LoginRequestParams createFromParcel(Parcel source) {
			return new LoginRequestParams(source);
		}

		@Override
		public LoginRequestParams[] newArray(int size) {
			return new LoginRequestParams[size];
		}
	};

	/**
	 * Every default from the field initialisers is overwritten here. The reads mirror
	 * writeToParcel, with login_type and valid_type as the only ints, in the fourth and fifth
	 * positions after the base state.
	 */
	protected LoginRequestParams(Parcel in) {
		super(in);

		code = in.readString();
		user_name = in.readString();
		password = in.readString();
		login_type = in.readInt();
		valid_type = in.readInt();
		device = in.readString();
		totalMemory = in.readString();
		availMemory = in.readString();
		maxCpuFreq = in.readString();
		minCpuFre = in.readString();
		curCpuFreq = in.readString();
		cpuName = in.readString();
		allApp = in.readString();
		macAddress = in.readString();
		brand = in.readString();
		model = in.readString();
		imei = in.readString();
		imsi = in.readString();
		line1Number = in.readString();
		simOperatorName = in.readString();
		verify = in.readString();
		uuid = in.readString();
		register_type = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Base state first, so super(in) reads it back before code. The order below must stay
	 * identical to the reads in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(code);
		dest.writeString(user_name);
		dest.writeString(password);
		dest.writeInt(login_type);
		dest.writeInt(valid_type);
		dest.writeString(device);
		dest.writeString(totalMemory);
		dest.writeString(availMemory);
		dest.writeString(maxCpuFreq);
		dest.writeString(minCpuFre);
		dest.writeString(curCpuFreq);
		dest.writeString(cpuName);
		dest.writeString(allApp);
		dest.writeString(macAddress);
		dest.writeString(brand);
		dest.writeString(model);
		dest.writeString(imei);
		dest.writeString(imsi);
		dest.writeString(line1Number);
		dest.writeString(simOperatorName);
		dest.writeString(verify);
		dest.writeString(uuid);
		dest.writeString(register_type);
	}

}
