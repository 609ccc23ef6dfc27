/*
 * Bundles the inputs that ResolveIBeaconCall.send takes for a region lookup: the server base URL,
 * its own transport, Gson codec and error logger, the fixed '/ibeacon/resolve' endpoint, and the
 * executor that runs the callback.
 */
package com.ralrelix.sdk.resolve;

import com.google.gson.Gson;
import com.ralrelix.sdk.ibeacon.ErrorReporter;
import com.ralrelix.sdk.ibeacon.HttpTransport;

import java.util.concurrent.Executor;

public final class IBeaconResolver {
    public final String config;
    public final HttpTransport transport = new HttpTransport();
    public final Gson codec = new Gson();
    public final ErrorReporter errorReporter = new ErrorReporter();
    public final String endpoint = "/ibeacon/resolve";
    public final Executor responseExecutor;

    public IBeaconResolver(String config, Executor responseExecutor) {
        this.config = config;
        this.responseExecutor = responseExecutor;
    }
}
