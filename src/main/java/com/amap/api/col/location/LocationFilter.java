/*
 * Smooths a stream of position fixes by deciding, on each call, whether to accept a new fix or
 * keep returning the last accepted one. filterLocation compares each LocationFix with that
 * baseline by provider, mode, building, distance and accuracy. When it holds a fix back,
 * normalizeLocationType rewrites the fix's type using the fallbackLocationType recorded earlier in
 * the same call. filterAMapLocation is a separate jump check for AMapLocation results and keeps
 * its own last-value state. All state is in instance fields with no locking, and reset clears both
 * chains but leaves lastCallTime and fallbackLocationType.
 */
package com.amap.api.col.location;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;

public final class LocationFilter {

    /**
     * Last fix returned by filterLocation. It is the baseline for every comparison and is changed
     * in place when a held-back fix is returned.
     */
    LocationFix lastLocation = null;

    private boolean fixTypeEnabled = true;

    /**
     * Time of the previous filterLocation call. A gap above 30 s makes the next call accept its
     * fix outright.
     */
    long lastCallTime = 0;

    AMapLocation lastAMapLocation = null;

    long lastAMapLocationTime = 0;

    /**
     * When the accepted fix last changed. Used to hold back a large loss of accuracy for 30 s.
     */
    long lastChangeTime = 0;

    /**
     * Start of the current run of poor-accuracy fixes, or 0 when none is pending.
     */
    long pendingSince = 0;

    /**
     * Type of the most recent fix that reached the accuracy checks. It is applied to held-back
     * fixes when the 5/6 rewrite does not apply.
     */
    int fallbackLocationType = 0;

    public final void reset() {
        lastLocation = null;
        lastChangeTime = 0;
        pendingSince = 0;
        lastAMapLocation = null;
        lastAMapLocationTime = 0;
    }

    public final LocationFix filterLocation(LocationFix newLocation) {
        long timeNow = LocationUtils.now();
        long timeDiff = timeNow - lastCallTime;

        // After a pause longer than 30 s since the last call, the filter starts over from the new
        // fix without comparing it.
        if (timeDiff > 30000L) {
            lastLocation = newLocation;
            lastCallTime = LocationUtils.now();
            return lastLocation;
        }

        lastCallTime = LocationUtils.now();

        // An invalid fix on either side cannot be compared, so the new one is taken as it is.
        if (!LocationUtils.isValid(lastLocation) || !LocationUtils.isValid(newLocation)) {
            lastChangeTime = LocationUtils.now();
            lastLocation = newLocation;
            return lastLocation;
        }

        // The same timestamp with accuracy under 300 is a repeat. It is returned without replacing
        // the baseline or touching the timers.
        if (newLocation.getTime() == lastLocation.getTime() &&
                newLocation.getAccuracy() < 300.0f) {
            return newLocation;
        }

        if (newLocation.getProvider().equals("gps")) {
            lastChangeTime = LocationUtils.now();
            lastLocation = newLocation;
            return lastLocation;
        }

        if (newLocation.getLocationMode() != lastLocation.getLocationMode()) {
            lastChangeTime = LocationUtils.now();
            lastLocation = newLocation;
            return lastLocation;
        }

        String buildingA = newLocation.getBuildingId();
        String buildingB = lastLocation.getBuildingId();
        // An empty new building id never forces a change, so leaving a building is judged by the
        // accuracy rules below.
        if (!buildingA.equals(buildingB) && !TextUtils.isEmpty(newLocation.getBuildingId())) {
            lastChangeTime = LocationUtils.now();
            lastLocation = newLocation;
            return lastLocation;
        }

        // Recorded before any branch, so normalizeLocationType uses this call's type when it holds
        // back the baseline.
        fallbackLocationType = newLocation.getLocationType();

        float distance = LocationUtils.distance(newLocation, lastLocation);
        float oldAccuracy = lastLocation.getAccuracy();
        float newAccuracy = newLocation.getAccuracy();
        float accDiff = newAccuracy - oldAccuracy;
        long currentTime = LocationUtils.now();
        long diffTime = currentTime - lastChangeTime;

        // For example, old accuracy 80 and new 350 counts as degraded, and old 320 with new 400
        // counts as very poor. Both start the pending timer and keep the old fix.
        boolean degradedAccuracy = (oldAccuracy <= 100.0f && newAccuracy > 299.0f);
        boolean veryPoorAccuracy = (oldAccuracy > 299.0f && newAccuracy > 299.0f);

        if (degradedAccuracy || veryPoorAccuracy) {
            // poor fixes are only accepted once they have persisted for more than 30 seconds
            if (pendingSince == 0) {
                pendingSince = currentTime;
            } else {
                long pendingDuration = currentTime - pendingSince;
                if (pendingDuration > 30000L) {
                    lastChangeTime = currentTime;
                    lastLocation = newLocation;
                    pendingSince = 0;
                    return lastLocation;
                }
            }
            lastLocation = normalizeLocationType(lastLocation);
            return lastLocation;
        } else if (newAccuracy < 100.0f && oldAccuracy > 299.0f) {
            lastChangeTime = currentTime;
            lastLocation = newLocation;
            pendingSince = 0;
            return lastLocation;
        } else {
            // A usable accuracy ends a pending run, so a later poor fix must again wait a full 30
            // s.
            if (newAccuracy <= 299.0f) {
                pendingSince = 0;
            }

            // Moves between 0.1 and 10 m are treated as jitter. The new fix replaces the old only
            // when it is at least 300 better and at most half the old value, e.g. old 450 and new
            // 150 (difference -300, ratio 3).
            if (distance < 10.0f && distance > 0.1 && newAccuracy > 5.0f) {
                if (accDiff >= -300.0f) {
                    lastLocation = normalizeLocationType(lastLocation);
                    return lastLocation;
                } else if (oldAccuracy / newAccuracy >= 2.0f) {
                    lastChangeTime = currentTime;
                    lastLocation = newLocation;
                    return lastLocation;
                } else {
                    lastLocation = normalizeLocationType(lastLocation);
                    return lastLocation;
                }
            } else if (accDiff >= 300.0f) {
                if (diffTime < 30000L) {
                    lastLocation = normalizeLocationType(lastLocation);
                    return lastLocation;
                } else {
                    lastChangeTime = LocationUtils.now();
                    lastLocation = newLocation;
                    return lastLocation;
                }
            } else {
                lastChangeTime = LocationUtils.now();
                lastLocation = newLocation;
                return lastLocation;
            }
        }
    }

    /**
     * Changes loc in place. With the flag on and IndoorUtils.isRecent true for the fix time, types
     * 5 and 6 become 4 and other types stay; otherwise the type becomes fallbackLocationType.
     */
    private LocationFix normalizeLocationType(LocationFix loc) {
        if (LocationUtils.isValid(loc)) {
            boolean indoorEnabled = fixTypeEnabled;
            boolean isOutdoor = indoorEnabled && IndoorUtils.isRecent(loc.getTime());
            int type = loc.getLocationType();
            if (indoorEnabled && isOutdoor) {
                if (type == 5 || type == 6) {
                    loc.setLocationType(4);
                }
            } else {
                loc.setLocationType(fallbackLocationType);
            }
        }
        return loc;
    }

    public final void setFixTypeEnabled(boolean enabled) {
        fixTypeEnabled = enabled;
    }

    /**
     * Returns the previous location instead of the current one when the current one has jumped too
     * far from it.
     */
    public final AMapLocation filterAMapLocation(AMapLocation current) {
        // Invalid input passes through without touching the call timer.
        if (!LocationUtils.isValid(current)) {
            return current;
        }
        long timeDiff = LocationUtils.now() - lastAMapLocationTime;
        lastAMapLocationTime = LocationUtils.now();
        // After a gap above 5 s the input is returned but not stored, so the next call still
        // compares against the older stored location.
        if (timeDiff > 5000L) {
            return current;
        }

        if (lastAMapLocation == null) {
            lastAMapLocation = current;
            return current;
        }

        // Only a previous fix of type 1, or one from the gps provider, is used as a reference; any
        // other is simply replaced.
        boolean isManual = (1 == lastAMapLocation.getLocationType() ||
                "gps".equalsIgnoreCase(lastAMapLocation.getProvider()));
        if (!isManual) {
            lastAMapLocation = current;
            return current;
        }

        if (lastAMapLocation.getLatitude() == current.getLatitude() &&
                lastAMapLocation.getLongitude() == current.getLongitude()) {
            lastAMapLocation = current;
            return current;
        }

        // Fixes whose own timestamps are more than 30 s apart are not compared.
        long timeSnap = Math.abs(current.getTime() - lastAMapLocation.getTime());
        long maxAllowedTime = 30000L;
        if (maxAllowedTime < timeSnap) {
            lastAMapLocation = current;
            return current;
        }

        // rejects a jump farther than the two speeds and accuracies can explain
        float speedAvg = (lastAMapLocation.getSpeed() + current.getSpeed());
        // The sum of the speeds times the gap in ms, divided by 2000, equals the mean speed times
        // the gap in seconds.
        float dynamicThreshold = (speedAvg * timeSnap / 2000.0f);

        float locDist = LocationUtils.distance(current, lastAMapLocation);
        float accSum = (lastAMapLocation.getAccuracy() + current.getAccuracy()) * 2.0f;
        // Example: speeds 10 and 20, a gap of 10000 ms, and accuracies 20 and 30 give 150 + 100 +
        // 3000, a limit of 3250 m.
        float maxAllowed = dynamicThreshold + accSum + 3000.0f;

        if (locDist > maxAllowed) {
            // A rejected fix is not stored, so the next fix is measured against the same
            // reference.
            return lastAMapLocation;
        }
        lastAMapLocation = current;
        return current;
    }
}
