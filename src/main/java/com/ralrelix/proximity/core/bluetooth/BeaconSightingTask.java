/*
 * Takes one BLE scan record with its signal strength and turns it into a sighting. The
 * dispatcher's BeaconTypeDetector sorts the record first, and a parse failure falls back to a raw
 * check for an iBeacon. A Gimbal advertisement is parsed into a Sighting, tagged with the last
 * location fix, queued on the sighting processor's executor and added to the aggregator. An
 * iBeacon that passes the dispatcher's filter becomes a SightingiBeacon, which may be reported and
 * matched to regions depending on two feature flags. The dispatcher supplies the detector, the
 * filter and both processors, and their flags, location settings and executor state are read anew
 * on each run.
 */
package com.ralrelix.proximity.core.bluetooth;

import com.ralrelix.internal.ibeacon.SightingiBeacon;
import com.ralrelix.protocol.ibeacon.BeaconRegion;
import com.ralrelix.proximity.core.service.protocol.ResolveIBeaconRequest;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;
import com.ralrelix.sdk.bluetooth.GimbalAdvertisement;
import com.ralrelix.sdk.bluetooth.UuidFormatter;
import com.ralrelix.sdk.errors.AdvertisementParseException;
import com.ralrelix.sdk.ibeacon.IBeaconAdvertisement;
import com.ralrelix.sdk.ibeacon.IBeaconProcessor;
import com.ralrelix.sdk.ibeacon.IBeaconRegionCache;
import com.ralrelix.sdk.ibeacon.IBeaconSightingReporter;
import com.ralrelix.sdk.ibeacon.ResolveIBeaconCall;
import com.ralrelix.sdk.ibeacon.ResolveIBeaconCallback;
import com.ralrelix.sdk.ibeacon.SendIBeaconSightingTask;
import com.ralrelix.sdk.location.LocationFix;
import com.ralrelix.sdk.parser.BeefServiceSightingParser;
import com.ralrelix.sdk.parser.DefaultSightingParser;
import com.ralrelix.sdk.parser.FefdServiceSightingParser;
import com.ralrelix.sdk.parser.SightingParser;
import com.ralrelix.sdk.parser.UuidServiceSightingParser;
import com.ralrelix.sdk.resolve.IBeaconResolver;
import com.ralrelix.sdk.sighting.ProcessSightingTask;
import com.ralrelix.sdk.sighting.SightingAggregator;
import com.ralrelix.sdk.sighting.SightingFactory;
import com.ralrelix.sdk.util.ByteArrays;
import com.ralrelix.sdk.util.UuidStrings;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

/**
 * Every field is final and set only in the constructor, so a built task can be passed to another
 * thread and run there.
 */
public final class BeaconSightingTask implements Runnable {
    public final byte[] scanRecord;
    public final int rssi;
    public final SightingDispatcher dispatcher;

    /**
     * The scanRecord array is kept as given, so the caller must not change it after building the
     * task.
     */
    public BeaconSightingTask(SightingDispatcher dispatcher, byte[] scanRecord, int rssi) {
        this.dispatcher = dispatcher;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
    }

    @Override
    public final void run() {
        BeaconTypeDetector detector = this.dispatcher.beaconTypeDetector;
        DetectionResult result;
        try {
            // detect returns a result only for Gimbal records and null for any other record it can
            // parse, so the catch block is the only place an IBEACON or UNKNOWN result is built.
            result = detector.detect(this.scanRecord);
        } catch (AdvertisementParseException e) {
            boolean isIBeacon;
            // Apple company id 0x004C (little-endian) at bytes 5 and 6 marks an iBeacon
            if (this.scanRecord.length > 7) {
                isIBeacon = (this.scanRecord[5] & 0xFF) == 76 && (this.scanRecord[6] & 0xFF) == 0;
            } else {
                isIBeacon = false;
            }
            if (isIBeacon) {
                IBeaconAdvertisement iBeacon = new IBeaconAdvertisement(this.scanRecord);
                result = new DetectionResult(BeaconTypeDetector.BeaconType.IBEACON, null, iBeacon);
            } else {
                result = new DetectionResult(BeaconTypeDetector.BeaconType.UNKNOWN, null, null);
            }
        }
        // A null result means the record parsed but was not Gimbal, and such a record is dropped
        // here without further handling.
        if (result == null) {
            SightingDispatcher.LOGGER.getClass();
            return;
        }
        switch (result.type) {
            case GIMBAL: {
                GimbalAdvertisement advertisement = result.advertisement;
                SightingDispatcher.LOGGER.getClass();
                // The service UUID bytes are formatted and compared, ignoring case, with
                // normalized forms of three known identifiers. The first match picks the parser,
                // and anything else goes to DefaultSightingParser.
                String serviceUuid = UuidFormatter.format(ByteArrays.decode(advertisement.serviceUuid));
                SightingFactory.LOGGER.getClass();
                SightingParser parser;
                if (serviceUuid.equalsIgnoreCase(UuidStrings.normalize("0xBEEF"))) {
                    parser = new BeefServiceSightingParser();
                } else if (serviceUuid.equalsIgnoreCase(UuidStrings.normalize("960c4f80-244c-11e2-b299-00a0c60077ad"))) {
                    parser = new UuidServiceSightingParser();
                } else if (serviceUuid.equalsIgnoreCase(UuidStrings.normalize("FEFD"))) {
                    parser = new FefdServiceSightingParser();
                } else {
                    parser = new DefaultSightingParser();
                }
                Sighting sighting = parser.parse(advertisement, this.rssi);
                SightingProcessorImpl processor = this.dispatcher.processors.sightingProcessor;
                Objects.toString(sighting);
                SightingProcessorImpl.LOGGER.getClass();
                // A null sighting, or one with no payload, is neither queued nor stored.
                if (sighting != null && sighting.getPayload() != null) {
                    LocationFix fix;
                    // The fix is fetched only after the provider, the enabled check and the
                    // permission check all pass, and all four values are stored as strings, for
                    // example a latitude of 37.5 becomes "37.5" and the time becomes the fix's
                    // epoch milliseconds.
                    if (processor.locationProvider != null && processor.locationSettings.isLocationEnabled()
                            && processor.locationSettings.isLocationAllowed()
                            && (fix = processor.locationProvider.getLastFix()) != null) {
                        sighting.setLatitude(Double.toString(fix.location.getLatitude()));
                        sighting.setLongitude(Double.toString(fix.location.getLongitude()));
                        sighting.setAccuracy(Float.toString(fix.location.getAccuracy()));
                        sighting.setFix_time(Long.toString(fix.location.getTime()));
                    }
                    ExecutorService executor;
                    // When the executor is null or shut down, no ProcessSightingTask is queued,
                    // yet the sighting is still stored in the aggregator below.
                    if ((executor = processor.executor) != null && !executor.isShutdown()) {
                        processor.executor.execute(new ProcessSightingTask(processor, sighting));
                    }
                    SightingAggregator aggregator = processor.sightingAggregator;
                    String receiverUUID = processor.sdkState.getRegistration().getReceiverUUID();
                    // Adds to the aggregator's store are made under the aggregator's own lock, so
                    // they are serialized with any other code that locks that object.
                    synchronized (aggregator) {
                        SightingAggregator.LOGGER.getClass();
                        aggregator.store.add(sighting, receiverUUID);
                    }
                }
                break;
            }
            case IBEACON: {
                IBeaconAdvertisement iBeacon = result.iBeacon;
                iBeacon.toString();
                SightingDispatcher.LOGGER.getClass();
                // An iBeacon whose UUID the filter rejects is dropped without being reported or
                // resolved.
                if (this.dispatcher.iBeaconFilter.accepts(iBeacon.uuid)) {
                    SightingiBeacon beacon = new SightingiBeacon();
                    beacon.setMajor(iBeacon.major);
                    beacon.setMinor(iBeacon.minor);
                    beacon.setRssi(this.rssi);
                    // Identifier and uuid both get the same UUID string.
                    beacon.setIdentifier(iBeacon.uuid.toString());
                    beacon.setUuid(iBeacon.uuid.toString());
                    beacon.setMeasuredPower(iBeacon.measuredPower);
                    // The time zone and date record when this task ran, not when the radio
                    // received the packet.
                    beacon.setTimezone(TimeZone.getDefault().getID());
                    beacon.setDate(new Date());
                    beacon.toString();
                    IBeaconProcessor processor = this.dispatcher.processors.iBeaconProcessor;
                    if (beacon.getUuid() != null) {
                        String uuid = beacon.getUuid();
                        // Reporting and region monitoring have separate flags, so neither, either
                        // or both may run for the same beacon.
                        if (processor.featureFlags.sightingsEnabled.get()) {
                            IBeaconSightingReporter reporter = processor.sightingReporter;
                            LocationFix fix;
                            if (reporter.locationProvider != null && reporter.locationSettings.isLocationEnabled()
                                    && reporter.locationSettings.isLocationAllowed()
                                    && (fix = reporter.locationProvider.getLastFix()) != null) {
                                beacon.setLatitude(Double.toString(fix.location.getLatitude()));
                                beacon.setLongitude(Double.toString(fix.location.getLongitude()));
                                beacon.setAccuracy(Float.toString(fix.location.getAccuracy()));
                                beacon.setFix_time(Long.toString(fix.location.getTime()));
                            }
                            ExecutorService executor;
                            if ((executor = reporter.executor) != null && !executor.isShutdown()) {
                                reporter.executor.execute(new SendIBeaconSightingTask(reporter, beacon));
                            }
                        }
                        if (processor.featureFlags.regionMonitoringEnabled.get()) {
                            // The processor lock covers the check of requestedUuids, the cache
                            // lookup and the add, so two tasks seeing the same UUID at once cannot
                            // both start a resolve request.
                            synchronized (processor) {
                                // Once a UUID is in requestedUuids, later sightings with that UUID
                                // skip the cache and the resolver entirely, even when their major
                                // or minor differs.
                                if (!processor.requestedUuids.contains(uuid)) {
                                    IBeaconRegionCache regionCache = processor.regionCache;
                                    BeaconRegion[] regions = regionCache.store.get(regionCache.keyFor(beacon), BeaconRegion[].class);
                                    // Cached regions that are present and not empty go straight to
                                    // onRegionsResolved without a network request.
                                    if (regions != null && regions.length != 0) {
                                        BeaconRegion[] cachedRegions = regionCache.store.get(regionCache.keyFor(beacon), BeaconRegion[].class);
                                        List<BeaconRegion> regionList;
                                        if (cachedRegions == null) {
                                            regionList = null;
                                        } else {
                                            regionList = Arrays.asList(cachedRegions);
                                        }
                                        processor.onRegionsResolved(beacon, regionList);
                                    } else {
                                        // remember the UUID so it is resolved only once
                                        processor.requestedUuids.add(uuid);
                                        IBeaconResolver resolver = processor.resolver;
                                        Integer major = beacon.getMajor();
                                        Integer minor = beacon.getMinor();
                                        // The callback holds the processor, the UUID and this
                                        // beacon, so the resolver's answer can be applied to the
                                        // sighting that triggered it.
                                        ResolveIBeaconCallback callback = new ResolveIBeaconCallback(processor, uuid, beacon);
                                        ResolveIBeaconRequest request = new ResolveIBeaconRequest();
                                        request.setUuid(uuid);
                                        request.setMajor(major);
                                        request.setMinor(minor);
                                        // The request is built from the resolver's own config,
                                        // transport, codec and error reporter, and its response is
                                        // delivered on the resolver's responseExecutor.
                                        new ResolveIBeaconCall(resolver.config, resolver.transport, resolver.codec, resolver.errorReporter)
                                                .send(request, callback, resolver.endpoint, resolver.responseExecutor);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            default:
                // UNKNOWN results end up here and are ignored.
                SightingDispatcher.LOGGER.getClass();
                break;
        }
    }
}
