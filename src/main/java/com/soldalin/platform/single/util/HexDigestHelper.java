/*
 * Hex encoding of byte arrays, and an MD5 digest in hex built on java.security.MessageDigest.
 */
package com.soldalin.platform.single.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HexDigestHelper {

    private HexDigestHelper() { }

    /**
     * Each byte is masked with 255 to give 0..255, padded to two digits, and followed by the
     * separator, including after the last byte. For example, {0x0A, 0xFF} with ":" gives "0a:ff:",
     * or "0A:FF:" in upper case.
     */
    public static String toHexString(byte[] data, String seperator, boolean toUpperCase) {
        StringBuilder hexStringBuf = new StringBuilder();
        for (byte b : data) {
            int v = b & 255;
            String hexStr = Integer.toHexString(v);
            if (toUpperCase) {
                hexStr = hexStr.toUpperCase();
            }
            if (hexStr.length() == 1) {
                hexStringBuf.append('0');
            }
            hexStringBuf.append(hexStr).append(seperator);
        }
        return hexStringBuf.toString();
    }

    /**
     * With an empty separator, the 16-byte digest becomes 32 hex characters. If MD5 is
     * unavailable, the initial empty string is returned.
     */
    public static String md5Hex(byte[] byteArray, boolean bUpper) {
        String md5Str = "";
        try {
            MessageDigest originalMd5Digest = MessageDigest.getInstance("MD5");
            originalMd5Digest.reset();
            originalMd5Digest.update(byteArray);
            md5Str = HexDigestHelper.toHexString(originalMd5Digest.digest(), "", bUpper);
        } catch (NoSuchAlgorithmException e) {
            // do nothing
        }

        return md5Str;
    }
}
