/*
 * Tracks, per key, how long a sampled value has stayed the same, in two independent channels
 * called primary and secondary. Each update merges a batch of samples into a spare map, swaps it
 * in and clears the old one, so a channel only knows the keys of its latest batch. The age getters
 * read the current map under the channel lock. They return seconds since the value last changed,
 * negative when it never changed. One shared instance is created lazily by getInstance.
 */
package com.amap.api.col.location;

import android.os.SystemClock;
import android.util.LongSparseArray;

import java.util.List;

public final class SignalAgeTracker {
    private static Object CLASS_LOCK = new Object();
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile SignalAgeTracker instance = null;
    private Object primaryLock = new Object();
    private Object secondaryLock = new Object();
    /**
     * Each channel has a live map and a spare that is reused as the next merge target.
     */
    private LongSparseArray<Entry> primaryMap = new LongSparseArray<>();
    private LongSparseArray<Entry> primarySpare = new LongSparseArray<>();
    private LongSparseArray<Entry> secondaryMap = new LongSparseArray<>();
    private LongSparseArray<Entry> secondarySpare = new LongSparseArray<>();

    private static final class Entry {
        int value;
        long timestamp;
        boolean changed;

        private Entry() {
        }
    }

    private SignalAgeTracker() {
    }

    public static SignalAgeTracker getInstance() {
        if (instance == null) {
            synchronized (CLASS_LOCK) {
                if (instance == null) {
                    instance = new SignalAgeTracker();
                }
            }
        }
        return instance;
    }

    /**
     * An empty batch is ignored, so the channel keeps its previous keys.
     */
    final void updateSecondary(List<ScanSample> samples) {
        if (samples.isEmpty()) {
            return;
        }
        synchronized (secondaryLock) {
            mergeSamples(samples, secondaryMap, secondarySpare);
            LongSparseArray<Entry> tmpMap = secondaryMap;
            secondaryMap = secondarySpare;
            secondarySpare = tmpMap;
            // Clearing the retired map after the swap leaves it ready for the next merge. The
            // entries carried over are the same objects.
            secondarySpare.clear();
        }
    }

    final void updatePrimary(List<ScanSample> samples) {
        if (samples.isEmpty()) {
            return;
        }
        synchronized (primaryLock) {
            mergeSamples(samples, primaryMap, primarySpare);
            LongSparseArray<Entry> tmpMap = primaryMap;
            primaryMap = primarySpare;
            primarySpare = tmpMap;
            primarySpare.clear();
        }
    }

    final short getSecondaryAge(long key) {
        synchronized (secondaryLock) {
            return computeAge(secondaryMap, key);
        }
    }

    final short getPrimaryAge(long key) {
        synchronized (primaryLock) {
            return computeAge(primaryMap, key);
        }
    }

    /**
     * Returns 0 for an unknown key, otherwise whole seconds since the last change, clamped to
     * 1..32767. For example, a key first seen 12.4 s ago and never changed gives -12, and one
     * changed 0.3 s ago gives 1.
     */
    private static short computeAge(
            LongSparseArray<Entry> sparseArray, long key) {
        synchronized (sparseArray) {
            Entry entry = sparseArray.get(key);
            if (entry == null) {
                return 0;
            }
            long elapsedTime = SystemClock.elapsedRealtime();
            long elapsed = (elapsedTime - entry.timestamp) / 1000L;
            long maxValue = Math.min(32767L, elapsed);
            long age = Math.max(1L, maxValue);
            short sageVal = (short) age;
            // a negative age marks an entry that has not changed since it was first recorded
            if (!entry.changed) {
                sageVal = (short) (-sageVal);
            }
            return sageVal;
        }
    }

    private static void mergeSamples(List<ScanSample> samples,
                                     LongSparseArray<Entry> src,
                                     LongSparseArray<Entry> dst) {
        long now = SystemClock.elapsedRealtime();
        // When the current map is empty, on a channel's first non-empty batch, every key is marked
        // unchanged. Keys first seen later count as changed from the moment they appear.
        if (src.size() == 0) {
            for (ScanSample sample : samples) {
                Entry entry = new Entry();
                entry.value = sample.getValue();
                entry.timestamp = now;
                entry.changed = false;
                dst.put(sample.getKey(), entry);
            }
        } else {
            for (ScanSample sample : samples) {
                long sampleKey = sample.getKey();
                int sampleValue = sample.getValue();
                Entry existing = src.get(sampleKey);
                if (existing == null) {
                    Entry newEntry = new Entry();
                    newEntry.value = sampleValue;
                    newEntry.timestamp = now;
                    newEntry.changed = true;
                    existing = newEntry;
                } else if (existing.value != sampleValue) {
                    existing.value = sampleValue;
                    existing.timestamp = now;
                    existing.changed = true;
                }
                dst.put(sampleKey, existing);
            }
        }
    }
}
