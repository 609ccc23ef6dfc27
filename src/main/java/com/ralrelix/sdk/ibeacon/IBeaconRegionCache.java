/*
 * Names the JsonStore key for a beacon's regions: 'ibeacon.regions.' followed by the beacon's UUID
 * string.
 */
package com.ralrelix.sdk.ibeacon;

import com.ralrelix.internal.ibeacon.SightingiBeacon;
import com.ralrelix.sdk.core.JsonStore;

public final class IBeaconRegionCache {
    public final JsonStore store;

    public IBeaconRegionCache(JsonStore store) {
        this.store = store;
    }

    public String keyFor(SightingiBeacon beacon) {
        return "ibeacon.regions." + beacon.getUuid();
    }
}
