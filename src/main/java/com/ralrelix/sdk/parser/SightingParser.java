/*
 * Builds a Sighting from a parsed advertisement: the RSSI as given, and as payload the lowercase
 * hex of the service data after its first uuidLength bytes.
 */
package com.ralrelix.sdk.parser;

import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.sdk.bluetooth.GimbalAdvertisement;
import com.ralrelix.sdk.util.ByteArrays;

import java.util.Arrays;

public abstract class SightingParser {
    private final int uuidLength;

    protected SightingParser(int uuidLength) {
        this.uuidLength = uuidLength;
    }

    public final Sighting parse(GimbalAdvertisement advertisement, int rssi) {
        Sighting sighting = new Sighting();
        sighting.setRssi(rssi);
        byte[] data = advertisement.serviceData;
        if (data != null) {
            // Example: service data FD FE 01 02 03 with uuidLength 2 gives '010203'; data shorter
            // than uuidLength throws.
            sighting.setPayload(ByteArrays.decode(Arrays.copyOfRange(data, uuidLength, data.length)));
        }
        return sighting;
    }
}
