/*
 * Hosts the main tabbed screen. onCreate wires the views, observers, broadcast receiver and alarm,
 * then requests tab definitions; each tab becomes a fragment in a non-swiping ViewPager driven by
 * a custom tab bar. The page-change listener keeps curTab, mSelectedPos and mCurrentFragment in
 * step and calls onSelected or onUnSelected on the fragments. Router-injected extras choose the
 * starting tab, drive launch-source tracking in onNewIntent and feed the ad source path.
 * Interstitial checks are throttled by timestamps kept in AppConfigStore, and their results are
 * resolved by the observer on the view model's plaque LiveData.
 */
package com.obraren.main.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.RomUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.StatusBarUtils;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.ToastUtils;
import com.obraren.base.utils.FullscreenUtils;
import com.obraren.base.view.NoSlideViewPager;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.business.broadcast.GeneralReceiver;
import com.obraren.business.broadcast.AlarmScheduler;
import com.obraren.business.dialog.LoadingV2Dialog;
import com.obraren.business.fragment.BaseFragment;
import com.obraren.business.fragment.LayoutBaseFragment;
import com.obraren.business.net.NetCallback;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.utils.AnalysisUtil;
import com.obraren.business.utils.AppPreferences;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.business.view.CommonErrorView;
import com.obraren.business.wallpermanager.WallpaperHelper;
import com.obraren.business.web.WebViewContainerFragment;
import com.obraren.main.R;
import com.obraren.main.calendar.CalendarFragment;
import com.obraren.main.calendar.CalendarFragment2;
import com.obraren.main.main.service.WeatherMainService;
import com.obraren.main.main.view.InterctionLayout;
import com.obraren.main.main.view.MainTabLayout;
import com.obraren.main.main.view.SplashScreen;
import com.obraren.main.main.viewmodel.AppViewModel;
import com.obraren.main.main.viewmodel.LaunchViewModel;
import com.obraren.main.main.viewmodel.MainViewModel;
import com.obraren.main.mine.MineFragment4DeBao;
import com.obraren.main.mine.MineFragmentAudting;
import com.obraren.main.smartnotify.SmartNotifyFragment;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.videofragment.KsVideoFragment;
import com.obraren.main.weather.AirQualityFragment;
import com.obraren.main.weather.CityWeatherFragment;
import com.obraren.main.weather.ViewModelFactory;
import com.obraren.main.weather.WeatherBackPressHandler;
import com.obraren.main.weather.WeatherFragment;
import com.obraren.main.weather.appwidgets.AppWidgetUtils;
import com.obraren.main.weather.model.bean.MinePageConfigBean;
import com.obraren.main.weather.model.bean.PlaqueBean;
import com.obraren.main.weather.view.GuideRadarLayout;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.statistics.support.FragmentUpdateListener;
import com.obraren.sceneadsdk.statistics.support.IScenePageOnChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.LightStatusBarHelper;
import unnamed.ProgressEvent;
import unnamed.InitCalendarAdEvent;
import unnamed.ChannelUtils;
import unnamed.RedIndexRefreshEvent;
import org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager;
import unnamed.AppReturnEvent;
import unnamed.SlidePopCloseEvent;
import unnamed.RedRainEvent;
import unnamed.PushService2;
import unnamed.WeatherRepository;
import unnamed.SensorsTrackService;
import unnamed.LiveDataBus;
import unnamed.BackPressInterceptor;
import unnamed.ThreadUtils;
import unnamed.DebugConfig;
import unnamed.AppNotifyManager;
import unnamed.AppBackgroundEvent;
import unnamed.HomeApi;
import unnamed.TabBean;

@Route(path = "/main/main/MainActivity")
public class MainActivity extends BaseLoadingActivity implements MainMarker {

    /**
     * Registered next to the four literal actions in registerMessageReceiver, so generalReceiver
     * also gets broadcasts carrying this action.
     */
    public static final String ACTION_UPDATE_ALL_WIDGET_WITH_EXREA = "com.obraren.luckweather.ACTION_UPDATE_ALL_WIDGET_WITH_EXTRA";
    /**
     * onActivityResult compares requestCode with this value. For a match, success is judged by
     * whether the wallpaper is running, not by resultCode.
     */
    private final static int REQUEST_CODE_SET_WALLPAPER = 1000;                                     //设置壁纸的请求码

    /**
     * 上次退出时间
     */
    private long mLastBackPressTime;

    /**
     * viewpager的容器
     */
    private NoSlideViewPager mMainFragmentContainer;

    /**
     * 当前显示的fragment
     */
    private LayoutBaseFragment mCurrentFragment;
    /**
     * 当前tab
     */
    private int curTab = 1;
    /**
     * viewpager的页面的集合
     */
    private LinkedHashMap<Integer, Fragment> mFragmentList;

    /**
     * Created by the first non-empty updateMainPage and reused on later ones. Until then
     * getFragment returns null, so page callbacks that arrive before the tab request finishes find
     * no fragment.
     */
    private MainSectionsPagerAdapter2 mUpdatedFragmentAdapter;

    private static final int QUIT_CLICK_DURATION = 1500;

    /**
     * 自定义的TabLayout
     */
    private MainTabLayout mMainTablayout;

    /**
     * 错误界面布局的Stub
     */
    private ViewStub mErrorLayoutStub;
    /**
     * 错误提示布局  网络请求错误的布局
     */
    private CommonErrorView mErrorView;

    /**
     * Tabs from the last non-empty tab response. ViewPager positions index straight into this
     * list, which is why every tab gets a page, even one with no matching fragment.
     */
    private List<TabBean> mTabData;
    /**
     * 启动页广告布局
     */
    private SplashScreen mSplashScreen;
    private GuideRadarLayout mGuideRadarLayout;

    private boolean hasUploadClipboardText = false;

    /**
     * Set only when the splash reports it is gone. Until then the UPDATE_INTERFACE_SIGN observer
     * ignores its events, so main-page tracking cannot start under the splash.
     */
    private boolean isShowSplashAd = false;
    /**
     * 首页打点控制，防止重复调用
     */
    private boolean isIntoMainPage = false;

    private LoadingV2Dialog mLoadingV2Dialog;
    private IScenePageOnChangeListener mPageOnChangeListener;
    /**
     * Holds the isReturnTop answer of the last CityWeatherFragment checked in
     * interceptBackPressOrNot.
     */
    private boolean top;

    private GeneralReceiver generalReceiver;
    /**
     * Assigned at the end of onCreate. onBackPressed gives it a callback that finishes the
     * activity, and onNewIntent calls its destroy.
     */
    private BackPressInterceptor homeOnBackPressed;

    @NonNull
    public static MainViewModel obtainViewModel(FragmentActivity activity) {
        // Use a Factory to inject dependencies into the ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        // ViewModelProviders.of scopes the instance to the activity's store, so repeated calls
        // with the same activity return the same MainViewModel.
        return ViewModelProviders.of(activity, factory).get(MainViewModel.class);
    }

    private LocationPermissionHelper mLocationCityHelper;

    private MainViewModel mainViewModel;
    /**
     * 主页是否显示了红包icon
     */
    private boolean isShowRedPacketIcon = false;
    /**
     * Mirrors the last position reported by onPageSelected. The plaque observer shows the
     * interstitial only when this is 0.
     */
    private int mSelectedPos = 0;
    private LaunchViewModel launchViewModel;
    private View mTabTopLine;
    private View mCoverLayout;
    /**
     * 开屏任务交互层
     */
    private InterctionLayout mInterctionLayout;

    /**
     * 是否自动弹起主页
     */
    private boolean isEnterAutoLaunch = true;
    /**
     * 首次启动
     */
    private MainGuideController newUserStep;

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations suppresses the window transition when this activity opens.
        overridePendingTransition(0, 0);
        setContentView(com.obraren.main.R.layout.main_activity);
        WeatherSensorUtils.weatherStateJxTrack("首页onCreate");
        if (SceneAdSdk.checkUserLogoutOffline()) {
            WeatherSensorUtils.weatherStateJxTrack("已注销状态");
        }
        SceneAdSdk.checkUserLogout(this);
        // Both view models must exist before initObserver and initData, which observe
        // mainViewModel's LiveData and use launchViewModel through the tab callback.
        mainViewModel = obtainViewModel(this);
        launchViewModel = new ViewModelProvider(getViewModelStore(), ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(LaunchViewModel.class);
        //亮屏并解除锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Registration happens before any request starts so the @Subscribe handlers below can
        // receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        LightStatusBarHelper.clearLightStatusBar(this);
        HomeApi.getInstance().postHomeIndex();
        // Order matters. initView finds the views and attaches the page listener. initListener and
        // initObserver rely on those views. initData then creates the guide controller and starts
        // the tab request whose callback fills the pager.
        initView();
        initListener();
        initObserver();
        initData();
        registerMessageReceiver();
        initAlarm();
        mainViewModel.initStepCounter();
        homeOnBackPressed = new WeatherBackPressHandler(this);

    }



    /**
     * 注册广播
     */
    private void registerMessageReceiver() {
        // A new receiver is created here. onDestroy unregisters it and nulls the field, so each
        // activity instance registers and unregisters it once.
        generalReceiver = new GeneralReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CHECK_NETWORK");
        filter.addAction("ACTION_ALARM_INDEX_AD");
        filter.addAction("ACTION_ALARM_UPDATE_RED_RAIN");
        filter.addAction("ACTION_CLICK_NOTIFY_RED_PACKET");
        filter.addAction(ACTION_UPDATE_ALL_WIDGET_WITH_EXREA);

        registerReceiver(generalReceiver, filter);
    }

    /**
     * 启动定时获取广告配置
     */
    private void initAlarm() {
        // The stored index-ad cooling time becomes the alarm interval for ACTION_ALARM_INDEX_AD,
        // one of the actions generalReceiver is registered for.
        int time = AppConfigStore.getIndexAdCoolingTimeConfig(AppContextHolder.get().getContext());
        AlarmScheduler.getInstance(this).workOnReceiverAlarmManager("ACTION_ALARM_INDEX_AD", time);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Created before the tab request, so it exists when the splash callback calls aBProgress
        // and when onDestroy calls release.
        newUserStep = new MainGuideController();
        newUserStep.init(this);
        //定位城市弹框
        mLocationCityHelper = new LocationPermissionHelper();
        // The request is asynchronous. Pages appear only when the success callback runs
        // updateMainPage; a failure shows the error view, whose retry button calls requestPage
        // again.
        requestPage();
    }

    private void initFragment() {
        // If the container view was not found, no listener is attached and the tab bar is never
        // bound to a pager.
        if (mMainFragmentContainer == null) {
            return;
        }
        // 关闭页面切换的滚动动画
        mMainFragmentContainer.setIsCloseScrollAnim(true);
        // Starts as an empty map so mFragmentList is non-null from here on; updateMainPage later
        // swaps in the filled map.
        mFragmentList = new LinkedHashMap<>();

        // The null check keeps a single listener instance. onNewIntent uses that same instance to
        // update the current page's source path.
        if (mPageOnChangeListener == null) {
            mPageOnChangeListener = new IScenePageOnChangeListener(0) {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    LogUtils.i("yzh", ",onPageSelected " + position + "activityEntrance " + mActivityEntrance);
                    // isDestroy comes from the base activity. Once it is set, the selection
                    // bookkeeping is skipped, but the tab bar update and the RETURN_TOP post at
                    // the end still run.
                    if (mFragmentList != null && !isDestroy) {
                        setmSelectedPos(position);
                        // Selecting the tab whose id is 22 stores a viewed flag and hides that
                        // tab's red icon. updateMainPage reads the same flag to decide whether the
                        // icon starts visible.
                        if (CollectionUtils.isNotEmpty(mTabData) && mTabData.get(position).id == 22) {
                            AppConfigStore.putHaveViewCoinTab(AppContextHolder.get().getContext(), true);
                            mMainTablayout.showGoldCoinTabRedIcon(false);
                        }
                        // The test uses the pager's current item, not the reported position.
                        // Because curTab starts at 1, a first report of page 0 counts as a change:
                        // page 1's fragment gets onUnSelected and page 0's gets onSelected.
                        int currentpage = mMainFragmentContainer.getCurrentItem();
                        if (currentpage != curTab) {
                            Fragment last = getFragment(curTab);
                            if (last instanceof BaseFragment) {
                                ((BaseFragment) last).onUnSelected();
                            }

                            // curTab is updated before the new page is looked up, so
                            // getFragment(curTab) returns the page being shown. mCurrentFragment
                            // changes only when that page is a LayoutBaseFragment; otherwise it
                            // keeps the previous one.
                            curTab = currentpage;
                            Fragment fragment = getFragment(curTab);
                            if (fragment instanceof BaseFragment) {
                                ((BaseFragment) fragment).onSelected();
                            }
                            if (fragment instanceof LayoutBaseFragment) {
                                mCurrentFragment = (LayoutBaseFragment) fragment;
                            }
                            // Only after trackMainPageEvent has run does a return to page 0
                            // re-check the interstitial and post UPDATE_INDEX_AD.
                            if (isIntoMainPage) {
                                if (position == 0) {
                                    fetchPlaqueShowInfo();
                                    LiveDataBus.get().with("UPDATE_INDEX_AD").postValue(null);
                                }
                            }
                            // curTab is a pager position here. The red-packet bubble click is
                            // tracked only while the red icon is showing.
                            if (curTab == 8) {
                                if (isShowRedPacketIcon) {
                                    WeatherSensorUtils.weatherStateJxTrack("赚赚tab红包来了气泡点击");
                                }
                            }
                            // Posted on every real page change, and not when the same page is
                            // reported again.
                            EventBus.getDefault().post(new SlidePopCloseEvent());
                        }
                    }
                    // These three calls run on every onPageSelected, even when the page did not
                    // change or the activity is destroyed.
                    mMainTablayout.onSelected(position);
                    LiveDataBus.get().with("RETURN_TOP").postValue("top");
                    mMainTablayout.doBottomTabClickStat(position);
                }

                @Override
                public FragmentUpdateListener getFragmentUpdateListener(int position) {
                    // Returns the page only if it implements FragmentUpdateListener. Other pages,
                    // and every page before the adapter exists, yield null.
                    Fragment fragment = getFragment(position);
                    if (fragment instanceof FragmentUpdateListener) {
                        return (FragmentUpdateListener) fragment;
                    }
                    return null;
                }

                @Override
                public SceneAdPath getSourcePath() {
                    // Built from mActivityEntrance, which comes from the launching intent and is
                    // cleared by resetAdPath below.
                    return new SceneAdPath(mActivityEntrance);
                }

                @Override
                public void resetAdPath() {
                    LogUtils.i("yzh", "resetAdPath");
                    mActivityEntrance = null;
                }
            };
        }
        // addOnPageChangeListener adds rather than replaces. initFragment runs once, from
        // initView, so this listener is attached once.
        mMainFragmentContainer.addOnPageChangeListener(mPageOnChangeListener);
        // Binds the tab bar to the pager before any adapter exists; the pages arrive later in
        // updateMainPage.
        mMainTablayout.setViewPager(mMainFragmentContainer);
    }

    private Fragment getFragment(int position) {
        // Positions resolve through the adapter, which stays null until the first non-empty tab
        // response.
        if (mUpdatedFragmentAdapter != null) {
            return mUpdatedFragmentAdapter.getFragmentByPosition(position);
        }

        return null;
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initListener() {
        mSplashScreen.setCallback(new SplashScreen.SplashCallback() {
            @Override
            public void onSplashScreenInVisible() {
                AnalysisUtil.endTime("开屏广告开始到结束");
                // Opens the gate in the UPDATE_INTERFACE_SIGN observer, so main-page tracking can
                // start from the next event.
                isShowSplashAd = true;
                WeatherSensorUtils.weatherStateJxTrack("启动广告结束");
                //显示导航栏
                BarUtils.setNavBarVisibility(MainActivity.this, true);
                newUserStep.aBProgress();
            }
        });
    }

    private void initObserver() {
        LiveDataBus.get().with("UPDATE_INTERFACE_SIGN").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                // Events that arrive before the splash ends are ignored, not deferred. Tracking
                // starts only on an event after isShowSplashAd is set, and only while the auditing
                // flag is on.
                if (!isShowSplashAd) {
                    return;
                }
                if (AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
                    trackMainPageEvent();
                }
            }
        });

        LiveDataBus.get().with("UPDATE_LOCATION").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object attentionRefresh) {
            }
        });

        mainViewModel.getRedRainLiveData().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject jsonObject) {
                if (jsonObject != null) {
                    // optLong and optBoolean return 0 and false for missing keys, so an object
                    // with neither key takes the last branch and hides the icon.
                    long countDownTime = jsonObject.optLong("countDownTime");
                    boolean showRedIcon = jsonObject.optBoolean("showRedIcon");
                    // Results that arrive before the tab data are dropped, since the tab bar has
                    // no tabs to badge yet.
                    if (mMainTablayout == null || mTabData == null || mTabData.size() <= 0) {
                        return;
                    }
                    // Example: countDownTime 0 with showRedIcon true shows the icon. countDownTime
                    // 30000 hides it and schedules ACTION_ALARM_UPDATE_RED_RAIN with 30000.
                    // countDownTime 0 with showRedIcon false just hides it.
                    if (countDownTime == 0 && showRedIcon) {
                        isShowRedPacketIcon = true;
                        mMainTablayout.showRedPacketIcon(true);
                    } else if (countDownTime != 0) {
                        isShowRedPacketIcon = false;
                        mMainTablayout.showRedPacketIcon(false);
                        AlarmScheduler.getInstance(MainActivity.this).workOnReceiverAlarmManager("ACTION_ALARM_UPDATE_RED_RAIN", countDownTime);
                    } else {
                        isShowRedPacketIcon = false;
                        mMainTablayout.showRedPacketIcon(false);
                    }
                }
            }
        });

        mainViewModel.getPlaqueInfoMutableLiveData().observe(this, new Observer<PlaqueBean>() {
            @Override
            public void onChanged(@Nullable PlaqueBean plaqueBean) {
                if (plaqueBean != null) {
                    LogUtils.d("fetchPlaqueShowInfo", "插屏是否展示：" + plaqueBean.plaqueShow);
                    // Stores the server's show flag and interval. fetchPlaqueShowInfo later uses
                    // that interval as the minimum gap for both showing and fetching.
                    AppConfigStore.putPlaqueShow(MainActivity.this, plaqueBean.plaqueShow);
                    AppConfigStore.putPlaqueShowTimeInterval(MainActivity.this, plaqueBean.timeStamp);
                    // The interstitial opens only when pages exist and page 0 is selected.
                    // Otherwise, as with a null bean, ProgressEvent(6) is posted if the
                    // first-progress flag is set. Failing that, it is posted once for the A/B
                    // progress flag, which is cleared first so it fires a single time.
                    if (plaqueBean != null && plaqueBean.plaqueShow && mFragmentList != null && mFragmentList.size() > 0 && getmSelectedPos() == 0) {
                        mInterctionLayout.showOpenAdFragment(MainActivity.this);
                    } else {
                        if (AppConfigStore.getFstProgress(AppContextHolder.get().getContext())) {
                            //首次插屏
                            EventBus.getDefault().post(new ProgressEvent(6));
                        } else if (AppPreferences.getAppAbProgress()) {
                            AppPreferences.setAppAbProgress(false);
                            EventBus.getDefault().post(new ProgressEvent(6));
                        }
                    }
                } else {
                    if (AppConfigStore.getFstProgress(AppContextHolder.get().getContext())) {
                        //首次插屏
                        EventBus.getDefault().post(new ProgressEvent(6));
                    } else if (AppPreferences.getAppAbProgress()) {
                        AppPreferences.setAppAbProgress(false);
                        EventBus.getDefault().post(new ProgressEvent(6));
                    }
                }
            }
        });
    }

    public int getmSelectedPos() {
        return mSelectedPos;
    }

    public void setmSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    private void initView() {
        // Debug builds reveal the debug entry view; in other builds it keeps its layout
        // visibility.
        if (DebugConfig.isDebug()) {
            findViewById(R.id.debug_item).setVisibility(View.VISIBLE);
        }

        mErrorLayoutStub = (ViewStub) findViewById(R.id.view_stub_error);
        mSplashScreen = (SplashScreen) findViewById(R.id.layout_startup);
        mGuideRadarLayout = (GuideRadarLayout) findViewById(R.id.layout_guide_radar);
        mMainFragmentContainer = (NoSlideViewPager) findViewById(R.id.main_fragment_container);
        mMainTablayout = (MainTabLayout) findViewById(R.id.main_tablayout);
        mTabTopLine = findViewById(R.id.tab_top_line);
        mCoverLayout = findViewById(R.id.cover_layout);
        mInterctionLayout = findViewById(R.id.interction_layout);
        // Kept hidden until the plaque observer asks it to show the open-screen ad.
        mInterctionLayout.setVisibility(View.GONE);
        mLoadingV2Dialog = new LoadingV2Dialog(this);
        //记录一次闪屏广告
        AnalysisUtil.startTime("开屏广告开始到结束");
        //初始化
        mSplashScreen.init();
        // initFragment needs mMainFragmentContainer and mMainTablayout, so it runs after the view
        // lookups above.
        initFragment();
    }

    public boolean interceptBackPressOrNot() {
        boolean isIntercept = false;
        // While the radar guide flag is set, interception is reported at once and no child
        // fragment is touched.
        if (AppConfigStore.getIsRadarGuide(this)) {
            return true;
        }
        // Only the current page's child fragments are scanned. Each CityWeatherFragment whose
        // isReturnTop is true gets setReturn, and any such hit makes the result true.
        if (mCurrentFragment != null && mCurrentFragment.isAdded()) {
            FragmentManager fm = mCurrentFragment.getChildFragmentManager();
            // This local list shadows the field of the same name; it holds the child fragments,
            // not the pager pages.
            List<Fragment> mFragmentList = fm.getFragments();
            for (int i = 0; mFragmentList != null && i < mFragmentList.size(); i++) {
                if (mFragmentList.get(i) == null) {
                    continue;
                }
                if (!(mFragmentList.get(i) instanceof CityWeatherFragment)) {
                    continue;
                }
                top = ((CityWeatherFragment) mFragmentList.get(i)).isReturnTop();
                if (top) {
                    ((CityWeatherFragment) mFragmentList.get(i)).setReturn();
                    Log.d("znl","return back");
                    isIntercept = true;
                }

            }
        }
        return isIntercept;
    }


    @Override
    public void onBackPressed() {
        // Called for its effect of sending any CityWeatherFragment that is at return-top back
        // through setReturn.
        interceptBackPressOrNot();
        // super.onBackPressed is not called, so the activity closes only when the handler invokes
        // this callback's finish. With a null handler, back does nothing more here.
        if(homeOnBackPressed != null){
            homeOnBackPressed.holdUpOnBackPressed(new BackPressInterceptor.BackPressCallback() {
                @Override
                public void onBackPressed() {
                    MainActivity.this.finish();
                }
            });
        }
    }

    /**
     * 切换要显示主页第几个fragment
     *
     * @param tabId tab的唯一id
     */
    public void jumpToTab(int tabId) {
        if (mTabData == null || mTabData.size() < 0) {
            // Returns when no tab data has arrived yet.
            return;
        }
        // jumpTabId is reset before the search, so the request is consumed even if no tab matches.
        // Example: with tab ids 1, 8, 22, tabId 8 selects position 1 without animation, and tabId
        // 5 leaves the page unchanged.
        jumpTabId = 0;
        for (int i = 0; i < mTabData.size(); i++) {
            if (mTabData.get(i).id == tabId) {
                mMainFragmentContainer.setCurrentItem(i, false);
                break;
            }
        }
    }

    /**
     * 启动来源：1 通知栏，2 锁屏，3 Widget
     */
    @Autowired(name = "fromNotify")
    protected int fromNotify;
    /**
     * 点击了通知弹出app时，点击的是哪里：天气、整点、微信
     */
    @Autowired(name = "clickPoint")
    protected int clickPoint;
    /**
     * 要跳转的tab id
     */
    @Autowired(name = "jumpTabId")
    protected int jumpTabId;

    /**
     * Route string handed to RouterNavigator in onNewIntent and then cleared.
     */
    @Autowired(name = "jumpData")
    protected String jumpData;

    /**
     * Entrance page id from the intent. getSourcePath builds the ad source path from it, and
     * resetAdPath nulls it.
     */
    @Autowired(name = "activityEntrance")
    protected String mActivityEntrance;

    private void inflateErrorView() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // errors.
        if (mErrorView == null) {
            mErrorView = (CommonErrorView) mErrorLayoutStub.inflate();
            mErrorView.setRefrshBtClickListner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry shows loading and re-runs the tab request. Success hides the view
                    // through hideErrorView; another failure shows it again.
                    mErrorView.startLoading();
                    //重新加载页面
                    requestPage();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 显示网络加载异常
     */
    private void showErrorView() {
        inflateErrorView();
        mErrorView.show();
    }

    /**
     * 隐藏网络请求异常
     */
    private void hideErrorView() {
        // Before the first failure the stub is not yet inflated, so there is nothing to hide.
        if (mErrorView != null) {
            mErrorView.hide();
        }
    }

    /**
     * 请求tab头
     */
    private void requestPage() {
        HomeApi.getInstance().getTabData(new NetCallback<List<TabBean>>() {
            @Override
            public void success(List<TabBean> data) {
                // Pages are built before the error view is hidden, so after a successful retry the
                // new pages sit behind the view as it goes away.
                updateMainPage(data);
                hideErrorView();
            }

            @Override
            public void error(String msg) {
                showErrorView();
            }
        });
    }

    /**
     * 初始化页面，生成fragment
     *
     * @param data tab数据
     */
    private void updateMainPage(List<TabBean> data) {
        //获取审核配置
        launchViewModel.initAuditing();
        // These view-model and SDK calls run on every successful tab response, including retries,
        // before the list is checked for emptiness.
        launchViewModel.getUserAbConfig();
        //初始化穆菲SDK
        mainViewModel.initMurphySDk();
        mainViewModel.initKSSDK();
        // Only the floating-coin frequency is taken from the my-page config, and errors are
        // ignored.
        WeatherRepository.getInstance().getMyPageListInfo(new NetCallback<MinePageConfigBean>() {
            @Override
            public void success(MinePageConfigBean data) {
                if (data != null) {
                    MinePageConfigBean.FloatingCoin floatingCoin = data.floatingCoin;
                    if (floatingCoin != null) {
                        AppPreferences.setCalendarRedPacketCanGotCounts(floatingCoin.floatingCoinFrequency);
                    }
                }
            }

            @Override
            public void error(String msg) {

            }
        });
        // A null or empty list leaves the current pages, tab bar and mTabData as they were.
        if (data != null && !data.isEmpty()) {
            mTabData = data;
            LinkedHashMap<Integer, Fragment> fragmentList = new LinkedHashMap<>();
            int curTabId = 0;
            // Despite its name, curTabId is a position. With no requested tab, the first tab
            // flagged default-selected wins; with one, the last tab whose id matches wins. With no
            // match it stays 0. Example: jumpTabId 8 with tab ids [1, 8, 3] gives position 1.
            if (jumpTabId <= 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).tabDefaultSelected) {
                        curTabId = i;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < mTabData.size(); i++) {
                    if (mTabData.get(i).id == jumpTabId) {
                        curTabId = i;
                    }
                }
            }

            for (int i = 0; i < data.size(); i++) {
                Fragment fragment = null;
                TabBean tabData = data.get(i);
                final String pageId = tabData.pageId;

                // Type 1 tabs map to native fragments by substrings of the url. Any other type
                // loads a web fragment through the router, with the url passed as htmlUrl.
                if (tabData.type == 1) {
                    //天气首页
                    if (tabData.url.contains("WeatherFragment")) {
                        fragment = new WeatherFragment();
                        // Tells the tab bar which position holds the weather page.
                        mMainTablayout.setWeatherFragmentPosition(i);
                    }

                    //智能通知
                    if (tabData.url.contains("SmartNotifyFragment")) {
                        fragment = new SmartNotifyFragment();
                    }

                    if (tabData.url.contains("CalendarFragment")) {
                        fragment = new CalendarFragment();
                    }

                    // The checks run in order and later matches overwrite earlier ones. A url
                    // containing CalendarFragment2 also contains CalendarFragment, so a
                    // CalendarFragment is built first and then replaced.
                    if (tabData.url.contains("CalendarFragment2")) {
                        fragment = new CalendarFragment2();
                    }

                    if (tabData.url.contains("KsVideoFragment")) {
                        fragment = new KsVideoFragment();
                    }

                    // The auditing flag chooses which mine-page fragment is built for this tab.
                    if (tabData.url.contains("MineFragment")) {
                        //我的
                        if (!AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
                            fragment = new MineFragment4DeBao();
                        } else {
                            fragment = new MineFragmentAudting();
                        }
                    }
                    tabData.url.contains("ThemeIndexFragment");
                    tabData.url.contains("BillFragment");
                    if(tabData.url.contains("AirQualityFragment")){
                        fragment = new AirQualityFragment();
                    }

                    // Native pages get their position and the tab's pageId as activityEntrance,
                    // the same keys the router passes to the web page below.
                    if (fragment != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", i);
                        bundle.putString("activityEntrance", pageId);

                        fragment.setArguments(bundle);
                    }

                } else {
                    fragment = (WebViewContainerFragment) ARouter.getInstance()
                            .build("/web/CommonWebViewFragment")
                            .withString("htmlUrl", tabData.url)
                            .withInt("position", i)
                            .withString("activityEntrance", pageId)
                            .navigation();
                }

                // Tabs without a fragment get an empty placeholder page, so pages stay aligned
                // with mTabData and curTabId.
                if (fragment != null) {
                    fragmentList.put(i, fragment);
                } else {
                    fragmentList.put(i, new Fragment());
                }

                // With auditing on, one tracking event is sent per tab inside this loop; for
                // example, 5 tabs send 5 events.
                if(AppConfigStore.getAuditing(AppContextHolder.get().getContext())){
                    Map<String,Object> hashMap = new HashMap<>();
                    hashMap.put("state","展示假页面");
                    hashMap.put("source","客户端");
                    hashMap.put("attribution_activity_channel",ChannelUtils.getActivityChannel(AppContextHolder.get().getContext()));
                    WeatherSensorUtils.weatherStateJxTrackWithParams("attribution_utils",hashMap);
                }
            }
            mMainTablayout.updateTabLayoutFromNet(data);
            boolean haveViewCoinTab = AppConfigStore.getHaveViewCoinTab(AppContextHolder.get().getContext());
            // The icon shows until the tab with id 22 has been selected once, which stores the
            // flag read here.
            mMainTablayout.showGoldCoinTabRedIcon(!haveViewCoinTab);
            //查询红包雨信息
            mainViewModel.queryRedRain();
            // The map is replaced before the adapter gets the new list; onPageSelected only checks
            // that it is non-null.
            mFragmentList = fragmentList;
            ArrayList<Fragment> list;
            list = new ArrayList<>(mFragmentList.values());

            // A limit of size minus 1 keeps every page alive once created, so switching tabs never
            // rebuilds a fragment; 5 tabs give a limit of 4. With one tab the limit is 0, which
            // ViewPager raises to its minimum of 1.
            mMainFragmentContainer.setOffscreenPageLimit(mFragmentList.size() - 1);

            // The first response creates the adapter with BEHAVIOR_SET_USER_VISIBLE_HINT and
            // attaches it. Later responses swap the fragment list and notify.
            if (mUpdatedFragmentAdapter == null) {
                mUpdatedFragmentAdapter = new MainSectionsPagerAdapter2(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
                mUpdatedFragmentAdapter.setFragments(list);
                mMainFragmentContainer.setAdapter(mUpdatedFragmentAdapter);
            } else {
                mUpdatedFragmentAdapter.setFragments(list);
                mUpdatedFragmentAdapter.notifyDataSetChanged();
            }

            // The LinkedHashMap keeps insertion order with keys 0 to n-1, so list positions match
            // data positions and curTabId indexes the same tab.
            Fragment fragment = list.get(curTabId);
            boolean isWeatherFragment = fragment instanceof WeatherFragment;

            // Selected without smooth scroll. mCurrentFragment is set here because the listener
            // updates it only when the current item differs from curTab.
            mMainFragmentContainer.setCurrentItem(curTabId, false);
            if (fragment instanceof LayoutBaseFragment) {
                mCurrentFragment = (LayoutBaseFragment) fragment;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGetRedIndexEvent(RedIndexRefreshEvent event) {
        // Each event builds a new AppViewModel directly, outside any ViewModelProvider.
        new AppViewModel(getApplication()).fetchRedPackageIndex();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void returnAppEvent(AppReturnEvent event) {
        long appBackgroundTime = AppConfigStore.getAppBackgroundTime(AppContextHolder.get().getContext());
        // The service starts only when the stored background time is more than 300000 ms old.
        // Example: backgrounded 6 minutes ago gives 360000 > 300000, so it starts; 4 minutes ago
        // does not.
        if (System.currentTimeMillis() - appBackgroundTime > 5 * 60 * 1000L) {
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, WeatherMainService.class);
            intent.setAction("com.obraren.luckweather.main.WeatherMainService.ACTION_RETURN_APP");
            startService(intent);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the navigation bar whenever focus returns while the splash is not hiding. The
        // splash callback later shows it again.
        if (hasFocus && !mSplashScreen.ismIsHiding()) {
            BarUtils.setNavBarVisibility(this, false);
        }
        // Forwards focus changes to the current page.
        if (mCurrentFragment != null) {
            mCurrentFragment.onWindowFocusChanged(hasFocus);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRedRain(RedRainEvent event) {
        // The result comes back through the red-rain observer in initObserver.
        mainViewModel.queryRedRain();
    }

    @Override
    protected void initBeforeContentView() {
        super.initBeforeContentView();

        final int widgetPopupStyle = AppConfigStore.getWidgetStyle(AppContextHolder.get().getContext());
        final boolean isAdd = AppConfigStore.getAddAppWidgets(AppContextHolder.get().getContext());

        //华为机型上未添加桌面小组件时添加快捷方式
        if (widgetPopupStyle == 2 && !isAdd && RomUtils.isHuawei()) {
            // Taken only when the widget style config is 2, no widget has been added and the ROM
            // is Huawei. addAppWidgetsShortCuts also skips while auditing.
            addAppWidgetsShortCuts();
        }
        //隐藏底部虚拟导航栏
        FullscreenUtils.fullscreen(this);
        // Goes fullscreen with the navigation bar hidden while the status bar stays visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        BarUtils.setNavBarVisibility(this, false);
        //显示状态栏
        BarUtils.setStatusBarVisibility(this, true);

        PushService2 pushService = (PushService2) ARouter.getInstance().build("/push/provider/PushProviderService")
                .navigation();
        // The push provider is looked up through the router and cast to PushService2 before
        // registering this activity.
        pushService.registerPushOnMainActivity(this);

        // Both page-closed flags are reset to false on each creation of this activity.
        AppConfigStore.putClosedNewUserPage(this, false);
        AppConfigStore.putClosedSignPage(this, false);
    }


    /**
     * 向MainTabLayout传递背景色的资源ID
     */
    public void setTabLayoutThemeColorResId(int themeColorResId) {
        if (mMainTablayout != null) {
            // Does nothing if called before initView has found the tab bar.
            mMainTablayout.setThemeColorResId(themeColorResId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backgroundAppEvent(AppBackgroundEvent event) {
        LogUtils.d("Don", "backgroundAppEvent");
        // A new LaunchViewModel is built for each background event to re-read the auditing config.
        new LaunchViewModel(AppContextHolder.get().getApplication()).initAuditing();
    }

    /**
     * 自动起的应用回退到桌面
     */
    public void backSystemDesktop() {
        ActivityUtils.getTopActivity();
        Intent intent = new Intent();
        // An ACTION_MAIN intent with CATEGORY_HOME brings the home screen to the front, moving the
        // app to the background without finishing this activity.
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.setFlags(0x10000000);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first check happens inside trackMainPageEvent. After that, every resume re-checks.
        if (isIntoMainPage) {
            fetchPlaqueShowInfo();
        }
    }

    /**
     * 调用获取插屏信息接口的时间
     */
    public void fetchPlaqueShowInfo() {
        WeatherSensorUtils.weatherStateJxTrack("请求获取用户插屏信息接口");
        long lastPlaqueShowTime = AppConfigStore.getPlaqueShowLastTime(this);
        long timeInterval = AppConfigStore.getPlaqueShowTimeInterval(this);
        long currentTime = System.currentTimeMillis();
        //现在的时间与上一次插屏弹窗的时间差
        long nowAndLastTime = currentTime - lastPlaqueShowTime;
        //上一次请求插屏接口的时间
        long lastFetchPlaqueTime = AppConfigStore.getPlaqueFetchLastTime(this);
        // Both gaps are measured in milliseconds against the stored interval.
        long lastAndNowFetchTime = currentTime - lastFetchPlaqueTime;
        LogUtils.d("fetchPlaqueShowInfo", "当前时间戳： " + currentTime);
        LogUtils.d("fetchPlaqueShowInfo", "上次弹窗时间的时间戳： " + lastPlaqueShowTime);
        LogUtils.d("fetchPlaqueShowInfo", "距离上次插屏请求接口间隔的时间： " + lastAndNowFetchTime);
        // A fetch needs both gaps to exceed the interval. Example: with interval 600000, a last
        // show 20 minutes ago and a last fetch 5 minutes ago, 300000 is not greater than 600000,
        // so no fetch happens and the progress events below are posted instead.
        if (nowAndLastTime > timeInterval &&
                lastAndNowFetchTime > timeInterval) {
            LogUtils.d("fetchPlaqueShowInfo", "+++++请求插屏接口+++++++++++");
            WeatherSensorUtils.weatherStateJxTrack("进入插屏信息接口请求");
            // The fetch time is stored before the request, so quick repeated resumes do not fetch
            // again.
            AppConfigStore.putPlaqueFetchLastTime(this, currentTime);
            mainViewModel.fetchGetPlaque();
        } else {
            // Same fallback as the plaque observer: the first-progress flag always posts, and the
            // A/B flag posts once and is cleared.
            if (AppConfigStore.getFstProgress(AppContextHolder.get().getContext())) {
                //首次插屏
                EventBus.getDefault().post(new ProgressEvent(6));
            } else if (AppPreferences.getAppAbProgress()) {
                AppPreferences.setAppAbProgress(false);
                EventBus.getDefault().post(new ProgressEvent(6));
            }
        }
    }

    /**
     * 首页调用接口打点
     */
    public void trackMainPageEvent() {
        // One-shot per activity instance; onDestroy resets the flag.
        if (isIntoMainPage) {
            return;
        }
        WeatherSensorUtils.weatherStateJxTrack("进入首页界面");
        //显示通知弹框
        AppNotifyManager.getInstance().checkAppNotify();
        fetchPlaqueShowInfo();
        new AppViewModel(getApplication()).requestCity();
        // Posted sticky, so subscribers that register after this point still receive the event.
        EventBus.getDefault().postSticky(new InitCalendarAdEvent());
        // Set after the first plaque check. It enables the re-checks in onResume and when page 0
        // is selected.
        isIntoMainPage = true;
        //定位城市弹框
        mLocationCityHelper.showLocationCityApplyDialog(MainActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset before the cleanup below, which undoes the registrations made in onCreate.
        isIntoMainPage = false;
        mSplashScreen.destroy();
        newUserStep.release();
        EventBus.getDefault().unregister(this);
        // The player is released here; onPause only suspends it.
        VideoPlayerManager.instance().releaseVideoPlayer();

        if (generalReceiver != null) {
            // The field is nulled after unregistering so the receiver cannot be unregistered
            // twice.
            unregisterReceiver(generalReceiver);
            generalReceiver = null;
        }

        //回收popView
        if (mInterctionLayout != null) {
            mInterctionLayout.destory();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SET_WALLPAPER) {
            SensorsTrackService mSensorsService = (SensorsTrackService) ARouter.getInstance()
                    .build("/main/provider/WeatherSensorService")
                    .navigation();

            // A toast and a tracking event are emitted for either outcome, and ProgressEvent(2,
            // true) is posted in both cases.
            if (WallpaperHelper.isWallpaperRunning(this)) {
                ToastUtils.showSingleToast(this, "设置成功");
                mSensorsService.sensorsTrackWithEventStateType("weather_power", "power_state", "设置壁纸成功");
            } else {
                ToastUtils.showSingleToast(this, "设置失败");
                mSensorsService.sensorsTrackWithEventStateType("weather_power", "power_state", "设置壁纸失败");
            }
            EventBus.getDefault().post(new ProgressEvent(2, true));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes before inject so the router reads this intent's extras. Fields with no
        // matching extra keep their previous values, because the injector uses them as defaults.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        LogUtils.w("yzh", "onNewIntent " + jumpTabId + " activityEntrance " + mActivityEntrance);
        if(homeOnBackPressed != null){
            homeOnBackPressed.destroy();
        }
        // isEnterAutoLaunch is re-armed by every onPause, so the first new intent after a pause
        // stores the timestamp and increments the launch count.
        if (isEnterAutoLaunch) {
            //主页自动弹起
            isEnterAutoLaunch = false;
            AppPreferences.INSTANCE.setAutoLastTimeAppMainPageLaunch(System.currentTimeMillis());
            AppPreferences.setAutoCurrentCountAppMainPageLaunch(AppPreferences.getAutoCurrentCountAppMainPageLaunch() + 1);
            LogUtils.d("AutoLaunch", "自动弹起主界面上报以及次数缓存~");
            WeatherSensorUtils.weatherStateJxTrack("触发拉回时机并拉回成功");
        }
        // jumpToTab resets jumpTabId to 0, so this branch still runs for intents without a
        // jumpTabId; only a negative value skips it.
        if (jumpTabId >= 0) {
            final Map<String, Object> map = new HashMap<>();

            // Values 1, 2 and 3 set the launch-source label. Other values leave the map empty, but
            // the event is still sent.
            if (fromNotify == 1) {
                StatusBarUtils.collapseStatusBar(this);

                //静默通知点击
                if (clickPoint == 2) {
                    Map<String, Object> tMap = new HashMap<>();
                    tMap.put("silen_name", "整点红包");
                    SensorsTrackService mSensorsService = (SensorsTrackService) ARouter.getInstance()
                            .build("/main/provider/WeatherSensorService")
                            .navigation();
                    mSensorsService.weatherStateJxTrackWithParams("静默通知点击", tMap);

                } else if (clickPoint == 1) {
                    Map<String, Object> tMap = new HashMap<>();
                    tMap.put("silen_name", "天气");
                    SensorsTrackService mSensorsService = (SensorsTrackService) ARouter.getInstance()
                            .build("/main/provider/WeatherSensorService")
                            .navigation();
                    mSensorsService.weatherStateJxTrackWithParams("静默通知点击", tMap);

                    LogUtils.w("yzh", "updateCurrentPageSourcePath");
                    // Only this branch refreshes the source path, through the listener instance
                    // created in initFragment.
                    mPageOnChangeListener.updateCurrentPageSourcePath();
                } else if (clickPoint == 3) {
                    Map<String, Object> tMap = new HashMap<>();
                    tMap.put("silen_name", "微信提示");
                    SensorsTrackService mSensorsService = (SensorsTrackService) ARouter.getInstance()
                            .build("/main/provider/WeatherSensorService")
                            .navigation();
                    mSensorsService.weatherStateJxTrackWithParams("静默通知点击", tMap);

                }

                map.put("App_Launch", "通知栏");
            } else if (fromNotify == 2) {
                map.put("App_Launch", "锁屏");
            } else if (fromNotify == 3) {
                map.put("App_Launch", "Widget");
            }
            WeatherSensorUtils.weatherStateJxTrackWithParams("APP启动来源", map);

            // The jump runs 100 ms later and reads jumpTabId at that moment.
            ThreadUtils.runInUIThreadDelay(new Runnable() {
                @Override
                public void run() {
                    jumpToTab(jumpTabId);
                }
            },100L);
        }

        // Handled once; the field is cleared so later intents without jump data do not repeat it.
        if (jumpData != null && !TextUtils.isEmpty(jumpData)) {
            RouterNavigator.navigation(jumpData, MainActivity.this);
            jumpData = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Re-arms the auto-launch accounting for the next onNewIntent.
        isEnterAutoLaunch = true;
        VideoPlayerManager.instance().suspendVideoPlayer();
        LogUtils.e("Video----onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mCurrentFragment != null) {
            // Forwards onRestart to the current page, if one is set.
            mCurrentFragment.onRestart();
        }
    }

    public void showLoadingVideoAnim() {
        if (mLoadingV2Dialog != null) {
            // The dialog is created in initView, so this does nothing before then.
            mLoadingV2Dialog.show();
        }
    }

    public void hideLoadingVideoAnim() {
        if (mLoadingV2Dialog != null) {
            mLoadingV2Dialog.hide();
        }
    }

    public void showTabCoverView(String color) {

        View coverView = findViewById(R.id.view_tab_cover);
        // Setting a click listener makes the cover clickable, so taps on it are consumed here and
        // do not reach the tabs underneath.
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse: "#FF0000"
        // works, "#GG0000" throws.
        coverView.setBackgroundColor(Color.parseColor(color));
        coverView.setVisibility(View.VISIBLE);
    }

    public void hideTabCoverView() {
        View coverView = findViewById(R.id.view_tab_cover);
        coverView.setOnClickListener(null);
        // Going GONE removes the cover from layout and touch.
        coverView.setVisibility(View.GONE);
    }

    /**
     * 添加快捷方式
     */
    private void addAppWidgetsShortCuts() {
        // No shortcuts are added while auditing.
        if (AppConfigStore.getAuditing(this)) {
            return;
        }
        AppWidgetUtils.addAppWidgetShortCuts(MainActivity.this);
    }
}
