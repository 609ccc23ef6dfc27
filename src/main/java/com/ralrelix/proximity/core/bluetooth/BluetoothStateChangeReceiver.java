/*
 * Listens for Bluetooth adapter state broadcasts and passes each settled state on to registered
 * BluetoothStateListeners. The constructor hands the registry, the context and an
 * ACTION_STATE_CHANGED filter to GimbalBroadcastReceiver. Listeners are added through the public
 * listeners set, which onReceive walks on each matching broadcast.
 */
package com.ralrelix.proximity.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralrelix.internal.receiver.GimbalBroadcastReceiver;
import com.ralrelix.sdk.bluetooth.BluetoothStateListener;
import com.ralrelix.sdk.broadcast.ListenerSet;
import com.ralrelix.sdk.broadcast.ReceiverRegistry;
import com.ralrelix.sdk.collections.ListenerIterator;
import com.ralrelix.sdk.logging.Logger;

public class BluetoothStateChangeReceiver extends GimbalBroadcastReceiver {

    public static final Logger LOGGER = new Logger(BluetoothStateChangeReceiver.class.getName());

    public BluetoothStateChangeReceiver(ReceiverRegistry registry, Context context) {
        super(registry, context, new IntentFilter[]{new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)});
    }

    public final class ListenerList extends ListenerSet<BluetoothStateListener> {
    }

    /**
     * The set is public and not final, so callers can add listeners to it or replace it outright.
     */
    public ListenerList listeners = new ListenerList();

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // When the state extra is missing, ERROR is read, which is neither OFF nor ON, so no
            // listener is called.
            int bluetoothAdapterExtraState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // The turning-on and turning-off states are skipped, so listeners hear only about the
            // adapter fully off or fully on.
            if (bluetoothAdapterExtraState == BluetoothAdapter.STATE_OFF || bluetoothAdapterExtraState == BluetoothAdapter.STATE_ON) {
                ListenerIterator<BluetoothStateListener> cursor = this.listeners.iterator();
                while (cursor.hasNext()) {
                    // The current listener is read and the cursor is moved on before the callback
                    // runs, and a failing listener does not stop the walk.
                    BluetoothStateListener listener = cursor.current;
                    cursor.advance();
                    try {
                        listener.onStateChanged(bluetoothAdapterExtraState);
                    } catch (Exception e) {
                        // if one listener fails for any reason we should trap the exception and continue processing other listeners
                        LOGGER.getClass();
                    }
                }
            }
        }
    }
}
