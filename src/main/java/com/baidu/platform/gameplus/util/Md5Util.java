/*
 * Hashes bytes with MD5 and renders the 16-byte digest as 32 hex characters, in lower or upper
 * case.
 */
package com.baidu.platform.gameplus.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    /**
     * 格式化字节为十六进制字符串
     * 
     * @param bytes
     * @param split
     * @param upper
     * @return
     */
    public static String bytesToHex(byte[] bytes, String split, boolean upper) {
        StringBuilder result = new StringBuilder();

        for (byte b : bytes) {
            // Masking with 0xFF maps negative bytes to 0 to 255, so byte -1 gives "ff" rather than
            // "ffffffff".
            String hex = Integer.toHexString(b & 0xFF);

            hex = upper ? hex.toUpperCase() : hex;

            // Pads single-digit values to two characters, so 10 becomes "0a".
            if (hex.length() == 1) {
                result.append("0");
            }

            // The separator follows every byte, including the last; md5Hex passes "" so nothing is
            // added.
            result.append(hex).append(split);
        }

        return result.toString();
    }

    public static String md5Hex(byte[] bytes, boolean upper) {
        // The empty string is returned if no MD5 implementation is available.
        String result = "";

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(bytes);

            byte[] md5Result = md5.digest();
            result = bytesToHex(md5Result, "", upper);
        } catch (NoSuchAlgorithmException e) {

        }

        return result;
    }


}
