/*
 * One sighting in the form Gson writes it: payload and rssi, then location values kept as strings.
 * Null fields are omitted by default, which is why a sighting without location comes out as only
 * payload and rssi; the int rssi always appears.
 */
package com.ralrelix.proximity.core.sighting;

import com.ralrelix.proguard.Keep;

public class Sighting implements Keep {

    private String payload;
    private int rssi;
    private String latitude;
    private String longitude;
    private String accuracy;
    /**
     * The field name becomes the JSON key, underscore included.
     */
    private String fix_time;

    public String getPayload() {
        return payload;
    }

    public void setPayload(final String payload) {
        this.payload = payload;
    }

    public void setRssi(final int rssi) {
        this.rssi = rssi;
    }

    public void setLatitude(final String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(final String longitude) {
        this.longitude = longitude;
    }

    public void setAccuracy(final String accuracy) {
        this.accuracy = accuracy;
    }

    public void setFix_time(final String fix_time) {
        this.fix_time = fix_time;
    }
}
