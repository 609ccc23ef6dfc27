/*
 * Walks the length-type-data structures of a BLE scan record, keeping the first service UUID and
 * the last service data. It throws AdvertisementParseException when a structure runs past the end
 * or has any other type; a zero length byte ends the walk.
 */
package com.ralrelix.sdk.bluetooth;

import com.ralrelix.sdk.errors.AdvertisementParseException;

import java.util.Arrays;

public final class GimbalAdvertisement {
    public byte[] serviceUuid;
    public byte[] serviceData;

    public GimbalAdvertisement(byte[] scanRecord) {
        int i = 0;
        while (i < scanRecord.length && scanRecord[i] != 0) {
            int length = scanRecord[i] & 0xFF;
            // Example: bytes 05 16 FD FE give length 5 at i=0, and 0+5 >= 4 throws; bytes 03 03 FD
            // FE pass, keep FD FE as serviceUuid, and move i to 4.
            if (i + length >= scanRecord.length) {
                throw new AdvertisementParseException();
            }
            int type = scanRecord[i + 1] & 0xFF;
            byte[] data = Arrays.copyOfRange(scanRecord, i + 2, i + 1 + length);
            if (type == 0x02 || type == 0x03 || type == 0x06 || type == 0x07) {
                if (serviceUuid == null) {
                    // Types 0x02 and 0x03 keep two bytes and 0x06 and 0x07 keep sixteen; copyOf
                    // pads a shorter list with zeros.
                    serviceUuid = Arrays.copyOf(data, type < 0x06 ? 2 : 16);
                }
            } else if (type == 0x16 || type == 0x21) {
                serviceData = data;
            } else {
                throw new AdvertisementParseException();
            }
            i += length + 1;
        }
    }
}
