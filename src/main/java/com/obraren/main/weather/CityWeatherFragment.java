/*
 * Shows one city's weather as a scrolling list inside a parent WeatherFragment, and keeps that
 * parent in step with its scroll distance, current conditions and a return-to-top item. Weather
 * for the city code and coordinates from the arguments is fetched on first lazy load, on
 * pull-to-refresh and on an "UPDATE_CURRENT_CITY_WEATHER" bus message, and a successful result
 * goes to CityWeatherAdapter. The running scroll distance mDy is kept by the scroll listener and
 * read by every update sent to the parent. Two broadcast receivers are registered on the host
 * activity and unregistered in onDestroy.
 */
package com.obraren.main.weather;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.DensityUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.broadcast.AlarmScheduler;
import com.obraren.business.broadcast.GeneralReceiver;
import com.obraren.business.fragment.LayoutBaseFragment;
import com.obraren.business.net.NetCallback;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.R;
import com.obraren.main.main.viewmodel.AppViewModel;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.adapter.CityWeatherAdapter;
import com.obraren.main.weather.holder.MurphyNewsHolder;
import com.obraren.main.weather.model.bean.GeneralWeatherBean;
import com.obraren.main.weather.model.bean.RedPacketRefreshBean;
import com.obraren.main.weather.viewmodel.CityWeatherViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

import unnamed.LiveDataBus;
import unnamed.SlidePopCloseEvent;
import unnamed.WeatherRepository;
import unnamed.WeatherRefreshEvent;

/**
 * 自定义多个城市的子fragment
 */
@Route(path = "/weather/CityWeatherFragment")
public class CityWeatherFragment extends LayoutBaseFragment {

    private RecyclerView mContentRecyclerView;
    private String mCityName = "";
    private String mCityCode = "";
    private String mLat = "";
    private String mLng = "";
    private TextView mTvCityName;
    private SmartRefreshLayout mRefreshLayout;
    private CityWeatherAdapter mAdapter;
    private int mPos = 0;
    /**
     * Vertical distance in pixels the list has scrolled from its top, summed from onScrolled
     * deltas and reset to 0 whenever the list cannot scroll further up.
     */
    private int mDy;

    private String mCityTemperature = ""; //用于和置顶组件无缝切换页面用
    private GeneralReceiver generalReceiver;
    /**
     * Set to true on the first scroll-idle event and not cleared in this class; until then the
     * item-touch interceptor leaves the news row alone.
     */
    private boolean isUp = false;
    private String mSkyconType;
    private LinearLayoutManager linearLayoutManager;
    private NewsLinearLayoutManager newsLinearLayoutManager;
    /**
     * True while showReturn(true) has the return item shown; cleared by showReturn(false) and
     * setReturn, and read through isReturnTop.
     */
    private boolean returnTop = false;
    private AppViewModel appViewModel;

    private String mActivityEntrance = "40000";
    private int mPrePlayPosition = -1;

    private ReturnTopReceiver broadcastReceiver;
    private CityWeatherViewModel cityWeatherViewModel;

    @Override
    protected int layoutResID() {
        return R.layout.weather_city_fragment;
    }

    @Override
    protected void lazyFetchData() {
        initView();
        initListener();
        initObserver();
        initData();
        registerMessageReceiver();
        initAlarm();
    }

    private void getGeneralWeather() {
        // On failure it stops the refresh spinner and shows a toast; on success it fills the
        // adapter and pushes the temperature and sky type to the parent.
        WeatherRepository.getInstance().getGeneralWeather(mCityCode, mLat, mLng, new NetCallback<GeneralWeatherBean>() {
            @Override
            public void error(String errorMsg) {
                mRefreshLayout.finishRefresh();
                ToastUtils.showSingleToast(AppContextHolder.get().getContext(),
                        "网络问题，请稍后再来");
            }

            @Override
            public void success(GeneralWeatherBean result) {
                // The callback can arrive after the fragment is detached, when
                // getChildFragmentManager and the views can no longer be used, so it returns
                // early.
                if (!isAdded()) {
                    return;
                }
                mRefreshLayout.finishRefresh();
                // setData runs before the null check, so the adapter also receives a null result;
                // only the parent update below needs non-null data.
                mAdapter.setData(getChildFragmentManager(), result, mCityName, mCityCode);
                if (result == null) {
                    return;

                }
                // For example a temperature of 25 gives the string "25°".
                mCityTemperature = result.realTimeWeather.temperature + "°";
                mSkyconType = result.realTimeWeather.skyconType;
                updateParentWhenSwitchPage();

                updateEarlyWarning(result);
            }
        });
    }

    /**
     * 更新预警
     */
    private void updateEarlyWarning(GeneralWeatherBean data) {
        // Only the first warning's code is looked up; an empty list does nothing.
        if (data.earlyWarningWeathers.size() == 0) {
            return;
        }
        String code = data.earlyWarningWeathers.get(0).code;
        WeatherViewUtils.getWeatherWarningType(code);
    }

    /**
     * 更新天气状态
     */
    private void updateParentWhenSwitchPage() {
        // Waits until a successful fetch has set the sky type, and skips pages not on screen so
        // only the visible city drives the parent.
        if (TextUtils.isEmpty(mSkyconType)) {
            return;
        }
        if (!pageIsVisible()) {
            return;
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof WeatherFragment) {
            WeatherFragment weatherFragment = (WeatherFragment) parentFragment;
            // The first argument is true while the list is scrolled less than 300 dp in pixels;
            // for example, if that is 900 px, mDy of 400 gives true and 1200 gives false.
            weatherFragment.updateUiWhenSwitchPage(mDy < DensityUtils.dip2px(300.0F), mCityName, mCityCode, mCityTemperature, mSkyconType);
        }
    }

    private void updateParentBannerScroll() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof WeatherFragment) {
            WeatherFragment weatherFragment = (WeatherFragment) parentFragment;
            weatherFragment.updateBannerScroll(mDy);
        }
    }

    /**
     * 更新金币入口状态
     */
    private void updateParentCoinScroll(int newState) {
        // newState is 0 for an idle list, or -1, which this fragment sends for finger moves and
        // non-idle scrolling.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof WeatherFragment) {
            WeatherFragment weatherFragment = (WeatherFragment) parentFragment;
            weatherFragment.updateScrollCoinState(newState, mDy);
        }
    }

    private void updateParentScroll() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof WeatherFragment) {
            WeatherFragment weatherFragment = (WeatherFragment) parentFragment;
            weatherFragment.updateScroll(mDy);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their empty defaults, and an empty city code is
        // replaced below by a fixed default.
        if (getArguments() != null) {
            mCityName = getArguments().getString("key_city_name");
            mCityCode = getArguments().getString("key_city_code");
            mLat = getArguments().getString("key_city_lat");
            mLng = getArguments().getString("key_city_lng");
            mPos = getArguments().getInt("key_postion");
        }
        if (TextUtils.isEmpty(mCityCode)) {
            mCityCode = "440100";
        }
        // requireNonNull throws if no activity is attached at this point.
        appViewModel = new AppViewModel(Objects.requireNonNull(getActivity()).getApplication());
    }

    public CityWeatherViewModel obtainViewModel(FragmentActivity activity) {
        // Scoped to the activity, so every city page in the same activity gets the same
        // CityWeatherViewModel instance.
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory)
                .get(CityWeatherViewModel.class);
    }

    protected void initView() {
        cityWeatherViewModel = obtainViewModel(Objects.requireNonNull(getActivity()));
        mTvCityName = (TextView) mRootView.findViewById(R.id.tv_city_name);
        mTvCityName.setText(mCityName);
        mRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        mContentRecyclerView = (RecyclerView) mRootView.findViewById(R.id.content_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getContext());
        newsLinearLayoutManager = new NewsLinearLayoutManager(getContext());
        // The list is driven by NewsLinearLayoutManager, which isVisible and the touch interceptor
        // query.
        mContentRecyclerView.setLayoutManager(newsLinearLayoutManager);
        mAdapter = new CityWeatherAdapter(getActivity(), mActivityEntrance);
        mContentRecyclerView.setAdapter(mAdapter);

        // Each page registers its own receiver, so one "returnTop" broadcast scrolls every page
        // still registered.
        IntentFilter intent = new IntentFilter();
        intent.addAction("returnTop");
        broadcastReceiver = new ReturnTopReceiver();
        getActivity().registerReceiver(broadcastReceiver, intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads weather and the red-packet index, and posts a WeatherRefreshEvent on the
                // default EventBus.
                getGeneralWeather();
                appViewModel.fetchRedPackageIndex();
                EventBus.getDefault().post(new WeatherRefreshEvent());
            }
        });

        mContentRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger move away from the list top closes the slide pop-up and sets the coin
                // entry to -1; returning false lets the RecyclerView still scroll.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    if (mDy > 0 || mContentRecyclerView.canScrollVertically(-1)) {
                        EventBus.getDefault().post(new SlidePopCloseEvent());
                        updateParentCoinScroll(-1);
                    }
                }
                return false;
            }
        });

        mContentRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Acts only when the last adapter item is laid out, is a MurphyNewsHolder and a
                // scroll has settled once; the lock then means that item is fully visible.
                boolean isLockHorizontal = true;
                int itemCount = mContentRecyclerView.getLayoutManager().getItemCount();
                RecyclerView.LayoutManager layoutManager = mContentRecyclerView.getLayoutManager();
                View itemViewLast = layoutManager.findViewByPosition(itemCount - 1);

                if (itemViewLast != null) {
                    Object childHolder = rv.getChildViewHolder(itemViewLast);
                    if (childHolder instanceof MurphyNewsHolder) {
                        MurphyNewsHolder newsHolder = (MurphyNewsHolder) rv.getChildViewHolder(itemViewLast);
                        if (isUp) {
                            if (newsLinearLayoutManager.findLastCompletelyVisibleItemPosition() != itemCount - 1) {
                                isLockHorizontal = false;
                            }
                            if (isLockHorizontal) {
                                // While locked, the RecyclerView stops intercepting when
                                // isTouchNsv reports the raw touch point inside the holder's area.
                                rv.requestDisallowInterceptTouchEvent(newsHolder.isTouchNsv(e.getRawX(), e.getRawY()));
                            }
                            // Locked shows the return item and disables pull-to-refresh; unlocked
                            // hides it and enables refresh again.
                            showReturn(isLockHorizontal);
                        }
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        mContentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.d("Don", "onScrollStateChanged:", mContentRecyclerView.canScrollVertically(-1));

                // At the top the distance becomes 0 and that 0 is sent to the parent's scroll and
                // banner handlers.
                if (!mContentRecyclerView.canScrollVertically(-1)) {
                    mDy = 0;
                    updateParentScroll();
                    updateParentBannerScroll();
                }
                // 0 is RecyclerView.SCROLL_STATE_IDLE: idle marks isUp and sends 0 for the coin
                // entry, any other state sends -1.
                if (newState == 0) {
                    isUp = true;
                    updateParentCoinScroll(0);
                } else {
                    updateParentCoinScroll(-1);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // At the top the distance restarts from 0 before this delta is added; otherwise
                // mDy 100 and dy 30 give 130.
                if (!mContentRecyclerView.canScrollVertically(-1)) {
                    mDy = 0;
                    updateParentCoinScroll(0);
                }
                mDy = mDy + dy;
                updateParentScroll();
                updateParentBannerScroll();
            }
        });
    }

    class ReturnTopReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            setReturnTop();
        }
    }

    public void setReturnTop() {
        mContentRecyclerView.smoothScrollToPosition(0);
        // Re-enables pull-to-refresh, which showReturn(true) turned off.
        mRefreshLayout.setEnableRefresh(true);
    }

    public void setReturn() {
        mContentRecyclerView.smoothScrollToPosition(0);
        // Clears the flag and hides the parent's return item if shown; outside a WeatherFragment
        // only the scroll and flag change.
        returnTop = false;
        Fragment fragment = getParentFragment();
        if (!(fragment instanceof WeatherFragment)) {
            return;
        }
        WeatherFragment weatherFragment = (WeatherFragment) fragment;
        if (weatherFragment.isReturnItemVisible()) {
            weatherFragment.setReturnItemNotShow();
        }
    }

    public boolean isReturnTop() {
        return returnTop;
    }

    private void showReturn(boolean isLockHorizontal) {
        Fragment fragment = getParentFragment();
        if (!(fragment instanceof WeatherFragment)) {
            return;
        }
        if (isLockHorizontal) {
            ((WeatherFragment) fragment).showReturnItem();
            mRefreshLayout.setEnableRefresh(false);
            returnTop = true;
        } else {
            ((WeatherFragment) fragment).setReturnItemNotShow();
            mRefreshLayout.setEnableRefresh(true);
            returnTop = false;
        }
    }

    private void initData() {
        getGeneralWeather();
    }

    private void initObserver() {
        appViewModel.getRedPacketRefreshLiveData().observe(this, new Observer<RedPacketRefreshBean>() {
            @Override
            public void onChanged(RedPacketRefreshBean redPacketRefreshBean) {
                if (redPacketRefreshBean != null) {
                    LogUtils.i("Don", "onChanged: " + redPacketRefreshBean.status + "," + redPacketRefreshBean.countDown);
                    if (mAdapter != null) {
                        mAdapter.setRedPacketData(redPacketRefreshBean);
                    }
                }
            }
        });
        // The first red-packet fetch is requested after the observer above is attached, so its
        // result reaches the adapter.
        appViewModel.fetchRedPackageIndex();
        LiveDataBus.get().with("UPDATE_CURRENT_CITY_WEATHER").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Only the page whose mPos equals the parent's selectPosition refetches, so one
                // message does not reload every city.
                if (mPos != WeatherFragment.selectPosition) {
                    return;
                }
                getGeneralWeather();
            }
        });

        LiveDataBus.get().with("RETURN_TOP").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                Fragment fragment = getParentFragment();
                if (!(fragment instanceof WeatherFragment)) {
                    return;
                }
                WeatherFragment weatherFragment = (WeatherFragment) fragment;
                if (!weatherFragment.isReturnItemVisible()) {
                    return;
                }

                weatherFragment.setReturnItemNotShow();
            }
        });

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        updateParentScroll();
        updateParentWhenSwitchPage();
        updateParentCoinScroll(0);
    }

    /**
     * 每5分钟发送一次 ACTION_ALARM 广播
     */
    private void initAlarm() {
        // 5 × 60 × 1000 = 300000 ms, so ACTION_ALARM is requested every five minutes.
        AlarmScheduler.getInstance(getActivity()).workOnReceiverAlarmManager("ACTION_ALARM", 5 * 60 * 1000L);
    }

    public void registerMessageReceiver() {
        generalReceiver = new GeneralReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_ALARM");
        getActivity().registerReceiver(generalReceiver, filter);
    }

    /**
     * 滚动到指定位置：目标在可见范围内时按其top值滚动，否则直接平滑滚动到该位置
     *
     * @param position 想要跳转的位置
     */
    public void moveToPosition(int position) {
        //第一个可见的位置
        int firstItem = mContentRecyclerView.getChildLayoutPosition(mContentRecyclerView.getChildAt(0));
        //最后一个可见的位置
        int lastItem = mContentRecyclerView.getChildLayoutPosition(mContentRecyclerView.getChildAt(mContentRecyclerView.getChildCount() - 1));
        // An on-screen target is child position - firstItem; with items 3 to 6 shown and position
        // 5 it takes child 2 and scrolls by its top, bringing it to the top edge.
        if (position >= firstItem && position <= lastItem) {
            int top = mContentRecyclerView.getChildAt(position - firstItem).getTop();
            mContentRecyclerView.smoothScrollBy(0, top);
        }
        else {
            // An off-screen target uses smoothScrollToPosition instead.
            mContentRecyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers were registered on the activity, so they are unregistered there and
        // nulled, making a repeat call do nothing.
        if (generalReceiver != null) {
            getActivity().unregisterReceiver(generalReceiver);
            generalReceiver = null;
        }

        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

    }

    /**
     * 获取当前对id条目的可见与否。
     */
    private boolean isVisible(int id) {
        // Partly visible items count; with positions 4 to 8 visible, id 8 gives true and 9 false.
        int first = newsLinearLayoutManager.findFirstVisibleItemPosition();
        int end = newsLinearLayoutManager.findLastVisibleItemPosition();
        if (id < first) {
            return false;
        }
        boolean isV = id <= end;
        return isV;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
