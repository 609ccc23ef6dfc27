/*
 * Parser that turns the whole service data into the payload.
 */
package com.ralrelix.sdk.parser;

public final class DefaultSightingParser extends SightingParser {
    public DefaultSightingParser() {
        super(0);
    }
}
