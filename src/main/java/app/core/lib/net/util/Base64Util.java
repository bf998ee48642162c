package app.core.lib.net.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 (standard alphabet, no line breaks).
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Base64 of the UTF-8 bytes of text; null stays null.
     */
    public static String encode(String text) {
        if (text == null) return null;
        try {
            return encode(text.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
