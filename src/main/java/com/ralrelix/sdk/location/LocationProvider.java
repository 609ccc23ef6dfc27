/*
 * Returns the last known GPS location wrapped in a LocationFix, or null when the platform has
 * none. No new location is requested, and without location permission the platform throws
 * SecurityException.
 */
package com.ralrelix.sdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class LocationProvider {
    private final LocationManager locationManager;

    public LocationProvider(Context context) {
        this.locationManager = context.getSystemService(LocationManager.class);
    }

    public LocationFix getLastFix() {
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location == null ? null : new LocationFix(location);
    }
}
