/*
 * Holds an app update description that Gson fills from the JSON keys on its fields and that can be
 * passed between components as a Parcelable. The Parcel constructor reads the four fields in
 * exactly the order writeToParcel writes them, so both must change together. getVersionCode turns
 * the name into a number, and isForceUpdate treats any positive flag as a forced update.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hn669.sdk.inner.utils.ToolsUtils;

/**
 * 更新信息Bean
 */
public class VersionInfo implements Parcelable {

  @SerializedName("version_name")
  private String versionName;
  @SerializedName("version_desc")
  private String versionDesc;
  @SerializedName("version_url")
  private String url;
  @SerializedName("version_force_update")
  private int forceUpdate;

  /**
   * The defaults make a bare instance read as version "0" with an empty link and no forced update;
   * versionDesc is left null.
   */
  public VersionInfo() {
    this.versionName = "0";
    this.url = "";
    this.forceUpdate = 0;
  }

  /**
   * Reads fields in the same order as writeToParcel; a mismatch would silently shift values
   * between fields.
   */
  protected VersionInfo(Parcel in) {
    versionName = in.readString();
    versionDesc = in.readString();
    url = in.readString();
    forceUpdate = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public int getForceUpdate() {
    return forceUpdate;
  }

  public String getUrl() {
    return url;
  }

  /**
   * When ToolsUtils.isNumberType accepts the name, it is parsed with Integer.parseInt, so "12"
   * gives 12; otherwise, as for "1.2.0", the result falls back to 1.
   */
  public int getVersionCode() {
    return ToolsUtils.isNumberType(versionName) ? Integer.parseInt(versionName) : 1;
  }

  public String getVersionDesc() {
    return versionDesc;
  }

  public String getVersionName() {
    return versionName;
  }

  /**
   * Any positive value counts, so 2 forces an update just as 1 does; zero and negatives do not.
   */
  public boolean isForceUpdate() {
    return forceUpdate > 0;
  }

  public void setForceUpdate(int forceUpdate) {
    this.forceUpdate = forceUpdate;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setVersionDesc(String versionDesc) {
    this.versionDesc = versionDesc;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(versionName);
    dest.writeString(versionDesc);
    dest.writeString(url);
    dest.writeInt(forceUpdate);
  }

  public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
    @Override
    public VersionInfo createFromParcel(Parcel in) {
      return new VersionInfo(in);
    }

    @Override
    public VersionInfo[] newArray(int size) {
      return new VersionInfo[size];
    }
  };
}
