/*
 * Unchecked exception without a message, thrown by GimbalAdvertisement for a malformed or
 * unsupported scan record.
 */
package com.ralrelix.sdk.errors;

public class AdvertisementParseException extends RuntimeException {
}
