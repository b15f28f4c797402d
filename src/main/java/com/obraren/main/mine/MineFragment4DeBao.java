/*
 * Builds the "mine" tab fragment, which shows the user header, a daily sign-in strip with an
 * optional pop-up, a configurable entrance row, a menu list with list ads appended, and a
 * floating-coin layer. lazyFetchData wires views, click handlers and LiveData observers once, and
 * afterwards each onVisible call runs initData to ask the shared MineViewModel for fresh data.
 * Each observer then rebuilds its own section of the page from the bean it receives. Two flags,
 * isFirstInit and isRefresh, decide whether a visit refetches: the first blocks fetching before
 * setup, and the floating-coin callbacks toggle the second. When AppConfigStore reports the
 * auditing state, the fetches, the sign-in UI, the pop-up and the widget shortcut are all skipped.
 */
package com.obraren.main.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RomUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.DensityUtils;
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
import com.obraren.main.mine.adapter.MineListAdapter;
import com.obraren.main.mine.view.FloatCoinLayout;
import com.obraren.main.mine.viewmodel.MineViewModel;
import com.obraren.main.utils.CoinStringUtils;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.ViewModelFactory;
import com.obraren.main.weather.adapter.MineAdListAdapter;
import com.obraren.main.weather.appwidgets.WeatherWidgetProvider4x1;
import com.obraren.main.weather.appwidgets.AppWidgetUtils;
import com.obraren.main.weather.model.bean.MineListAdInfoBean;
import com.obraren.main.weather.model.bean.MinePageConfigBean;
import com.obraren.main.weather.model.bean.SignInListBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.statistics.support.FragmentUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.DebugConfig;
import unnamed.LoginCallback;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.SensorsTrackService;
import unnamed.UserInfo;

/**
 * 我的页面
 */
@Route(path = "/mine/MineFragment4DeBao")
public class MineFragment4DeBao extends LayoutBaseFragment implements FragmentUpdateListener {

    private FlexboxLayout mFlexBoxLayout;
    private RoundImageView mRivUserIcon;
    private TextView mTvUserName;
    private TextView mTvLogin;
    private TextView mTvMoney;
    private TextView mTvCoin;
    private View mViewSettingIcon;

    private View mViewWithdrawIcon;
    private int sign_state;  //签到状态 0未签到，1已签到未翻倍，2已签到已翻倍

    /**
     * Gates initData together with isFirstInit; the floating-coin callbacks set it false while a
     * coin is open and back to true when it closes or resets, and onDestroyView restores it to
     * true.
     */
    private boolean isRefresh = true;

    /**
     * Activity-scoped view model obtained in initView; initData, initObsever and the observers all
     * depend on it being set first.
     */
    private MineViewModel mineViewModel;
    /**
     * The list last passed to the menu adapter, kept so the item click handler can look up the
     * clicked bean by adapter position; setListData sets it together with the adapter data so the
     * two stay in step.
     */
    private List<MinePageConfigBean.CommonListBean> mMineList;
    /**
     * Becomes true only at the end of lazyFetchData and false again in onDestroyView, so initData
     * fetches nothing until views, listeners and observers exist.
     */
    private boolean isFirstInit = false;
    /**
     * Holds "40010" from onViewCreated until onTabSelect replaces it with the entrance of a
     * non-null path.
     */
    private String mActivityEntrance;

    @BindView(R2.id.flbl_entrance)
    FlexboxLayout mFlblEntrance;
    @BindView(R2.id.lottie_icon)
    LottieAnimationView mLottieIcon;
    @BindView(R2.id.fl_coin)
    FloatCoinLayout mFloatCoinLayout;
    @BindView(R2.id.rv_ad_list)
    RecyclerView mRvAdList;
    @BindView(R2.id.tv_location)
    TextView mTvLocation;
    @BindView(R2.id.iv_entrance_icon)
    ImageView mIvEntranceIcon;
    @BindView(R2.id.rl_entrance)
    RelativeLayout mRlEntrance;
    @BindView(R2.id.rl_ad_layout)
    RelativeLayout mRlAdLayout;
    @BindView(R2.id.tv_entrance_title)
    TextView mTvEntranceTitle;
    @BindView(R2.id.flbl_entrance_0)
    FlexboxLayout flblEntrance0;
    @BindView(R2.id.rl_entrance0)
    RelativeLayout rlEntrance0;

    // 签到部分
    @BindView(R2.id.iv_sign)
    LottieAnimationView mIvSign;
    @BindView(R2.id.iv_sign_pop)
    LottieAnimationView mIvSignPop;
    @BindView(R2.id.iv_close)
    ImageView mIvClose; //关闭按钮
    @BindView(R2.id.rl_sign_dialog)
    RelativeLayout mRlSignDialog;//签到pop

    /**
     * Adapter for the configured menu rows; its click listener reads from mMineList rather than
     * from the adapter.
     */
    private MineListAdapter mineListAdapter;
    /**
     * Adapter for the list ads, concatenated after the menu adapter in initView and filled by
     * initMinePageAdListLayout.
     */
    private MineAdListAdapter mineAdListAdapter;
    //新增钱包
    private ConstraintLayout rl_wallet_layout;

    @Override
    protected int layoutResID() {
        return R.layout.mine_fragment_debao;
    }

    /**
     * Runs the three setup steps in this order because initListener and initObsever use the views,
     * adapters and view model that initView creates; the flag is raised last so initData cannot
     * fetch half-wired state.
     */
    @Override
    protected void lazyFetchData() {
        initView();
        initListener();
        initObsever();

        isFirstInit = true;
    }


    /**
     * Does nothing unless setup has finished and refreshing is allowed; otherwise it refreshes the
     * account header through auto-login and, outside the auditing state, asks the view model for
     * the sign-in list, the page config and the list ads, whose results arrive through the
     * observers registered in initObsever.
     */
    protected void initData() {
        if (isFirstInit && isRefresh) {
            ProviderRouter.getInstance().getAccountProvider().autoLogin(new LoginCallback() {
                @Override
                public void error(String error_message) {
                    // On a failed auto-login the header still updates, using whatever user info
                    // the account provider already holds, which may be null.
                    updateUserInfo(ProviderRouter.getInstance().getAccountProvider().getUserInfo());
                }

                @Override
                public void success(UserInfo userInfo) {
                    updateUserInfo(userInfo);
                }
            });
            // In the auditing state only the account header refreshes; none of the three page
            // requests is made, so the sign-in strip, list and ads keep their previous or initial
            // state.
            if (!AppConfigStore.getAuditing(getActivity())) {
                mineViewModel.fetchSignInList();
                mineViewModel.fetchMyPageListInfo_25008();
                mineViewModel.fetchMyPageAdListInfo();
            }

        }
    }

    /**
     * A logged-in user with null info keeps the current avatar and name while the login button is
     * still hidden; a guest gets the default icon and name with the login button shown.
     */
    private void updateUserInfo(UserInfo userInfo) {
        if (ProviderRouter.getInstance().getAccountProvider().userIsLogin()) {
            if (userInfo != null) {
                ImageLoadUtils.loadImageOrGif(getContext(), mRivUserIcon, userInfo.avatarUrl);
                mTvUserName.setText(userInfo.nickName);
            }
            mTvLogin.setVisibility(View.GONE);
        } else {
            mRivUserIcon.setImageResource(R.drawable.mine_user_icon_debao);
            mTvUserName.setText("游客");
            mTvLogin.setVisibility(View.VISIBLE);
        }
        // Coin and money texts change only when info is present, so a null user leaves the
        // previous amounts on screen for both logged-in and guest states.
        if (userInfo != null) {
            mTvCoin.setText(CoinStringUtils.getCoinAmountsString(userInfo.coin) + "金币");
            mTvMoney.setText(CoinStringUtils.getMoneyStringByCoinAmounts(userInfo.coin));
        }
    }

    /**
     * Binds the header and wallet views by id, hides the entrance icon and wallet layout, and sets
     * up the vertical list so the menu rows come first and the ad rows follow in one RecyclerView.
     */
    protected void initView() {

        // requireNonNull makes a detached fragment fail here at once instead of later inside the
        // view model provider.
        mineViewModel = obtainViewModel(Objects.requireNonNull(getActivity()));

        mRivUserIcon = (RoundImageView) mRootView.findViewById(R.id.riv_user_icon);
        mViewSettingIcon = mRootView.findViewById(R.id.view_setting_icon);
        mTvUserName = (TextView) mRootView.findViewById(R.id.tv_user_name);
        mTvLogin = (TextView) mRootView.findViewById(R.id.tv_login);
        mFlexBoxLayout = mRootView.findViewById(R.id.flbl_sign_in);

        mIvEntranceIcon.setVisibility(View.GONE);
        mTvMoney = (TextView) mRootView.findViewById(R.id.tv_money);
        mTvCoin = (TextView) mRootView.findViewById(R.id.tv_coin);
        mViewWithdrawIcon = mRootView.findViewById(R.id.view_withdraw_icon);
        rl_wallet_layout = mRootView.findViewById(R.id.rl_wallet_layout);
        rl_wallet_layout.setVisibility(View.GONE);

        mineListAdapter = new MineListAdapter(new ArrayList<>());

        mRvAdList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRvAdList.setAdapter(mineListAdapter);
        mineListAdapter.bindToRecyclerView(mRvAdList);
        //列表广告，排在条目之后；各自的 view type（条目 1、2，广告 0）原样保留
        mineAdListAdapter = new MineAdListAdapter(getPageId());
        // The ConcatAdapter replaces the menu adapter just set above as the RecyclerView's
        // adapter; the earlier bind still ties the menu adapter to this RecyclerView.
        mRvAdList.setAdapter(new ConcatAdapter(new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
                mineListAdapter, mineAdListAdapter));

    }

    /**
     * Attaches all click handlers; each plain click handler ends with the auto-track helper call
     * so the analytics SDK records the view click.
     */
    @SuppressLint("CheckResult")
    private void initListener() {

        // Tapping the avatar opens login only for guests; for a logged-in user the tap is tracked
        // but goes nowhere.
        mRivUserIcon.setOnClickListener(view -> {
            if (!ProviderRouter.getInstance().getAccountProvider().userIsLogin()) {
                RouterNavigator.navigation("/login/LoginActivity", mRootView.getContext());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mTvLogin.setOnClickListener(view -> {
            RouterNavigator.navigation("/login/LoginActivity", mRootView.getContext());
            WeatherSensorUtils.weatherStateJxTrack("点击游客登录");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mViewSettingIcon.setOnClickListener(view -> {
            RouterNavigator.navigation("/setting/SettingActivity", mRootView.getContext());
            WeatherSensorUtils.weatherStateJxTrack("我的设置按钮点击");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // throttleFirst passes the first click and drops any further clicks in the next two
        // seconds, so rapid taps open the withdraw page once.
        RxView.clicks(mViewWithdrawIcon)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        RouterNavigator.navigationCommonWebviewNoActionBar(ServerRequestHelper.getHostWeather(DebugConfig.isDebug()) + "scenead_frontend_service/files/html/luckyweather/index.html#/withdraw");

                        WeatherSensorUtils.weatherStateJxTrack("我的提现按钮点击");
                    }
                });

        // The wallet layout opens the same withdraw page and sends the same tracking event as the
        // withdraw icon, with the same two-second throttle.
        RxView.clicks(rl_wallet_layout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        RouterNavigator.navigationCommonWebviewNoActionBar(ServerRequestHelper.getHostWeather(DebugConfig.isDebug()) + "scenead_frontend_service/files/html/luckyweather/index.html#/withdraw");
                        WeatherSensorUtils.weatherStateJxTrack("我的提现按钮点击");
                    }
                });

        // Handles menu rows; the bean is chosen by position in mMineList, and its jumpType picks
        // how the target is opened.
        mineListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null or empty list makes the click do nothing, with no navigation and no
                // tracking.
                if (mMineList != null && mMineList.size() > 0) {
                    MinePageConfigBean.CommonListBean item = mMineList.get(position);
                    SceneAdPath path = new SceneAdPath("40010", item.activityId);
                    /** 点击后跳转 */
                    String sourceUrl = item.jumpUrl;
                    /** 点击后跳转的方式 */
                    int jumpType = item.jumpType;

                    // Types 1 and 2 inject the ad path into the target first, into the URL for
                    // type 1 and into the launch JSON for type 2, so the opened page can attribute
                    // the visit to this entrance and activity id.
                    if (jumpType == 1) { //跳转到webview
                        String pathUrl = AdPathUrlUtils.insertAdPathToUrl(sourceUrl, path);
                        LogUtils.i("mine_debug", "clickItemView source url : " + sourceUrl + ", pathUrl : " + pathUrl);
                        RouterNavigator.navigation(pathUrl, getActivity());
                    } else if (jumpType == 2) { //跳转到原生页面
                        String sourceLaunchJson = item.jumpData;
                        // Json插入推广位参数
                        String pathLaunchJson = AdPathUrlUtils.insertAdPathToLaunchJson(sourceLaunchJson, path);
                        LogUtils.i("mine_debug", "clickItemView source launch json : " + sourceLaunchJson + ", path launch json  : " + pathLaunchJson);
                        SceneAdSdk.launch(getActivity(), pathLaunchJson);
                    } else if (jumpType == 4) {
                        // Type 4 is the widget entry that setListData appends; it requests a
                        // home-screen widget instead of navigating.
                        addAppWidgetsShortCuts();
                    } else {
                        // Any other type, including 3 or 0, navigates by URL and passes the
                        // entrance and source separately instead of embedding them.
                        RouterNavigator.navigation(sourceUrl, path.getActivityEntrance(), path.getActivitySource(), getActivity());
                    }


                    // The click is tracked with the row title after every branch, whichever jump
                    // type ran.
                    Map<String, Object> montage_name_map = new HashMap<>();
                    montage_name_map.put("wodelist_name", item.title);
                    WeatherSensorUtils.weatherStateJxTrackWithParams("底部list点击", montage_name_map);
                }

            }
        });

        // The pop-up's claim button navigates only when hosted in MainActivity, opening its tab 8
        // through a deep link that carries the entrance; the auto-track call runs in either case.
        mIvSignPop.setOnClickListener(view -> {
            if (getActivity() instanceof MainActivity) {
                SceneAdPath path = new SceneAdPath("40010", "30007");
                String url = "vipgift://com.obraren.luckweather/main/main/MainActivity?jumpTabId=8" + "&activityEntrance=" + path.getActivityEntrance();
                RouterNavigator.navigation(url, getActivity());
                WeatherSensorUtils.jxPopClickTrack("我的页面签到pop立即领取按钮点击");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Closing hides the pop-up only for now; the next sign-in update with state 0 and an image
        // link shows it again.
        mIvClose.setOnClickListener(view -> {
            mRlSignDialog.setVisibility(View.GONE);
            WeatherSensorUtils.jxPopClickTrack("我的页面签到pop关闭按钮点击");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Every time the tab becomes visible, initData runs, but it only fetches after lazyFetchData
     * has finished and while no floating coin has blocked refreshing.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        initData();
    }

    /**
     * ViewModelProviders scoped to the activity returns the same MineViewModel instance for every
     * caller using that activity, created once through the app-wide factory.
     */
    public MineViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(MineViewModel.class);
    }


    /**
     * Registers the three observers with the fragment as lifecycle owner, so updates reach the UI
     * only while the fragment is active; null values are ignored.
     */
    private void initObsever() {
        mineViewModel.getSignInListBeanLiveData().observe(this, new Observer<SignInListBean>() {
            @Override
            public void onChanged(SignInListBean signInListBean) {
                if (signInListBean != null) {
                    initFlexBoxLayout(signInListBean);
                }
            }
        });
        // The single page config feeds four sections: configs3 to the header icon, configs2 to the
        // menu list, configs1 to the entrance row, and its floating coin.
        mineViewModel.getMinePageConfigBeanLiveData().observe(this, new Observer<MinePageConfigBean>() {
            @Override
            public void onChanged(MinePageConfigBean minePageConfigBean) {
                if (minePageConfigBean != null) {
                    setHeaderIcon(minePageConfigBean.mineItemConfigs3);
                    setListData(minePageConfigBean.mineItemConfigs2);
                    initMinePageList0Layout(minePageConfigBean.mineItemConfigs1);
                    initFloatCoin(minePageConfigBean);
                }

            }
        });
        mineViewModel.getMineListAdLiveData().observe(this, new Observer<List<MineListAdInfoBean>>() {
            @Override
            public void onChanged(List<MineListAdInfoBean> minePageAdConfigBean) {

                List<MineListAdInfoBean> mineAdList = minePageAdConfigBean;
                // A null or empty ad list is ignored, so ads already shown stay and a hidden ad
                // layout stays hidden.
                if (mineAdList != null && mineAdList.size() > 0) {
                    initMinePageAdListLayout(mineAdList);
                }

            }
        });
    }

    /**
     * 初始化签到次数相关
     *
     * @param signInListBean
     */
    private void initFlexBoxLayout(SignInListBean signInListBean) {
        // Refreshes the sign-in entrance and rebuilds the day strip; it returns at once in the
        // auditing state, leaving both untouched.
        if (AppConfigStore.getAuditing(getActivity())) {
            return;
        }

        List<String> rewardCoins = signInListBean.weatherSignInConfigDto.rewardCoins;
        int signToday = signInListBean.signToday;
        int day = signInListBean.signCount;
        String currentShowReward = signInListBean.bigCopy;
        String copy = signInListBean.smallCopy;
        // The signToday value is stored as the sign state: 0 gets the not-signed animation and may
        // show the pop-up, 1 gets the signed animation, and any other value gets the static
        // doubled drawable.
        sign_state = signToday;

        Map<String, Object> montage_name_map = new HashMap<>();
        // For state 0 the pop-up is loaded only when imageLink is non-empty; with no link the
        // dialog keeps its current visibility.
        if (sign_state == 0) {
            //sign_state==0显示广告
            if (signInListBean.imageLink != null && !TextUtils.isEmpty(signInListBean.imageLink)) {
                loadImagePop(signInListBean.imageLink);
            }
            mIvSign.setAnimation(String.format("effect/%s.json", "sign_state_data_0"));
            montage_name_map.put("sign_state", "未签到");


        } else if (sign_state == 1) {
            mRlSignDialog.setVisibility(View.GONE);
            mIvSign.setAnimation(String.format("effect/%s.json", "sign_state_data_1"));
            montage_name_map.put("sign_state", "已签到未翻倍");

        } else {
            mRlSignDialog.setVisibility(View.GONE);
            mIvSign.setImageResource(R.drawable.sign_state_data_2);
            montage_name_map.put("sign_state", "已签到已翻倍");
        }
        // Replacing Lottie's default failure listener, which throws, with a stack trace print lets
        // a broken animation asset fail without crashing the page.
        mIvSign.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                result.printStackTrace();
            }
        });
        mIvSign.setAdjustViewBounds(true);
        mIvSign.setScaleType(ImageView.ScaleType.FIT_XY);

        // The entrance animation loops until the view is replaced or stopped.
        mIvSign.setRepeatCount(LottieDrawable.INFINITE);
        mIvSign.playAnimation();

        WeatherSensorUtils.weatherStateJxTrackWithParams("我的签到入口展示", montage_name_map);


        // Each call clears the strip before inflating, so repeated updates never stack duplicate
        // day cells.
        if (mFlexBoxLayout != null) {

            mFlexBoxLayout.removeAllViews();
            ForegroundColorSpan span;
            span = new ForegroundColorSpan(Color.parseColor("#F8E71C"));

            if (rewardCoins != null && rewardCoins.size() > 0) {

                // One cell is built per reward entry, so the strip length follows the server's
                // reward list; an empty or null list leaves the strip cleared.
                for (int i = 0; i < rewardCoins.size(); i++) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mine_sign_in__day_item, mFlexBoxLayout, false);
                    //图标
                    ImageView iconImageView = (ImageView) item.findViewById(R.id.iv_icon);
                    //天
                    TextView dayTextView = (TextView) item.findViewById(R.id.tv_day);
                    //分隔线
                    View slideView = item.findViewById(R.id.view_split);

                    // Inside the loop the same state branches run per cell; for state 0 this loads
                    // the pop-up again once per reward entry.
                    if (signToday == 0) {
                        SpannableString ss;
                        String result;
                        if (signInListBean.imageLink != null && !TextUtils.isEmpty(signInListBean.imageLink)) {
                            loadImagePop(signInListBean.imageLink);
                        }
                        ss = new SpannableString("签到即获得 可提现金币");
                        ss.setSpan(span, 6, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        result = "你有" + currentShowReward + "金币可领取";
                        ss = new SpannableString(result);
                        // With a reward of "100" the text is "你有100金币可领取" (length 10), so the span
                        // runs from 2 to 7 and colours "100金币".
                        ss.setSpan(span, 2, result.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (signToday == 1) {

                        mRlSignDialog.setVisibility(View.GONE);
                        SpannableString ss;
                        String result;
                        ss = new SpannableString("金币翻倍越多 可提现越多");
                        ss.setSpan(span, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        result = "你有" + currentShowReward + "金币可领取";
                        ss = new SpannableString(result);
                        ss.setSpan(span, 2, result.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        mRlSignDialog.setVisibility(View.GONE);
                        SpannableString ss;
                        String result = "已签到" + day + "天 明天可领" + currentShowReward + "金币";
                        ss = new SpannableString(result);
                        // With day 3 and reward "100", the text is "已签到3天 明天可领100金币"; the first
                        // span covers indexes 3 to 5, "3天", and the second runs from index 10 to
                        // the end, "100金币".
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F8E71C")), 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(span, 10, result.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    // Cells are numbered from 1, so the cell at index i shows day i + 1.
                    dayTextView.setText(String.valueOf(i + 1));
                    // The first signCount cells are marked signed; for example with seven rewards
                    // and day 3, cells 1 to 3 get the signed icon and cells 4 to 6 the unsigned
                    // one.
                    if (i < day) {
                        dayTextView.setTextColor(Color.parseColor("#F3300A"));
                        iconImageView.setImageResource(R.drawable.icon_signin);
                    } else {
                        dayTextView.setTextColor(Color.parseColor("#F8E71C"));
                        iconImageView.setImageResource(R.drawable.icon_not_signin);
                    }

                    // 最后一天显示宝箱
                    if (i == rewardCoins.size() - 1) {
                        // The last cell drops its number and divider and shows a treasure icon
                        // instead, overriding the signed or unsigned icon set above.
                        dayTextView.setVisibility(View.GONE);
                        iconImageView.setImageResource(R.drawable.icon_treasure);
                        slideView.setVisibility(View.GONE);
                    } else {
                        dayTextView.setVisibility(View.VISIBLE);
                        slideView.setVisibility(View.VISIBLE);
                    }

                    mFlexBoxLayout.addView(item);
                }
            }
        }
    }

    /**
     * 悬浮金币
     */
    private void initFloatCoin(MinePageConfigBean minePageConfigBean) {
        // With a floating coin in the config it stores the coin frequency in preferences, shows
        // the coin layer and hooks its callbacks to the refresh flag; without one the layer is
        // left as it was.
        if (minePageConfigBean != null) {
            MinePageConfigBean.FloatingCoin floatingCoin = minePageConfigBean.floatingCoin;
            if (floatingCoin != null) {
                // The frequency is written on every config update, so the stored count follows the
                // latest server value.
                AppPreferences.setCalendarRedPacketCanGotCounts(floatingCoin.floatingCoinFrequency);
                mFloatCoinLayout.setVisibility(View.VISIBLE);
                mFloatCoinLayout.show(getActivity(), minePageConfigBean.floatingCoin);
                if (mFloatCoinLayout != null) {
                    mFloatCoinLayout.setCallBack(new FloatCoinLayout.FloatCoinListener() {
                        @Override
                        public void onClick() {
                            // While a coin is open, refreshing is turned off so a visibility
                            // change does not refetch the page under it.
                            isRefresh = false;
                        }

                        @Override
                        public void onDismiss() {
                            // Dismissing re-enables refreshing and refetches at once so the header
                            // amounts reflect any coins just gained.
                            isRefresh = true;
                            initData();
                        }

                        @Override
                        public void onReset() {
                            // A reset only re-enables refreshing; the data is fetched on the next
                            // visibility change.
                            isRefresh = true;
                        }
                    });
                }
            }
        }
    }

    /**
     * Loads the pop-up artwork, which may be an image, a GIF or an animation JSON, shows the
     * dialog and tracks its display; it returns early in the auditing state.
     */
    private void loadImagePop(String url) {
        if (AppConfigStore.getAuditing(getActivity())) {
            return;
        }
        mIvSignPop.setScaleType(ImageView.ScaleType.FIT_XY);
        // As for the entrance animation, a failed animation load is printed instead of thrown.
        mIvSignPop.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                result.printStackTrace();
            }
        });
        ImageLoadUtils.loadImageOrGifOrJson(getActivity(), mIvSignPop, url);
        mRlSignDialog.setVisibility(View.VISIBLE);
        WeatherSensorUtils.jxPopShowTrack("我的页面签到pop展示");
    }


    /**
     * Releases the floating-coin layer with the view and resets both flags, so initData stays idle
     * until setup runs again and refreshing starts enabled.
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

    /**
     * 设置头部图标点击
     *
     * @param list
     */
    private void setHeaderIcon(List<MinePageConfigBean.CommonListBean> list) {
        // Only the first bean in the list is used, for both the icon and the click target; an
        // empty or null list leaves the icon hidden or as it was.
        if (list == null || list.isEmpty()) return;

        mLottieIcon.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadImageOrGifOrJson(getContext(), mLottieIcon, list.get(0).imageUrl);
        mLottieIcon.setOnClickListener(view -> {
            // The path carries an empty activity id, unlike the menu rows which use each bean's
            // activityId.
            SceneAdPath path = new SceneAdPath("40010", "");
            RouterNavigator.navigation(AdPathUrlUtils.insertAdPathToUrl(list.get(0).jumpUrl, path), getContext());
            WeatherSensorUtils.weatherStateJxTrack("点击右上角赚现金");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 加载数据源
     *
     * @param list
     */
    private void setListData(List<MinePageConfigBean.CommonListBean> list) {

        // A null or empty list leaves the adapter and mMineList unchanged, so the previous rows
        // keep showing.
        if (list != null && list.size() != 0) {

            // The widget-added flag is read from the application context, so it does not depend on
            // this fragment being attached.
            boolean isAdded = AppConfigStore.getAddAppWidgets(AppContextHolder.get().getContext());
            boolean isHuawei = RomUtils.isHuawei();
            // The widget entry is only appended on Huawei ROMs at API 26 or above, and only until
            // the widget has been recorded as added. It is added to a copy of the caller's list.
            if (!isAdded && isHuawei && Build.VERSION.SDK_INT >= 26) {
                list = new ArrayList<>(list);
                //添加插件
                MinePageConfigBean.CommonListBean bean = new MinePageConfigBean.CommonListBean(1);
                bean.title = "天气小插件";
                bean.imageUrl = "http://images.example/backend/mine/mine_tqzj.png";
                bean.jumpType = 4;
                list.add(bean);

            }

            // mMineList and the adapter receive the same list object, including the appended
            // widget entry, so positions in click handling match the rows shown.
            mMineList = list;
            mineListAdapter.setNewData(list);
        }
    }

    /**
     * 第一组数据
     */
    private void initMinePageList0Layout(List<MinePageConfigBean.CommonListBean> list0) {
        // Rebuilds the first entrance row from scratch for each update, wiring each cell's click
        // and sending one display-tracking event per item.
        if (list0 == null || list0.size() <= 0) {
            return;
        }

        if (flblEntrance0 != null) {
            flblEntrance0.removeAllViews();
            for (int i = 0; i < list0.size(); i++) {
                MinePageConfigBean.CommonListBean item = list0.get(i);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_make_money_entrance_item, flblEntrance0, false);
                LottieAnimationView iconImageView = (LottieAnimationView) view.findViewById(R.id.lottie_view);
                TextView title = (TextView) view.findViewById(R.id.tv_entrance_title);

                ImageLoadUtils.loadImageOrGifOrJson(getActivity(), iconImageView, item.imageUrl);
                title.setText(item.title);

                clickItemView0(item, view, i);
                flblEntrance0.addView(view);

                Map<String, Object> montage_name_map = new HashMap<>();
                montage_name_map.put("daymoney_name", item.title);
                WeatherSensorUtils.weatherStateJxTrackWithParams("我的页面天天赚钱模块展示", montage_name_map);
            }
        }

        // The container is shown whenever the list is non-empty, even if the inner flex layout was
        // not bound.
        rlEntrance0.setVisibility(View.VISIBLE);

    }


    /**
     * 初始化第二组数据
     *
     * @param list
     */
    private void initMinePageList1Layout(List<MinePageConfigBean.BrainstormListBean> list) {

        // Fills the location label with city plus road when a road is stored for that city,
        // otherwise with the city alone, and then rebuilds the local-service cells.
        String city = AppConfigStore.getCity(AppContextHolder.get().getContext());
        String cityRoad = AppConfigStore.getCityRoad(AppContextHolder.get().getContext(), city);

        if (!TextUtils.isEmpty(cityRoad)) {
            mTvLocation.setText(city + cityRoad);
        } else {
            mTvLocation.setText(city);
        }

        if (list != null && list.size() > 0) {

            if (mFlblEntrance != null) {
                mFlblEntrance.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    MinePageConfigBean.BrainstormListBean item = list.get(i);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.mine_local_live_item_layout, mFlblEntrance, false);
                    // Each cell gets a fixed size of 100 by 80 dp converted to pixels, overriding
                    // the inflated layout's own size.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(100), DensityUtils.dp2px(80));
                    view.setLayoutParams(layoutParams);
                    ImageView iconImageView = (ImageView) view.findViewById(R.id.iv_icon);
                    TextView infoTxt = (TextView) view.findViewById(R.id.tv_info);
                    TextView titleTxt = (TextView) view.findViewById(R.id.tv_title);

                    ImageLoadUtils.loadImageOrGif(getContext(), iconImageView, item.imageUrl);
                    // The button string must hold at least two comma-separated parts: for "a,b"
                    // the info line shows "a" and the title shows "b".
                    String[] infos = item.button.split(",");
                    infoTxt.setText(infos[0]);
                    titleTxt.setText(infos[1]);

                    // The click handler captures this bean, so each cell opens its own target
                    // later.
                    clickItemView1(item, view, i);
                    mFlblEntrance.addView(view);

                    Map<String, Object> montage_name_map = new HashMap<>();
                    montage_name_map.put("localservice_name", infos[1]);
                    WeatherSensorUtils.weatherStateJxTrackWithParams("我的页面本地服务模块展示", montage_name_map);
                }
            }
            // The section becomes visible only when the list is non-empty; the location label is
            // updated in either case.
            mRlEntrance.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 点击第一组数据模块
     *
     * @param item
     * @param view
     */
    private void clickItemView0(MinePageConfigBean.CommonListBean item, View view, int position) {

        // Each entrance cell opens its jumpUrl with the ad path added, built from this bean's
        // activityId at click time, then tracks the click by title.
        view.setOnClickListener(
                view1 -> {
                    SceneAdPath path = new SceneAdPath("40010", item.activityId);
                    String url = item.jumpUrl;
                    String pathUrl = AdPathUrlUtils.insertAdPathToUrl(url, path);
                    RouterNavigator.navigation(pathUrl, getActivity());
                    Map<String, Object> montage_name_map = new HashMap<>();
                    montage_name_map.put("daymoney_name", item.title);
                    WeatherSensorUtils.weatherStateJxTrackWithParams("我的页面天天赚钱模块点击", montage_name_map);

                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                }
        );

    }


    /**
     * 点击第二组数据模块
     *
     * @param item
     * @param view
     */
    private void clickItemView1(MinePageConfigBean.BrainstormListBean item, View view, int position) {
        view.setOnClickListener(
                view1 -> {

                    // Only type 2 differs: it passes jumpData straight to the SDK launcher without
                    // adding an ad path, and every other type opens jumpUrl.
                    int jumpType = item.jumpType;

                    if (jumpType == 1) {
                        String url = item.jumpUrl;
                        RouterNavigator.navigation(url, getActivity());
                    } else if (jumpType == 2) {
                        String url = item.jumpData;
                        SceneAdSdk.launch(getActivity(), url);
                    } else {
                        String url = item.jumpUrl;
                        RouterNavigator.navigation(url, getActivity());
                    }

                    Map<String, Object> montage_name_map = new HashMap<>();
                    // The tracked name is the whole button string, both comma-separated parts,
                    // whereas the display event used only the second part.
                    montage_name_map.put("localservice_name", item.button);
                    WeatherSensorUtils.weatherStateJxTrackWithParams("我的页面本地服务模块点击", montage_name_map);

                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the default entrance that onTabSelect may later replace.
        mActivityEntrance = "40010";
    }

    @Override
    public void onTabSelect(SceneAdPath sceneAdPath, boolean isPageChange) {
        LogUtils.i("mine_debug", "Mine fragment selected and is page change :" + isPageChange + " path : " + (sceneAdPath != null ? sceneAdPath.toString() : ""));
        // A null path keeps the current entrance, and only the log shows an empty path.
        if (sceneAdPath != null) {
            mActivityEntrance = sceneAdPath.getActivityEntrance();
        }
    }

    /**
     * Outside the auditing state it asks the launcher to pin the 4x1 weather widget and reports
     * the prompt through the tracking service looked up by its router path.
     */
    private void addAppWidgetsShortCuts() {
        boolean auditing = AppConfigStore.getAuditing(AppContextHolder.get().getContext());
        if (!auditing) {
            AppWidgetUtils.addAppWidgetShortCuts(getContext(), WeatherWidgetProvider4x1.class);
            // The service is obtained by ARouter path and cast, so the call depends on a provider
            // being registered under that path.
            SensorsTrackService sensorsTrackService = (SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation();
            sensorsTrackService.sensorsTrackWithEventStateType("weather_power", "power_pop_show", "天气添加到主屏幕展示");
        }
    }

    /**
     * Hands the ads to the ad adapter, whose rows follow the menu rows in the shared list, and
     * shows the ad section.
     */
    private void initMinePageAdListLayout(List<MineListAdInfoBean> data) {
        mineAdListAdapter.setData(data);
        mRlAdLayout.setVisibility(View.VISIBLE);
    }
}
