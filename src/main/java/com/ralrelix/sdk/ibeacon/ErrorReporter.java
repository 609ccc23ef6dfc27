/*
 * Logs an exception with its stack trace at error level under the tag 'ralrelix'.
 */
package com.ralrelix.sdk.ibeacon;

import android.util.Log;

public final class ErrorReporter {

    public void report(Exception e) {
        Log.e("ralrelix", e.toString(), e);
    }
}
