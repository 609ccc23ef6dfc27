/*
 * Robolectric tests that drive the SDK through the same entry points the platform uses:
 * SdkInitializer, the scan receiver's PendingIntent carrying results or an error code, and
 * Bluetooth state broadcasts. Each test starts with no registry instance, fine location granted
 * and a known last GPS location. Scan records are written as hex, and the helpers wait for the
 * main looper and the executor before the tests assert on listeners, the aggregator store, server
 * posts or the scanning flag.
 */
package com.ralrelix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralrelix.protocol.BCFix;
import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.bluetooth.PendingIntentBluetoothScanReceiver;
import com.ralrelix.sdk.core.ServiceRegistry;
import com.ralrelix.sdk.errors.AdvertisementParseException;
import com.ralrelix.sdk.ibeacon.IBeaconProcessor;
import com.ralrelix.sdk.init.SdkInitializer;
import com.ralrelix.stubs.ServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ProximitySdkTest {
    /**
     * Scan record that the detector configured with the 960c UUID accepts; replacing every 'a'
     * with 'b' gives a record it rejects.
     */
    private static final String UUID_960C = "1107ad7700c6a00099b2e2114c24804f0c96";
    private static final String IBEACON_UUID = "cea49cb3-f72d-48f1-be9c-a6fa114bd8eb";
    /**
     * The prefix is 18 hex digits, so the UUID starts at byte 9, where IBeaconAdvertisement reads
     * it; the tail comes back in the sightings post as major 1, minor 2 and measuredPower -59.
     */
    private static final String IBEACON = "0201061aff4c000215" + IBEACON_UUID.replace("-", "") + "00010002c5";

    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final Location location = new Location("gps");

    @Before
    public void newProcess() {
        // Clearing the instance makes each test start as a fresh process.
        ServiceRegistry.setInstance(null);
        location.setLatitude(51.5);
        // This time reappears as fix_time '1700000000000' and in the BCProtocol string.
        location.setTime(1700000000000L);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static byte[] hex(String record) {
        // BigInteger drops leading zero bytes and adds a zero before a first byte of 0x80 or more;
        // every record here starts with a byte from 0x01 to 0x7F.
        return new BigInteger(record, 16).toByteArray();
    }

    // Sent as the host sends scan results, then the SDK's tasks are awaited.
    private void broadcast(Intent fillIn) throws Exception {
        PendingIntentBluetoothScanReceiver.createPendingIntent(app).send(app, 0, fillIn);
        shadowOf(Looper.getMainLooper()).idle();
        // Each empty task waits for everything queued before it on the single-thread executor;
        // three rounds let tasks that queue further tasks finish.
        for (int i = 0; i < 3; i++) {
            ServiceRegistry.getInstance().executor.submit(() -> { }).get();
        }
    }

    private void broadcastResults(String... records) throws Exception {
        ArrayList<ScanResult> results = new ArrayList<>();
        for (String record : records) {
            // Null device, RSSI -60 and timestamp 0; the -60 appears as rssi in every expected
            // sighting.
            results.add(new ScanResult(null, ScanRecord.parseFromBytes(hex(record)), -60, 0));
        }
        broadcast(new Intent().putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results));
    }

    private boolean scanningAfterBluetooth(int state) {
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        // Idling the main looper delivers the broadcast to the registered state receiver before
        // the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ServiceRegistry.getInstance().scanManager.scanning;
    }

    @Test
    public void fixRequestsGetTheirOwnIdsAndTheLocation() {
        BCFix fix = BCFix.fromLocation(location);
        // Each fromLocation call gets its own id, and the id parses as a UUID.
        assertNotEquals(UUID.fromString(fix.getId()).toString(), BCFix.fromLocation(location).getId());
        assertEquals("BCProtocol{latitude=51.5, longitude=0.0, accuracy=0.0, time=1700000000000}", fix.getFix().toString());
    }

    @Test
    public void detectsGimbalByConfiguredUuidOrFirstPrefixOnly() {
        BeaconTypeDetector detector = new BeaconTypeDetector(new UUID[]{UUID.fromString("960c4f80-244c-11e2-b299-00a0c60077ad")});
        assertNotNull(detector.detect(hex(UUID_960C)));
        assertNotNull(detector.detect(hex("0303fdfe")));
        assertNull(detector.detect(hex(UUID_960C.replace('a', 'b'))));
        assertNull(detector.detect(hex("0303efbe")));
        // With a null UUID array, even the FDFE record is not detected.
        assertNull(new BeaconTypeDetector(null).detect(hex("0303fdfe")));
        // Length 5 runs past the end of the 4-byte record.
        assertThrows(AdvertisementParseException.class, () -> detector.detect(hex("0516fdfe")));
        // The first structure of the iBeacon record has length 2 and type 0x01, a type that
        // GimbalAdvertisement rejects.
        assertThrows(AdvertisementParseException.class, () -> detector.detect(hex(IBEACON)));
    }

    @Test
    public void gimbalRecordsReachListenersAndTheStoreWithLocationWhenAllowed() throws Exception {
        SdkInitializer.initialize(app);
        ServiceRegistry registry = ServiceRegistry.getInstance();
        List<Object> heard = new ArrayList<>();
        registry.sightingProcessor.listeners.add(heard::add);
        // Four records go in but only three sightings are expected from them: the bare FDFE record
        // has no service data and reaches no listener.
        broadcastResults("0303fdfe0616fdfe010203", "0303fdfe", UUID_960C + "1421" + UUID_960C.substring(4) + "aabbcc",
                "1107fb349b5f8000008000100000efbe00000616efbe0a0b0c");
        // Without the permission, the last sighting comes out with only payload and rssi.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        broadcastResults("0303fdfe0616fdfe010203");

        assertSame(registry, ServiceRegistry.getInstance());
        String json = new Gson().toJson(heard);
        assertTrue(json, json.matches("\\[\\{\"payload\":\"010203\",\"rssi\":-60,\"latitude\":\"51.5\",.*\"fix_time\":\"1700000000000\"},"
                + "\\{\"payload\":\"aabbcc\".*\\{\"payload\":\"0a0b0c\".*},\\{\"payload\":\"010203\",\"rssi\":-60}]"));
        // Listeners and the aggregator store see the same sightings, stored under the persisted
        // receiver UUID.
        assertEquals(heard, registry.sightingProcessor.sightingAggregator.store.sightings
                .get(registry.sightingProcessor.sdkState.getRegistration().getReceiverUUID()));
    }

    @Test
    public void acceptedIBeaconsAreReportedAndTheirRegionsResolvedOnceOrTakenFromTheCache() throws Exception {
        SdkInitializer.initialize(app);
        IBeaconProcessor processor = ServiceRegistry.getInstance().iBeaconProcessor;
        broadcastResults(IBEACON);
        // With no server running, the post fails, the error is logged under 'ralrelix', and
        // requestedUuids ends up empty.
        assertTrue(processor.requestedUuids.isEmpty());
        assertFalse(ShadowLog.getLogsForTag("ralrelix").isEmpty());

        ServerStub server = new ServerStub(8480);
        // Only the original UUID appears in the expected resolve posts, and only once, even though
        // it is broadcast again after sightings are disabled.
        broadcastResults(IBEACON, IBEACON.replace("cea4", "dea4"));
        processor.featureFlags.sightingsEnabled.set(false);
        broadcastResults(IBEACON);
        server.stop();
        String sightings = server.posts.get("/ibeacon/sightings").toString();
        assertTrue(sightings, sightings.matches("\\[\\{\"uuid\":\"" + IBEACON_UUID + "\",\"identifier\":\"" + IBEACON_UUID
                + "\",\"major\":1,\"minor\":2,\"measuredPower\":-59,\"timezone\":.*,\"rssi\":-60,\"latitude\":\"51.5\".*}]"));
        assertEquals("[{\"uuid\":\"" + IBEACON_UUID + "\",\"major\":1,\"minor\":2}]", server.posts.get("/ibeacon/resolve").toString());

        ServiceRegistry.setInstance(null);
        // A registry built on this broadcast is expected to hold two regions for the UUID after
        // the server has stopped, so they come from the stored cache.
        broadcastResults(IBEACON);
        assertEquals(2, ServiceRegistry.getInstance().iBeaconProcessor.regions.get(IBEACON_UUID).size());
    }

    @Test
    public void scanFollowsBluetoothStateOnTheReceiversPendingIntentAndStopsOnError() throws Exception {
        SdkInitializer.initialize(app);
        List<Integer> states = new ArrayList<>();
        // The first listener throws; the second must still record the states that reach listeners.
        ServiceRegistry.getInstance().bluetoothStateChangeReceiver.listeners.add(state -> { throw new IllegalStateException(); });
        ServiceRegistry.getInstance().bluetoothStateChangeReceiver.listeners.add(states::add);
        shadowOf(adapter).setEnabled(true);

        // TURNING_ON leaves scanning off and, per the expected list, reaches no listener.
        assertFalse(scanningAfterBluetooth(BluetoothAdapter.STATE_TURNING_ON));
        assertTrue(scanningAfterBluetooth(BluetoothAdapter.STATE_ON));
        // The active scan's PendingIntent targets PendingIntentBluetoothScanReceiver.
        assertEquals(PendingIntentBluetoothScanReceiver.class.getName(), shadowOf(shadowOf(adapter.getBluetoothLeScanner())
                .getActiveScans().get(0).pendingIntent()).getSavedIntent().getComponent().getClassName());
        assertFalse(scanningAfterBluetooth(BluetoothAdapter.STATE_OFF));
        assertEquals(List.of(BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_OFF), states);
        assertTrue(scanningAfterBluetooth(BluetoothAdapter.STATE_ON));
        // A scan error code delivered through the PendingIntent clears the scanning flag.
        broadcast(new Intent().putExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, 2));
        assertFalse(ServiceRegistry.getInstance().scanManager.scanning);
    }
}
