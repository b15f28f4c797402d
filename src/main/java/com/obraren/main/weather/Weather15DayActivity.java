/*
 * Shows a day-by-day weather forecast for one city as swipeable pages under a tab strip of days.
 * onCreate falls back to the stored city code and name when the launch extras carry none. initView
 * sets up the action bar, the pager listener and the activity-show report, and initData then
 * fetches the forecast list. On success, one DayWeatherFragment per returned day is built and
 * handed to the pager adapter, and the pager jumps to the requested day. The page listener keeps
 * curTab in step, so the old page gets onUnSelected and the new one gets onSelected.
 */
package com.obraren.main.weather;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.business.fragment.BaseFragment;
import com.obraren.business.net.NetCallback;
import com.obraren.business.view.CommonActionBar;
import com.obraren.main.R;
import com.obraren.main.main.MainSectionsPagerAdapter2;
import com.obraren.main.weather.model.bean.Forecast15DayBean;
import com.obraren.main.weather.view.ScrollTabLayout;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.WeatherRepository;

/**
 * 15天天气预报
 */
@Route(path = "/weather/Weather15DayActivity")
public class Weather15DayActivity extends BaseLoadingActivity {


    private CommonActionBar mActionBar;

    /**
     * Filled from the activityId extra; updateFragments also uses it to choose the ad entrance for
     * each day page.
     */
    @Autowired(name = "activityId")
    String mActivityId;
    @Autowired(name = "activityEntrance")
    String mActivityEntrance;

    /**
     * 用于切换显示的fragment的容器
     */
    private ViewPager mFragmentContainer;

    /**
     * Stays null until the first successful fetch, so getFragment returns null before then.
     */
    private MainSectionsPagerAdapter2 mUpdatedFragmentAdapter ;

    /**
     * Keyed by page index starting at 0, and replaced as a whole on each update.
     */
    private LinkedHashMap<Integer, Fragment> mFragmentList;

    /**
     * 顶部选择日期的按钮
     */
    private ScrollTabLayout mTabLayout;

    /**
     * 当前显示的是哪个fragment
     */
    private int curTab = 0;

    /**
     * 获取当前fragment对象
     */
    private Fragment getFragment(int position) {
        // Before data arrives there is no adapter, and callers get null, which fails their
        // instanceof BaseFragment checks.
        if (mUpdatedFragmentAdapter != null) {
            return mUpdatedFragmentAdapter.getFragmentByPosition(position);
        }
        return null;
    }

    @Autowired
    public String cityName;

    @Autowired
    public String cityCode;

    /**
     * The page to open after data loads; it is 0 when the extra is absent.
     */
    @Autowired
    public int jumpPosition;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_15day_activity);
        // An empty extra is treated like a missing one and replaced from the stored config before
        // any view reads these fields.
        if (cityCode == null || TextUtils.isEmpty(cityCode)) {
            // 城市代码
            cityCode = AppConfigStore.getCityCode(this);
        }

        if (cityName == null || TextUtils.isEmpty(cityName)) {
            // 城市名称
            cityName = AppConfigStore.getCity(this);
        }

        // initData must come after initView because its success callback uses mTabLayout and
        // mFragmentContainer.
        initView();
        initListener();
        initData();

    }

    private void initView() {
        mActionBar = findViewById(R.id.actionbar);//标题栏

        mTabLayout = findViewById(R.id.tab_layout);//顶上的日期选择标签

        mFragmentContainer = findViewById(R.id.fragment_container);

        initActionBar();
        initFragment();
        initListener();

        // The show is reported only when both the entrance and the id arrived in the extras.
        if (!StringUtils.isEmpty(mActivityEntrance) && !StringUtils.isEmpty(mActivityId)) {
            SceneAdPath sceneAdPath = new SceneAdPath(mActivityEntrance,mActivityId);
            //活动广告展示成功次数上报
            StatisticsManager.getIns(this).uploadActivityShow(sceneAdPath.getActivityEntrance(), sceneAdPath.getActivitySource());

        }
    }

    private void initActionBar() {
        mActionBar.addStatusBarHeight();

        // When a road is stored for this city, it is appended after a space, so a city name and a
        // road name give a title of the form "City Road".
        String city = AppConfigStore.getCityRoad(this, cityName);
        if (!TextUtils.isEmpty(city)) {
            mActionBar.setTitle(cityName + " " + city);
        } else {
            mActionBar.setTitle(cityName);
        }

        mActionBar.setUnderLineVisibility(View.GONE);
        mActionBar.setTitleColor("#ffffff");
        mActionBar.setActionBarBackgroundResource(R.drawable.bg_blue_weather_info);
        ImageView backImg = mActionBar.getBackButton();
        backImg.setPadding(0, 0, 0, 0);
        backImg.setImageResource(R.drawable.ic_arrow_white);
        // The cast requires that the back button sit in a RelativeLayout; the margins are set in
        // pixels, not dp.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backImg.getLayoutParams();
        lp.leftMargin = 10;
        lp.bottomMargin = 10;
        backImg.setLayoutParams(lp);
    }

    private void initListener() {
        mActionBar.setBackButtonOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initFragment() {

        mFragmentList = new LinkedHashMap<>();

        mFragmentContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The select hooks are skipped once isDestroy is set, but the tab strip below is
                // still updated.
                if (mFragmentList != null &&
                        !isDestroy) {

                    // The pager's current item is compared with curTab, so reselecting the same
                    // page calls neither hook. For example, moving from page 0 to page 2 gives
                    // page 0 onUnSelected, sets curTab to 2, then gives page 2 onSelected.
                    int newp = mFragmentContainer.getCurrentItem();
                    if (newp != curTab) {
                        Fragment fragment = getFragment(curTab);
                        if (fragment instanceof BaseFragment) {
                            ((BaseFragment) fragment).onUnSelected();
                        }
                        curTab = newp;
                        fragment = getFragment(curTab);
                        if (fragment instanceof BaseFragment) {
                            ((BaseFragment) fragment).onSelected();
                        }
                    }
                }
                //导航栏切换到新位置
                mTabLayout.onSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Links the tab strip to the pager before any adapter exists; the adapter is attached
        // later, in updateFragments.
        mTabLayout.setViewPager(mFragmentContainer);
    }

    private void initData() {
        //显示加载等待
        showLoadingDialog();

        // The loading dialog is hidden on both paths; on error the pager stays without an adapter
        // and the error text is shown as a toast.
        WeatherRepository.getInstance().getForecastWeatherBy15Days(cityCode, null, null, new NetCallback<List<Forecast15DayBean>>() {
            @Override
            public void error(String errMsg) {
                //请求失败
                ToastUtils.showSingleToast(Weather15DayActivity.this, errMsg);
                hideLoadingDialog();
            }

            @Override
            public void success(List<Forecast15DayBean> response) {
                //请求成功
                hideLoadingDialog();
                // The tab strip is updated before the pages, so both come from the same list in
                // the same order.
                mTabLayout.updateTabLayout(response); //更新顶部日期选择栏
                updateFragments(response); //更新fragment
            }
        });

    }

    /**
     * 更新fragments
     */
    private void updateFragments(List<Forecast15DayBean> data) {
        LinkedHashMap<Integer, Fragment> tempList = new LinkedHashMap<>();
        // Every day gets the same ad path because it depends only on mActivityId: each of the two
        // matched ids maps to a fixed entrance, and any other id, or none, leaves the default
        // SceneAdPath.
        for (int i = 0; i < data.size(); i++) {
            Forecast15DayBean forecast15DayBean = data.get(i);
            SceneAdPath  sceneAdPath = new SceneAdPath();
            if (mActivityId != null) {
                if (mActivityId.equals("30009")) {
                    sceneAdPath = new SceneAdPath("40013", mActivityId);//30009活动
                } else if (mActivityId.equals("30010")) {
                    sceneAdPath = new SceneAdPath("40014", mActivityId);//30010活动
                }
            }

            Fragment dayWeatherFragment = new DayWeatherFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_15day_data_bean", forecast15DayBean);
            bundle.putString("activityEntrance",sceneAdPath.getActivityEntrance());
            bundle.putString("activityId",sceneAdPath.getActivitySource());
            dayWeatherFragment.setArguments(bundle);
            tempList.put(i, dayWeatherFragment);
        }
        mFragmentList = tempList;
        // Keeps every other page alive; for example, 15 days give a limit of 14, so no page is
        // rebuilt on a swipe.
        mFragmentContainer.setOffscreenPageLimit(mFragmentList.size() - 1);
        // The first load creates and attaches the adapter; later loads replace its list and notify
        // it.
        if (mUpdatedFragmentAdapter == null){
            mUpdatedFragmentAdapter = new MainSectionsPagerAdapter2(getSupportFragmentManager(), 0);
            mUpdatedFragmentAdapter.setFragments(new ArrayList<>(mFragmentList.values()));
            mFragmentContainer.setAdapter(mUpdatedFragmentAdapter);
        } else {
            mUpdatedFragmentAdapter.setFragments(new ArrayList<>(mFragmentList.values()));
            mUpdatedFragmentAdapter.notifyDataSetChanged();
        }
        // ViewPager clamps an index outside the page range, so a jumpPosition past the end lands
        // on the last day.
        mFragmentContainer.setCurrentItem(jumpPosition, false); //跳到传入的对应天
    }

}
