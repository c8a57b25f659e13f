/*
 * Holds the fields for a quick-registration request. These are an int register type plus device
 * details kept as strings: memory figures, CPU frequencies and name, the installed-app list, MAC
 * address, brand, model, IMEI, IMSI, line-1 number, SIM operator name and a uuid. Instances travel
 * as a Parcelable. writeToParcel lets the base class write its data first and then appends these
 * seventeen values. The Parcel constructor reads them back in the same order. getServiceString
 * reports the fixed service name "quick_reg".
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickRegisterRequestParams extends BaseRequestParams implements Parcelable {
    /**
     * Service name returned by getServiceString. Because it is static, it is never written to the
     * parcel.
     */
    private static final String SERVICE = "quick_reg";
    /**
     * This is the only int field, so it is written with writeInt, while every other field here
     * uses writeString.
     */
    private int register_type;
    /**
     * Defaults to "Android" for instances made with the no-arg constructor. The Parcel constructor
     * overwrites it with whatever the sender wrote, which may be null.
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
    private String uuid;

    public QuickRegisterRequestParams() {
    }


    /**
     * Rebuilds an instance from a parcel produced by writeToParcel. super(in) must run first
     * because the base class's values come before these in the stream. Each read must then line up
     * with the matching write, so a new field has to go at the same position in both methods.
     * Otherwise every later value is read from the wrong offset: an extra string written before
     * register_type would make readInt consume part of that string.
     */
    protected QuickRegisterRequestParams(Parcel in) {
        super(in);
        register_type = in.readInt();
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
        uuid = in.readString();
    }

    /**
     * Lets the Android framework recreate instances from a parcel and allocate typed arrays.
     * createFromParcel just delegates to the protected Parcel constructor.
     */
    public static final Creator<QuickRegisterRequestParams> CREATOR = new Creator<QuickRegisterRequestParams>() {
        @Override
        public QuickRegisterRequestParams createFromParcel(Parcel in) {
            return new QuickRegisterRequestParams(in);
        }

        @Override
        public QuickRegisterRequestParams[] newArray(int size) {
            return new QuickRegisterRequestParams[size];
        }
    };

    public String getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(String totalMemory) {
        this.totalMemory = totalMemory;
    }

    public String getAvailMemory() {
        return availMemory;
    }

    public void setAvailMemory(String availMemory) {
        this.availMemory = availMemory;
    }

    public String getMaxCpuFreq() {
        return maxCpuFreq;
    }

    public void setMaxCpuFreq(String maxCpuFreq) {
        this.maxCpuFreq = maxCpuFreq;
    }

    public String getMinCpuFre() {
        return minCpuFre;
    }

    public void setMinCpuFre(String minCpuFre) {
        this.minCpuFre = minCpuFre;
    }

    public String getCurCpuFreq() {
        return curCpuFreq;
    }

    public void setCurCpuFreq(String curCpuFreq) {
        this.curCpuFreq = curCpuFreq;
    }

    public String getCpuName() {
        return cpuName;
    }

    public void setCpuName(String cpuName) {
        this.cpuName = cpuName;
    }

    public String getAllApp() {
        return allApp;
    }

    public void setAllApp(String allApp) {
        this.allApp = allApp;
    }


    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getLine1Number() {
        return line1Number;
    }

    public void setLine1Number(String line1Number) {
        this.line1Number = line1Number;
    }

    public String getSimOperatorName() {
        return simOperatorName;
    }

    public void setSimOperatorName(String simOperatorName) {
        this.simOperatorName = simOperatorName;
    }

    public int getRegister_type() {
        return register_type;
    }

    public void setRegister_type(int register_type) {
        this.register_type = register_type;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base class's data, then register_type, then the sixteen strings, in exactly the
     * order the Parcel constructor reads them. A null string is written as null and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(register_type);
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
        dest.writeString(uuid);
    }

    /**
     * Fixed per class: every instance returns the same constant, whatever its fields hold.
     */
    @Override
    public String getServiceString() {
        return SERVICE;
    }
}
