package com.obraren.base.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets one location fix with address through AMap's location SDK and hands it to the callers that
 * asked. Requests made while a fix is pending wait for that same fix instead of starting another.
 */
public class LocationHelper {

    private static final String TAG = "LocationHelper";

    private static volatile LocationHelper sInstance;

    private final Context mContext;

    private final List<LocationCallback> mPendingCallbacks = new ArrayList<>();

    private AMapLocationClient mLocationClient;

    private LocationHelper(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first call's context (its application context) is kept for the life of the process.
     */
    public static LocationHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationHelper.class) {
                if (sInstance == null) {
                    sInstance = new LocationHelper(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts a single location. Without the coarse or fine location permission, noPermissions is
     * called at once and AMap is not started. Otherwise exactly one of the callback's methods is
     * called when AMap answers: locationSuccessful with a non-null model for error code 0,
     * noPermissions for AMap's permission error (12), and locationFailure with the error code as
     * text for any other error, or "-1" when the SDK could not be started.
     */
    public void init(LocationCallback callback) {
        if (callback == null) {
            return;
        }
        if (!hasLocationPermission()) {
            callback.noPermissions();
            return;
        }
        synchronized (this) {
            mPendingCallbacks.add(callback);
            // A fix is already on its way; this callback gets the same one.
            if (mPendingCallbacks.size() > 1) {
                return;
            }
        }
        try {
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(mContext);
                mLocationClient.setLocationListener(mLocationListener);
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            option.setOnceLocationLatest(true);
            option.setNeedAddress(true);
            option.setHttpTimeOut(20000);
            option.setLocationCacheEnable(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        } catch (Throwable t) {
            Log.w(TAG, "AMap location could not start", t);
            for (LocationCallback pending : takePendingCallbacks()) {
                pending.locationFailure("-1");
            }
        }
    }

    private final AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            List<LocationCallback> callbacks = takePendingCallbacks();
            if (callbacks.isEmpty()) {
                return;
            }
            if (location == null) {
                for (LocationCallback callback : callbacks) {
                    callback.locationFailure("-1");
                }
                return;
            }
            int errorCode = location.getErrorCode();
            if (errorCode == 0) {
                LocationModel model = LocationModel.from(location);
                for (LocationCallback callback : callbacks) {
                    callback.locationSuccessful(model);
                }
            } else if (errorCode == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                for (LocationCallback callback : callbacks) {
                    callback.noPermissions();
                }
            } else {
                Log.w(TAG, "AMap location failed: " + errorCode + " " + location.getErrorInfo());
                for (LocationCallback callback : callbacks) {
                    callback.locationFailure(String.valueOf(errorCode));
                }
            }
        }
    };

    private synchronized List<LocationCallback> takePendingCallbacks() {
        List<LocationCallback> callbacks = new ArrayList<>(mPendingCallbacks);
        mPendingCallbacks.clear();
        return callbacks;
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result of one init call. Each call gets exactly one of these methods.
     */
    public interface LocationCallback {

        /**
         * @param locationModel never null
         */
        void locationSuccessful(LocationModel locationModel);

        /**
         * @param errCode AMap's error code as text, or "-1" when there was no answer to read
         */
        void locationFailure(String errCode);

        void noPermissions();
    }

    /**
     * The older name of LocationCallback, with the same methods.
     */
    public interface LocationListener extends LocationCallback {
    }
}
