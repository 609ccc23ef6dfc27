/*
 * Base receiver that registers itself during construction, once with each given filter, through
 * the registry; one receiver therefore hears the actions of every filter.
 */
package com.ralrelix.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.ralrelix.sdk.broadcast.ReceiverRegistry;

public abstract class GimbalBroadcastReceiver extends BroadcastReceiver {

    protected GimbalBroadcastReceiver(ReceiverRegistry registry, Context context, IntentFilter[] filters) {
        for (IntentFilter filter : filters) {
            registry.register(context, this, filter);
        }
    }
}
