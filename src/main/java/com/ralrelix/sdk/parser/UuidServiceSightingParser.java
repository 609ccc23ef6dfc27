/*
 * Parser that skips the leading sixteen bytes of service data.
 */
package com.ralrelix.sdk.parser;

public final class UuidServiceSightingParser extends SightingParser {
    public UuidServiceSightingParser() {
        super(16);
    }
}
