/*
 * Shows a city's map with a looping radar overlay, the current weather and a curve chart. onCreate
 * fills blank route values from stored settings, then builds the action bar, map and location
 * style, attaches LiveData observers and starts the first three view-model fetches. Each radar
 * image list is downloaded off the UI thread and placed as one ground overlay.
 * RadarAnimationStarter then swaps that overlay's image in a loop, sharing index, valueAnim and
 * groundOverlay with this class. Map clicks and camera stops reverse-geocode a point, and a result
 * with a district retitles the bar and asks the view model for that district's data.
 */
package com.obraren.main.weather;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.view.CurveChartView;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.business.view.CommonActionBar;
import com.obraren.main.R;
import com.obraren.main.R2;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.model.bean.RadarImagesBean;
import com.obraren.main.weather.model.bean.RealTimeBean;
import com.obraren.main.weather.view.ProgressView;
import com.obraren.main.weather.viewmodel.CityLocationViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import unnamed.CityInfo;

/**
 * Reached through the router path below. The activity is its own map-click, my-location,
 * location-source and geocode listener, so the map and geocoder SDKs call back into the methods
 * below.
 */
@Route(path = "/city/CityLocationActivity")
public class CityLocationActivity extends BaseLoadingActivity implements AMap.OnMyLocationChangeListener, AMap.OnMapClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * These fields are filled by CityLocationActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and they stay null until then.
     */
    @BindView(R2.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R2.id.tv_weather)
    TextView tvWeather;
    @BindView(R2.id.tv_locationair)
    TextView tvLocationair;
    @BindView(R2.id.tv_wind_grade)
    TextView tvWindGrade;
    @BindView(R2.id.tv_humidity)
    TextView tvHumidity;
    /**
     * Looked up by findViewById rather than bound. It first shows cityDesc, and each real-time
     * result then overwrites it with forecastKeypoint.
     */
    private TextView text_title;
    @BindView(R2.id.iv_weather)
    ImageView ivWeather;
    @BindView(R2.id.view_air_quality)
    View viewAirQuality;
    @BindView(R2.id.progressview)
    ProgressView progressView;
    @BindView(R2.id.ll_location)
    LinearLayout ll_location;

    /**
     * The lifecycle overrides call this without a null check, so they rely on initMapView having
     * run in onCreate.
     */
    private MapView mMapView = null;
    private AMap aMap;
    /**
     * The only click marker; onMapClick removes the previous one before adding a new one.
     */
    private Marker marker;
    private CommonActionBar mActionBar;
    /**
     * Created lazily by whichever comes first, the camera-stop path or the click path. Both
     * register this activity, so every reverse-geocode result arrives in onRegeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;
    private CurveChartView curveChartView;

    /**
     * Read through getAcitvity so that the background Glide loads reach the activity only through
     * a weak reference.
     */
    private WeakReference<CityLocationActivity> activityWeakReference = new WeakReference<>(this);
    private CityLocationViewModel cityLocationViewModel;
    /**
     * Package-visible because RadarAnimationStarter replaces it on every frame; playOrStop and
     * onDestroy therefore act on the latest animator only.
     */
    ValueAnimator valueAnim;

    int count = 0;
    /**
     * The single overlay whose image the frame loop swaps; it is set in addGroudOverlay.
     */
    GroundOverlay groundOverlay = null;
    private Timer timer;

    /**
     * Route values; onCreate replaces a blank cityCode or cityName with the stored city, and
     * cityDesc is used only as the first title text.
     */
    @Autowired
    String cityCode;
    @Autowired
    String cityName;
    @Autowired
    String cityDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citylocation);
        ButterKnife.bind(this);

        // Obtained first because initObserver and onRegeocodeSearched both use it.
        cityLocationViewModel = obtainViewModel(this);

        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the stored code
        // and every later fetch gets a code.
        if (cityCode == null || TextUtils.isEmpty(cityCode)) {
            cityCode = AppConfigStore.getCityCode(this);
        }
        if (cityName == null || TextUtils.isEmpty(cityName)) {
            cityName = AppConfigStore.getCity(this);
        }

        // The order matters: initMapView sets aMap, which initLocation needs; initView finds
        // curveChartView and text_title before initObserver and initData use them.
        initActionBar();
        initView();
        initMapView(savedInstanceState);
        initLocation();
        initObserver();
        initData();
        initListener();
    }

    /**
     * ViewModelProviders.of scopes the model to the activity, so the same instance is returned for
     * as long as that activity's ViewModelStore lives.
     */
    @NonNull
    public static CityLocationViewModel obtainViewModel(FragmentActivity activity) {

        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(CityLocationViewModel.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator and overlay are torn down before mMapView.onDestroy, while the map that
        // owns the overlay still exists.
        if (valueAnim != null) {
            valueAnim.cancel();
            valueAnim.removeAllListeners();
        }
        if (groundOverlay != null) {
            groundOverlay.destroy();
        }
        mMapView.onDestroy();
    }

    /**
     * MapView needs the activity's create, resume, pause, save and destroy events; these overrides
     * forward them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state saved here comes back through mMapView.onCreate in initMapView.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Clears Glide's memory cache at every trim level, not only under severe pressure.
        Glide.get(this).clearMemory();
    }

    private void initView() {
        curveChartView = (CurveChartView) findViewById(R.id.curveChartView);
        text_title = (TextView) findViewById(R.id.text_title);
        // The progress view starts from the time the screen opens.
        progressView.setCurrenTime(System.currentTimeMillis());
    }

    private void initActionBar() {
        mActionBar = findViewById(R.id.actionbar);
        mActionBar = findViewById(R.id.actionbar);
        mActionBar.addStatusBarHeight();
        // The title becomes "city road" when a road is stored for this city; for example "X" with
        // road "Y" gives "X Y", and with no stored road it is just "X".
        String city = AppConfigStore.getCityRoad(this, cityName);
        if (!TextUtils.isEmpty(city)) {
            mActionBar.setTitle(cityName + " " + city);
        } else {
            mActionBar.setTitle(cityName);
        }
        mActionBar.setUnderLineVisibility(View.GONE);
        // Finishes the screen and reports the click to analytics.
        mActionBar.setBackButtonOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    private void initMapView(Bundle savedInstanceState) {

        mMapView = (MapView) findViewById(R.id.map);
        // The map view must receive onCreate before getMap is called, and this call restores any
        // saved map state.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    private void initLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);//定位需要打开，且需要我们自己处理去
        // The type, icon and colours are set after the first setMyLocationStyle call, so they take
        // effect only through the second call further down.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.gps_point);
        myLocationStyle.myLocationIcon(bitmapDescriptor);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);//设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setOnMapClickListener(this);
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);//设置放大缩小是否可以使用
        settings.setRotateGesturesEnabled(false);//设置地图是否可以旋转
        settings.setTiltGesturesEnabled(false);//是否允许显示3D角度
        // Location fixes only update the cached latLng; the camera is not moved here.
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // Every time the camera settles, its centre point is reverse-geocoded, so panning
            // retitles the bar in the same way a click does.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);//第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
                // Creates the geocoder here if the click path has not already done so.
                if (geocoderSearch == null) {
                    geocoderSearch = new GeocodeSearch(CityLocationActivity.this);
                    geocoderSearch.setOnGeocodeSearchListener(CityLocationActivity.this);
                }
                geocoderSearch.getFromLocationAsyn(query);
            }
        });

    }


    /**
     * One bounds box, taken from the first bean's direction, places every frame. A null or empty
     * list, or a missing direction, adds no overlay.
     */
    private void addOverLayToMap(List<RadarImagesBean> radarImagesBeans) {
        if (radarImagesBeans != null && radarImagesBeans.size() > 0) {
            RadarImagesBean.DirectionBean directionBean = radarImagesBeans.get(0).getDirection();
            if (directionBean == null) {
                return;
            }
            LatLng latLngSw = new LatLng(directionBean.getSouthwestLatitude(), directionBean.getSouthwestLongitude());
            LatLng latLngNe = new LatLng(directionBean.getNortheastLatitude(), directionBean.getNortheastLongitude());
            LatLngBounds bounds = new LatLngBounds.Builder().include(latLngSw).include(latLngNe).build();
            // Glide's future.get blocks, so the downloads run on a pool thread and only the
            // overlay work is posted back to the UI thread.
            Executors.newCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    List<Bitmap> list = getBitmapList(radarImagesBeans);
                    // If every load failed, no overlay is added and no animation starts.
                    if (list.isEmpty()) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The overlay image is rendered from an inflated view that has the
                            // current frame as its background.
                            View view = LayoutInflater.from(getAcitvity()).inflate(R.layout.layout_image, null, false);
                            view.setBackground(new BitmapDrawable(getResources(), list.get(index)));
                            addGroudOverlay(view, bounds);
                            // Called after addGroudOverlay because the frame listener dereferences
                            // groundOverlay.
                            startAnim(list);
                        }
                    });
                }
            });
        }
    }

    private void addGroudOverlay(View view, LatLngBounds bounds) {
        // The overlay is centre-anchored, 10% transparent and stretched to the bounds.
        groundOverlay = aMap.addGroundOverlay(new GroundOverlayOptions()
                .anchor(0.5f, 0.5f)
                .transparency(0.1f)
                .image(BitmapDescriptorFactory.fromView(view))
                .positionFromBounds(bounds));
    }

    /**
     * Posts a fresh starter. It runs once to begin the loop and again after each 500 ms frame,
     * which is what keeps the loop going.
     */
    final void startAnim(List<Bitmap> bitmaps) {
        runOnUiThread(new RadarAnimationStarter(this,bitmaps));
    }

    /**
     * The current frame position, shared with FrameAdvanceListener, which advances it modulo the
     * bitmap count.
     */
    int index = 0;

    private List<Drawable> getDrawableList(List<RadarImagesBean> radarImagesBeans) {
        List<Drawable> list = new ArrayList<>();
        for (int i = 0; i < radarImagesBeans.size(); i++) {
            FutureTarget<Drawable> future = Glide.with(getAcitvity())
                    .asDrawable()
                    .load(radarImagesBeans.get(i).getImage())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .thumbnail(0.25f)
                    .submit();
            try {
                Drawable drawable = future.get();
                list.add(drawable);
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Blocking; it must run off the UI thread. Images load one at a time in order, bypassing the
     * memory cache, with the decoded result cached on disk and a quarter-size thumbnail. A load
     * that fails or is interrupted is logged and skipped, so 5 URLs with the third failing yield 4
     * bitmaps in their original order.
     */
    private List<Bitmap> getBitmapList(List<RadarImagesBean> radarImagesBeans) {

        List<Bitmap> list = new ArrayList<>();
        for (int i = 0; i < radarImagesBeans.size(); i++) {
            FutureTarget<Bitmap> future = Glide.with(getAcitvity())
                    .asBitmap()
                    .load(radarImagesBeans.get(i).getImage())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .thumbnail(0.25f)
                    .submit();
            try {
                Bitmap drawable = future.get();
                list.add(drawable);
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Returns null once the activity has been collected.
     */
    private CityLocationActivity getAcitvity() {
        return activityWeakReference != null ? activityWeakReference.get() : null;
    }

    @Override
    public void deactivate() {

    }

    /**
     * Only caches the fix for the location row; the camera is not moved.
     */
    @Override
    public void onMyLocationChange(Location location) {
        double longitude = location.getLatitude();
        double latitude = location.getLongitude();
        latLng = new LatLng(longitude, latitude);
    }

    /**
     * The listener is set again on every call; the asynchronous result goes to
     * onRegeocodeSearched.
     */
    private void getGeocodeSearch(LatLng locationLatlng) {
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(this);// 传入Context
        }
        geocoderSearch.setOnGeocodeSearchListener(this);// 设置监听
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(locationLatlng.latitude, locationLatlng.longitude), 1000, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * At most one click marker exists at a time; the clicked point is then reverse-geocoded.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        Log.i("Don", "onMapClick: " + latLng.latitude + "====" + latLng.longitude);
        if (marker != null)
            marker.remove();
        marker = aMap.addMarker(new MarkerOptions().position(latLng));
        getGeocodeSearch(latLng);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * A non-success code or a missing address is ignored, which leaves the title and data
     * unchanged.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        String prov = address.getProvince();
        String city = address.getCity();
        String area = address.getDistrict();
        String road = address.getTownship();
        String fullAddress = address.getFormatAddress();
        // Only a non-empty district acts: it triggers the district fetch and sets the title to
        // district, two spaces, then township, for example "A  B".
        if (area != null && !TextUtils.isEmpty(area)) {
            cityLocationViewModel.fetchDistData(area);
            mActionBar.setTitle(area + "  " + road);
        }

    }

    /**
     * The last location fix; it is null until the first fix, so the location row does nothing
     * before one arrives.
     */
    private LatLng latLng;

    /**
     * The observers follow the activity's lifecycle; the initial fetches at the end are issued
     * after all four are attached.
     */
    private void initObserver() {
        //获取绘制雷达图数据
        cityLocationViewModel.getRadarListLiveData().observe(this, new Observer<List<Double>>() {
            @Override
            public void onChanged(List<Double> doubles) {
                // A null or empty series leaves the chart as it was.
                if (doubles != null && doubles.size() > 0) {
                    curveChartView.setData(doubles);
                }
            }
        });

        //获取实时天气
        cityLocationViewModel.getRealTimeLiveData().observe(this, new Observer<RealTimeBean>() {
            @Override
            public void onChanged(RealTimeBean realTimeBean) {
                if (realTimeBean != null) {
                    updateWeatherData(realTimeBean);
                }
            }
        });

        //根据搜索到的城市刷新雷达天气
        cityLocationViewModel.getSearchLiveData().observe(this, new Observer<List<CityInfo>>() {
            @Override
            public void onChanged(List<CityInfo> infos) {
                // Uses the first city's code to refetch the two weather series; the radar images
                // are not refetched here.
                if (infos != null) {
                    String cityCode = infos.get(0).getCityCode();
                    cityLocationViewModel.fetchRadarWeatherBy2Hours(cityCode, "", "");
                    cityLocationViewModel.fetchRadarWeather(cityCode, "", "");
                }
            }
        });

        //获取雷达图
        cityLocationViewModel.getRadarImagesLiveData().observe(this, new Observer<List<RadarImagesBean>>() {
            @Override
            public void onChanged(List<RadarImagesBean> radarImagesBeans) {
                // Every image list that is delivered goes to addOverLayToMap.
                addOverLayToMap(radarImagesBeans);
            }
        });

        // The first fetches use the cityCode resolved in onCreate.
        cityLocationViewModel.fetchRadarImages(cityCode, "", "", "2");
        cityLocationViewModel.fetchRadarWeatherBy2Hours(cityCode, "", "");
        cityLocationViewModel.fetchRadarWeather(cityCode, "", "");
    }

    private void initData() {
        text_title.setText(cityDesc);
    }

    /**
     * Does nothing before the first animator exists. Pausing stops onAnimationEnd from firing, so
     * the frame loop halts until resume.
     */
    public void playOrStop() {
        if (valueAnim == null) {
            return;
        }
        isPlay = !isPlay;
        if (isPlay) {
            valueAnim.resume();
        } else {
            valueAnim.pause();
        }
    }

    /**
     * Starts as true because the loop begins playing as soon as frames load.
     */
    private boolean isPlay = true;

    /**
     * The "" + concatenation turns numeric or null fields into text. The air line is the first
     * aqiList entry's description, a space, then aqi, for example "Good 42". Background colour and
     * icon are chosen from aqi and skyconType.
     */
    private void updateWeatherData(RealTimeBean realTimeBean) {
        text_title.setText(realTimeBean.forecastKeypoint);
        tvTemperature.setText("" + realTimeBean.temperature);
        tvWeather.setText("" + realTimeBean.skycon);
        tvWindGrade.setText(realTimeBean.windDirection + realTimeBean.windSpeed);
        tvLocationair.setText(realTimeBean.aqiList.get(0).avgDesc + " " + realTimeBean.aqi);
        tvHumidity.setText("湿度 " + realTimeBean.humidity);
        WeatherViewUtils.setAirQualityViewBgByValue(viewAirQuality, realTimeBean.aqi, true);
        WeatherViewUtils.setWeatherImageResourceByType(ivWeather, realTimeBean.skyconType);
    }



    private void initListener() {
        // Toggles the animator and the progress view together so that they stay in step.
        progressView.setButtonOnclick(new ProgressView.ProgressClickListener() {
            @Override
            public void onClick() {
                playOrStop();
                progressView.playOrStop();
            }
        });
        // Moves the camera without animation to the cached fix; nothing happens while the map or
        // the fix is still null.
        ll_location.setOnClickListener(v->{
            if (aMap != null && latLng != null) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
