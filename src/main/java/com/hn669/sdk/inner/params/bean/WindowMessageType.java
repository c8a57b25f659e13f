/*
 * Lists the floating-window jump types, each tied to the lowercase string used in the data, and
 * maps such a string back to a constant, with USER as the fallback.
 */
package com.hn669.sdk.inner.params.bean;

import android.text.TextUtils;

/**
 * 悬浮窗信息类型
 */

public enum WindowMessageType {
  NORMAL("normal"),
  USER("user"),
  INTRODUCTION("introduction"),
  CARD("card"),
  CUSTOMER("customer"),
  ACTIVITY("activity");

  private String value;

  WindowMessageType(String v) {
    this.value = v;
  }

  /**
   * Compares with TextUtils.equals, which accepts null, so "activity" gives ACTIVITY while null or
   * any unknown value falls through to USER.
   */
  public static WindowMessageType valueOfEnum(String v) {
    if (TextUtils.equals(v, NORMAL.value)) {
      return NORMAL;
    } else if (TextUtils.equals(v, USER.value)) {
      return USER;
    } else if (TextUtils.equals(v, INTRODUCTION.value)) {
      return INTRODUCTION;
    } else if (TextUtils.equals(v, CARD.value)) {
      return CARD;
    } else if (TextUtils.equals(v, CUSTOMER.value)) {
      return CUSTOMER;
    } else if (TextUtils.equals(v, ACTIVITY.value)) {
      return ACTIVITY;
    } else {
      return USER;
    }
  }

  public String getValue() {
    return value;
  }
}
