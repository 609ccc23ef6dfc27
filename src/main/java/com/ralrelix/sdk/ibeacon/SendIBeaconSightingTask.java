/*
 * Runnable that posts one iBeacon sighting as Gson JSON to the server's '/ibeacon/sightings' path;
 * the response is ignored, and an IOException is logged without a retry.
 */
package com.ralrelix.sdk.ibeacon;

import com.ralrelix.internal.ibeacon.SightingiBeacon;

import java.io.IOException;

public final class SendIBeaconSightingTask implements Runnable {
    private final IBeaconSightingReporter reporter;
    private final SightingiBeacon beacon;

    public SendIBeaconSightingTask(IBeaconSightingReporter reporter, SightingiBeacon beacon) {
        this.reporter = reporter;
        this.beacon = beacon;
    }

    @Override
    public void run() {
        try {
            reporter.transport.post(reporter.config + "/ibeacon/sightings", reporter.codec.toJson(beacon));
        } catch (IOException e) {
            reporter.errorReporter.report(e);
        }
    }
}
