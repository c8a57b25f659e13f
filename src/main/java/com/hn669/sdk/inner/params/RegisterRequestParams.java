/*
 * Builds the request for the "register" service. It carries an account name, password, register
 * type and a device string that defaults to "Android", plus a block of device details stored as
 * strings: memory, CPU figures, installed apps, hardware and SIM identifiers, and a uuid. Fields
 * are set through setters, and getServiceString names the service. In a Parcel the base-class
 * fields come first, followed by this class's fields in a fixed order that the reader and writer
 * share.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterRequestParams extends BaseRequestParams implements Parcelable {

    /**
     * Returned by getServiceString to name the service this request targets.
     */
    private static final String SERVICE = "register";

    /**
     * No range check is made; it stays 0 unless setRegister_type or the Parcel constructor sets
     * it.
     */
    private int register_type; //注册类型
    private String user_name;
    private String password;
    /**
     * The default only holds for objects built by the constructors that take no Parcel; the Parcel
     * constructor replaces it with whatever was written, null included.
     */
    private String device = "Android"; // 设备信息


    /** 设备信息 **/
    private String totalMemory;		// 总内存
    private String availMemory;		// 剩余内存（可用内存）
    private String maxCpuFreq;		// cpu最大频率
    private String minCpuFre;		// cpu最小频率
    private String curCpuFreq;		// 当前cpu频率
    private String cpuName;			// cpu名称
    private String allApp;			// 当前设备所有app
    private String macAddress;		// mac地址
    private String brand;			// 手机品牌
    private String model;			// 手机型号
    private String imei;			// 国际移动设备身份码
    private String imsi; 		// 国际移动用户识别码
    private String line1Number; 		// 电话号码
    private String simOperatorName; 	// 运营商名称
    private String uuid; // 设备唯一id


    public RegisterRequestParams() {
    }

    /**
     * Sets only the credentials: register_type stays 0, device stays "Android" and every
     * device-detail field stays null.
     */
    public RegisterRequestParams(String username, String password) {
        this.user_name = username;
        this.password = password;
    }

    /**
     * super must run first so that the base-class fields are consumed before these. After that
     * come user_name, password, register_type and device, then the 15 device strings, in the same
     * order as writeToParcel.
     */
    protected RegisterRequestParams(Parcel in) {
        super(in);
        user_name = in.readString();
        password = in.readString();
        register_type = in.readInt();
        device = in.readString();
        // 设备信息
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
        uuid = in.readString();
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

    public int getRegister_type() {
        return register_type;
    }

    @Override
    public String getServiceString() {
        return RegisterRequestParams.SERVICE;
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

    public void setAllApp(String allApp) {
        this.allApp = allApp;
    }

    public void setAvailMemory(String availMemory) {
        this.availMemory = availMemory;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    public void setRegister_type(int register_type) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(user_name);
        dest.writeString(password);
        dest.writeInt(register_type);
        dest.writeString(device);
        // 设备信息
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
        dest.writeString(uuid);
    }

    /**
     * Rebuilds the request through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<RegisterRequestParams> CREATOR = new Parcelable.Creator<RegisterRequestParams>() {

        @Override
        public RegisterRequestParams createFromParcel(Parcel in) {
            return new RegisterRequestParams(in);
        }

        @Override
        public RegisterRequestParams[] newArray(int size) {
            return new RegisterRequestParams[size];
        }
    };

}
