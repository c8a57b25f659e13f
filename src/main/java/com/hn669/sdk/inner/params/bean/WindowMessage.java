/*
 * Carries one floating-window entry: Gson fills the icon, title, jump type, link and save time
 * from JSON, and callers set appendString. The Parcel constructor reads six strings in the same
 * order writeToParcel writes them, so a new field means editing both in step. toMessageType maps
 * the raw jump type string to a WindowMessageType.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 悬浮窗信息实体类
 */
public class WindowMessage implements Parcelable {

  @SerializedName("icon")
  private String icon;
  /**
   * The JSON key "title" lands in the field named content, so getContent returns the title text.
   */
  @SerializedName("title")
  private String content;
  @SerializedName("jump_type")
  private String jumpType;
  @SerializedName("jump_url")
  private String jumpUrl;
  @SerializedName("save_time")
  private String saveTime;
  private String appendString;    // 追加字符串

  public WindowMessage() {

  }

  /**
   * The field order here must mirror writeToParcel, or values would land in the wrong fields
   * without any error.
   */
  protected WindowMessage(Parcel in) {
    icon = in.readString();
    content = in.readString();
    jumpType = in.readString();
    jumpUrl = in.readString();
    saveTime = in.readString();
    appendString = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getAppendString() {
    return appendString;
  }

  public String getContent() {
    return content;
  }

  public String getIcon() {
    return icon;
  }

  public String getJumpType() {
    return jumpType;
  }

  public String getJumpUrl() {
    return jumpUrl;
  }

  public String getSaveTime() {
    return saveTime;
  }

  public void setAppendString(String appendString) {
    this.appendString = appendString;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setJumpType(String jumpType) {
    this.jumpType = jumpType;
  }

  public void setJumpUrl(String jumpUrl) {
    this.jumpUrl = jumpUrl;
  }

  public void setSaveTime(String saveTime) {
    this.saveTime = saveTime;
  }

  /**
   * Matching is exact and case-sensitive, so a null or unrecognised jump type such as "Card"
   * yields USER, not an error.
   */
  public WindowMessageType toMessageType() {
    return WindowMessageType.valueOfEnum(jumpType);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(icon);
    dest.writeString(content);
    dest.writeString(jumpType);
    dest.writeString(jumpUrl);
    dest.writeString(saveTime);
    dest.writeString(appendString);
  }

  /**
   * Lets Android rebuild single instances and arrays when WindowMessage objects are read back from
   * a Parcel.
   */
  public static final Creator<WindowMessage> CREATOR = new Creator<WindowMessage>() {
    @Override
    public WindowMessage createFromParcel(Parcel in) {
      return new WindowMessage(in);
    }

    @Override
    public WindowMessage[] newArray(int size) {
      return new WindowMessage[size];
    }
  };
}
