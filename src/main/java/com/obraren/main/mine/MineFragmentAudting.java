/*
 * Shows a user profile page with the login state, avatar, nickname, coin and money balances, fixed
 * links to login, settings, web pages and about, and a remotely configured grid of entrance items.
 * When lazyFetchData runs, it binds the views, wires the click handlers, observes the
 * MineViewModel config LiveData and then asks the view model for the page list. Each config
 * delivery rebuilds the entrance grid, and each grid item routes by its jumpType. When onVisible
 * runs, an auto-login attempt refreshes the user header and the balances.
 */
package com.obraren.main.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.DensityUtils;
import com.obraren.business.fragment.LayoutBaseFragment;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.utils.ImageLoadUtils;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.sceneadsdk.adcore.ad.view.RoundImageView;
import com.obraren.main.R;
import com.obraren.main.calendar.CalendarDetailActivity;
import com.obraren.main.mine.viewmodel.MineViewModel;
import com.obraren.main.utils.CoinStringUtils;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.ViewModelFactory;
import com.obraren.main.weather.model.bean.MinePageConfigBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.Date;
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
 * Registered under a route path so the router can open it from a path string rather than by class.
 */
@Route(path = "/mine/MineFragmentAudting")
public class MineFragmentAudting extends LayoutBaseFragment{

    /**
     * Assigned by MineFragmentAudting_ViewBinding rather than in initView, and
     * initMinePageList0Layout still null-checks it before filling it with entrance items.
     */
    @BindView(R.id.flbl_entrance0)
    FlexboxLayout flblEntrance0;
    /**
     * Activity-scoped view model set in initView; initObsever and initData dereference it, so they
     * must run after initView.
     */
    private MineViewModel mineViewModel;

    @BindView(R.id.rl_entrance0)
    RelativeLayout rlEntrance0;

    /**
     * Looked up only to be hidden in initView; nothing else in this class reads it.
     */
    private FrameLayout mFrameContainer;
    private RoundImageView mRivUserIcon;
    private View mViewSettingIcon;
    private TextView mTvUserName;
    private TextView mTvLogin;
    private RelativeLayout mRlCoinLayout;
    private TextView mTvCoin;
    private RelativeLayout mRlMoneyLayout;
    /**
     * Wallet row, hidden in initView; no click handler is attached to it here.
     */
    private RelativeLayout rl_wallet_layout;
    private TextView mTvMoney;
    private View mViewWithdrawIcon;
    private LinearLayout mLlIssueLayout;
    private LinearLayout mLlStrategyLayout;
    private LinearLayout mLlOurLayout;
    @Override
    protected int layoutResID() {
        return R.layout.mine_fragment_audting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void lazyFetchData() {
        // The order matters: initView assigns mineViewModel and every view field, initListener
        // needs those views, and initObsever subscribes to the LiveData that initData's request
        // feeds.
        initView();
        initListener();
        initObsever();
        initData();
    }

    protected void initView() {
        mFrameContainer = mRootView.findViewById(R.id.framelayout_container);
        mFrameContainer.setVisibility(View.GONE);

        // requireNonNull throws NullPointerException if the fragment has no activity at this
        // point.
        mineViewModel = obtainViewModel(Objects.requireNonNull(getActivity()));

        mRivUserIcon = mRootView.findViewById(R.id.riv_user_icon);
        mViewSettingIcon = mRootView.findViewById(R.id.view_setting_icon);
        mTvUserName = mRootView.findViewById(R.id.tv_user_name);
        mTvLogin = mRootView.findViewById(R.id.tv_login);
        mRlCoinLayout = mRootView.findViewById(R.id.rl_coin_layout);
        mTvCoin = mRootView.findViewById(R.id.tv_coin);
        mRlMoneyLayout = mRootView.findViewById(R.id.rl_money_layout);
        mTvMoney = mRootView.findViewById(R.id.tv_money);
        mViewWithdrawIcon = mRootView.findViewById(R.id.view_withdraw_icon);
        mLlIssueLayout = mRootView.findViewById(R.id.ll_issue_layout);
        mLlStrategyLayout = mRootView.findViewById(R.id.ll_strategy_layout);

        //隐藏攻略入口
        mLlStrategyLayout.setVisibility(View.GONE);

        mLlOurLayout = mRootView.findViewById(R.id.ll_our_layout);

        // The wallet row is looked up only to be hidden.
        rl_wallet_layout = mRootView.findViewById(R.id.rl_wallet_layout);
        rl_wallet_layout.setVisibility(View.GONE);
    }

    public MineViewModel obtainViewModel(FragmentActivity activity) {
        // Uses the activity as the ViewModel store owner, so every caller passing the same
        // activity gets the same MineViewModel instance, built by ViewModelFactory on first
        // request.
        return ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity.getApplication())).get(MineViewModel.class);
    }

    /**
     * The Disposables returned by the two subscribe calls below are not stored, and the annotation
     * suppresses the lint check on that.
     */
    @SuppressLint("CheckResult")
    private void initListener() {
        // Avatar tap opens login only for a guest; for a logged-in user it just records the click,
        // whereas mTvLogin opens login unconditionally.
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
            WeatherSensorUtils.weatherStateJxTrack("我的设置按钮点击");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //点击当前金币的RelativeLayout
        RxView.clicks(mRlCoinLayout).throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // throttleFirst lets the first tap through and drops further taps for two seconds,
                // so taps at 0s, 1.5s and 2.5s open the page twice, at 0s and at 2.5s; the host
                // depends on the debug flag.
                RouterNavigator.navigationCommonWebviewNoActionBar(ServerRequestHelper.getHostWeather(DebugConfig.isDebug())+ "scenead_frontend_service/files/html/luckyweather/index.html#/withdraw/wallet");
                WeatherSensorUtils.weatherStateJxTrack("我的当前金币按钮点击");
            }
        });
        //点击当前钱的RelativeLayout
        RxView.clicks(mRlMoneyLayout).throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Same host and page as the coin row but a different route after the '#', with the
                // same two-second throttle.
                RouterNavigator.navigationCommonWebviewNoActionBar(ServerRequestHelper.getHostWeather(DebugConfig.isDebug())+ "scenead_frontend_service/files/html/luckyweather/index.html#/withdraw");
                WeatherSensorUtils.weatherStateJxTrack("我的提现按钮点击");
            }
        });
        // The issue row opens its web page without an action bar and has no throttling, so rapid
        // taps each navigate.
        mLlIssueLayout.setOnClickListener(v -> {
            RouterNavigator.navigationCommonWebviewNoActionBar(ServerRequestHelper.getHostWeather(DebugConfig.isDebug())+ "scenead_frontend_service/files/html/luckyweather/index.html#/mypage/qa");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mLlStrategyLayout.setOnClickListener(v -> {
            // Still wired even though the row is hidden in initView, so it only fires if something
            // makes the row visible again.
            RouterNavigator.navigationCommonWebview(ServerRequestHelper.getHostWeather(DebugConfig.isDebug())+ "scenead_frontend_service/files/html/luckyweather/index.html#/mypage/playhow", "赚钱攻略");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mLlOurLayout.setOnClickListener(v -> {
            RouterNavigator.navigation("/setting/AboutUsActivity", mRootView.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initObsever() {
        // Observes with the fragment as lifecycle owner; a null bean is skipped, which leaves the
        // previous grid in place.
        mineViewModel.getMinePageConfigBeanLiveData().observe(this, new Observer<MinePageConfigBean>() {
            @Override
            public void onChanged(MinePageConfigBean minePageConfigBean) {
                if (minePageConfigBean != null) {
                    initMinePageList0Layout(minePageConfigBean.weatherList);
                }
            }
        });
    }

    /**
     * 入口模块
     */
    private void initMinePageList0Layout(List<MinePageConfigBean.WeatherListBean> banner) {
        // A null or empty list returns before the grid is touched, so the previous items and
        // rlEntrance0's visibility stay as they were.
        if (banner == null || banner.size() <= 0) {
            return;
        }

        if (flblEntrance0 != null) {
            // Clearing first makes each delivery replace the grid instead of appending to it.
            flblEntrance0.removeAllViews();

            for (int position = 0; position < banner.size(); ++position) {

                final MinePageConfigBean.WeatherListBean remoteResource = banner.get(position);

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_make_money_entrance_item, flblEntrance0, false);


                // Each item is 78dp wide, with its height taken from its content.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(78), ViewGroup.LayoutParams.WRAP_CONTENT);
                // With more than four items only positions 0 to 3 get a 10dp bottom margin; for
                // example, with six items 0 to 3 get it and 4 and 5 do not, and with four or fewer
                // items none does.
                if (banner.size() > 4) {
                    if (position < 4) {
                        layoutParams.bottomMargin = DensityUtils.dp2px(10);
                    }
                }
                view.setLayoutParams(layoutParams);

                LottieAnimationView ivEntranceIcon = view.findViewById(R.id.lottie_view);
                TextView tvEntranceTitle = view.findViewById(R.id.tv_entrance_title);

                // The icon URL may name an image, GIF or JSON animation, loaded into a
                // LottieAnimationView.
                ImageLoadUtils.loadImageOrGifOrJson(getActivity(), ivEntranceIcon, remoteResource.imageUrl);
                tvEntranceTitle.setText(remoteResource.button);

                // The click handler captures this item's bean, so each view routes by its own
                // config.
                clickItemView0(remoteResource,view,position);

                flblEntrance0.addView(view);
                Map<String,Object> map = new HashMap<>();
                map.put("special_name",remoteResource.button);
                // One display event carrying the item's button text is sent per item on every
                // rebuild, so a repeated delivery sends them again.
                WeatherSensorUtils.weatherStateJxTrackWithParams("我的页面特色功能模块展示",map);
            }
        }
        // Reached even when flblEntrance0 is null, in which case the section is shown with no
        // items added.
        rlEntrance0.setVisibility(View.VISIBLE);

    }

    /**
     * 入口模块的点击事件
     * @param weatherListBean
     * @param view
     * @param position
     */
    private void clickItemView0(MinePageConfigBean.WeatherListBean weatherListBean, View view, int position) {

        // Routes by jumpType: 1 checks jumpUrl for special targets, 2 launches the ad SDK with
        // jumpData, and any other value routes to jumpUrl.
        view.setOnClickListener(v -> {

            if (weatherListBean.jumpType == 1){

                // 账单
                if (weatherListBean.jumpUrl.contains("BillFragment")) {
                    // Bill and theme targets only record the view click and return, so neither
                    // navigation nor the custom click event below happens for them.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;

                }

                if (weatherListBean.jumpUrl.contains("ThemeIndexFragment")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (weatherListBean.jumpUrl.contains("CalendarDetailActivity")) {
                    // The calendar target is opened by an explicit Intent carrying the current
                    // date under "mDate" instead of through the router, then returns before the
                    // custom click event.
                    Intent intent = new Intent(getActivity(), CalendarDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mDate", new Date());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Any other jumpType 1 URL goes through the router and then falls through to the
                // click event below.
                RouterNavigator.navigation(weatherListBean.jumpUrl,getActivity());
            } else  if (weatherListBean.jumpType == 2) { // 统一广告

                String jumpData = weatherListBean.jumpData;

                SceneAdSdk.launch(getActivity(),jumpData);

            } else {
                RouterNavigator.navigation(weatherListBean.jumpUrl, getActivity());

            }


            // Reached only by branches that did not return early, and it tags the event with the
            // item's button text.
            Map<String,Object> map = new HashMap<>();
            map.put("special_name",weatherListBean.button);
            WeatherSensorUtils.weatherStateJxTrackWithParams("我的页面特色功能模块点击",map);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
    }


    protected void initData() {
        // Starts the request whose result arrives through the LiveData observed in initObsever.
        mineViewModel.fetchMyPageListInfo();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // On success the returned user is shown; on error the provider's stored user is used
        // instead, so the header still reflects the login state.
        ProviderRouter.getInstance().getAccountProvider().autoLogin(new LoginCallback() {
            @Override
            public void error(String msg) {
                updateUserInfo(ProviderRouter.getInstance().getAccountProvider().getUserInfo());
            }

            @Override
            public void success(UserInfo userInfo) {
                updateUserInfo(userInfo);
            }
        });
    }

    private void updateUserInfo(UserInfo userInfo) {

        // The login state is read from the provider rather than from userInfo, so the header
        // follows the provider whichever callback supplied userInfo.
        if (ProviderRouter.getInstance().getAccountProvider().userIsLogin()) {
            ImageLoadUtils.loadImageOrGif(getContext(), mRivUserIcon, userInfo.avatarUrl);
            mTvUserName.setText(userInfo.nickName);
            mTvLogin.setVisibility(View.GONE);
        } else {
            // The guest fallback shows the default icon and a guest label and reveals the login
            // link.
            mRivUserIcon.setImageResource(R.drawable.mine_user_icon);
            mTvUserName.setText("游客");
            mTvLogin.setVisibility(View.VISIBLE);
        }

        // The balances change only for a non-null userInfo, and a null leaves the previous text;
        // both texts are derived from the same coin count through CoinStringUtils.
        if (userInfo != null) {
            mTvCoin.setText(CoinStringUtils.getCoinAmountsString(userInfo.coin));
            mTvMoney.setText(CoinStringUtils.getMoneyStringByCoinAmounts(userInfo.coin));
        }
    }

}
