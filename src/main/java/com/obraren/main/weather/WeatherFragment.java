package com.obraren.main.weather;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.DensityUtils;
import com.obraren.business.fragment.LayoutBaseFragment;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.model.bean.CityInfoBean;
import com.obraren.main.weather.view.CoinBoatLayout;
import com.obraren.main.weather.view.FloatingBallLayout;
import com.obraren.main.weather.view.GuideSlideLayout;
import com.obraren.main.weather.viewmodel.WeatherViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityChangedEvent;
import unnamed.LaunchStatusEvent;
import unnamed.LiveDataBus;
import unnamed.ProgressEvent;
import unnamed.RedRainEvent;
import unnamed.SlidePopCloseEvent;
import unnamed.TvLocationEvent;

/**
 * 天气首页 tab：每个已添加的城市一页 CityWeatherFragment，左右滑动切换。顶部标题栏显示当前页的城市名、
 * 定位描述和页码圆点，列表上滑后标题栏出现当前城市的温度和天气图标；背景随当前城市的天气变化。
 * 城市列表来自 WeatherViewModel（城市库里保存的城市），城市增删、排序或定位城市变化后重新加载。
 */
public class WeatherFragment extends LayoutBaseFragment {

    /**
     * 当前显示的城市页的位置。城市页收到 UPDATE_CURRENT_CITY_WEATHER 时只有这一页重新加载。
     */
    public static int selectPosition = 0;

    private ImageView mIvWeatherBg;
    private FrameLayout mFlWeatherEffect;
    private View mRlTitle;
    private TextView mTvCityName;
    private ImageView mIvLocation;
    private TextView mTvLocation;
    private LinearLayout mLlIndicator;
    private LinearLayout mLlTitleWeather;
    private TextView mTvTitleTemperature;
    private ImageView mIvTitleWeather;
    private ViewPager mViewPager;
    private TextView mTvReturnTop;
    private CoinBoatLayout mCoinBoatLayout;
    private FloatingBallLayout mFloatingBallLayout;
    private ViewStub mGuideSlideStub;
    private GuideSlideLayout mGuideSlideLayout;

    private WeatherViewModel mWeatherViewModel;
    private CityPagerAdapter mPagerAdapter;
    private final List<CityInfoBean> mCityList = new ArrayList<>();

    /**
     * 城市列表重新加载后要切换到的城市编码（刚添加或在城市管理里点选的城市），为空时保持当前页
     */
    private String mPendingCityCode;
    /**
     * 当前背景对应的天气类型，相同时不重复设置背景和动效
     */
    private String mSkyconType;
    /**
     * 开屏结束前收到的上滑引导请求，等开屏结束后再显示
     */
    private boolean mSlideGuidePending;
    private boolean mLaunchFinished;

    @Override
    protected int layoutResID() {
        return R.layout.weather_fragment;
    }

    /**
     * 视图、监听和观察者都在第一次可见时建立，然后加载城市列表
     */
    @Override
    protected void lazyFetchData() {
        initView();
        initListener();
        initObserver();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mCoinBoatLayout.init(getActivity());
        mCoinBoatLayout.getEntranceConfig();
        mFloatingBallLayout.getGoldCoinPit();
        mWeatherViewModel.requestCityList();
    }

    private void initView() {
        mIvWeatherBg = mRootView.findViewById(R.id.iv_weather_bg);
        mFlWeatherEffect = mRootView.findViewById(R.id.fl_weather_effect);
        mRlTitle = mRootView.findViewById(R.id.rl_weather_title);
        mTvCityName = mRootView.findViewById(R.id.tv_title_city_name);
        mIvLocation = mRootView.findViewById(R.id.iv_title_location);
        mTvLocation = mRootView.findViewById(R.id.tv_title_location);
        mLlIndicator = mRootView.findViewById(R.id.ll_city_indicator);
        mLlTitleWeather = mRootView.findViewById(R.id.ll_title_weather);
        mTvTitleTemperature = mRootView.findViewById(R.id.tv_title_temperature);
        mIvTitleWeather = mRootView.findViewById(R.id.iv_title_weather);
        mViewPager = mRootView.findViewById(R.id.vp_city_weather);
        mTvReturnTop = mRootView.findViewById(R.id.tv_return_top);
        mCoinBoatLayout = mRootView.findViewById(R.id.coin_boat_layout);
        mFloatingBallLayout = mRootView.findViewById(R.id.floating_ball_layout);
        mGuideSlideStub = mRootView.findViewById(R.id.vs_guide_slide);

        mPagerAdapter = new CityPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mWeatherViewModel = ViewModelProviders.of(this, ViewModelFactory.getInstance(getActivity().getApplication()))
                .get(WeatherViewModel.class);
    }

    private void initListener() {
        mRootView.findViewById(R.id.iv_add_city).setOnClickListener(v ->
                ARouter.getInstance().build("/weather/CityManagerActivity").navigation());

        mTvReturnTop.setOnClickListener(v -> {
            CityWeatherFragment page = getCurrentPage();
            if (page != null) {
                page.setReturn();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPosition = position;
                updateTitleCity(position);
                updateIndicator();
                // The new page starts at its own scroll position, so the previous page's return
                // item and slide guide no longer apply.
                setReturnItemNotShow();
                EventBus.getDefault().post(new SlidePopCloseEvent());
            }
        });
    }

    private void initObserver() {
        mWeatherViewModel.getCityListLiveData().observe(this, new Observer<List<CityInfoBean>>() {
            @Override
            public void onChanged(List<CityInfoBean> cityInfoBeans) {
                updateCityPages(cityInfoBeans);
            }
        });

        // A city was added from the search page or picked in the city manager: reload the list and
        // go to that city.
        LiveDataBus.get().with("UPDATE_CITY_WEATHER_DATA").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object cityCode) {
                if (cityCode instanceof String) {
                    mPendingCityCode = (String) cityCode;
                }
                mWeatherViewModel.requestCityList();
            }
        });
        // The city manager changed the order of the cities.
        LiveDataBus.get().with("UPDATE_CITY_BY_SORT").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                mWeatherViewModel.requestCityList();
            }
        });
        // The located city changed.
        LiveDataBus.get().with("UPDATE_INDEX_CITY").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                mWeatherViewModel.requestCityList();
            }
        });
    }

    /**
     * 按保存的城市重建城市页。没有保存城市（或读取失败）时显示一页默认城市，城市页自己会取默认城市编码。
     */
    private void updateCityPages(List<CityInfoBean> cityInfoBeans) {
        mCityList.clear();
        if (cityInfoBeans == null || cityInfoBeans.isEmpty()) {
            mCityList.add(new CityInfoBean());
        } else {
            mCityList.addAll(cityInfoBeans);
        }
        mPagerAdapter.notifyDataSetChanged();

        int position = Math.min(selectPosition, mCityList.size() - 1);
        if (!TextUtils.isEmpty(mPendingCityCode)) {
            for (int i = 0; i < mCityList.size(); i++) {
                if (mPendingCityCode.equals(mCityList.get(i).getCitycode())) {
                    position = i;
                    break;
                }
            }
            mPendingCityCode = null;
        }
        selectPosition = position;
        mViewPager.setCurrentItem(position, false);
        updateTitleCity(position);
        updateIndicator();
    }

    /**
     * 标题栏显示该页的城市名；定位城市前面显示定位图标
     */
    private void updateTitleCity(int position) {
        if (position < 0 || position >= mCityList.size()) {
            return;
        }
        CityInfoBean city = mCityList.get(position);
        mTvCityName.setText(city.getNamecn());
        updateLocationIcon(city.getCitycode());
    }

    private void updateLocationIcon(String cityCode) {
        String locationCityCode = AppConfigStore.getCityCode(AppContextHolder.get().getContext());
        boolean isLocationCity = !TextUtils.isEmpty(cityCode) && cityCode.equals(locationCityCode);
        mIvLocation.setVisibility(isLocationCity ? View.VISIBLE : View.GONE);
        mTvLocation.setVisibility(isLocationCity && !TextUtils.isEmpty(mTvLocation.getText()) ? View.VISIBLE : View.GONE);
    }

    /**
     * 页码圆点：一个城市一个点，当前页的点是白色，其它是半透明白色。只有一个城市时不显示。
     */
    private void updateIndicator() {
        mLlIndicator.removeAllViews();
        int count = mCityList.size();
        mLlIndicator.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        int size = DensityUtils.dip2px(5);
        int margin = DensityUtils.dip2px(3);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setBackgroundResource(R.drawable.weather_indicator_dot);
            dot.setSelected(i == selectPosition);
            mLlIndicator.addView(dot, params);
        }
    }

    /**
     * 当前城市页，还没有创建时为 null
     */
    private CityWeatherFragment getCurrentPage() {
        if (mPagerAdapter == null || mCityList.isEmpty()) {
            return null;
        }
        Object page = mPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        mPagerAdapter.finishUpdate(mViewPager);
        return page instanceof CityWeatherFragment ? (CityWeatherFragment) page : null;
    }

    /**
     * 当前城市页加载到天气后、或切换到该页时调用：标题栏换成该城市，背景和天气动效换成该城市的天气。
     *
     * @param isTop       列表是否还在顶部附近（上滑不到300dp），是则标题栏不显示温度
     * @param cityName    城市名
     * @param cityCode    城市编码
     * @param temperature 当前温度，如 "23°"
     * @param skyconType  天气类型，如 "CLEAR_DAY"
     */
    public void updateUiWhenSwitchPage(boolean isTop, String cityName, String cityCode, String temperature, String skyconType) {
        mTvCityName.setText(cityName);
        updateLocationIcon(cityCode);
        mTvTitleTemperature.setText(temperature);
        WeatherViewUtils.setWeatherImageResourceByType(mIvTitleWeather, skyconType);
        mLlTitleWeather.setVisibility(isTop ? View.GONE : View.VISIBLE);
        if (!TextUtils.equals(mSkyconType, skyconType)) {
            mSkyconType = skyconType;
            WeatherViewUtils.setWeatherWallpaperResourceByType(getContext(), mIvWeatherBg, skyconType);
            WeatherViewUtils.addWeatherEffectView(mFlWeatherEffect, skyconType);
        }
    }

    /**
     * 当前城市页列表滚动：标题栏背景随上滑距离（0~150dp）由透明变为不透明，上滑超过300dp显示标题栏温度
     *
     * @param dy 列表离开顶部的距离，px
     */
    public void updateScroll(int dy) {
        float alpha = Math.min(1f, Math.max(0f, dy / (float) DensityUtils.dip2px(150)));
        mRlTitle.setBackgroundColor(Color.argb((int) (alpha * 255), 0x4D, 0xA3, 0xFC));
        mFloatingBallLayout.updateVerticalScroll(dy);
        if (!TextUtils.isEmpty(mTvTitleTemperature.getText())) {
            mLlTitleWeather.setVisibility(dy < DensityUtils.dip2px(300) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 顶部天气动效随列表上滑淡出，上滑300dp后完全隐去
     *
     * @param dy 列表离开顶部的距离，px
     */
    public void updateBannerScroll(int dy) {
        float alpha = 1f - Math.min(1f, Math.max(0f, dy / (float) DensityUtils.dip2px(300)));
        mFlWeatherEffect.setAlpha(alpha);
    }

    /**
     * 列表滚动状态变化时收起或放回角落的金币入口
     *
     * @param newState 0 列表停止，-1 正在滚动
     * @param dy       列表离开顶部的距离，px
     */
    public void updateScrollCoinState(int newState, int dy) {
        mCoinBoatLayout.startAnimByScroll(newState, dy);
    }

    public void showReturnItem() {
        mTvReturnTop.setVisibility(View.VISIBLE);
    }

    public void setReturnItemNotShow() {
        mTvReturnTop.setVisibility(View.GONE);
    }

    public boolean isReturnItemVisible() {
        return mTvReturnTop.getVisibility() == View.VISIBLE;
    }

    /**
     * 开屏结束（不带回调的 LaunchStatusEvent）后，显示开屏期间被推迟的上滑引导
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLaunchStatus(LaunchStatusEvent event) {
        if (event.getHandler() != null) {
            return;
        }
        mLaunchFinished = true;
        if (mSlideGuidePending) {
            mSlideGuidePending = false;
            showSlideGuide();
        }
    }

    /**
     * 城市管理里删除了城市：重新加载城市页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCityData(CityChangedEvent event) {
        mWeatherViewModel.requestCityList();
    }

    /**
     * 红包雨状态变了：重新拉取角落入口（红包雨是其中一种入口）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRedRain(RedRainEvent event) {
        mCoinBoatLayout.getEntranceConfig();
    }

    /**
     * 定位到的街道/区县描述，显示在定位城市的名字旁边
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTvLocation(TvLocationEvent event) {
        mTvLocation.setText(event.getDist());
        if (selectPosition < mCityList.size()) {
            updateLocationIcon(mCityList.get(selectPosition).getCitycode());
        }
    }

    /**
     * 首页引导流程走到第5步时显示“上滑查看更多”引导（只显示一次）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHomeGuide(ProgressEvent event) {
        if (event.getWhat() != 5) {
            return;
        }
        if (!AppConfigStore.getSlideGuideShow(AppContextHolder.get().getContext())) {
            return;
        }
        if (mLaunchFinished) {
            showSlideGuide();
        } else {
            mSlideGuidePending = true;
        }
    }

    /**
     * 列表开始滑动或切换了页面：收起上滑引导
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeSlidePopEvent(SlidePopCloseEvent event) {
        mSlideGuidePending = false;
        if (mGuideSlideLayout != null) {
            mGuideSlideLayout.setVisibility(View.GONE);
        }
    }

    private void showSlideGuide() {
        if (mGuideSlideLayout == null) {
            mGuideSlideLayout = (GuideSlideLayout) mGuideSlideStub.inflate();
            mGuideSlideLayout.initView();
            mGuideSlideLayout.setOnClickListener(v -> mGuideSlideLayout.setVisibility(View.GONE));
            // Once hidden, by a click, a scroll or a page change, the guide is not shown again.
            mGuideSlideLayout.setCallback(() ->
                    AppConfigStore.putSlideGuideShow(AppContextHolder.get().getContext(), false));
        }
        mGuideSlideLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 一个城市一页。城市列表变化时所有页重新创建，保证每页的参数与位置对应新列表。
     */
    private class CityPagerAdapter extends FragmentStatePagerAdapter {

        CityPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            CityInfoBean city = mCityList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("key_city_name", city.getNamecn());
            bundle.putString("key_city_code", city.getCitycode());
            bundle.putString("key_city_lat", city.getLat());
            bundle.putString("key_city_lng", city.getLng());
            bundle.putInt("key_postion", position);
            CityWeatherFragment fragment = new CityWeatherFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return mCityList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
