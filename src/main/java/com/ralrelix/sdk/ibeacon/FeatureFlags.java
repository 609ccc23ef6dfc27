/*
 * Two atomic switches, both initially true, that can be read and set from any thread.
 */
package com.ralrelix.sdk.ibeacon;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FeatureFlags {
    public final AtomicBoolean sightingsEnabled = new AtomicBoolean(true);
    public final AtomicBoolean regionMonitoringEnabled = new AtomicBoolean(true);
}
