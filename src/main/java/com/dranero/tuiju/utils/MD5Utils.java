/*
 * Produces MD5 digests of a string as lowercase hex, in a 32-character form and a 16-character
 * form cut from its middle. Empty or null input gives "".
 */
package com.dranero.tuiju.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 加密工具
 */
public class MD5Utils {
  public static String strToMd5By32(String str) {
    if (TextUtils.isEmpty(str)) {
      return "";
    }
    String reStr = null;
    try {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      byte[] bytes = md5.digest(str.getBytes());
      StringBuilder stringBuilder = new StringBuilder();
      for (byte b : bytes) {
        // Masking turns a signed byte into 0..255, and the zero pad keeps two digits per byte, so
        // 0x0a becomes "0a" not "a".
        int bt = b & 0xff;
        if (bt < 16) {
          stringBuilder.append(0);
        }
        stringBuilder.append(Integer.toHexString(bt));
      }
      reStr = stringBuilder.toString();
    }
    catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return reStr;
  }

  public static String strToMd5By16(String str) {
    if (TextUtils.isEmpty(str)) {
      return "";
    }
    String reStr = strToMd5By32(str);
    if (reStr != null) {
      reStr = reStr.substring(8, 24);
    }
    return reStr;
  }
}
