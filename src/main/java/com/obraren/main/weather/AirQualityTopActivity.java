/*
 * Shows a nationwide air-quality ranking: onCreate binds the views and action bar, wires the
 * listeners, then requests rank data from the repository behind a loading dialog. Every list
 * update, whether from the network result or a sort-button tap, goes through updateData. It sorts
 * the list in place, renumbers the ranks, flags the entry matching the injected cityCode, fills
 * the two AQI header rows and scrolls near that city. mIsDescendingOrder is the sort state shared
 * by the button handler and the network callback.
 */
package com.obraren.main.weather;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.TimeFormatUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.business.net.NetCallback;
import com.obraren.business.view.CommonActionBar;
import com.obraren.main.R;
import com.obraren.main.weather.adapter.AirQualityTopAdapter;
import com.obraren.main.weather.model.bean.AqiRankBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.WeatherRepository;

/**
 * desc   : 空气质量排名
 */
@Route(path = "/weather/AirQualityTopActivity")
public class AirQualityTopActivity extends BaseLoadingActivity {

    private CommonActionBar mActionBar;
    private TextView mTvMaxCityName;
    private TextView mTvMaxCityAqi;
    private TextView mTvMinCityName;
    private TextView mTvMinCityAqi;
    private ImageView mIvSort;
    private RecyclerView mContentRecyclerView;
    private AirQualityTopAdapter mAdapter;
    /**
     * Index of the entry whose cityCode matched cityCode in the latest sort; it keeps its old
     * value if no entry matches.
     */
    private int mCurrentCityPosition;

    /**
     * 是升序还是降序
     */
    private boolean mIsDescendingOrder = false;
    /**
     * 当前城市的城市名
     */
    @Autowired
    public String cityName;

    /**
     * 当前城市的城市code
     */
    @Autowired
    public String cityCode;

    private TextView mActionBarMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_air_quality_top_activity);

        // initView must run first because initListener and initData use the views and adapter it
        // assigns.
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        mActionBar.addStatusBarHeight();
        mActionBar.setTitle("全国空气质量排名");
        mActionBar.setUnderLineVisibility(View.GONE);

        mActionBarMenu = mActionBar.getMenu();
        mActionBarMenu.setVisibility(View.VISIBLE);
        mActionBarMenu.setTextColor(Color.parseColor("#999999"));
        // The timestamp is taken when the action bar is set up, before the rank data loads.
        mActionBarMenu.setText(String.format("%s发布", TimeFormatUtils.getStringHmDate()));
        mActionBarMenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    private void initListener() {
        mActionBar.setBackButtonOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Toggling re-sorts the list the adapter already holds; if that list is null or empty,
        // updateData returns early and only the icon rotates.
        mIvSort.setOnClickListener(v -> {
            mIsDescendingOrder = !mIsDescendingOrder;
            mIvSort.animate().rotation(mIsDescendingOrder ? 180 : 0).start();
            updateData(mAdapter.getData(), mIsDescendingOrder);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initData() {
        showLoadingDialog();
        WeatherRepository.getInstance().getAqiRank(new NetCallback<List<AqiRankBean>>() {
            @Override
            public void error(String msg) {
                ToastUtils.showSingleToast(AirQualityTopActivity.this, msg);
                hideLoadingDialog();
            }

            @Override
            public void success(List<AqiRankBean> beans) {
                hideLoadingDialog();

                // Uses whatever order the user may have toggled while the request was pending.
                updateData(beans, mIsDescendingOrder);
            }
        });
    }

    private void initView() {
        mActionBar = findViewById(R.id.actionbar);
        mTvMaxCityName = findViewById(R.id.tv_max_city_name);
        mTvMaxCityAqi = findViewById(R.id.tv_max_city_aqi);
        mTvMinCityName = findViewById(R.id.tv_min_city_name);
        mTvMinCityAqi = findViewById(R.id.tv_min_city_aqi);
        mIvSort = findViewById(R.id.iv_sort);
        mContentRecyclerView = findViewById(R.id.content_recycler_view);

        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AirQualityTopAdapter();
        mContentRecyclerView.setAdapter(mAdapter);
        initActionBar();
    }

    /**
     * 排序
     *
     * @param beans        所有的数据
     * @param isDescending 开启降序
     */
    private void sortRankData(List<AqiRankBean> beans, final boolean isDescending) {

        Collections.sort(beans, new Comparator<AqiRankBean>() {
            @Override
            public int compare(AqiRankBean o1, AqiRankBean o2) {
                return isDescending ? (o2.aqi - o1.aqi) : (o1.aqi - o2.aqi);
            }
        });

        int size = beans.size();
        for (int i = 0; i < beans.size(); i++) {
            AqiRankBean b = beans.get(i);
            // Rank counts from the lowest AQI: with 5 entries in descending order, index 0
            // (highest AQI) gets sort 5 and index 4 gets 1; in ascending order, index 0 gets 1.
            b.sort = isDescending ? (size - i) : (i + 1);

            // Every bean needs a non-null cityCode or equals throws; a null injected cityCode
            // simply never matches.
            if (b.cityCode.equals(cityCode)) {
                b.isLocationCity = true;
                mCurrentCityPosition = i;
            } else {
                b.isLocationCity = false;
            }
        }
    }

    private void updateData(List<AqiRankBean> beans, boolean isDescending) {
        if (beans == null || beans.isEmpty()) {
            return;
        }

        sortRankData(beans, isDescending);
        updateTitle(beans, isDescending);
        // The adapter receives the same list object that was just reordered, so a later toggle
        // re-sorts it in place through getData.
        mAdapter.setData(beans);

        // Scrolls to one row above the current city so the city is not pinned to the top edge:
        // position 5 scrolls to 4, and positions 0 and 1 scroll to 0.
        mContentRecyclerView.scrollToPosition(mCurrentCityPosition > 1 ? mCurrentCityPosition - 1 : 0);
    }

    /**
     * 更新标题
     *
     * @param beans        所以的数据
     * @param isDescending 是否降序
     */
    private void updateTitle(List<AqiRankBean> beans, boolean isDescending) {
        AqiRankBean maxAqi = beans.get(isDescending ? (beans.size() - 1) : 0);
        mTvMaxCityName.setText(maxAqi.city);
        mTvMaxCityAqi.setText(String.format("AQI %s", maxAqi.aqi));

        AqiRankBean minAqi = beans.get(isDescending ? 0 : beans.size() - 1);
        mTvMinCityName.setText(minAqi.city);
        mTvMinCityAqi.setText(String.format("AQI %s", minAqi.aqi));
    }
}
