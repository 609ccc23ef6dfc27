/*
 * Groups the iBeacon side of the SDK: feature switches, a reporter for sighting posts, a resolver
 * for region lookups, a store-backed region cache, and an in-memory map of resolved regions keyed
 * by beacon UUID string. The config string is the server base URL that both the reporter and the
 * resolver put in front of their paths.
 */
package com.ralrelix.sdk.ibeacon;

import android.content.Context;

import com.ralrelix.internal.ibeacon.SightingiBeacon;
import com.ralrelix.protocol.ibeacon.BeaconRegion;
import com.ralrelix.sdk.core.JsonStore;
import com.ralrelix.sdk.resolve.IBeaconResolver;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public final class IBeaconProcessor {
    public final FeatureFlags featureFlags = new FeatureFlags();
    public final IBeaconSightingReporter sightingReporter;
    /**
     * Plain HashSet; ResolveIBeaconCallback changes it while holding this processor's lock.
     */
    public final Set<String> requestedUuids = new HashSet<>();
    public final IBeaconRegionCache regionCache;
    public final IBeaconResolver resolver;
    public final Map<String, List<BeaconRegion>> regions = new ConcurrentHashMap<>();

    public IBeaconProcessor(Context context, ExecutorService executor, String config, JsonStore store) {
        sightingReporter = new IBeaconSightingReporter(context, executor, config);
        regionCache = new IBeaconRegionCache(store);
        resolver = new IBeaconResolver(config, executor);
    }

    public void onRegionsResolved(SightingiBeacon beacon, List<BeaconRegion> list) {
        regions.put(beacon.getUuid(), list);
    }
}
