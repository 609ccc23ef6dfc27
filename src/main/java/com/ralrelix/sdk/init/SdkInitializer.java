/*
 * Creates, publishes and starts the registry once; it is synchronized so that concurrent first
 * calls cannot build two, and later calls do nothing while an instance exists.
 */
package com.ralrelix.sdk.init;

import android.content.Context;

import com.ralrelix.sdk.core.ServiceRegistry;

public final class SdkInitializer {

    public static synchronized void initialize(Context context) {
        if (ServiceRegistry.getInstance() == null) {
            ServiceRegistry registry = new ServiceRegistry(context);
            ServiceRegistry.setInstance(registry);
            registry.scanManager.start();
        }
    }
}
