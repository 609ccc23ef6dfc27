/*
 * Takes a name and keeps nothing; it has no logging methods.
 */
package com.ralrelix.sdk.logging;

public final class Logger {

    public Logger(String name) {
    }
}
