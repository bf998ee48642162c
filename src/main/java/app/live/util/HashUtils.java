package app.live.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.core.lib.net.util.ParamSigner;

/**
 * Stable hashes of strings, e.g. to name a cached file after its url.
 */
public class HashUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text (32 characters); null is hashed as "".
     */
    public static String toHash(String text) {
        try {
            return ParamSigner.toHex(MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("utf-8")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
