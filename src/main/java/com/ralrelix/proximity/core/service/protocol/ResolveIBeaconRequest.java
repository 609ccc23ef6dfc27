/*
 * Body of the region resolve POST; Gson skips null fields by default, so an unset major or minor
 * is left out of the JSON.
 */
package com.ralrelix.proximity.core.service.protocol;

import com.ralrelix.proguard.Keep;

public class ResolveIBeaconRequest implements Keep {

    private String uuid;
    private Integer major;
    private Integer minor;

    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    public void setMajor(final Integer major) {
        this.major = major;
    }

    public void setMinor(final Integer minor) {
        this.minor = minor;
    }
}
