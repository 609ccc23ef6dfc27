/*
 * Decides whether a raw scan record is a Gimbal advertisement. It parses the record into a
 * GimbalAdvertisement and checks the service UUID. A 16-byte UUID must appear in the configured
 * list, and any other length is matched on its first two bytes against the prefix table. The
 * result is GIMBAL with the parsed advertisement, or null.
 */
package com.ralrelix.proximity.core.bluetooth;

import com.ralrelix.proguard.Keep;
import com.ralrelix.sdk.bluetooth.GimbalAdvertisement;
import com.ralrelix.sdk.bluetooth.ServicePrefixes;

import java.util.Arrays;
import java.util.UUID;

public final class BeaconTypeDetector {
    public final UUID[] gimbalUuids;

    public BeaconTypeDetector(final UUID[] gimbalUuids) {
        this.gimbalUuids = gimbalUuids;
    }

    public final DetectionResult detect(byte[] scanRecord) {
        boolean isGimbal;
        GimbalAdvertisement advertisement = new GimbalAdvertisement(scanRecord);
        // With no configured UUID list, or no service UUID in the advertisement, the record is
        // never Gimbal.
        if ((this.gimbalUuids == null) || (advertisement.serviceUuid == null)) {
            isGimbal = false;
        } else {
            byte[] serviceUuid = advertisement.serviceUuid;
            UUID uuid;
            if (serviceUuid.length != 16) {
                uuid = null;
            } else {
                // the service UUID is carried in reverse byte order
                uuid = UUID.fromString(String.format("%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x", serviceUuid[15], serviceUuid[14], serviceUuid[13], serviceUuid[12], serviceUuid[11], serviceUuid[10], serviceUuid[9], serviceUuid[8], serviceUuid[7], serviceUuid[6], serviceUuid[5], serviceUuid[4], serviceUuid[3], serviceUuid[2], serviceUuid[1], serviceUuid[0]));
            }
            if (uuid == null) {
                byte[][] prefixes = ServicePrefixes.PREFIXES;
                // only the first known prefix is checked
                int prefixCount = 1;
                int i = 0;
                for (;;) {
                    isGimbal = false;
                    if (i >= prefixCount) {
                        break;
                    }
                    byte[] prefix = prefixes[i];
                    if ((serviceUuid[0] == prefix[0]) && (serviceUuid[1] == prefix[1])) {
                        isGimbal = true;
                        break;
                    }
                    i++;
                }
            } else {
                // The rebuilt UUID is compared with the configured ones by UUID equality, which
                // compares the 128-bit values and not their text.
                isGimbal = Arrays.asList(this.gimbalUuids).contains(uuid);
            }
        }
        if (isGimbal) {
            return new DetectionResult(BeaconType.GIMBAL, advertisement, null);
        }
        // Non-Gimbal records return null rather than an UNKNOWN result.
        return null;
    }

    public enum BeaconType implements Keep {
        GIMBAL,
        UNKNOWN,
        IBEACON
    }
}
