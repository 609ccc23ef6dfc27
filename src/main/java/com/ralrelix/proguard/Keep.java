/*
 * Marker with no members; data types that Gson converts, such as Sighting, implement it.
 */
package com.ralrelix.proguard;

public interface Keep {
}
