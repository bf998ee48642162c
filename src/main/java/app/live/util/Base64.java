package app.live.util;

import app.core.lib.net.util.Base64Util;

/**
 * Base64 codec (standard alphabet, no line breaks) with instance methods.
 */
public class Base64 {

    public Base64() {
    }

    public String encode(byte[] data) {
        return Base64Util.encode(data);
    }

    /**
     * Throws IllegalArgumentException for text that is not Base64.
     */
    public byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
