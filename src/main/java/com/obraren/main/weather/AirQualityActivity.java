/*
 * Shows an air-quality screen for one city. The city comes from intent extras or stored settings,
 * and the screen starts a real-time weather request and a 15-day forecast request that both feed
 * an AirQualityAdapter-backed RecyclerView. The real-time result also picks the action bar
 * background from its aqi value. onCreate must run its setup steps in order, because later steps
 * read the views and the SceneAdPath that earlier ones set. Touch and scroll listeners switch the
 * header into a news mode with a back strip once the last item is a fully visible
 * MurphyNewsHolder.
 */
package com.obraren.main.weather;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.business.net.NetCallback;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.view.CommonActionBar;
import com.obraren.main.R;
import com.obraren.main.utils.DateUtils3;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.adapter.AirQualityAdapter;
import com.obraren.main.weather.holder.MurphyNewsHolder;
import com.obraren.main.weather.model.bean.Forecast15DayBean;
import com.obraren.main.weather.model.bean.RealTimeBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import io.reactivex.annotations.NonNull;

import java.util.List;

import unnamed.WeatherRepository;

/**
 * 空气质量页Activity
 */
@Route(path = "/weather/AirQualityActivity")
public class AirQualityActivity extends BaseLoadingActivity {
    @Autowired()
    public String cityName;
    @Autowired()
    public String cityCode;
    private NewsLinearLayoutManager newsLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private AirQualityAdapter airQualityAdapter;
    private SceneAdPath mSceneAdPath;

    private CommonActionBar mActionBar;
    private ImageView backButton;
    private View mUnderLine;
    private String mActivityEntrance;
    /**
     * Running vertical scroll offset; onScrolled resets it to 0 whenever the list is at the top,
     * then adds each dy.
     */
    private int mDy;
    /**
     * Set true the first time scrolling goes idle and never reset in this class; the touch
     * interceptor needs it before it enters news mode.
     */
    private boolean isUp = false;
    private RealTimeBean mRealTimeInfo;
    private boolean returnTop = false;
    private RelativeLayout rl_back;
    private TextView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_air_quality_activity);

        // A null or empty cityCode, for example when the screen opens without extras, falls back
        // to the code stored in AppConfigStore; cityName is handled the same way below.
        if (cityCode == null || TextUtils.isEmpty(cityCode)) {
            cityCode = AppConfigStore.getCityCode(this);
        }
        if (cityName == null || TextUtils.isEmpty(cityName)) {
            cityName = AppConfigStore.getCity(this);
        }
        // Must exist before initView, which reads its activity entrance to build the adapter.
        mSceneAdPath = new SceneAdPath("40024", "空气质量页面");

        // Order matters: initView assigns mRecyclerView, tv_back and rl_back, which initListener
        // (called from initData) then dereferences.
        initActionBar();
        initView();
        initData();
    }

    /**
     * The back button id comes from the business module's R; the activity shows it, whereas the
     * fragment hides it.
     */
    private void initActionBar(){
        mActionBar = findViewById(R.id.actionbar);
        backButton = findViewById(com.obraren.business.R.id.back_button);
        mUnderLine = findViewById(com.obraren.business.R.id.title_bar_under_line);
        backButton.setVisibility(View.VISIBLE);
        mUnderLine.setVisibility(View.GONE);
        mActionBar.setTitleColor("#ffffff");
    }

    /**
     * Both requests start without waiting for each other, and their callbacks update the adapter
     * in whichever order they return. The title appends the stored road name when one exists, so
     * city "A" with road "B" gives "A B".
     */
    private void initData() {
        getRealTimeWeather(cityCode, null, null);
        getForecastWeatherBy15Days(cityCode, null, null);
        String roadName = AppConfigStore.getCityRoad(this, cityName);
        if(!TextUtils.isEmpty(roadName)){
            mActionBar.setTitle(cityName + " " + roadName);
        } else {
            mActionBar.setTitle(cityName);
        }

        initListener();
    }

    private void initListener(){
        mActionBar.setBackButtonOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Leaves news mode: jumps to the first item, restores the city title and swaps the
                // back strip for the normal back button.
                mRecyclerView.scrollToPosition(0);
                String roadName = AppConfigStore.getCityRoad(AppContextHolder.get().getContext(), cityName);
                if (!TextUtils.isEmpty(roadName)) {
                    mActionBar.setTitle(cityName + " " + roadName);
                } else {
                    mActionBar.setTitle(cityName);
                }
                tv_back.setVisibility(View.GONE);
                rl_back.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // On every intercepted touch, looks up the view at the last adapter position.
                // findViewByPosition returns null while that item is off screen, so nothing
                // changes until it is laid out; with 5 items, position 4 is checked.
                int itemCount = mRecyclerView.getLayoutManager().getItemCount();
                View lastItem = mRecyclerView.getLayoutManager().findViewByPosition(itemCount - 1);
                if (lastItem != null) {
                    RecyclerView.ViewHolder lastViewHolder = rv.getChildViewHolder(lastItem);
                    if (lastViewHolder instanceof MurphyNewsHolder) {
                        MurphyNewsHolder murphyNewsHolder = (MurphyNewsHolder) lastViewHolder;
                        // Acts only after scrolling has gone idle once and the last item is
                        // completely visible. The parent is then told not to intercept whenever
                        // isTouchNsv reports that the touch lies inside the holder.
                        if (isUp && newsLinearLayoutManager.findLastCompletelyVisibleItemPosition() == itemCount - 1){
                            rv.requestDisallowInterceptTouchEvent(murphyNewsHolder.isTouchNsv(e.getRawX(), e.getRawY()));
                            tv_back.setVisibility(View.VISIBLE);
                            rl_back.setVisibility(View.VISIBLE);
                            backButton.setVisibility(View.GONE);
                            mActionBar.setTitle("资讯");
                            returnTop = true;
                        }
                    }
                }
                // Returning false means the RecyclerView never claims the gesture; this listener
                // only observes touches and toggles the header.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.d("Don", "onScrollStateChanged:", mRecyclerView.canScrollVertically(-1));
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isUp = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // At the top the offset restarts from 0, so scrolling 30 px down from the top
                // leaves mDy at 30.
                if (!mRecyclerView.canScrollVertically(-1))
                    mDy = 0;
                mDy += dy;
            }
        });
    }

    private void initView() {
        // Grows the action bar by the status bar height so the white title and icon sit below the
        // status bar.
        mActionBar.addStatusBarHeight();
        mActionBar.setUnderLineVisibility(View.GONE);
        mActionBar.setTitleColor("#ffffff");
        ImageView imageView = mActionBar.getBackButton();
        imageView.setPadding(0, 0, 0, 0);
        imageView.setImageResource(R.drawable.ic_arrow_white);
        // The cast assumes the back button's parent is a RelativeLayout; the margins are raw
        // pixels, not dp.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.leftMargin = 10;
        layoutParams.bottomMargin = 10;
        imageView.setLayoutParams(layoutParams);


        mRecyclerView = findViewById(R.id.air_quality_recycler_view);
        // The adapter gets the activity's fragment manager and the entrance id read from
        // mSceneAdPath.
        airQualityAdapter = new AirQualityAdapter(getSupportFragmentManager(), mSceneAdPath.getActivityEntrance());
        newsLinearLayoutManager = new NewsLinearLayoutManager(this);

        mRecyclerView.setLayoutManager(newsLinearLayoutManager);
        mRecyclerView.setAdapter(airQualityAdapter);

        rl_back = findViewById(R.id.rl_back);
        tv_back = findViewById(R.id.tv_back);
        addToolBarHeight();
    }

    private void getRealTimeWeather(String cityCode, String latitude, String longitude) {
        // The loading dialog covers only this request and is hidden on both success and error; the
        // forecast request never touches it.
        showLoadingDialog();
        WeatherRepository.getInstance().getRealTimeWeather(cityCode, latitude, longitude, new NetCallback<RealTimeBean>() {
            @Override
            public void error(String message) {
                ToastUtils.showSingleToast(AirQualityActivity.this, message);
                hideLoadingDialog();
            }

            @Override
            public void success(RealTimeBean realTimeInfo) {
                mRealTimeInfo = realTimeInfo;
                hideLoadingDialog();
                updateWeatherData(realTimeInfo);
            }
        });
    }

    private void getForecastWeatherBy15Days(String cityCode, String latitude, String longitude) {
        WeatherRepository.getInstance().getForecastWeatherBy15Days(cityCode, latitude, longitude, new NetCallback<List<Forecast15DayBean>>() {
            @Override
            public void success(List<Forecast15DayBean> forecast15DayBeans) {
                // On error, the adapter keeps whatever forecast it already had, and only a toast
                // appears.
                airQualityAdapter.setForecast15DayData(forecast15DayBeans);
            }

            @Override
            public void error(String message) {
                ToastUtils.showSingleToast(AirQualityActivity.this, message);
            }
        });
    }

    private void updateWeatherData(RealTimeBean realTimeBean) {
        // WeatherViewUtils maps the aqi value to a drawable resource for the action bar
        // background.
        int resId = WeatherViewUtils.getAirQualityActionBarBgResIdByValue(realTimeBean.aqi);
        mActionBar.setActionBarBackgroundResource(resId);
        airQualityAdapter.setData(realTimeBean, cityName);
    }



    public void addToolBarHeight(){
        // Posted so the change runs once rl_back has layout params. Each call adds one status bar
        // height: a 48 px strip with a 24 px status bar becomes 72 px, and a second call makes it
        // 96 px.
        rl_back.post(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = BarUtils.getStatusBarHeight();
                ViewGroup.LayoutParams layoutParams = rl_back.getLayoutParams();
                layoutParams.height = layoutParams.height + statusBarHeight;
                if (DateUtils3.isNight()) {
                    //夜间模式下判断
                } else {
                    //白天模式
                }
                rl_back.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Adds the status bar height to the action bar and pads its top by the same amount, so the
     * content keeps its height below the status bar; each call adds it again.
     */
    public void addStatusBarHeight(){
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = mActionBar.getLayoutParams();
        layoutParams.height = layoutParams.height + statusBarHeight;
        mActionBar.setPadding(0, statusBarHeight, 0, 0);
        mActionBar.setLayoutParams(layoutParams);
    }
}
