/*
 * Holds the shared state for sighting processing: location access, the executor, the SdkState that
 * keeps the receiver UUID, an aggregator whose store groups sightings by receiver UUID, and the
 * listeners that ProcessSightingTask calls for each sighting.
 */
package com.ralrelix.proximity.core.sighting;

import android.content.Context;

import com.ralrelix.sdk.broadcast.ListenerSet;
import com.ralrelix.sdk.core.SdkState;
import com.ralrelix.sdk.location.LocationProvider;
import com.ralrelix.sdk.location.LocationSettings;
import com.ralrelix.sdk.logging.Logger;
import com.ralrelix.sdk.sighting.SightingAggregator;

import java.util.concurrent.ExecutorService;

public final class SightingProcessorImpl {

    public static final Logger LOGGER = new Logger(SightingProcessorImpl.class.getName());

    public final LocationProvider locationProvider;
    public final LocationSettings locationSettings;
    public final ExecutorService executor;
    public final SightingAggregator sightingAggregator = new SightingAggregator();
    public final SdkState sdkState;
    /**
     * Copy-on-write, so a listener added while ProcessSightingTask is iterating is not seen in
     * that pass; adding an equal listener twice keeps only one.
     */
    public final ListenerSet<SightingListener> listeners = new ListenerSet<>();

    public SightingProcessorImpl(Context context, ExecutorService executor, SdkState sdkState) {
        locationProvider = new LocationProvider(context);
        locationSettings = new LocationSettings(context);
        this.executor = executor;
        this.sdkState = sdkState;
    }

    public interface SightingListener {
        void onSighting(Sighting sighting);
    }
}
