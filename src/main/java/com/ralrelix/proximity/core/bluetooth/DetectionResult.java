/*
 * Immutable result pairing a detected BeaconTypeDetector.BeaconType with the parsed Gimbal
 * advertisement and the parsed iBeacon advertisement; all three fields are public and final and
 * are set once in the constructor.
 */
package com.ralrelix.proximity.core.bluetooth;

import com.ralrelix.sdk.bluetooth.GimbalAdvertisement;
import com.ralrelix.sdk.ibeacon.IBeaconAdvertisement;

public final class DetectionResult {
    public final BeaconTypeDetector.BeaconType type;
    public final GimbalAdvertisement advertisement;
    public final IBeaconAdvertisement iBeacon;

    public DetectionResult(BeaconTypeDetector.BeaconType type, GimbalAdvertisement advertisement, IBeaconAdvertisement iBeacon) {
        this.type = type;
        this.advertisement = advertisement;
        this.iBeacon = iBeacon;
    }
}
