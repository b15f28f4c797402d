/*
 * A fragment, registered under its router path, that shows a user header, two grids of entry tiles
 * built from configuration, a location label and an ad list. lazyFetchData finds the views, wires
 * the header clicks, subscribes to two LiveData streams on an activity-scoped MineViewModel, and
 * then asks it for data unless the app is in auditing mode. Each config emission rebuilds both
 * grids from scratch, and each ad-list emission refills the RecyclerView adapter. Every onVisible
 * runs auto login to refresh the header and fetches both data sets again.
 */
package com.obraren.main.mine;

import android.annotation.SuppressLint;
import android.text.TextUtils;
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
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.DensityUtils;
import com.obraren.business.fragment.LayoutBaseFragment;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.utils.ImageLoadUtils;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.sceneadsdk.adcore.ad.view.RoundImageView;
import com.obraren.main.R;
import com.obraren.main.R2;
import com.obraren.main.mine.viewmodel.MineViewModel;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.ViewModelFactory;
import com.obraren.main.weather.adapter.MineAdListAdapter;
import com.obraren.main.weather.model.bean.MineListAdInfoBean;
import com.obraren.main.weather.model.bean.MinePageConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.LoginCallback;
import unnamed.UserInfo;

@Route(path = "/mine/MineFragment4Hello")
public class MineFragment4Hello extends LayoutBaseFragment {

    /**
     * Fields marked BindView are filled by MineFragment4Hello_ViewBinding from the root view. The
     * private view fields below are looked up by hand in initView instead.
     */
    @BindView(R2.id.flbl_entrance)
    FlexboxLayout mFlblEntrance;
    @BindView(R2.id.rl_entrance)
    RelativeLayout mRlEntrance;
    @BindView(R2.id.rv_ad_list)
    RecyclerView mRvAdList;
    @BindView(R2.id.rl_ad_layout)
    RelativeLayout mRlAdLayout;
    private RoundImageView mRivUserIcon;
    private TextView mTvUserName;
    private FrameLayout mFlAd00Container;
    @BindView(R2.id.iv_entrance_icon)
    ImageView mIvEntranceIcon;
    @BindView(R2.id.tv_entrance_title)
    TextView mTvEntranceTitle;
    private View mViewSettingIcon;
    @BindView(R2.id.flbl_entrance0)
    FlexboxLayout flblEntrance0;
    @BindView(R2.id.rl_entrance0)
    RelativeLayout rlEntrance0;
    @BindView(R2.id.tv_location)
    TextView mTvLocation;
    private TextView mTvLogin;

    private MineAdListAdapter mineAdListAdapter;
    private MineViewModel mineViewModel;

    private AdWorker adWorker;

    /**
     * Handles a click on one feature tile. jumpType 2 opens an ad-SDK position whose id is
     * jumpData, while 1 and every other value route to jumpUrl. The click is then reported with
     * the tile's button text under special_name, the same key used when the tile is shown.
     */
    private void clickItemView0(MinePageConfigBean.WeatherListBean listBean, View view, int adapterPosition) {
        view.setOnClickListener(v -> {
            int jumpType = listBean.jumpType;
            if (jumpType == 1) {
                RouterNavigator.navigation(listBean.jumpUrl, getActivity());
            } else if (jumpType == 2) {
                String positionId = listBean.jumpData;
                SceneAdSdk.launch(getActivity(), positionId);
            } else {
                RouterNavigator.navigation(listBean.jumpUrl, getActivity());
            }
            Map<String, Object> map = new HashMap<>();
            map.put("special_name", listBean.button);
            WeatherSensorUtils.weatherStateJxTrackWithParams("我的页面特色功能模块点击", map);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Uses the same dispatch as clickItemView0, but for a local-service tile. The click event
     * sends the whole button string as localservice_name, while the exposure event in
     * initMinePageList1Layout sends only its second comma-separated part.
     */
    private void clickItemView1(MinePageConfigBean.BrainstormListBean listBean, View view, int adapterPosition) {
        view.setOnClickListener(v -> {
            int jumpType = listBean.jumpType;
            if (jumpType == 1) {
                RouterNavigator.navigation(listBean.jumpUrl, getActivity());
            } else if (jumpType == 2) {
                String positionId = listBean.jumpData;
                SceneAdSdk.launch(getActivity(), positionId);
            } else {
                RouterNavigator.navigation(listBean.jumpUrl, getActivity());
            }
            Map<String, Object> map = new HashMap<>();
            map.put("localservice_name", listBean.button);
            WeatherSensorUtils.weatherStateJxTrackWithParams("我的页面本地服务模块点击", map);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        // Tapping the avatar opens login only when the account provider reports no logged-in user.
        // The click is tracked either way.
        mRivUserIcon.setOnClickListener(v -> {
            boolean isLogin = ProviderRouter.getInstance().getAccountProvider().userIsLogin();
            if (!isLogin) {
                RouterNavigator.navigation("/login/LoginActivity", mRootView.getContext());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        // This label always opens login. updateUserInfo makes it visible only while the user is
        // logged out.
        mTvLogin.setOnClickListener(v -> {
            RouterNavigator.navigation("/login/LoginActivity", mRootView.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mViewSettingIcon.setOnClickListener(v -> {
            // 跳转设置
            RouterNavigator.navigation("/setting/SettingActivity", mRootView.getContext());
            WeatherSensorUtils.weatherStateJxTrack("我的设置按钮点击");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * This guard repeats the observer's check, so null and empty lists are also handled here. A
     * non-empty list replaces the adapter data and reveals the ad section, which nothing in this
     * class hides again.
     */
    private void initMinePageAdListLayout(List<MineListAdInfoBean> mineListAdInfoBeans) {
        if (mineListAdInfoBeans == null || mineListAdInfoBeans.size() <= 0) {
            return;
        }
        mineAdListAdapter.setData(mineListAdInfoBeans);
        mRlAdLayout.setVisibility(View.VISIBLE);
    }

    private void initMinePageList0Layout(List<MinePageConfigBean.WeatherListBean> weatherListBeans) {
        if (weatherListBeans == null || weatherListBeans.size() <= 0) {
            return;
        }
        // Old tiles are removed first because the config LiveData emits again after each onVisible
        // fetch. Without this, tiles would pile up.
        FlexboxLayout middleFlbl = this.flblEntrance0;
        if (middleFlbl != null) {
            middleFlbl.removeAllViews();
            for (int i = 0; i < weatherListBeans.size(); i++) {
                final MinePageConfigBean.WeatherListBean listBean = weatherListBeans.get(i);
                View itemView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.layout_make_money_entrance_item, flblEntrance0, false);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(78).intValue(), ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only lists longer than four get a 10dp bottom margin, and only on their first
                // four tiles. For example, six tiles give margins to indices 0 to 3 and none to 4
                // and 5, while a list of exactly four gets none.
                if (weatherListBeans.size() > 4 && i < 4) {
                    layoutParams.bottomMargin = DensityUtils.dp2px(10);
                }
                itemView.setLayoutParams(layoutParams);

                LottieAnimationView lottieAnimationView = itemView.findViewById(R.id.lottie_view);
                TextView tvTitle = itemView.findViewById(R.id.tv_entrance_title);

                ImageLoadUtils.loadImageOrGifOrJson(getActivity(), lottieAnimationView, listBean.imageUrl);
                tvTitle.setText(listBean.button);
                clickItemView0(listBean, itemView, i);
                flblEntrance0.addView(itemView);
                // One exposure event fires per tile on every rebuild, so repeated emissions report
                // the same tiles again.
                Map<String, Object> map = new HashMap<>();
                map.put("special_name", listBean.button);
                WeatherSensorUtils.weatherStateJxTrackWithParams("我的页面特色功能模块展示", map);
            }
        }
        // The section is revealed only after a non-empty list. A null or empty list returns early
        // and leaves its visibility unchanged.
        rlEntrance0.setVisibility(View.VISIBLE);
    }

    private void initMinePageList1Layout(List<MinePageConfigBean.BrainstormListBean> brainstormListBeans) {
        // The location is set before the list check, so it refreshes even when no services arrive.
        // The road is appended with no separator, so city X with road Y shows as XY, and an empty
        // road shows the city alone.
        String city = AppConfigStore.getCity(AppContextHolder.getInstance().getContext());
        String cityRoad = AppConfigStore.getCityRoad(AppContextHolder.getInstance().getContext(), city);
        if (!TextUtils.isEmpty(cityRoad)) {
            mTvLocation.setText(city + cityRoad);
        } else {
            mTvLocation.setText(city);
        }
        if (brainstormListBeans == null || brainstormListBeans.size() <= 0) {
            return;
        }
        FlexboxLayout mFlblEntrance1 = this.mFlblEntrance;
        if (mFlblEntrance1 != null) {
            mFlblEntrance1.removeAllViews();
            for (int i = 0; i < brainstormListBeans.size(); i++) {
                final MinePageConfigBean.BrainstormListBean listBean = brainstormListBeans.get(i);
                View itemView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.mine_local_live_item_layout, mFlblEntrance, false);
                // Local-service tiles have a fixed 100 by 80 dp size and no margins, unlike the
                // feature tiles.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(100).intValue(), DensityUtils.dp2px(80).intValue());
                itemView.setLayoutParams(layoutParams);

                ImageView ivEntranceIcon = itemView.findViewById(R.id.iv_icon);
                TextView tvEntranceDes = itemView.findViewById(R.id.tv_info);
                TextView tvTitle = itemView.findViewById(R.id.tv_title);
                ImageLoadUtils.loadImageOrGif(getContext(), ivEntranceIcon, listBean.imageUrl);
                // Each button must hold at least two comma-separated parts. The first fills the
                // description line and the second fills the title. A button with no comma makes
                // split[1] throw.
                String[] split = listBean.button.split(",");
                tvEntranceDes.setText(split[0]);
                tvTitle.setText(split[1]);
                clickItemView1(listBean, itemView, i);
                mFlblEntrance.addView(itemView);
                Map<String, Object> map = new HashMap<>();
                map.put("localservice_name", split[1]);
                WeatherSensorUtils.weatherStateJxTrackWithParams("我的页面本地服务模块展示", map);
            }
        }
        mRlEntrance.setVisibility(View.VISIBLE);
    }

    private void initObsever() {
        // Both observers use the fragment as lifecycle owner, so they only deliver while it is
        // active. A null config is ignored; otherwise both grids are rebuilt, feature tiles first.
        mineViewModel.getMinePageConfigBeanLiveData().observe(this, new Observer<MinePageConfigBean>() {
            @Override
            public void onChanged(MinePageConfigBean minePageConfigBean) {
                if (minePageConfigBean != null) {
                    initMinePageList0Layout(minePageConfigBean.weatherList);
                    initMinePageList1Layout(minePageConfigBean.brainstormList);
                }
            }
        });
        mineViewModel.getMineListAdLiveData().observe(this, new Observer<List<MineListAdInfoBean>>() {
            @Override
            public void onChanged(List<MineListAdInfoBean> mineListAdInfoBeans) {
                if (mineListAdInfoBeans != null && mineListAdInfoBeans.size() > 0) {
                    initMinePageAdListLayout(mineListAdInfoBeans);
                }
            }
        });
    }

    private void loadAd(ViewGroup bannerContainer, String positionId) {
        if (bannerContainer == null || TextUtils.isEmpty(positionId)) {
            return;
        }

        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(bannerContainer);
        SceneAdPath path = new SceneAdPath(getPageId(), "我的页面信息流广告");
        SceneAdRequest sceneAdRequest = new SceneAdRequest(positionId, path);

        adWorker = new AdWorker(getActivity(), sceneAdRequest, adWorkerParams);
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
            public void onAdClicked() {
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }

            @Override
            public void onAdShowFailed() {
            }
        });
        adWorker.load();
    }

    /**
     * Login state is read from the account provider rather than inferred from userInfo. The
     * logged-in branch reads userInfo's fields, so it needs a non-null value there. Logged out,
     * the header falls back to the default icon, the guest label and a visible login button.
     */
    private void updateUserInfo(UserInfo userInfo) {
        boolean isLogin = ProviderRouter.getInstance().getAccountProvider().userIsLogin();
        if (isLogin) {
            ImageLoadUtils.loadImageOrGif(getContext(), mRivUserIcon, userInfo.avatarUrl);
            mTvUserName.setText(userInfo.nickName);
            mTvLogin.setVisibility(View.GONE);
        } else {
            mRivUserIcon.setImageResource(R.drawable.mine_user_icon);
            mTvUserName.setText("游客");
            mTvLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While the auditing flag is set, neither fetch runs, so the grids and ad list stay unfilled.
     */
    protected void initData() {
        if (!AppConfigStore.getAuditing(getActivity())) {
            mineViewModel.fetchMyPageListInfo();
            mineViewModel.fetchMyPageAdListInfo();
        }
    }

    protected void initView() {
        // requireNonNull throws if the fragment is not attached to an activity when this runs.
        mineViewModel = obtainViewModel(Objects.requireNonNull(this.getActivity()));

        mRivUserIcon = mRootView.findViewById(R.id.riv_user_icon);
        mViewSettingIcon = mRootView.findViewById(R.id.view_setting_icon);
        mTvUserName = mRootView.findViewById(R.id.tv_user_name);
        mTvLogin = mRootView.findViewById(R.id.tv_login);
        mFlAd00Container = mRootView.findViewById(R.id.fl_ad00_container);

        mineAdListAdapter = new MineAdListAdapter(getPageId());
        mRvAdList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRvAdList.setAdapter(mineAdListAdapter);

        // The bound entrance icon is hidden here, and nothing in this class shows it again.
        mIvEntranceIcon.setVisibility(View.GONE);

    }

    /**
     * The ViewModel is scoped to the activity, so every call for the same activity returns the
     * same MineViewModel instance for as long as that activity lives.
     */
    public MineViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(MineViewModel.class);
    }

    @Override
    protected int layoutResID() {
        return R.layout.mine_fragment_hello;
    }

    @Override
    protected void lazyFetchData() {
        // Order matters. initView must run first because it finds the views used by initListener
        // and assigns mineViewModel, which initObsever uses. initData runs last so the observers
        // are registered before any result arrives.
        initView();
        initListener();
        initObsever();
        initData();
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // On error the header is still refreshed, using whatever the provider's getUserInfo
        // returns. That lets updateUserInfo show either the guest state or the stored user.
        ProviderRouter.getInstance().getAccountProvider().autoLogin(new LoginCallback() {
            @Override
            public void error(String errorMsg) {
                updateUserInfo(ProviderRouter.getInstance().getAccountProvider().getUserInfo());

            }

            @Override
            public void success(UserInfo userInfo) {
                updateUserInfo(userInfo);
            }
        });

        // mineViewModel is assigned only in initView, so these fetches depend on lazyFetchData
        // having run before this point.
        if (!AppConfigStore.getAuditing(getActivity())) {
            mineViewModel.fetchMyPageListInfo();
            mineViewModel.fetchMyPageAdListInfo();
        }
    }

}
