/*
 * Holds what posting an iBeacon sighting needs: location access, the shared executor, the server
 * base URL in config, and its own HTTP transport, Gson codec and error logger.
 * SendIBeaconSightingTask posts through transport to config plus '/ibeacon/sightings' and logs
 * failures through errorReporter.
 */
package com.ralrelix.sdk.ibeacon;

import android.content.Context;

import com.google.gson.Gson;
import com.ralrelix.sdk.location.LocationProvider;
import com.ralrelix.sdk.location.LocationSettings;

import java.util.concurrent.ExecutorService;

public final class IBeaconSightingReporter {
    public final LocationProvider locationProvider;
    public final LocationSettings locationSettings;
    public final ExecutorService executor;
    public final String config;
    public final HttpTransport transport = new HttpTransport();
    public final Gson codec = new Gson();
    public final ErrorReporter errorReporter = new ErrorReporter();

    public IBeaconSightingReporter(Context context, ExecutorService executor, String config) {
        locationProvider = new LocationProvider(context);
        locationSettings = new LocationSettings(context);
        this.executor = executor;
        this.config = config;
    }
}
