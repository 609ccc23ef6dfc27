/*
 * Reads iBeacon fields at fixed offsets in big-endian order: the 16-byte UUID at bytes 9 to 24,
 * then unsigned major and minor, then a signed power byte, so C5 reads as -59.
 */
package com.ralrelix.sdk.ibeacon;

import java.nio.ByteBuffer;
import java.util.UUID;

public final class IBeaconAdvertisement {
    public final UUID uuid;
    public final int major;
    public final int minor;
    public final int measuredPower;

    public IBeaconAdvertisement(byte[] scanRecord) {
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord, 9, 21);
        uuid = new UUID(buffer.getLong(), buffer.getLong());
        major = buffer.getShort() & 0xFFFF;
        minor = buffer.getShort() & 0xFFFF;
        measuredPower = buffer.get();
    }
}
