/*
 * Parser that skips the first two bytes of service data.
 */
package com.ralrelix.sdk.parser;

public final class BeefServiceSightingParser extends SightingParser {
    public BeefServiceSightingParser() {
        super(2);
    }
}
