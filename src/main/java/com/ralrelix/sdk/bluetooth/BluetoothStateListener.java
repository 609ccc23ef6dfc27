/*
 * Callback that takes an adapter state such as BluetoothAdapter.STATE_ON; ScanManager implements
 * it.
 */
package com.ralrelix.sdk.bluetooth;

public interface BluetoothStateListener {
    void onStateChanged(int state);
}
