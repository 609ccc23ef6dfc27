/*
 * Holds only a static logger named after the class.
 */
package com.ralrelix.sdk.sighting;

import com.ralrelix.sdk.logging.Logger;

public final class SightingFactory {

    public static final Logger LOGGER = new Logger(SightingFactory.class.getName());
}
