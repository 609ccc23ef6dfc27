/*
 * Checks two things at call time: whether device location is switched on, and whether this app
 * holds ACCESS_FINE_LOCATION; coarse location alone does not count.
 */
package com.ralrelix.sdk.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

public final class LocationSettings {
    private final Context context;

    public LocationSettings(Context context) {
        this.context = context;
    }

    public boolean isLocationEnabled() {
        return context.getSystemService(LocationManager.class).isLocationEnabled();
    }

    public boolean isLocationAllowed() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
