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

    /**
     * Returns a GIMBAL result or null, never UNKNOWN or IBEACON. A null gimbalUuids list or a
     * missing service UUID means the record is not Gimbal.
     */
    public final DetectionResult detect(byte[] scanRecord) {
        boolean isGimbal;
        GimbalAdvertisement advertisement = new GimbalAdvertisement(scanRecord);
        if ((this.gimbalUuids == null) || (advertisement.serviceUuid == null)) {
            isGimbal = false;
        } else {
            byte[] serviceUuid = advertisement.serviceUuid;
            UUID uuid;
            // Only a 16-byte service UUID is compared with gimbalUuids. Any other length falls
            // through to the two-byte prefix check on serviceUuid[0] and serviceUuid[1].
            if (serviceUuid.length != 16) {
                uuid = null;
            } else {
                // the service UUID is carried in reverse byte order
                uuid = UUID.fromString(String.format("%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x", new Object[]{Byte.valueOf(serviceUuid[15]), Byte.valueOf(serviceUuid[14]), Byte.valueOf(serviceUuid[13]), Byte.valueOf(serviceUuid[12]), Byte.valueOf(serviceUuid[11]), Byte.valueOf(serviceUuid[10]), Byte.valueOf(serviceUuid[9]), Byte.valueOf(serviceUuid[8]), Byte.valueOf(serviceUuid[7]), Byte.valueOf(serviceUuid[6]), Byte.valueOf(serviceUuid[5]), Byte.valueOf(serviceUuid[4]), Byte.valueOf(serviceUuid[3]), Byte.valueOf(serviceUuid[2]), Byte.valueOf(serviceUuid[1]), Byte.valueOf(serviceUuid[0])}));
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
                // An exact match is required here. A 16-byte UUID that is not in the list is not
                // Gimbal, and the prefix check is never tried for it.
                isGimbal = Arrays.asList(this.gimbalUuids).contains(uuid);
            }
        }
        if (isGimbal) {
            return new DetectionResult(BeaconType.GIMBAL, advertisement, null);
        }
        return null;
    }

    public enum BeaconType implements Keep {
        GIMBAL,
        UNKNOWN,
        IBEACON
    }
}
