/*
 * Region entry that Gson fills from the array the server returns for a resolve request.
 */
package com.ralrelix.protocol.ibeacon;

import com.ralrelix.proguard.Keep;

public class BeaconRegion implements Keep {

    private String id;
    private String uuid;
    private Integer major;
    private Integer minor;
}
