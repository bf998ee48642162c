package app.core.lib.net.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of request data (AES/ECB/PKCS5Padding, UTF-8 text in, Base64 out). The key is a
 * setting shared with the server: 16, 24 or 32 characters.
 */
public class AesUtil {

    public static String KEY = "YOUR_AES_KEY_16B";

    public static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("utf-8"), "AES"));
        return Base64Util.encode(cipher.doFinal(plain.getBytes("utf-8")));
    }
}
