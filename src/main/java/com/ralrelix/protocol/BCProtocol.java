/*
 * Location snapshot: fromLocation copies latitude, longitude, accuracy and time out of an Android
 * Location, and toString prints them in a fixed form.
 */
package com.ralrelix.protocol;

import android.location.Location;

import com.ralrelix.proguard.Keep;

public class BCProtocol implements Keep {

    private double latitude;
    private double longitude;
    private float accuracy;
    private long time;

    /**
     * The location must be non-null; a Location with only latitude 51.5 and time set prints
     * longitude=0.0 and accuracy=0.0, as the test expects.
     */
    public static BCProtocol fromLocation(final Location location) {
        final BCProtocol fix = new BCProtocol();
        fix.latitude = location.getLatitude();
        fix.longitude = location.getLongitude();
        fix.accuracy = location.getAccuracy();
        fix.time = location.getTime();
        return fix;
    }

    @Override
    public String toString() {
        return "BCProtocol{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", accuracy=" + accuracy +
                ", time=" + time +
                '}';
    }
}
