/*
 * Hex-encodes bytes as two lowercase digits each, so bytes 1, 2 and -1 give '0102ff'.
 */
package com.ralrelix.sdk.util;

public final class ByteArrays {

    public static String decode(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
