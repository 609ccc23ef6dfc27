/*
 * Posts a resolve request, parses the reply as an array of BeaconRegion, and then hands the result
 * or the failure to the callback on the response executor.
 */
package com.ralrelix.sdk.ibeacon;

import com.google.gson.Gson;
import com.ralrelix.protocol.ibeacon.BeaconRegion;
import com.ralrelix.proximity.core.service.protocol.ResolveIBeaconRequest;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Executor;

public final class ResolveIBeaconCall {
    private final String config;
    private final HttpTransport transport;
    private final Gson codec;
    private final ErrorReporter errorReporter;

    public ResolveIBeaconCall(String config, HttpTransport transport, Gson codec, ErrorReporter errorReporter) {
        this.config = config;
        this.transport = transport;
        this.codec = codec;
        this.errorReporter = errorReporter;
    }

    public void send(ResolveIBeaconRequest request, ResolveIBeaconCallback callback, String endpoint, Executor responseExecutor) {
        try {
            // Runs synchronously on the calling thread; the URL is config plus endpoint, such as
            // the '/ibeacon/resolve' endpoint held by IBeaconResolver.
            BeaconRegion[] regions = codec.fromJson(transport.post(config + endpoint, codec.toJson(request)), BeaconRegion[].class);
            responseExecutor.execute(() -> callback.onRegions(Arrays.asList(regions)));
        } catch (IOException e) {
            errorReporter.report(e);
            responseExecutor.execute(callback::onFailure);
        }
    }
}
