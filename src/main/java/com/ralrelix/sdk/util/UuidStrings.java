/*
 * Lowercases the string, strips a '0x' prefix, and expands a four-digit short UUID into the full
 * Bluetooth base form.
 */
package com.ralrelix.sdk.util;

import java.util.Locale;

public final class UuidStrings {

    public static String normalize(String uuid) {
        String value = uuid.toLowerCase(Locale.ROOT);
        if (value.startsWith("0x")) {
            value = value.substring(2);
        }
        return value.length() == 4 ? "0000" + value + "-0000-1000-8000-00805f9b34fb" : value;
    }
}
