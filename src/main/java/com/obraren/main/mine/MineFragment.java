/*
 * Builds the "mine" tab: a user header with coin and cash balance, a sign-in strip with a pop-up,
 * a grid of money-making entrances, an ad list and a floating coin widget. lazyFetchData wires
 * views, click listeners and LiveData observers, then calls initData. initData refreshes the user
 * through the account provider and asks the shared MineViewModel for sign-in, page-config and
 * ad-list data, and each observer renders its result when it arrives. initData only reloads after
 * the first lazy init and while isRefresh is true, and the floating coin callbacks toggle that
 * flag. The wallet row and all three remote fetches are skipped while AppConfigStore reports the
 * auditing state.
 */
package com.obraren.main.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.fragment.LayoutBaseFragment;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.router.ProviderRouter;
import com.obraren.sceneadsdk.statistics.AdPathUrlUtils;
import com.obraren.business.utils.AppPreferences;
import com.obraren.business.utils.ImageLoadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.sceneadsdk.adcore.ad.view.RoundImageView;
import com.obraren.main.R;
import com.obraren.main.R2;
import com.obraren.main.main.MainActivity;
import com.obraren.main.mine.view.FloatCoinLayout;
import com.obraren.main.mine.viewmodel.MineViewModel;
import com.obraren.main.utils.CoinStringUtils;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.ViewModelFactory;
import com.obraren.main.weather.adapter.MineAdListAdapter;
import com.obraren.main.weather.model.bean.MineListAdInfoBean;
import com.obraren.main.weather.model.bean.MinePageConfigBean;
import com.obraren.main.weather.model.bean.SignInListBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.support.FragmentUpdateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.DebugConfig;
import unnamed.LoginCallback;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.UserInfo;

/**
 * Registered with ARouter under this path, so navigation can create the fragment from the path
 * string without referencing the class.
 */
@Route(path = "/mine/MineFragment")
public class MineFragment extends LayoutBaseFragment implements FragmentUpdateListener {


    /**
     * The fields annotated with BindView are injected by ButterKnife from R2 ids, and initView
     * already uses them. The plain fields further down stay null until initView looks them up with
     * findViewById.
     */
    @BindView(R2.id.fb_entrance)
    FlexboxLayout mFlblEntrance;
    @BindView(R2.id.rl_entrance)
    RelativeLayout mRlEntrance;
    @BindView(R2.id.mine_recycleview)
    RecyclerView mRvAdList;
    @BindView(R2.id.rl_ad_layout)
    RelativeLayout mRlAdLayout;
    @BindView(R2.id.iv_entrance_icon)
    ImageView mIvEntranceIcon;
    @BindView(R2.id.tv_entrance_title)
    TextView mTvEntranceTitle;
    /**
     * Sign-in entrance animation. It stays hidden until the first sign-in response arrives, and
     * its content depends on the sign state.
     */
    @BindView(R2.id.lottie_view)
    LottieAnimationView mIvSign;


    private RoundImageView mRivUserIcon;
    private View mViewSettingIcon;
    private TextView mTvUserName;
    private TextView mTvLogin;
    private TextView mTvCoin;
    private RelativeLayout mRlMoneyLayout;
    private TextView mTvMoney;
    private View mViewWithdrawIcon;
    private RelativeLayout rl_wallet_layout;
    /**
     * Activity-scoped view model from obtainViewModel. Its LiveData feeds the three observers
     * registered in initObsever.
     */
    private MineViewModel mineViewModel;
    private MineAdListAdapter mineAdListAdapter;
    private AdWorker adWorker;
    private FlexboxLayout mFlexBoxLayout;
    private ImageView mIvClose;
    private RelativeLayout mRlSignDialog;
    private LottieAnimationView mIvSignPop;
    private FrameLayout mFlAd00Container;
    /**
     * Copy of signToday from the latest sign-in response: 0 means not signed, 1 means signed but
     * not doubled, and any other value is treated as signed and doubled. The mIvSign click handler
     * reads it to label its tracking event.
     */
    private int sign_state;
    private FloatCoinLayout mFloatCoinLayout;
    /**
     * Starts true. The floating coin click callback sets it to false, which makes initData skip
     * reloading until the widget reports reset or dismiss.
     */
    private boolean isRefresh = true;


    /**
     * 金币赚钱栏位对应的活动iD
     */
    private String[] mMoneyListActivityIdArr;
    /**
     * Set to true only in lazyFetchData, just before the first initData, and cleared in
     * onDestroyView. Until it is true, initData refreshes nothing, so an early onVisible cannot
     * use views or the view model before they exist.
     */
    private boolean isFirstInit = false;


    /**
     * Layout that the base fragment inflates into mRootView, which every findViewById below
     * searches.
     */
    @Override
    protected int layoutResID() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void lazyFetchData() {

        // Order matters here. initListener and initObsever use fields that initView assigns, such
        // as mineViewModel and the header views. isFirstInit must be true before initData, or
        // initData would skip the login and the fetches.
        initView();
        initListener();
        initObsever();
        isFirstInit = true;
        initData();
    }

    protected void initView() {
        // requireNonNull throws a NullPointerException if the fragment is not attached to an
        // activity when this runs.
        mineViewModel = obtainViewModel(Objects.requireNonNull(getActivity()));
        mRivUserIcon = mRootView.findViewById(R.id.riv_user_icon);
        mViewSettingIcon = mRootView.findViewById(R.id.view_setting_icon);
        mTvUserName = mRootView.findViewById(R.id.tv_user_name);
        mTvLogin = mRootView.findViewById(R.id.tv_login);
        mTvCoin = mRootView.findViewById(R.id.tv_coin);
        mRlMoneyLayout = mRootView.findViewById(R.id.rl_money_layout);
        mTvMoney = mRootView.findViewById(R.id.tv_money);
        mViewWithdrawIcon = mRootView.findViewById(R.id.view_withdraw_icon);
        rl_wallet_layout = mRootView.findViewById(R.id.rl_wallet_layout);

        //审核状态
        rl_wallet_layout.setVisibility(View.GONE);
        if (!AppConfigStore.getAuditing(getActivity())) {
            rl_wallet_layout.setVisibility(View.VISIBLE);
        }
        mFlAd00Container = mRootView.findViewById(R.id.fl_ad00_container);
        mRlSignDialog = mRootView.findViewById(R.id.rl_sign_dialog);
        // The sign-in pop-up stays hidden until loadImagePop shows it.
        mRlSignDialog.setVisibility(View.GONE);
        mIvSignPop = mRootView.findViewById(R.id.iv_sign_pop);
        mIvClose = mRootView.findViewById(R.id.iv_close);
        mFlexBoxLayout = mRootView.findViewById(R.id.flbl_sign_in);
        // Each of these sections stays hidden until its own data arrives: the entrance grid from
        // page config, the ad list from a non-empty ad list, and the sign entrance from sign-in
        // data.
        mRlEntrance.setVisibility(View.GONE);
        mRlAdLayout.setVisibility(View.GONE);
        mIvSign.setVisibility(View.GONE);

        //列表广告
        mineAdListAdapter = new MineAdListAdapter(getPageId());
        mRvAdList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mRvAdList.setAdapter(mineAdListAdapter);
        mFloatCoinLayout = mRootView.findViewById(R.id.fl_floatcoin);
        // The floating coin stays hidden unless the page config carries a floatingCoin block.
        mFloatCoinLayout.setVisibility(View.GONE);
    }


    /**
     * Scopes the view model to the activity rather than the fragment. Other callers that pass the
     * same activity and class get the same instance, and the instance outlives this fragment's
     * view. The factory comes from ViewModelFactory.getInstance with the application.
     */
    public MineViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        MineViewModel mineViewModel = ViewModelProviders.of(activity, factory).get(MineViewModel.class);
        return mineViewModel;
    }

    private void initObsever() {
        // Each observer uses this fragment as its LifecycleOwner and ignores a null value, so a
        // null emission leaves the screen as it was.
        mineViewModel.getSignInListBeanLiveData().observe(this, new Observer<SignInListBean>() {
            @Override
            public void onChanged(SignInListBean signInListBean) {
                if (signInListBean != null) {
                    initFlexBoxLayout(signInListBean);
                }
            }
        });

        mineViewModel.getMinePageConfigBeanLiveData().observe(this, new Observer<MinePageConfigBean>() {
            @Override
            public void onChanged(MinePageConfigBean myPageListInfoBean) {
                if (myPageListInfoBean != null) {
                    initMinePageListLayout(myPageListInfoBean);
                    // One config response drives both the entrance grid and the floating coin.
                    initFloatCoin(myPageListInfoBean);
                }
            }
        });

        mineViewModel.getMineListAdLiveData().observe(this, new Observer<List<MineListAdInfoBean>>() {
            @Override
            public void onChanged(List<MineListAdInfoBean> pageAdListInfoBean) {
                // An empty or null list is ignored, so the ad list keeps showing the previous
                // data.
                if (pageAdListInfoBean != null && pageAdListInfoBean.size() > 0) {
                    initMinePageListLayout(pageAdListInfoBean);
                }
            }

        });
    }


    @SuppressLint("CheckResult")
    private void initListener() {
        // Tapping the avatar opens login only when the user is logged out. The click is tracked
        // either way.
        mRivUserIcon.setOnClickListener(v -> {
            if (!ProviderRouter.getInstance().getAccountProvider().userIsLogin()) {
                RouterNavigator.navigation("/login/LoginActivity", mRootView.getContext());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        mTvLogin.setOnClickListener(v -> {
            RouterNavigator.navigation("/login/LoginActivity", mRootView.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mViewSettingIcon.setOnClickListener(v -> {
            RouterNavigator.navigation("/setting/SettingActivity", mRootView.getContext());
            /*统计-我的设置按钮*/
            WeatherSensorUtils.weatherStateJxTrack("我的设置按钮点击");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //提现点击
        RxView.clicks(mViewWithdrawIcon)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    // throttleFirst passes only the first click in each 2-second window, so
                    // repeated taps open the withdraw page once.
                    @Override
                    public void accept(Object o) throws Exception {
                        // The host depends on the debug flag, and the path is appended to it. The
                        // wallet row below builds the same URL.
                        String scn = ServerRequestHelper.getHostWeather(DebugConfig.isDebug()) +
                                "scenead_frontend_service/files/html/luckyweather/index.html#/withdraw";
                        RouterNavigator.navigationCommonWebviewNoActionBar(scn);
                        /*统计-我的提现按钮*/
                        WeatherSensorUtils.weatherStateJxTrack("我的提现按钮点击");
                    }
                });

        // The wallet row opens the same withdraw page and fires the same tracking event as the
        // withdraw icon, with the same 2-second throttle.
        RxView.clicks(rl_wallet_layout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String scn = ServerRequestHelper.getHostWeather(DebugConfig.isDebug()) +
                                "scenead_frontend_service/files/html/luckyweather/index.html#/withdraw";
                        RouterNavigator.navigationCommonWebviewNoActionBar(scn);
                        /*统计-我的提现按钮*/
                        WeatherSensorUtils.weatherStateJxTrack("我的提现按钮点击");
                    }
                });

        // This click navigates only when the host is MainActivity. It appends the entrance value
        // from the SceneAdPath as the activityEntrance query parameter of the deep link. Tracking
        // of the view click runs in every case.
        mIvSignPop.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                //我的页面的金币签到入口点击 30007
                MainActivity activity = (MainActivity) getActivity();
                SceneAdPath adPath = new SceneAdPath("40010", "30007");
                String activityEntrance = adPath.getActivityEntrance();
                String entranceParam = "&activityEntrance=" + activityEntrance;
                String action = "vipgift://com.obraren.luckweather/main/main/MainActivity?jumpTabId=8" + entranceParam;
                RouterNavigator.navigation(action, activity);
                /*精选pop点击-我的页面签到pop立即领取按钮点击*/
                WeatherSensorUtils.jxPopClickTrack("我的页面签到pop立即领取按钮点击");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Closing only hides the dialog. A later sign-in response with state 0 and an image link
        // shows it again through loadImagePop.
        mIvClose.setOnClickListener(v -> {
            mRlSignDialog.setVisibility(View.GONE);
            /*精选pop点击-我的页面签到pop关闭按钮点击*/
            WeatherSensorUtils.jxPopClickTrack("我的页面签到pop关闭按钮点击");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Maps sign_state to a tracking label the same way initFlexBoxLayout does, then opens the
        // same deep link as the pop-up.
        mIvSign.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                //我的页面的金币签到入口点击 30007
                MainActivity activity = (MainActivity) getActivity();
                Map<String, Object> trackMap = new HashMap<>();
                if (sign_state == 0) {
                    trackMap.put("sign_state", "未签到");
                } else if (sign_state == 1) {
                    trackMap.put("sign_state", "已签到未翻倍");
                } else {
                    trackMap.put("sign_state", "已签到已翻倍");
                }
                WeatherSensorUtils.weatherStateJxTrackWithParams("我的签到入口点击", trackMap);
                SceneAdPath adPath = new SceneAdPath("40010", "30007");
                String activityEntrance = adPath.getActivityEntrance();
                String entranceParam = "&activityEntrance=" + activityEntrance;
                String action = "vipgift://com.obraren.luckweather/main/main/MainActivity?jumpTabId=8" + entranceParam;
                RouterNavigator.navigation(action, activity);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }


    private void loadAd(ViewGroup viewGroup, String sceneId) {
        if (viewGroup == null || TextUtils.isEmpty(sceneId)) return;
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(viewGroup);
        SceneAdRequest scenAdRequest = new SceneAdRequest(sceneId);
        adWorker = new AdWorker(getActivity(), scenAdRequest, adWorkerParams);
        adWorker.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mFlAd00Container.removeAllViews();
                adWorker.show();
            }

            @Override
            public void onAdFailed(String s) {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onAdClicked() {

            }

        });
        adWorker.load();
    }


    /**
     * Renders one sign-in response. It picks the entrance animation from signToday, shows the
     * pop-up when the user has not signed in and an image link exists, fires a display event, and
     * rebuilds the day strip. The strip has one item per rewardCoins entry.
     */
    private void initFlexBoxLayout(SignInListBean signInListBean) {
        List<String> rewardCoins = signInListBean.weatherSignInConfigDto.rewardCoins;
        // 当前连续签到的天数 为：signCount
        int signCount = signInListBean.signCount;
        // 当前的签到状态 ：0、未签到，1、已签到未翻倍，2、已翻倍
        int signToday = signInListBean.signToday;
        String bigCopy = signInListBean.bigCopy;
        String smallCopy = signInListBean.smallCopy;
        // Stored so that the mIvSign click handler can report the state of the last response.
        sign_state = signToday;

        Map<String, Object> trackMap = new HashMap<>();
        mIvSign.setVisibility(View.VISIBLE);
        // Only state 0 can show the pop-up. States 1 and above hide it, so a stale pop-up
        // disappears once the user has signed in.
        if (sign_state == 0) {
            if (signInListBean.imageLink != null && !TextUtils.isEmpty(signInListBean.imageLink)) {
                loadImagePop(signInListBean.imageLink);
            }
            // The asset path is built as effect/sign_state_data_0.json. State 1 uses the _1 file,
            // and any other state uses a drawable resource.
            mIvSign.setAnimation(String.format("effect/%s.json", "sign_state_data_0"));
            trackMap.put("sign_state", "未签到");
        } else if (sign_state == 1) {
            mRlSignDialog.setVisibility(View.GONE);
            mIvSign.setAnimation(String.format("effect/%s.json", "sign_state_data_1"));
            trackMap.put("sign_state", "已签到未翻倍");
        } else {
            mRlSignDialog.setVisibility(View.GONE);
            mIvSign.setImageResource(R.drawable.sign_state_data_2);
            trackMap.put("sign_state", "已签到已翻倍");
        }
        mIvSign.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                result.printStackTrace();
            }
        });
        mIvSign.setAdjustViewBounds(true);
        mIvSign.setScaleType(ImageView.ScaleType.FIT_XY);
        // The entrance animation loops until the view is replaced or the fragment goes away.
        mIvSign.setRepeatCount(LottieDrawable.INFINITE);
        mIvSign.playAnimation();
        // 用“状态”参数标识 未签到(0)、已签到(1已签到未翻倍、2已签到已翻倍)
        WeatherSensorUtils.weatherStateJxTrackWithParams("我的签到入口展示", trackMap);

        if (mFlexBoxLayout != null) {
            // The strip is cleared before it is rebuilt, so repeated responses from onVisible or
            // onDismiss reloads do not stack duplicate days.
            mFlexBoxLayout.removeAllViews();
            SpannableString msp;
            ForegroundColorSpan coinColorSpan = new ForegroundColorSpan(Color.parseColor("#F8E71C"));
            if (rewardCoins != null && rewardCoins.size() > 0) {
                // Each reward entry becomes one day item, and the day number shown is i + 1.
                for (int i = 0; i < rewardCoins.size(); i++) {
                    View dayItemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mine_sign_in__day_item, mFlexBoxLayout, false);
                    ImageView ivIcon = dayItemView.findViewById(R.id.iv_icon);
                    TextView tvDay = dayItemView.findViewById(R.id.tv_day);
                    View viewSplit = dayItemView.findViewById(R.id.view_split);
                    String copy;
                    if (signToday == 0) {
                        if (signInListBean.imageLink != null && !TextUtils.isEmpty(signInListBean.imageLink)) {
                            loadImagePop(signInListBean.imageLink);
                        }
                        msp = new SpannableString("签到即获得 可提现金币");
                        // 改变字部分字体颜色，用金币的颜色
                        msp.setSpan(coinColorSpan, 6, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        copy = "你有" + bigCopy + "金币可领取";
                        msp = new SpannableString(copy);
                        msp.setSpan(coinColorSpan, 2, copy.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (signToday == 1) {
                        mRlSignDialog.setVisibility(View.GONE);
                        msp = new SpannableString("金币翻倍越多 可提现越多");
                        msp.setSpan(coinColorSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        copy = "你有" + bigCopy + "金币可领取";
                        msp = new SpannableString(copy);
                        msp.setSpan(coinColorSpan, 2, copy.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        mRlSignDialog.setVisibility(View.GONE);
                        copy = "已签到" + signCount + "天 " + "明天可领" + bigCopy + "金币";
                        msp = new SpannableString(copy);
                        ForegroundColorSpan dayColorSpan = new ForegroundColorSpan(Color.parseColor("#F8E71C"));
                        msp.setSpan(dayColorSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msp.setSpan(coinColorSpan, 10, copy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    tvDay.setText(String.valueOf(i + 1));
                    // Days before signCount count as signed. For example, signCount 3 with 7
                    // entries marks items 0 to 2 as signed and items 3 to 6 as not signed.
                    if (i < signCount) {
                        // 已签到的日期显示红色
                        tvDay.setTextColor(Color.parseColor("#F3300A"));
                        ivIcon.setImageResource(R.drawable.icon_signin);
                    } else {
                        // 未签到的日期显示黄色
                        tvDay.setTextColor(Color.parseColor("#F8E71C"));
                        ivIcon.setImageResource(R.drawable.icon_not_signin);

                    }

                    // The last entry becomes a treasure icon with no day number or divider, and
                    // this overrides the icon set just above. With 7 entries, item 6 is the
                    // treasure, whether or not it is signed.
                    if (i == rewardCoins.size() - 1) {
                        tvDay.setVisibility(View.GONE);
                        ivIcon.setImageResource(R.drawable.icon_treasure);
                        viewSplit.setVisibility(View.GONE);
                    } else {
                        tvDay.setVisibility(View.VISIBLE);
                        viewSplit.setVisibility(View.VISIBLE);
                    }
                    mFlexBoxLayout.addView(dayItemView);
                }
            }
        }
    }

    /**
     * Records how many times the floating coin can be collected, shows the widget with the config
     * block and registers callbacks. The callbacks pause reloading after a click, and resume it on
     * reset or dismiss.
     */
    private void initFloatCoin(MinePageConfigBean myPageListInfoBean){

        if (myPageListInfoBean != null && myPageListInfoBean.floatingCoin != null) {
            //记录可领取次数
            AppPreferences.setCalendarRedPacketCanGotCounts(myPageListInfoBean.floatingCoin.floatingCoinFrequency);
            mFloatCoinLayout.setVisibility(View.VISIBLE);
            mFloatCoinLayout.show(getActivity(), myPageListInfoBean.floatingCoin);
            if (mFloatCoinLayout != null) {
                mFloatCoinLayout.setCallBack(new FloatCoinLayout.FloatCoinListener() {
                    @Override
                    public void onReset() {
                        isRefresh = true;
                    }

                    @Override
                    public void onClick() {
                        isRefresh = false;
                    }

                    @Override
                    public void onDismiss() {
                        // A dismiss re-enables refresh first, so the initData call right after it
                        // actually reloads the user and the page data.
                        isRefresh = true;
                        initData();
                    }
                });
            }
        }
    }

    /**
     * Loads the pop-up content into a Lottie view through the image helper, then makes the dialog
     * visible and records a pop-up display event. The failure listener only prints the stack
     * trace.
     */
    private void loadImagePop(String url) {
        mIvSignPop.setScaleType(ImageView.ScaleType.FIT_XY);
        mIvSignPop.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                result.printStackTrace();
            }
        });
        ImageLoadUtils.loadImageOrGifOrJson(getActivity(), mIvSignPop, url);
        mRlSignDialog.setVisibility(View.VISIBLE);
        /*精选pop展现-我的页面签到pop展示*/
        WeatherSensorUtils.jxPopShowTrack("我的页面签到pop展示");
    }

    /**
     * The adapter data is replaced, and the ad section is shown, only when the list has at least
     * one entry.
     */
    private void initMinePageListLayout(List<MineListAdInfoBean> minePageDetailAdBeanList) {
        if (minePageDetailAdBeanList != null && minePageDetailAdBeanList.size() > 0) {
            mineAdListAdapter.setData(minePageDetailAdBeanList);
            mRlAdLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Attaches the click handler for one entrance. The activity id is taken from
     * mMoneyListActivityIdArr by position. jumpType 1 navigates to the URL with the ad path
     * inserted. jumpType 2 launches SceneAdSdk with the path inserted into the launch JSON. Any
     * other type navigates to the URL and passes the path's entrance and source separately.
     */
    private void clickItemView(MinePageConfigBean.MakeMoneyListBean bean, View view, int position) {
        view.setOnClickListener(v -> {

            String activityId = "000000";
            // Positions past the array fall back to "000000". With the four ids set by initData,
            // position 4 or higher uses the fallback. The array must already be assigned, which
            // initData does.
            if (position < mMoneyListActivityIdArr.length) {
                activityId = mMoneyListActivityIdArr[position];
            }
            SceneAdPath path = new SceneAdPath("40010", activityId);
            String url = bean.jumpUrl;
            if (bean.jumpType == 1) {
                String pathUrl = AdPathUrlUtils.insertAdPathToUrl(url, path);
                LogUtils.i("MineLog", "clickItemView source url : " + url + ", pathUrl : " + pathUrl);
                RouterNavigator.navigation(pathUrl, getActivity());
            } else if (bean.jumpType == 2) {
                String launchJson = bean.jumpData;
                String pathLaunchJson = AdPathUrlUtils.insertAdPathToLaunchJson(launchJson, path);
                LogUtils.i("MineLog", "clickItemView source launch json : " + launchJson + ", path launch json  : " + pathLaunchJson);
                SceneAdSdk.launch(getActivity(), pathLaunchJson);
            } else {
                RouterNavigator.navigation(url, path.getActivityEntrance(), path.getActivitySource(), getActivity());
            }

            /*统计-我的页面赚钱icon“icon序号”点击*/
            WeatherSensorUtils.weatherStateJxTrack("我的页面天天赚钱icon" + (position + 1) + "点击");
            // The entrance's button text is tracked as daymoney_name, the same key the display
            // event uses in initMinePageListLayout.
            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("daymoney_name", bean.button);
            /*统计-我的页面天天赚钱模块点击*/
            WeatherSensorUtils.weatherStateJxTrackWithParams("我的页面天天赚钱模块点击", trackMap);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * The login state comes from the account provider, not from userInfo. Logged-in users get
     * their avatar and nickname, and guests get the default icon, the guest name and the login
     * button. The balance lines are updated only when userInfo is non-null.
     */
    private void updateUserInfo(UserInfo userInfo) {
        // 判断是否登录  渲染
        if (ProviderRouter.getInstance().getAccountProvider().userIsLogin()) {
            ImageLoadUtils.loadImageOrGif(getContext(), mRivUserIcon, userInfo.avatarUrl);
            mTvUserName.setText(userInfo.nickName);
            mTvLogin.setVisibility(View.GONE);
        } else {
            mRivUserIcon.setImageResource(R.drawable.mine_user_icon);
            mTvUserName.setText("游客");
            mTvLogin.setVisibility(View.VISIBLE);

        }
        // 渲染数据
        if (userInfo != null) {
            // Both values are derived from the same coin count. CoinStringUtils formats the coin
            // amount and converts it to a money string.
            mTvCoin.setText(CoinStringUtils.getCoinAmountsString(userInfo.coin) + "金币");
            mTvMoney.setText(CoinStringUtils.getMoneyStringByCoinAmounts(userInfo.coin));
        }
    }

    /**
     * Each time the fragment becomes visible it reloads. initData's flags still decide whether
     * anything is fetched.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        initData();
    }

    /*Tab切换*/
    @Override
    public void onTabSelect(SceneAdPath path, boolean isPageChanged) {
        // Tab selection only logs the path. Reloading is driven by onVisible.
        LogUtils.i("MineLog", "Mine fragment selected and is page change :" + isPageChanged + " path : "
                + (path != null ? path.toString() : ""));
    }

    /**
     * Refreshes the user and the page data only after lazyFetchData has run and while the floating
     * coin is not in its clicked state. It sets the entrance activity ids on every call.
     */
    protected void initData() {
        //登录获取用户信息
        if (isFirstInit&&isRefresh){
            // On a login error, the header is redrawn from the provider's current user info
            // instead of being left unchanged.
            ProviderRouter.getInstance().getAccountProvider().autoLogin(new LoginCallback() {
                @Override
                public void error(String s) {
                    updateUserInfo(ProviderRouter.getInstance().getAccountProvider().getUserInfo());
                }

                @Override
                public void success(UserInfo userInfo) {
                    updateUserInfo(userInfo);
                }
            });

            // While auditing, none of the three fetches run, so the sign-in, entrance and ad
            // sections keep whatever they already show. On a first load they stay hidden.
            if (!AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
                mineViewModel.fetchSignInList();
                mineViewModel.fetchMyPageListInfo();
                mineViewModel.fetchMyPageAdListInfo();
            }
        }

        // Positions 0 to 3 of the entrance grid map to these ids, and later positions use
        // clickItemView's fallback.
        mMoneyListActivityIdArr = new String[]{"30001", "30002", "1", "30004"};

    }


    /**
     * Overload for the page config. It fills the entrance header and rebuilds the entrance grid.
     * The list overload above handles ads.
     */
    private void initMinePageListLayout(MinePageConfigBean myPageListInfoBean){
        String iconUrl = myPageListInfoBean.iconImage;
        String title = myPageListInfoBean.title;
        List<MinePageConfigBean.MakeMoneyListBean> makeMoneyList = myPageListInfoBean.makeMoneyList;
        List<MinePageConfigBean.TuiaListBean> tuiaList = myPageListInfoBean.tuiaList;

        // The header icon and title are updated only when both are non-empty, so a partial config
        // leaves the previous header in place.
        if (!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(title)) {
            ImageLoadUtils.loadImageOrGif(getActivity(), mIvEntranceIcon, iconUrl);
            mTvEntranceTitle.setText(title);
        }
        if (makeMoneyList != null && makeMoneyList.size() > 0) {
            if (mFlblEntrance != null) {
                // The grid is cleared before it is rebuilt, so repeated configs do not add
                // duplicate entrances.
                mFlblEntrance.removeAllViews();
                // bean is reused across iterations. clickItemView takes it as a parameter, so each
                // listener keeps its own item and index.
                MinePageConfigBean.MakeMoneyListBean bean = null;
                for (int i = 0; i < makeMoneyList.size(); i++) {
                    bean = makeMoneyList.get(i);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_make_money_entrance_item, mFlblEntrance, false);
                    LottieAnimationView lottieAnimationView = view.findViewById(R.id.lottie_view);
                    TextView tvEntranceTitle = view.findViewById(R.id.tv_entrance_title);
                    ImageLoadUtils.loadImageOrGifOrJson(getActivity(), lottieAnimationView, bean.imageUrl);
                    tvEntranceTitle.setText(bean.button);
                    clickItemView(bean, view, i);
                    mFlblEntrance.addView(view);
                    Map<String, Object> trackMap = new HashMap<>();
                    trackMap.put("daymoney_name", bean.button);
                    /*统计-我的页面天天赚钱模块展示*/
                    WeatherSensorUtils.weatherStateJxTrackWithParams("我的页面天天赚钱模块展示", trackMap);
                }
            }
            // The entrance section is shown only when the list is non-empty, and it stays visible
            // once shown.
            mRlEntrance.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Releases the floating coin widget and resets both flags. When the view is recreated,
     * lazyFetchData then runs the full init again with refresh enabled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mFloatCoinLayout != null) {
            mFloatCoinLayout.destory();
        }
        isFirstInit = false;
        isRefresh = true;
    }
}
