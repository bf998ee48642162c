package app.core.lib.net.util;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature. The parameters are sorted by key and joined as "k1=v1&k2=v2" (entries with a
 * null value and any old "sign" entry left out); "sign" is the lower-case hex SHA-256 of the UTF-8
 * bytes of that text.
 */
public class ParamSigner {

    public static final String SIGN_KEY = "sign";

    /**
     * Returns a map holding only the signature entry, for the caller to add to its parameters.
     */
    public static Map<String, String> sign(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null && !SIGN_KEY.equals(entry.getKey())) {
                    sorted.put(entry.getKey(), entry.getValue());
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        byte[] hash;
        try {
            hash = new Sha256Digest().digest(sb.toString().getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        Map<String, String> result = new HashMap<>();
        result.put(SIGN_KEY, toHex(hash));
        return result;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
