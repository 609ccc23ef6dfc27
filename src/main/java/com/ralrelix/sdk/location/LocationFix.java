/*
 * Wraps one Android Location; LocationProvider returns it, or null when there is none.
 */
package com.ralrelix.sdk.location;

import android.location.Location;

public final class LocationFix {
    public final Location location;

    public LocationFix(Location location) {
        this.location = location;
    }
}
