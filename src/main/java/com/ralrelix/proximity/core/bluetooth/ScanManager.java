/*
 * Starts a BLE scan whose results go to the PendingIntent from PendingIntentBluetoothScanReceiver,
 * forwards each result's raw record and RSSI to the dispatcher, and records in scanning whether a
 * scan is believed active. As a BluetoothStateListener it starts the scan again when the adapter
 * reports STATE_ON.
 */
package com.ralrelix.proximity.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.ralrelix.sdk.bluetooth.BluetoothStateListener;

import java.util.List;

public final class ScanManager implements BluetoothStateListener {
    public final Context context;
    public final SightingDispatcher dispatcher;
    /**
     * Volatile, so a value written on one thread is seen by reads on another.
     */
    public volatile boolean scanning;

    public ScanManager(Context context, SightingDispatcher dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
    }

    public void start() {
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        // A disabled adapter leaves scanning unchanged until STATE_ON calls start again; the null
        // filter list lets every advertisement through.
        if (adapter.isEnabled()) {
            adapter.getBluetoothLeScanner().startScan(null, new ScanSettings.Builder().build(),
                    PendingIntentBluetoothScanReceiver.createPendingIntent(context));
            scanning = true;
        }
    }

    public void onScanResults(List<ScanResult> results) {
        if (results != null) {
            for (ScanResult result : results) {
                dispatcher.dispatch(result.getScanRecord().getBytes(), result.getRssi());
            }
        }
    }

    public void onScanFailed() {
        scanning = false;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == BluetoothAdapter.STATE_ON) {
            start();
        } else {
            // Every other state, including STATE_TURNING_ON, only clears the flag.
            scanning = false;
        }
    }
}
