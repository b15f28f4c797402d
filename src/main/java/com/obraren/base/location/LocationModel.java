package com.obraren.base.location;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;

/**
 * One location fix as the app uses it: the district and road from AMap's reverse geocoding, and
 * the coordinates as decimal text (the form the city records and weather requests take).
 */
public class LocationModel {

    private final String district;
    private final String road;
    private final String latitude;
    private final String longitude;

    public LocationModel(String district, String road, String latitude, String longitude) {
        this.district = district;
        this.road = road;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Copies a successful AMap fix. The road is AMap's road, or its street when the road is empty.
     * The coordinates are written with String.valueOf, e.g. 39.9042 becomes "39.9042".
     */
    @SuppressWarnings("deprecation")
    static LocationModel from(AMapLocation location) {
        String road = location.getRoad();
        if (TextUtils.isEmpty(road)) {
            road = location.getStreet();
        }
        return new LocationModel(location.getDistrict(), road,
                String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
    }

    /**
     * The district (区/县) name, e.g. "海淀区". Null or empty when AMap returned no address.
     */
    public String getDistrict() {
        return district;
    }

    public String getRoad() {
        return road;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
