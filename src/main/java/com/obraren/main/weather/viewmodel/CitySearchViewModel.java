/*
 * Supplies the data for a city picker: provinces, the cities of a province, the districts of a
 * city, keyword search results and a fixed hot-city list, each published through its own LiveData.
 * District and hot-city entries already among the saved cities from requestAllCityData are flagged
 * with setSeleted(true) before posting. District loading takes two asynchronous steps,
 * fetchDistData then fetchAllCityList, and both steps end in distLiveData. initLocation turns a
 * device location into a saved city record and posts nothing. The getters create the LiveData
 * fields lazily, so they must be called before a fetch's callback posts.
 */
package com.obraren.main.weather.viewmodel;

import android.app.Application;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obraren.base.location.LocationHelper;
import com.obraren.base.location.LocationModel;
import com.obraren.base.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CityController;
import unnamed.CityInfo;

public class CitySearchViewModel extends ViewModel {

    private MutableLiveData<List<CityInfo>> provLiveData;
    private MutableLiveData<Pair<String, List<CityInfo>>> cityLiveData;
    private MutableLiveData<Pair<String, List<CityInfo>>> distLiveData;
    private MutableLiveData<List<CityInfo>> searchLiveData;
    private MutableLiveData<List<CityInfo>> hotCityData;

    /**
     * The Application argument is accepted but not kept.
     */
    public CitySearchViewModel(@NonNull Application application) {

    }

    /**
     * 标记列表中已添加的城市
     *
     * @param cityName 搜索列表key
     * @param list     列表数据源
     */
    public void fetchAllCityList(String cityName, List<CityInfo> list) {
        // The saved cities are loaded on every call, and the list argument is only read and marked
        // inside the callback.
        CityController.getInstance(AppContextHolder.get().getContext()).requestAllCityData(new CityController.CityListCallback() {
            @Override
            public void onSuccess(List<CityInfo> cityInfos) {
                // A null or empty district list posts null rather than an empty pair. This is also
                // what happens when fetchDistData passes on a null district result.
                if (list == null || list.size() == 0) {
                    distLiveData.postValue(null);
                    return;
                } else {
                    if (cityInfos != null && cityInfos.size() > 0) {
                        // Saved city codes are stored as map values keyed by position, and
                        // containsValue scans them all for each list entry, so every entry costs
                        // one full scan. For example, saved codes 110000 and 310000 checked
                        // against districts coded 310000 and 440100 mark only the 310000 entry.
                        HashMap<Integer, String> hashMap = new HashMap<>();
                        //收集已添加城市的编码
                        for (int i = 0; i < cityInfos.size(); i++) {
                            hashMap.put(i, cityInfos.get(i).getCityCode());
                        }
                        for (int j = 0; j < list.size(); j++) {
                            if (hashMap.containsValue(list.get(j).getCityCode())) {
                                // Entries are marked in place on the caller's CityInfo objects.
                                // Here flags are only ever set to true, never cleared.
                                list.get(j).setSeleted(true);
                            }
                        }
                        distLiveData.postValue(new Pair<>(cityName, list));
                        return;
                    }
                    // With no saved cities, the list is posted unmarked.
                    distLiveData.postValue(new Pair<>(cityName, list));
                    return;
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                distLiveData.postValue(null);
            }
        });

    }

    /**
     * 通过GPS信息请求定位市区数据(调用该方法)
     */
    public void initLocation() {
        LocationHelper.getInstance(AppContextHolder.get().getContext()).init(new LocationHelper.LocationCallback() {
            @Override
            public void locationSuccessful(LocationModel locationModel) {
                Log.i("CitySearch", "locationSuccessful: " + locationModel.getLatitude());
                if (locationModel != null) {
                    String dist = locationModel.getDistrict();
                    String latitude = locationModel.getLatitude();
                    String longitude = locationModel.getLongitude();
                    requestSearchData(dist, latitude, longitude);
                }
            }

            // Location failure and missing permission are both ignored, so on those paths no city
            // is saved and nothing is posted.
            @Override
            public void locationFailure(String err) {

            }

            @Override
            public void noPermissions() {

            }
        });
    }

    /**
     * 请求定位地址
     *
     * @param cityName  城市名称
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void requestSearchData(String cityName, String latitude, String longitude) {
        CityController.getInstance(AppContextHolder.get().getContext()).requestSearchData(new String[]{cityName + "%"}, new CityController.CityListCallback() {
            @Override
            public void onSuccess(List<CityInfo> cityInfos) {
                if (cityInfos != null && cityInfos.size() > 0) {
                    // Only the first match is kept; it is created or updated in the local store
                    // with the flag true. The outcome of that write is ignored and no LiveData is
                    // posted, so observers see the located city only through later
                    // requestAllCityData reads.
                    String cityCode = cityInfos.get(0).getCityCode();
                    String province = cityInfos.get(0).getProvince();
                    String dist = cityInfos.get(0).getDistrict_cn();
                    String name = cityInfos.get(0).getName__cn();
                    CityController.getInstance(AppContextHolder.get().getContext()).createOrUpdateCityInfo(cityCode, province, dist, name, true, new CityController.CityInfoCallback() {
                        @Override
                        public void onSuccess(CityInfo cityInfo) {

                        }

                        @Override
                        public void onFailed(String errorMessage) {

                        }
                    });
                }
            }

            @Override
            public void onFailed(String errorMessage) {

            }

        });

    }

    /**
     * 获取市级数据（根据省查询市）
     *
     * @param prov 省名称
     */
    public void fetchCityData(String prov) {
        CityController.getInstance(AppContextHolder.get().getContext()).requestCityDataByProv(new String[]{prov + "%"}, new CityController.CityListCallback() {
            @Override
            public void onSuccess(List<CityInfo> cityInfos) {
                // The result is posted paired with the province string that requested it, so an
                // observer can match it to its own request. An empty result posts null.
                if (cityInfos != null && cityInfos.size() > 0) {
                    cityLiveData.postValue(new Pair<>(prov, cityInfos));
                } else {
                    cityLiveData.postValue(null);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                cityLiveData.postValue(null);
            }
        });
    }

    /**
     * 获取热门城市数据
     */
    public void fetchHotCityData() {
        // Builds a fresh list on every call, so marks never carry over between calls. The first
        // entry is named 定位 and has only a name set, followed by eight fixed cities with code,
        // name, district and province.
        List<CityInfo> list = new ArrayList<>();
        CityInfo cityInfo = new CityInfo();
        cityInfo.setName__cn("定位");
        list.add(cityInfo);
        CityInfo cityInfo1 = new CityInfo();
        cityInfo1.setCityCode("110000");
        cityInfo1.setName__cn("北京市");
        cityInfo1.setDistrict_cn("北京市");
        cityInfo1.setProvince("北京市");
        list.add(cityInfo1);
        CityInfo cityInfo2 = new CityInfo();
        cityInfo2.setCityCode("310000");
        cityInfo2.setName__cn("上海市");
        cityInfo2.setDistrict_cn("上海市");
        cityInfo2.setProvince("上海市");
        list.add(cityInfo2);
        CityInfo cityInfo3 = new CityInfo();
        cityInfo3.setCityCode("440100");
        cityInfo3.setName__cn("广州市");
        cityInfo3.setDistrict_cn("广州市");
        cityInfo3.setProvince("广东省");
        list.add(cityInfo3);
        CityInfo cityInfo4 = new CityInfo();
        cityInfo4.setCityCode("440300");
        cityInfo4.setName__cn("深圳市");
        cityInfo4.setDistrict_cn("深圳市");
        cityInfo4.setProvince("广东省");
        list.add(cityInfo4);
        CityInfo cityInfo5 = new CityInfo();
        cityInfo5.setCityCode("320100");
        cityInfo5.setName__cn("南京市");
        cityInfo5.setDistrict_cn("南京市");
        cityInfo5.setProvince("江苏省");
        list.add(cityInfo5);
        CityInfo cityInfo6 = new CityInfo();
        cityInfo6.setCityCode("330100");
        cityInfo6.setName__cn("杭州市");
        cityInfo6.setDistrict_cn("杭州市");
        cityInfo6.setProvince("浙江省");
        list.add(cityInfo6);
        CityInfo cityInfo7 = new CityInfo();
        cityInfo7.setCityCode("420100");
        cityInfo7.setName__cn("武汉市");
        cityInfo7.setDistrict_cn("武汉市");
        cityInfo7.setProvince("湖北省");
        list.add(cityInfo7);
        CityInfo cityInfo8 = new CityInfo();
        cityInfo8.setCityCode("320500");
        cityInfo8.setName__cn("苏州市");
        cityInfo8.setDistrict_cn("苏州市");
        cityInfo8.setProvince("江苏省");
        list.add(cityInfo8);
        // Saved cities are matched by code in the same way as in fetchAllCityList. With none
        // saved, the list is posted unmarked, and a failure posts nothing.
        CityController.getInstance(AppContextHolder.get().getContext()).requestAllCityData(new CityController.CityListCallback() {
            @Override
            public void onSuccess(List<CityInfo> cityInfos) {
                if (cityInfos != null && cityInfos.size() > 0) {
                    HashMap<Integer, String> hashMap = new HashMap<>();
                    //收集已添加城市的编码
                    for (int i = 0; i < cityInfos.size(); i++) {
                        hashMap.put(i, cityInfos.get(i).getCityCode());
                    }
                    for (int j = 0; j < list.size(); j++) {
                        if (hashMap.containsValue(list.get(j).getCityCode())) {
                            list.get(j).setSeleted(true);
                        }
                    }
                    hotCityData.postValue(list);
                    return;
                }
                hotCityData.postValue(list);
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    /**
     * 获取区县数据
     *
     * @param city 城市名称
     */
    public void fetchDistData(String city) {
        CityController.getInstance(AppContextHolder.get().getContext()).requestDistDataByCity(new String[]{city + "%"}, new CityController.CityListCallback() {
            @Override
            public void onSuccess(List<CityInfo> cityInfos) {
                // Any successful district result, including a null or empty one, goes to
                // fetchAllCityList, which does the marking and posts to distLiveData.
                fetchAllCityList(city, cityInfos);
            }

            @Override
            public void onFailed(String errorMessage) {
                distLiveData.postValue(null);
            }
        });
    }

    /**
     * 获取省级数据
     */
    public void fetchProvData() {
        CityController.getInstance(AppContextHolder.get().getContext()).requestProvData(new CityController.CityListCallback() {
            @Override
            public void onSuccess(List<CityInfo> cityInfos) {
                // An empty province list posts nothing, while a failure posts null.
                if (cityInfos != null && cityInfos.size() > 0) {
                    provLiveData.postValue(cityInfos);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                provLiveData.postValue(null);
            }
        });
    }

    /**
     * 获取搜索区县列表
     *
     * @param key 搜索区县关键字
     */
    public void fetchKeywordData(String key) {
        // Follows the same flow as CityLocationViewModel.fetchDistData: the key gets a trailing %,
        // and null is posted for an empty result or a failure.
        CityController.getInstance(AppContextHolder.get().getContext()).requestSearchData(new String[]{key + "%"}, new CityController.CityListCallback() {
            @Override
            public void onSuccess(List<CityInfo> cityInfos) {
                if (cityInfos != null && cityInfos.size() > 0) {
                    searchLiveData.postValue(cityInfos);
                } else {
                    searchLiveData.postValue(null);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                searchLiveData.postValue(null);
            }
        });
    }

    /**
     * Each getter creates its LiveData on first use and keeps returning that instance.
     */
    public MutableLiveData<Pair<String, List<CityInfo>>> getCityLiveData() {
        if (cityLiveData == null) {
            cityLiveData = new MutableLiveData<>();
        }
        return cityLiveData;
    }

    public MutableLiveData<Pair<String, List<CityInfo>>> getDistLiveData() {
        if (distLiveData == null) {
            distLiveData = new MutableLiveData<>();
        }
        return distLiveData;
    }

    public MutableLiveData<List<CityInfo>> getHotCityData() {
        if (hotCityData == null) {
            hotCityData = new MutableLiveData<>();
        }
        return hotCityData;
    }

    public MutableLiveData<List<CityInfo>> getProvLiveData() {
        if (provLiveData == null) {
            provLiveData = new MutableLiveData<>();
        }
        return provLiveData;
    }

    public MutableLiveData<List<CityInfo>> getSearchLiveData() {
        if (searchLiveData == null) {
            searchLiveData = new MutableLiveData<>();
        }
        return searchLiveData;
    }


}
