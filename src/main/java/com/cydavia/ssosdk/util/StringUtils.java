package com.cydavia.ssosdk.util;

import java.text.DecimalFormat;

/**
 * Utility class to operate on strings
 */
public abstract class StringUtils {

  static final DecimalFormat decimalFormat = new DecimalFormat("0.##");

  public static boolean isNullOrEmpty(String str) {
    return str == null || str.length() == 0;
  }

  /**
   * Returns a String for bytes but a StringBuilder for K and M. For example, 1536 gives "1.5K",
   * 1048576 gives "1M", and zero or negative gives "0M".
   */
  public static CharSequence formatSize(long size) {
    return (size <= 0) ? "0M" : (size >= 1048576) ? new StringBuilder(16).append(
        decimalFormat.format((double) size / 1048576)).append("M") : (size >= 1024) ? new StringBuilder(
        16).append(decimalFormat.format((double) size / 1024)).append("K") : new StringBuilder(
        String.valueOf(size)).append("B").toString();
  }

  /**
   * null or whitespace count as blank
   * 
   * @param str - String to check
   * @return true if str is blank
   */
  public static boolean isBlank(String str) {
    // trim drops every char up to U+0020, so control characters count as blank here but not in
    // isWhitespace.
    return str == null || str.trim().length() == 0;
  }

  public static boolean isWhitespace(String charSeq) {
    if (charSeq == null || charSeq.length() == 0) {
      return true;
    }
    int sz = charSeq.length();
    for (int i = 0; i < sz; i++) {
      if (Character.isWhitespace(charSeq.charAt(i)) == false) {
        return false;
      }
    }
    return true;
  }

  /**
   * Convert intValue to string if it is not negative, otherwise return the empty string
   */
  public static String toStringOrEmpty(int integerValue) {
    // Zero gives "0", and only negatives become empty.
    return integerValue >= 0 ? String.valueOf(integerValue) : "";
  }

  /**
   * Convert a null string or the text "null" to the empty string
   */
  public static String nullToEmpty(String value) {
    // The match is case-sensitive, so "NULL" is returned unchanged.
    if (value == null || "null".equals(value))
      value = "";
    return value == null ? "" : value;
  }

}
