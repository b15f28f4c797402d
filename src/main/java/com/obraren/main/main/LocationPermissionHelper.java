/*
 * Requests location permission for the main screen, starts the location SDK, and then stores the
 * located district as the current city. applyLocationPermission and showLocationCityApplyDialog
 * share a saved denial timestamp, and after a denial both do nothing for 24 hours. The dialog path
 * calls applyLocationPermission only when the user answers positively. A grant, a denial or a
 * failed request all lead to initLocationSdk, except a partial grant. A non-empty district from
 * the SDK goes to saveLocationCity, which looks the city up, may add a reminder, writes it to the
 * city store and saved config, and then posts an update signal. Each step is tracked through
 * WeatherSensorUtils and debug-log entries.
 */
package com.obraren.main.main;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.Manifest;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.obraren.base.location.LocationHelper;
import com.obraren.base.location.LocationModel;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.DateTimeUtils;
import com.obraren.business.utils.AnalysisUtil;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.main.dialog.LocationApplyDialog;
import com.obraren.main.utils.WeatherSensorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CityController;
import unnamed.CityInfo;
import unnamed.LiveDataBus;
import unnamed.WeatherRepository;

/**
 * 定位权限申请工具类
 */
public class LocationPermissionHelper {
    
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, which fits in int before widening to long. It is the
     * window after a denial in which neither the request nor the dialog is started.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    
    /**
     * 申请定位权限入口
     */
    public void applyLocationPermission(MainActivity activity) {
        // Starts the timer for this label. In this class its endTime is reached only when the
        // request grants every permission, not on the already-granted path.
        AnalysisUtil.startTime("申请定位权限");
        WeatherSensorUtils.weatherStateJxTrack("申请定位权限");
        
        // 判断是否有定位权限
        if (XXPermissions.isHasPermission(AppContextHolder.get().getContext(), ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)) {
            // With permission already held, the SDK starts at once and no denial time is read or
            // written.
            initLocationSdk(activity);
        } else {
            // 判断距离上次拒绝是否高于24小时
            String deniedTime = AppConfigStore.getDeniedLocationPermissionTime();
            // An empty value means there was no earlier denial, so the request goes ahead. A
            // non-empty value must be decimal milliseconds, since Long.parseLong throws on
            // anything else and nothing here catches it.
            if (!StringUtils.isEmpty(deniedTime)) {
                long currentTime = System.currentTimeMillis();
                long offset = currentTime - Long.parseLong(deniedTime);
                // Example: denied at T and now T + 3,600,000 (one hour) gives an offset below
                // 86,400,000, so the method returns without asking. A clock set back before T
                // gives a negative offset and also returns.
                if (offset < ONE_DAY_MILLIS) {
                    WeatherSensorUtils.weatherStateJxTrack("拒绝过定位权限小于24小时");
                    return;
                }
            }
            
            // 请求定位权限
            try {
                XXPermissions.with(activity)
                        .permission(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
                        .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // The granted list is reported before the isAll check, so a partial grant
                        // is still tracked as success for the permissions it holds.
                        reportPermissionResult(granted, true);
                        
                        // With isAll false, when only some permissions are granted, this callback
                        // neither starts the SDK nor ends the timer.
                        if (isAll) {
                            initLocationSdk(activity);
                            AnalysisUtil.endTime("申请定位权限");
                        }
                    }
    
                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // Saving the denial time here arms the 24-hour gate that both public
                        // methods check.
                        AppConfigStore.saveDeniedLocationPermissionTime(String.valueOf(System.currentTimeMillis()));
                        reportPermissionResult(denied, false);
                        
                        // 用户拒绝定位权限后仍初始化定位sdk
                        initLocationSdk(activity);
                    }
                });
            } catch (Exception e) {
                // When the request call itself throws, both location permissions are reported as
                // failed. The denial time is not saved, so the next call asks again.
                List<String> permissions = new ArrayList<>();
                permissions.add(ACCESS_COARSE_LOCATION);
                permissions.add(ACCESS_FINE_LOCATION);
                reportPermissionResult(permissions, false);
                
                // 申请权限异常时仍初始化定位sdk
                initLocationSdk(activity);
            }
        }
    }
    
    /**
     * 定位城市申请弹框
     */
    public void showLocationCityApplyDialog(MainActivity activity) {
        if (!XXPermissions.isHasPermission(
                AppContextHolder.get().getContext(),
                ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION)) {
            // 判断距离上次拒绝是否高于24小时
            String deniedTime = AppConfigStore.getDeniedLocationPermissionTime();
            if (!StringUtils.isEmpty(deniedTime)) {
                long currentTime = System.currentTimeMillis();
                long offset = currentTime - Long.parseLong(deniedTime);
                if (offset < ONE_DAY_MILLIS) {
                    WeatherSensorUtils.weatherStateJxTrack("拒绝过定位权限小于24小时");
                    return;
                }
            }
            
            // The dialog is reached only while permission is missing and outside the 24-hour
            // window. A positive answer runs applyLocationPermission, which checks the same window
            // again and passes it. A negative answer does nothing and saves no denial time.
            LocationApplyDialog dialog = new LocationApplyDialog(activity);
            dialog.setOnProtocolDialogListener(positive -> {
                if (positive) {
                    applyLocationPermission(activity);
                }
            });
            
            dialog.show();
        }
    }
    
    private void initLocationSdk(MainActivity activity) {
        // Sets the ISRequestNextLoc flag to false in saved config before each SDK init.
        AppConfigStore.putISRequestNextLoc(AppContextHolder.get().getContext(), false);
        
        AnalysisUtil.startTime("sdk初始化定位");
        WeatherSensorUtils.weatherStateJxTrack("sdk初始化定位");
        
        // The callback reports success, failure or missing permission. Only success with a
        // non-empty district goes on to saveLocationCity.
        LocationHelper.getInstance(activity).init(new LocationHelper.LocationCallback() {
            
            @Override
            public void locationSuccessful(LocationModel locationModel) {
                Log.i("Alex",  "locationSuccessful: " + locationModel.getLatitude());
                WeatherSensorUtils.weatherStateJxTrack("sdk初始化定位-成功");
                
                if (locationModel != null) {
                    String districtName = locationModel.getDistrict();
                    String road = locationModel.getRoad();
                    // District and road go to the config store before the empty check, so a null
                    // or empty district is passed on as well.
                    AppConfigStore.saveCityRoad(activity, districtName, road);
                    AppConfigStore.putLastLocCity(activity, districtName);

                    LogUtils.d("Alex", "launch sdk获取城市成功 de 城市："+ districtName);
                    if (districtName != null && !TextUtils.isEmpty(districtName)) {
                        AnalysisUtil.endTime("sdk初始化定位");

                        // Only this branch starts the lookup and storage chain; every other branch
                        // just tracks and logs.
                        saveLocationCity(districtName);

                        AppConfigStore.saveDebugLog(formatCurrentTime() + "：初始化定位 " + " 成功");

                        WeatherSensorUtils.weatherStateJxTrack("sdk初始化定位-成功有城市名");
                    } else {
                        // Each failure branch sends the same default-city event with a city_state
                        // value naming the cause, then its own step event and debug-log line.
                        Map<String, Object> map = new HashMap<>();
                        map.put("city_state", "高德sdk返回城市为空");
                        WeatherSensorUtils.weatherStateJxTrackWithParams("默认北京城市", map);
                        
                        AppConfigStore.saveDebugLog(formatCurrentTime() + "：高德sdk返回城市为空");
                        WeatherSensorUtils.weatherStateJxTrack("sdk初始化定位-成功无城市名");
                    }
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("city_state", "高德sdk返回失败");
                    WeatherSensorUtils.weatherStateJxTrackWithParams("默认北京城市", map);
                    
                    WeatherSensorUtils.weatherStateJxTrack("sdk初始化定位-成功无locationModel");
                    AppConfigStore.saveDebugLog(formatCurrentTime() + "：高德sdk返回失败");
                }
            }
            
            @Override
            public void locationFailure(String errCode) {
                Map<String, Object> map = new HashMap<>();
                map.put("city_state", "高德sdk返回失败");
                WeatherSensorUtils.weatherStateJxTrackWithParams("默认北京城市", map);
                
                WeatherSensorUtils.weatherStateJxTrack("sdk初始化定位-失败");
                AppConfigStore.saveDebugLog(formatCurrentTime() + "：高德sdk返回失败 " + "locationFailure");
            }
            
            @Override
            public void noPermissions() {
                WeatherSensorUtils.weatherStateJxTrack("sdk初始化定位-失败-没有定位权限");
                Map<String, Object> map = new HashMap<>();
                map.put("city_state", "权限失败");
                WeatherSensorUtils.weatherStateJxTrackWithParams("默认北京城市", map);
                
                AppConfigStore.saveDebugLog(formatCurrentTime() + "：权限失败");
            }
        });
    }
    
    /**
     * Emits one tracking event for each entry that matches a known permission, using a substring
     * match and the first matching else-if. Example: [COARSE, FINE] with success false yields only
     * the location-failed event, because the fine-location string does not contain the coarse one.
     * An empty list or unmatched permissions yield nothing.
     */
    private void reportPermissionResult(List<String> permissions, boolean success) {
        if (permissions.size() > 0) {
            for (int i = 0; i < permissions.size(); i++) {
                if (permissions.get(i).contains(Manifest.permission.READ_PHONE_STATE)) {
                    WeatherSensorUtils.weatherStateJxTrack(success ? "获取手机信息成功" : "获取手机信息失败");
                } else if (permissions.get(i).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    WeatherSensorUtils.weatherStateJxTrack(success ? "获取存储信息成功" : "获取存储信息失败");
                } else if (permissions.get(i).contains(ACCESS_COARSE_LOCATION)) {
                    WeatherSensorUtils.weatherStateJxTrack(success ? "获取地理位置成功" : "获取地理位置失败");
                }
            }
        }
    }
    
    /**
     * Runs two chained asynchronous steps: a search for the district, then a write of the first
     * match into the city store. Config is updated and the update signal posted only after both
     * succeed.
     */
    private void saveLocationCity(String districtName) {
        AnalysisUtil.startTime("定位城市入库");
        CityController.getInstance(AppContextHolder.get().getContext()).requestSearchData(
                new String[]{districtName + "%"},
                new CityController.CityListCallback() {
                    @Override
                    public void onFailed(String failedMsg) {
                        // 保存最后定位城市失败
                        WeatherSensorUtils.weatherStateJxTrack("最后城市设置失败-入库返回失败");
                    }

                    @Override
                    public void onSuccess(List<CityInfo> cityInfoList) {
                        // A null or empty result ends silently with no tracking event. Otherwise
                        // only the first match supplies code, province, district and name.
                        if (cityInfoList != null && !cityInfoList.isEmpty()) {
                            // 保存定位城市到数据库，并把城市code保存到本地
                            String ipCityCode = cityInfoList.get(0).getCityCode();
                            String ipCityProvince = cityInfoList.get(0).getProvince();
                            String ipCityDistrict = cityInfoList.get(0).getDistrict_cn();
                            String ipCityName = cityInfoList.get(0).getName__cn();

                            // 未设置过提醒时，为该城市添加提醒
                            Boolean isUserSetRemind;
                            Boolean isHaveSetRemind = AppConfigStore.getHaveSetRemind(AppContextHolder.get().getContext());
                            // A reminder is added for this city only when none has been set
                            // before, and the flag passed on records whether this call added it.
                            if (!isHaveSetRemind) {
                                WeatherRepository.getInstance().addCityRemind(ipCityCode, null);
                                isUserSetRemind = true;
                            } else {
                                isUserSetRemind = false;
                            }

                            CityController.getInstance(AppContextHolder.get().getContext()).insertOrUpdateFstCityData(
                                    ipCityCode, ipCityProvince, ipCityDistrict, ipCityName, isUserSetRemind, new CityController.CityInfoCallback() {
                                        @Override
                                        public void onFailed(String failedMsg) {
                                            AppConfigStore.saveDebugLog(formatCurrentTime() + "：保存到数据库 insertOrUpdateFstCityData 异常");
                                            WeatherSensorUtils.weatherStateJxTrack("ip获取城市失败");
                                            WeatherSensorUtils.weatherStateJxTrack("最后城市设置失败-入库失败");
                                        }

                                        @Override
                                        public void onSuccess(CityInfo bean) {
                                            AppConfigStore.saveDebugLog(formatCurrentTime() + "：保存到数据库 insertOrUpdateFstCityData 成功");

                                            // Code and name reach config only after the store
                                            // write succeeds, so a failed write leaves them
                                            // untouched by this call.
                                            AppConfigStore.saveCityCode(AppContextHolder.get().getContext(), ipCityCode);
                                            AppConfigStore.saveCity(AppContextHolder.get().getContext(), ipCityName);
                                            String realTimeRegion = AppConfigStore.getCityRoad(AppContextHolder.get().getContext(), ipCityName);
                                            AppConfigStore.saveCityRoad(AppContextHolder.get().getContext(), ipCityName, realTimeRegion);

                                            WeatherSensorUtils.weatherStateJxTrack("最后城市设置成功");
                                            AnalysisUtil.endTime("定位城市入库");

                                            // The posted value is null, so the key alone is the
                                            // signal and observers must reread the stored city
                                            // rather than use the payload.
                                            LiveDataBus.get().with("UPDATE_INDEX_CITY").postValue(null);
                                        }
                                    });
                        }
                    }
                }
        );
    }
    
    /**
     * Gives the time prefix for the debug-log entries above, formatted by DateTimeUtils in its
     * HHmmss_en style.
     */
    private String formatCurrentTime() {
        return DateTimeUtils.formatssSTime(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.HHmmss_en);
    }
    
}
