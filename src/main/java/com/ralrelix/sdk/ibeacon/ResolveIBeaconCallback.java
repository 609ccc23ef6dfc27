/*
 * Applies the result of one beacon's region lookup to an IBeaconProcessor.
 */
package com.ralrelix.sdk.ibeacon;

import com.ralrelix.internal.ibeacon.SightingiBeacon;
import com.ralrelix.protocol.ibeacon.BeaconRegion;

import java.util.List;

public final class ResolveIBeaconCallback {
    private final IBeaconProcessor processor;
    private final String uuid;
    private final SightingiBeacon beacon;

    public ResolveIBeaconCallback(IBeaconProcessor processor, String uuid, SightingiBeacon beacon) {
        this.processor = processor;
        this.uuid = uuid;
        this.beacon = beacon;
    }

    public void onRegions(List<BeaconRegion> regions) {
        // The regions are persisted before the in-memory map is updated, so a registry built later
        // can take them from the store.
        processor.regionCache.store.put(processor.regionCache.keyFor(beacon), regions);
        processor.onRegionsResolved(beacon, regions);
    }

    public void onFailure() {
        synchronized (processor) {
            // Removing the UUID lets a later sighting request its regions again.
            processor.requestedUuids.remove(uuid);
        }
    }
}
