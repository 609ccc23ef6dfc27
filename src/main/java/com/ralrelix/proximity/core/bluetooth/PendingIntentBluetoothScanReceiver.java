/*
 * Receives BLE scan results that Android delivers through a PendingIntent and passes them, or the
 * scan failure, to the scan manager. createPendingIntent builds the PendingIntent to register with
 * the scanner. onReceive initializes the SDK first and then routes by the error-code extra.
 */
package com.ralrelix.proximity.core.bluetooth;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.os.BuildCompat;

import com.ralrelix.sdk.core.ServiceRegistry;
import com.ralrelix.sdk.init.SdkInitializer;
import com.ralrelix.sdk.logging.Logger;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.O)
public class PendingIntentBluetoothScanReceiver extends BroadcastReceiver {

    public static final Logger LOGGER = new Logger(PendingIntentBluetoothScanReceiver.class.getName());

    @SuppressLint({"WrongConstant", "UnspecifiedImmutableFlag"})
    public static PendingIntent createPendingIntent(@NonNull Context context) {
        // The explicit intent targets this receiver class only.
        Intent intent = new Intent(context, PendingIntentBluetoothScanReceiver.class);

        // From Android 12 a mutability flag must be given: mutable, so the results the host fills
        // in arrive. Older releases get FLAG_UPDATE_CURRENT alone.
        if (BuildCompat.isAtLeastS()) {
            // Using the same request code and intent every time means repeated calls return the
            // same PendingIntent, and FLAG_UPDATE_CURRENT updates that one instead of making a new
            // one.
            return PendingIntent.getBroadcast(context, -237452102,
                    intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getBroadcast(context, -237452102,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // The broadcast can arrive in a process that was just started to deliver it, so the SDK is
        // set up before ServiceRegistry is used below.
        SdkInitializer.initialize(context.getApplicationContext());

        // A missing error extra defaults to 0 and is treated as success.
        int errorCode = intent.getIntExtra(android.bluetooth.le.BluetoothLeScanner.EXTRA_ERROR_CODE, 0);
        if (errorCode != 0) {
            LOGGER.getClass();
            ServiceRegistry.getInstance().scanManager.onScanFailed();
        } else {
            // getParcelableArrayListExtra returns null when the extra is absent, so onScanResults
            // may get a null list.
            ArrayList<ScanResult> scanResults = intent.getParcelableArrayListExtra(android.bluetooth.le.BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
            ServiceRegistry.getInstance().scanManager.onScanResults(scanResults);
        }
    }
}
