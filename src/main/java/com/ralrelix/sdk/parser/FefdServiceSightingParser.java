/*
 * Parser that drops the leading two bytes of service data.
 */
package com.ralrelix.sdk.parser;

public final class FefdServiceSightingParser extends SightingParser {
    public FefdServiceSightingParser() {
        super(2);
    }
}
