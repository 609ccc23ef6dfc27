/*
 * Builds and wires the SDK's objects from the application's manifest meta-data and keeps one
 * process-wide instance. All components share a single-thread executor and one JsonStore over
 * private preferences. The ScanManager is added to the listeners of the Bluetooth state receiver.
 * This class only stores and returns the instance; SdkInitializer decides when to create it.
 */
package com.ralrelix.sdk.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.bluetooth.BluetoothStateChangeReceiver;
import com.ralrelix.proximity.core.bluetooth.ScanManager;
import com.ralrelix.proximity.core.bluetooth.SightingDispatcher;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;
import com.ralrelix.sdk.broadcast.ReceiverRegistry;
import com.ralrelix.sdk.ibeacon.IBeaconFilter;
import com.ralrelix.sdk.ibeacon.IBeaconProcessor;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ServiceRegistry {
    /**
     * Volatile, so a registry set on one thread is seen by getInstance on another; it stays null
     * until setInstance is called.
     */
    private static volatile ServiceRegistry instance;

    /**
     * Single thread, so tasks submitted by the dispatcher and the processors run one at a time, in
     * the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final SightingProcessorImpl sightingProcessor;
    public final IBeaconProcessor iBeaconProcessor;
    public final ScanManager scanManager;
    public final BluetoothStateChangeReceiver bluetoothStateChangeReceiver;

    public ServiceRegistry(Context context) {
        Bundle settings;
        try {
            // The meta-data bundle must hold the server URL and a comma-separated iBeacon UUID
            // list, because IBeaconFilter parses the latter.
            settings = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        String serverUrl = settings.getString("com.ralrelix.SERVER_URL");
        JsonStore store = new JsonStore(context.getSharedPreferences("com.ralrelix.sdk", Context.MODE_PRIVATE));
        sightingProcessor = new SightingProcessorImpl(context, executor, new SdkState(store));
        iBeaconProcessor = new IBeaconProcessor(context, executor, serverUrl, store);
        SightingDispatcher dispatcher = new SightingDispatcher(new BeaconTypeDetector(new UUID[]{
                UUID.fromString("960c4f80-244c-11e2-b299-00a0c60077ad"),
                UUID.fromString("0000beef-0000-1000-8000-00805f9b34fb")}),
                this, new IBeaconFilter(settings.getString("com.ralrelix.IBEACON_UUIDS")), executor);
        scanManager = new ScanManager(context, dispatcher);
        bluetoothStateChangeReceiver = new BluetoothStateChangeReceiver(new ReceiverRegistry(), context);
        bluetoothStateChangeReceiver.listeners.add(scanManager);
    }

    public static ServiceRegistry getInstance() {
        return instance;
    }

    public static void setInstance(ServiceRegistry registry) {
        instance = registry;
    }
}
