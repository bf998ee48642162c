/*
 * Builds a signed string from JSON text. The UTF-8 bytes are run through a bitwise 16-bit CRC, the
 * checksum is appended as four uppercase hex digits, and the result is Base64-encoded and framed
 * as "$01...$". The CRC register is a single static field shared by sign and updateCrc, so sign
 * resets it before feeding bytes and the two calls must not be interleaved. encode and decode are
 * plain UTF-8 Base64 helpers, and decode neither checks nor strips the frame or checksum.
 */
package app.util;

import app.live.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * CRC16签名工具类
 */
public class Crc16Signer {
    public static int polynomial = 0x8005; // 16 bit
    public static int crc;

    public static String sign(String json) {

        crc = 0;
        try {
            byte[] bytes = json.getBytes("utf-8");
            for (int i = 0; i < bytes.length; i++) {
                updateCrc(bytes[i]);
            }
            // 末尾补两个0字节
            updateCrc((byte) 0);
            updateCrc((byte) 0);

            // 16进制字符串，不足的地方补0
            String crcStr = String.format("%04x",crc);
            System.out.println(Integer.toHexString(crc));

            // Example: a register value of 0x3a5 formats as "03a5" and becomes "03A5", and json +
            // "03A5" is Base64-encoded between the "$01" prefix and the "$" suffix. Any exception
            // returns an empty string instead.
            return "$01" + encode(json + crcStr.toUpperCase()) + "$";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Base64加密
     *
     * @param origin
     * @return
     */
    public static String encode(String origin) {
        byte[] bytes = null;
        String result = null;
        try {
            bytes = origin.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (bytes != null) {
            Base64 base64 = new Base64();
            result = base64.encode(bytes);
        }
        return result;
    }

    /**
     * Base64解密
     *
     * @param result
     * @return
     */
    public static String decode(String result) {
        if (result != null) {
            Base64 base64 = new Base64();
            try {
                byte[] decode = base64.decode(result);
                return new String(decode, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    public static void updateCrc(byte data) {
        int bit;
        for (int i = 0; i < 8; i++) {
            bit = crc;
            crc = (crc << 1);

            // crc取低16位(即2字节)
            crc &= 0xffff;
            // Each pass shifts the register left one bit, brings the current top data bit into bit
            // 0, and XORs in the polynomial when the bit shifted out (bit 15 of the old value) was
            // set. The data byte is shifted too, so all eight bits are consumed most significant
            // first.
            int dataAnd = data & 0x80; // 取出bit，(10000000)二进制,十六进制：0x80
            crc = crc ^ ((dataAnd) >> 7); // 取出bit位，只要最后一位
            if ((bit & 0x8000) == 0x8000) {
                crc = crc ^ polynomial;
            }
            data <<= 1;
            crc &= 0xffff;
        }

    }

}
