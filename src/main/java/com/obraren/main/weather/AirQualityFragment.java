/*
 * Shows the same air-quality content as AirQualityActivity, but as a LayoutBaseFragment that
 * inflates the same layout. onAttach resolves the city, the context and the entrance id.
 * lazyFetchData binds the action bar and list from mRootView, starts the real-time and 15-day
 * forecast requests and installs the listeners. The touch and scroll listeners switch the header
 * into a news mode once the last item is a fully visible MurphyNewsHolder, and onVisible redraws
 * the list once the adapter exists.
 */
package com.obraren.main.weather;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.blankj.utilcode.util.BarUtils;
import com.bytedance.sdk.dp.IDPWidget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.fragment.LayoutBaseFragment;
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

import java.util.List;

import unnamed.WeatherRepository;

/**
 * 空气质量页Fragment
 */

public class AirQualityFragment extends LayoutBaseFragment {
    private static final String TAG = "DPHolder";
    /**
     * Target of the "cityName" argument; onAttach falls back to the stored city when it is null or
     * empty.
     */
    @Autowired()
    public String cityName;
    @Autowired()
    public String cityCode;
    private NewsLinearLayoutManager newsLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private AirQualityAdapter airQualityAdapter;
    /**
     * Captured in onAttach and used for stored settings and toasts, so those calls need onAttach
     * to have run.
     */
    private Context mContext;
    private CommonActionBar mActionBar;
    private ImageView backButton;
    private View mUnderLine;
    /**
     * Set to a fixed entrance id in onAttach and passed to the adapter in initView.
     */
    private String mActivityEntrance;
    private int mDy;
    /**
     * Becomes true the first time scrolling goes idle and is not reset in this class; news mode
     * requires it.
     */
    private boolean isUp = false;
    private RealTimeBean mRealTimeInfo;
    private boolean returnTop = false;
    private RelativeLayout rl_back;
    private TextView tv_back;
    private IDPWidget mIDPWidget;
    private Fragment bdFragment;


    /**
     * Unlike the activity, the fragment hides the action bar's back button.
     */
    private void initActionBar(){
        mActionBar = mRootView.findViewById(R.id.actionbar);
        backButton = mRootView.findViewById(com.obraren.business.R.id.back_button);
        mUnderLine = mRootView.findViewById(com.obraren.business.R.id.title_bar_under_line);
        backButton.setVisibility(View.GONE);
        mUnderLine.setVisibility(View.GONE);
        mActionBar.setTitleColor("#ffffff");
    }

    /**
     * Both requests start at once and update the adapter in whichever order they return. The title
     * appends the stored road name when present, as in "A B".
     */
    private void initData() {
        getRealTimeWeather(cityCode, null, null);
        getForecastWeatherBy15Days(cityCode, null, null);
        String roadName = AppConfigStore.getCityRoad(mContext, cityName);
        if(!TextUtils.isEmpty(roadName)){
            mActionBar.setTitle(cityName + " " + roadName);
        } else {
            mActionBar.setTitle(cityName);
        }

        initListener();
    }

    private void initListener(){
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Jumps to the top and restores the city title; only tv_back is hidden here.
                mRecyclerView.scrollToPosition(0);
                String roadName = AppConfigStore.getCityRoad(mContext, cityName);
                if (!TextUtils.isEmpty(roadName)) {
                    mActionBar.setTitle(cityName + " " + roadName);
                } else {
                    mActionBar.setTitle(cityName);
                }
                tv_back.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The back button only reports the click to SensorsDataAutoTrackHelper; it neither closes
        // nor navigates.
        mActionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // On each intercepted touch, looks up the view at the last adapter position. That
                // view is null while the item is off screen, so nothing happens until then; with 8
                // items, position 7 is checked.
                int itemCount = mRecyclerView.getLayoutManager().getItemCount();
                View lastItem = mRecyclerView.getLayoutManager().findViewByPosition(itemCount - 1);
                if (lastItem != null) {
                    RecyclerView.ViewHolder lastViewHolder = rv.getChildViewHolder(lastItem);
                    if (lastViewHolder instanceof MurphyNewsHolder) {
                        MurphyNewsHolder murphyNewsHolder = (MurphyNewsHolder) lastViewHolder;
                        // News mode needs a past idle scroll and the last item completely visible.
                        // The parent then stays out of the gesture whenever isTouchNsv says the
                        // touch falls inside the holder.
                        if (isUp && newsLinearLayoutManager.findLastCompletelyVisibleItemPosition() == itemCount - 1){
                            rv.requestDisallowInterceptTouchEvent(murphyNewsHolder.isTouchNsv(e.getRawX(), e.getRawY()));

                            tv_back.setVisibility(View.VISIBLE);
                            rl_back.setVisibility(View.VISIBLE);
                            mActionBar.setTitle("资讯");
                            returnTop = true;
                        }
                    }
                }
                // Returning false means the RecyclerView never takes over the gesture; the
                // listener only observes touches and toggles the header.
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
                // The offset restarts from 0 when the list cannot scroll up, which means it is at
                // the top. Scrolling 40 px down from there leaves mDy at 40.
                if (!mRecyclerView.canScrollVertically(-1))
                    mDy = 0;
                mDy += dy;
            }
        });
    }

    private void initView() {
        mActionBar.addStatusBarHeight();
        mActionBar.setUnderLineVisibility(View.GONE);
        mActionBar.setTitleColor("#ffffff");
        ImageView imageView = mActionBar.getBackButton();
        imageView.setPadding(0, 0, 0, 0);
        imageView.setImageResource(R.drawable.ic_arrow_white);
        // Assumes the back button sits in a RelativeLayout; the margins of 10 are pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.leftMargin = 10;
        layoutParams.bottomMargin = 10;
        imageView.setLayoutParams(layoutParams);

        mRecyclerView = mRootView.findViewById(R.id.air_quality_recycler_view);
        // Passes the child fragment manager and the entrance id set in onAttach, so onAttach must
        // have run first.
        airQualityAdapter = new AirQualityAdapter(getChildFragmentManager(), mActivityEntrance);
        newsLinearLayoutManager = new NewsLinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(newsLinearLayoutManager);
        mRecyclerView.setAdapter(airQualityAdapter);

        rl_back = mRootView.findViewById(R.id.rl_back);
        tv_back = mRootView.findViewById(R.id.tv_back);
        // rl_back must be found before this call, since addToolBarHeight posts to it.
        addToolBarHeight();
    }

    private void getRealTimeWeather(String cityCode, String latitude, String longitude) {
        // The loading dialog tracks only this request and is hidden on either outcome.
        showLoadingDialog();
        WeatherRepository.getInstance().getRealTimeWeather(cityCode, latitude, longitude, new NetCallback<RealTimeBean>() {
            @Override
            public void error(String message) {
                ToastUtils.showSingleToast(mContext, message);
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
                // On error, the adapter keeps any earlier forecast and only a toast is shown.
                airQualityAdapter.setForecast15DayData(forecast15DayBeans);
            }

            @Override
            public void error(String message) {
                ToastUtils.showSingleToast(mContext, message);
            }
        });
    }

    private void updateWeatherData(RealTimeBean realTimeBean) {
        // The aqi value picks the action bar background through WeatherViewUtils.
        int resId = WeatherViewUtils.getAirQualityActionBarBgResIdByValue(realTimeBean.aqi);
        mActionBar.setActionBarBackgroundResource(resId);
        airQualityAdapter.setData(realTimeBean, cityName);
    }
    @Override
    protected int layoutResID() {
        // Shares the activity's layout, so both screens look up the same view ids.
        return R.layout.weather_air_quality_activity;
    }

    @Override
    protected void lazyFetchData() {
        // The order matters. initActionBar supplies mActionBar to both later steps, and initView
        // creates the list and back strip that initData's listeners use.
        super.lazyFetchData();
        initActionBar();
        initView();
        initData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // A null or empty city, for example when no arguments were given, falls back to the values
        // stored in AppConfigStore for mContext.
        if (cityCode == null || TextUtils.isEmpty(cityCode)) {
            cityCode = AppConfigStore.getCityCode(mContext);
        }
        if (cityName == null || TextUtils.isEmpty(cityName)) {
            cityName = AppConfigStore.getCity(mContext);
        }
        mActivityEntrance = "40024";
    }

    public void addToolBarHeight(){
        // Posted so rl_back's layout params exist. Each run adds one status bar height, so 48 px
        // plus 24 px gives 72 px.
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
     * Grows the action bar by the status bar height and pads its top by the same amount, so its
     * content keeps its height; repeated calls keep adding.
     */
    public void addStatusBarHeight(){
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = mActionBar.getLayoutParams();
        layoutParams.height = layoutParams.height + statusBarHeight;
        mActionBar.setPadding(0, statusBarHeight, 0, 0);
        mActionBar.setLayoutParams(layoutParams);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The adapter exists only after initView has run from lazyFetchData, hence the null check;
        // notifyDataSetChanged rebinds every row.
        if (airQualityAdapter != null) {
            airQualityAdapter.notifyDataSetChanged();
        }
    }
}
