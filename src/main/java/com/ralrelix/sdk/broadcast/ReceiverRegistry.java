/*
 * Registers a receiver on the given context without a handler, so onReceive runs on the main
 * thread.
 */
package com.ralrelix.sdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class ReceiverRegistry {

    public void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }
}
