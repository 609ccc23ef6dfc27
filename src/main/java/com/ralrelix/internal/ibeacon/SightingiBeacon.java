/*
 * Sighting subtype carrying the iBeacon fields of one report; Gson writes its own fields before
 * the inherited ones, giving the order uuid, identifier, major, minor, measuredPower, timezone,
 * then rssi and location values, which is what the sightings test expects.
 */
package com.ralrelix.internal.ibeacon;

import com.ralrelix.proximity.core.sighting.Sighting;

import java.util.Date;

public class SightingiBeacon extends Sighting {

    /**
     * IBeaconRegionCache.keyFor and IBeaconProcessor.onRegionsResolved both read this value as the
     * key for a beacon's regions.
     */
    private String uuid;
    private String identifier;
    private Integer major;
    private Integer minor;
    private int measuredPower;
    private String timezone;
    private Date date;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    public Integer getMajor() {
        return major;
    }

    public void setMajor(final Integer major) {
        this.major = major;
    }

    public Integer getMinor() {
        return minor;
    }

    public void setMinor(final Integer minor) {
        this.minor = minor;
    }

    public void setMeasuredPower(final int measuredPower) {
        this.measuredPower = measuredPower;
    }

    public void setTimezone(final String timezone) {
        this.timezone = timezone;
    }

    public void setDate(final Date date) {
        this.date = date;
    }
}
