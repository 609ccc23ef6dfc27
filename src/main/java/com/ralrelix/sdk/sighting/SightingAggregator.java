/*
 * Collects sightings in memory in a Store that keeps one list per receiver UUID, in the order they
 * were added.
 */
package com.ralrelix.sdk.sighting;

import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.sdk.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SightingAggregator {

    public static final Logger LOGGER = new Logger(SightingAggregator.class.getName());

    public final Store store = new Store();

    public static final class Store {
        public final Map<String, List<Sighting>> sightings = new HashMap<>();

        public void add(Sighting sighting, String receiverUUID) {
            // computeIfAbsent creates the list on first use; HashMap and ArrayList are not
            // synchronized, so concurrent adds need outside coordination.
            sightings.computeIfAbsent(receiverUUID, key -> new ArrayList<>()).add(sighting);
        }
    }
}
