/*
 * Serializes one location request, plus optional cell and wifi scan data, into a single byte array
 * through the builder inherited from BinaryWriter. encode resets the buffer and writes a header
 * from the request. It then writes an optional records section from the snapshot's current and
 * past records and an optional list of wifi scan entries. Last comes a root table that points at
 * whichever parts were written. Every nested part is written before the root is started, and any
 * failure is logged and yields null, so callers must handle a null result.
 */
package com.amap.api.col.location;

import android.os.SystemClock;

import java.util.List;

public final class PacketEncoder extends BinaryWriter {

    public PacketEncoder() {
        super(2048);
    }

    /**
     * Each call starts with super.reset(), so the returned array holds only this packet. The
     * builder is instance state shared by every call on this object.
     */
    public final byte[] encode(LocationRequest request,
                               ScanSnapshot.ScanSnapshotBuilder snapshot, long currentTime,
                               List<WifiScanEntry> wifiScanEntries) {
        super.reset();
        byte[] resultBytes = null;
        try {
            long timestamp = request.timestamp;
            long elapsedTime = request.elapsedTime;
            // Coordinates are stored as degrees times 1,000,000, truncated toward zero, so
            // 31.2345678 becomes 31234567. Accuracy, speed and altitude are truncated to whole
            // ints, and bearing to a short.
            int latitude = (int) (request.latitude * 1000000.0d);
            int longitude = (int) (request.longitude * 1000000.0d);
            int accuracy = (int) request.accuracy;
            int speed = (int) request.speed;
            int altitude = (int) request.altitude;
            short bearing = (short) request.bearing;
            byte locationFlags = request.flags;
            int headerOffset = HeaderEncoder.create(builder, elapsedTime, timestamp, latitude, longitude,
                    accuracy, speed, altitude, bearing, locationFlags);
            // Both offsets stay -1 unless their section is completed, and the root adds a section
            // only when its offset is positive.
            int stationOffset = -1;
            int signalOffset = -1;
            stations:
            if (snapshot != null && snapshot.records != null && snapshot.records.size() > 0) {
                List<ScanRecord> records = snapshot.records;
                if (records != null && records.size() != 0) {
                    // The first pass stamps each record's hash from its area or network id
                    // combined with its cell or station id. The hash is later truncated to a short
                    // in the record entry.
                    for (ScanRecord record : records) {
                        if (record instanceof GsmRecord) {
                            GsmRecord grecord = (GsmRecord) record;
                            record.hash = CoordinateCodec.hash(CoordinateCodec.combine(grecord.areaCode, grecord.cellId));
                        } else if (record instanceof WcdmaRecord) {
                            WcdmaRecord wrecord = (WcdmaRecord) record;
                            record.hash = CoordinateCodec.hash(CoordinateCodec.combine(wrecord.areaCode, wrecord.cellId));
                        } else if (record instanceof LteRecord) {
                            LteRecord lrecord = (LteRecord) record;
                            record.hash = CoordinateCodec.hash(CoordinateCodec.combine(lrecord.areaCode, lrecord.cellId));
                        } else if (record instanceof WifiRecord) {
                            WifiRecord wifiRecord = (WifiRecord) record;
                            record.hash = CoordinateCodec.hash(CoordinateCodec.combine(wifiRecord.networkId, wifiRecord.stationId));
                        }
                    }
                }
                int size = snapshot.records.size();
                int[] entries = new int[size];
                // The second pass writes the data for each record type and wraps it in a record
                // entry with type id 1 for GSM, 2 for wifi, 3 for WCDMA and 4 for LTE.
                for (int i = 0; i < size; i++) {
                    ScanRecord record2 = snapshot.records.get(i);
                    int typeId = 0;
                    int dataOffset = -1;
                    if (record2 instanceof GsmRecord) {
                        typeId = 1;
                        GsmRecord grecord2 = (GsmRecord) record2;
                        // optionFlag selects the full GSM layout, with getMcc, getMnc and extra
                        // fields, instead of the basic one. The same flag is also written into the
                        // record entry.
                        if (!grecord2.optionFlag) {
                            dataOffset = GsmEncoder.createBasic(builder, grecord2.areaCode,
                                    grecord2.cellId, grecord2.signal,
                                    grecord2.channel);
                        } else {
                            dataOffset = GsmEncoder.createFull(builder, grecord2.getMcc(),
                                    grecord2.getMnc(), grecord2.areaCode,
                                    grecord2.cellId, grecord2.signal, grecord2.stationCode,
                                    grecord2.frequency, grecord2.detail,
                                    grecord2.channel);
                        }
                    } else if (record2 instanceof WcdmaRecord) {
                        typeId = 3;
                        WcdmaRecord wrecord2 = (WcdmaRecord) record2;
                        dataOffset = WcdmaEncoder.create(builder,
                                wrecord2.getMcc(), wrecord2.getMnc(),
                                wrecord2.areaCode, wrecord2.cellId, wrecord2.channel,
                                wrecord2.signal, wrecord2.scramblingCode, wrecord2.detail);
                    } else if (record2 instanceof WifiRecord) {
                        typeId = 2;
                        WifiRecord wifiRecord2 = (WifiRecord) record2;
                        if (!wifiRecord2.optionFlag) {
                            dataOffset = WifiEncoder.createBasic(builder, wifiRecord2.systemId,
                                    wifiRecord2.networkId, wifiRecord2.stationId,
                                    wifiRecord2.latitude, wifiRecord2.longitude, wifiRecord2.signal);
                        } else {
                            dataOffset = WifiEncoder.createFull(builder, wifiRecord2.systemId,
                                    wifiRecord2.networkId, wifiRecord2.stationId,
                                    wifiRecord2.latitude, wifiRecord2.longitude, wifiRecord2.signal,
                                    wifiRecord2.detail);
                        }
                    } else if (record2 instanceof LteRecord) {
                        typeId = 4;
                        LteRecord lrecord2 = (LteRecord) record2;
                        dataOffset = LteEncoder.create(builder,
                                lrecord2.getMcc(), lrecord2.getMnc(),
                                lrecord2.areaCode, lrecord2.cellId, lrecord2.channel,
                                lrecord2.signal, lrecord2.physicalCellId, lrecord2.detail);
                    }
                    // A record of any type not matched above also leaves dataOffset at -1.
                    if (dataOffset == -1) {
                        // one record that cannot be encoded drops the whole record section
                        break stations;
                    }
                    byte isTypeFlag = (byte) (record2.typeFlag ? 1 : 0);
                    byte isOptionFlag = (byte) (record2.optionFlag ? 1 : 0);
                    // Only the low 16 bits of the hash are kept.
                    short lat = (short) record2.hash;
                    byte type = (byte) typeId;
                    entries[i] = RecordEncoder.create(builder, isTypeFlag, isOptionFlag,
                            lat, type, dataOffset);
                }
                // The label string and the record vector are written after all the entries, so the
                // vector refers to finished tables.
                int macOffset = builder.createString(snapshot.label);
                int stationsArray = ListEncoder.createRecordVector(builder, entries);
                int ageSize = snapshot.pastRecords.size();
                int[] ageEntries = new int[ageSize];
                // Past records carry their age in whole seconds since updateTime, so 45,500 ms ago
                // gives 45. Ages over 32767, and negative ages from an updateTime in the future,
                // are both written as 32767 so they fit a short.
                for (int j = 0; j < ageSize; j++) {
                    ScanRecord ageRecord = snapshot.pastRecords.get(j);
                    long ageSeconds = (SystemClock.elapsedRealtime() - ageRecord.updateTime) / 1000L;
                    if (ageSeconds > 32767) {
                        ageSeconds = 32767;
                    } else if (ageSeconds < 0) {
                        ageSeconds = 32767;
                    }
                    byte type2 = 0;
                    int ageEncoded = 0;
                    // GSM, WCDMA and LTE past records share GsmAgeEncoder and age type 1, with
                    // only area and cell ids; wifi uses type 2. An unmatched record gets type 0
                    // and data offset 0.
                    if (ageRecord instanceof GsmRecord) {
                        GsmRecord gageRecord0 = (GsmRecord) ageRecord;
                        ageEncoded = GsmAgeEncoder.create(builder,
                                gageRecord0.areaCode,
                                gageRecord0.cellId, (short) ageSeconds);
                        type2 = 1;
                    } else if (ageRecord instanceof WcdmaRecord) {
                        WcdmaRecord wageRecord = (WcdmaRecord) ageRecord;
                        ageEncoded = GsmAgeEncoder.create(builder,
                                wageRecord.areaCode,
                                wageRecord.cellId, (short) ageSeconds);
                        type2 = 1;
                    } else if (ageRecord instanceof WifiRecord) {
                        WifiRecord wageRecord2 = (WifiRecord) ageRecord;
                        ageEncoded = WifiAgeEncoder.create(builder,
                                wageRecord2.systemId,
                                wageRecord2.networkId, wageRecord2.stationId,
                                (short) ageSeconds);
                        type2 = 2;
                    } else if (ageRecord instanceof LteRecord) {
                        LteRecord lageRecord = (LteRecord) ageRecord;
                        ageEncoded = GsmAgeEncoder.create(builder,
                                lageRecord.areaCode,
                                lageRecord.cellId, (short) ageSeconds);
                        type2 = 1;
                    }
                    ageEntries[j] = AgeRecordEncoder.create(builder, type2, ageEncoded);
                }
                int agesArray = ListEncoder.createAgeVector(builder, ageEntries);
                // Reached only when the record loop finished without breaking out of the section.
                stationOffset = ListEncoder.create(builder, macOffset,
                        snapshot.status, stationsArray, agesArray);
            }
            // Wifi entries are written separately from the records section, so they still appear
            // when that section was dropped.
            if (wifiScanEntries != null && wifiScanEntries.size() > 0) {
                for (WifiScanEntry entry : wifiScanEntries) {
                    // Hashes are recomputed from each id on every call and stored back on the
                    // caller's entries.
                    entry.hash = CoordinateCodec.hashId(entry.id);
                }
                int entrySize = wifiScanEntries.size();
                if (entrySize > 0) {
                    int[] wifiArray = new int[entrySize];
                    for (int k = 0; k < entrySize; k++) {
                        WifiScanEntry wifiEntry = wifiScanEntries.get(k);
                        int wmacOffset = builder.createString(wifiEntry.name);
                        // currentTime is compared against entry ids, not times. The -1 guard stops
                        // an entry with id -1 from matching a currentTime of -1.
                        boolean isCurrent = wifiEntry.id == currentTime && wifiEntry.id != -1;
                        wifiArray[k] = BssidEncoder.create(builder, isCurrent,
                                wifiEntry.id, (short) wifiEntry.level, wmacOffset,
                                wifiEntry.hash, (short) wifiEntry.frequency);
                    }
                    int listOffset = BssidListEncoder.createEntryVector(builder, wifiArray);
                    signalOffset = BssidListEncoder.create(builder, listOffset);
                }
            }
            // The root table references the header in every case, and each of the two sections
            // only when it was built.
            PacketBuilder.start(builder);
            PacketBuilder.addHeader(builder, headerOffset);
            if (stationOffset > 0) {
                PacketBuilder.addRecords(builder, stationOffset);
            }
            if (signalOffset > 0) {
                PacketBuilder.addEntries(builder, signalOffset);
            }
            int rootOffs = PacketBuilder.end(builder);
            builder.finish(rootOffs);
            resultBytes = builder.sizedByteArray();
        } catch (Throwable th) {
            ErrorLogger.log(th);
        }
        return resultBytes;
    }
}
