/*
 * Packages one Android Location, converted by BCProtocol.fromLocation, together with an id string.
 * fromLocation is the usual way to build one and fills both fields; the setters let either field
 * be replaced afterwards.
 */
package com.ralrelix.protocol;

import android.location.Location;

import com.ralrelix.proguard.Keep;

import java.util.UUID;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class BCFix implements Keep {

    private String id;
    private BCProtocol fix;

    public static BCFix fromLocation(final Location location) {
        final BCFix request = new BCFix();
        // Each call makes a new random UUID, so two requests built from the same Location still
        // get different ids.
        request.setId(UUID.randomUUID().toString());
        request.setFix(BCProtocol.fromLocation(location));
        return request;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public BCProtocol getFix() {
        return fix;
    }

    public void setFix(final BCProtocol fix) {
        this.fix = fix;
    }

    @Override
    public String toString() {
        return "BCFix{" +
                "id='" + id + '\'' +
                ", fix=" + fix +
                '}';
    }
}
