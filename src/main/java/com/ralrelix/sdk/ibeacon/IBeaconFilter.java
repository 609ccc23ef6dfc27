/*
 * Accepts only the UUIDs listed in a comma-separated string; entries are trimmed, and any entry
 * that does not parse makes UUID.fromString throw.
 */
package com.ralrelix.sdk.ibeacon;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class IBeaconFilter {
    private final Set<UUID> uuids = new HashSet<>();

    public IBeaconFilter(String uuids) {
        for (String uuid : uuids.split(",")) {
            this.uuids.add(UUID.fromString(uuid.trim()));
        }
    }

    public boolean accepts(UUID uuid) {
        return uuids.contains(uuid);
    }
}
