/*
 * Hands each raw scan record and its RSSI to a BeaconSightingTask on the executor, so the scan
 * callback returns without parsing; the task receives this dispatcher, and through its public
 * fields the detector, the registry and the iBeacon filter.
 */
package com.ralrelix.proximity.core.bluetooth;

import com.ralrelix.sdk.core.ServiceRegistry;
import com.ralrelix.sdk.ibeacon.IBeaconFilter;
import com.ralrelix.sdk.logging.Logger;

import java.util.concurrent.ExecutorService;

public final class SightingDispatcher {

    public static final Logger LOGGER = new Logger(SightingDispatcher.class.getName());

    public final BeaconTypeDetector beaconTypeDetector;
    public final ServiceRegistry processors;
    public final IBeaconFilter iBeaconFilter;
    public final ExecutorService executor;

    public SightingDispatcher(BeaconTypeDetector beaconTypeDetector, ServiceRegistry processors,
            IBeaconFilter iBeaconFilter, ExecutorService executor) {
        this.beaconTypeDetector = beaconTypeDetector;
        this.processors = processors;
        this.iBeaconFilter = iBeaconFilter;
        this.executor = executor;
    }

    public void dispatch(byte[] scanRecord, int rssi) {
        // With the single-thread executor that ServiceRegistry supplies, these tasks run one at a
        // time in dispatch order.
        executor.execute(new BeaconSightingTask(this, scanRecord, rssi));
    }
}
