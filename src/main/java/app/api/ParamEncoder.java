/*
 * Static helpers for sending parameter values in hashed or encrypted form, built on SHA-256,
 * Base64 and AES utilities.
 */
package app.api;

import android.text.TextUtils;

import app.core.lib.net.util.AesUtil;
import app.core.lib.net.util.Base64Util;
import app.core.lib.net.util.Sha256Digest;

import java.util.HashMap;
import java.util.Map;

/**
 * Encode some confidential parameters.
 */

public class ParamEncoder {
    /**
     * SHA-256 hashes the bytes from the platform default charset, then Base64-encodes the digest.
     * Null or empty input is returned unchanged.
     */
    public static String encodeValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            byte[] hash = new Sha256Digest().digest(value.getBytes());
            return Base64Util.encode(hash);
        }
        return value;
    }
    /**
     * Serializes the map to JSON, AES-encrypts it and strips spaces, then puts the result under
     * the single key "data". Any exception yields an empty map instead.
     */
    public static Map<String, String> wrapAsData(Map<String, String> map) {
        Map<String, String> newMap = new HashMap<>();
        try {
                newMap.put("data",AesUtil.encrypt(BaseApi.toJson(map)).replace(" ",""));
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<>();
        }
        return newMap;
    }
}
