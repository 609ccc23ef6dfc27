/*
 * Reverses a hex string two characters at a time, adds dashes when the result has 32 characters,
 * then normalizes; 'fdfe' becomes '0000fefd-0000-1000-8000-00805f9b34fb'.
 */
package com.ralrelix.sdk.bluetooth;

import com.ralrelix.sdk.util.UuidStrings;

public final class UuidFormatter {

    public static String format(String hex) {
        StringBuilder uuid = new StringBuilder();
        for (int i = hex.length() - 2; i >= 0; i -= 2) {
            uuid.append(hex, i, i + 2);
        }
        if (uuid.length() == 32) {
            // Inserting from the right keeps the lower offsets valid.
            uuid.insert(20, '-').insert(16, '-').insert(12, '-').insert(8, '-');
        }
        return UuidStrings.normalize(uuid.toString());
    }
}
