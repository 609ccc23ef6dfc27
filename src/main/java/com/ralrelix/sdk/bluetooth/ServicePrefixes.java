/*
 * Holds a constant table of two prefixes, each a two-byte array.
 */
package com.ralrelix.sdk.bluetooth;

public final class ServicePrefixes {
    public static final byte[][] PREFIXES = {{(byte) 0xFD, (byte) 0xFE}, {(byte) 0xEF, (byte) 0xBE}};
}
