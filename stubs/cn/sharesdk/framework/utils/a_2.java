package cn.sharesdk.framework.utils;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for ShareSDK's byte helper: the text of a request body, read as UTF-8.
 */
public class a_2 {
    public static String a(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }
}
