/*
 * Hashes a string's UTF-8 bytes with MessageDigest MD5 and returns the digest as 32 uppercase hex
 * characters. It returns an empty string when the input is null or empty or when hashing fails.
 */
package com.hn669.sdk.inner.secret;

import android.text.TextUtils;

import com.hn669.sdk.inner.utils.WL;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 加密
 */
public final class MD5 {
  private static final String TAG = MD5.class.getSimpleName();

  private MD5() {
  }

  public static String encrypt(String text) {
    String encodeStr = "";
    if (TextUtils.isEmpty(text)) {
      return encodeStr;
    }
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      byte[] messageDigestMD5 = messageDigest.digest(text.getBytes("UTF-8"));
      StringBuffer stringBuffer = new StringBuffer();
      for (byte bytes : messageDigestMD5) {
        int temp = bytes;
        // Java bytes are signed, so adding 256 maps -1 to 255, which prints as "ff" and is later
        // upper-cased.
        if (temp < 0) {
          temp += 256;
        }
        // Pads values below 16 so every byte gives two digits; for example, 5 becomes "05".
        if (temp < 16) {
          stringBuffer.append("0");
        }
        stringBuffer.append(Integer.toHexString(temp));
      }
      String pass = stringBuffer.toString();
      encodeStr = pass.toUpperCase();
    } catch (NoSuchAlgorithmException e) {
      WL.e(TAG, "NoSuchAlgorithmException");
    } catch (UnsupportedEncodingException e) {
      WL.e(TAG, "UnsupportedEncodingException");
    }
    return encodeStr;
  }
}
