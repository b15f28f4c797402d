/*
 * Lets the user pick a city in three ways: a hot-city grid, a drill-down province/city/district
 * grid, or a keyword search. onCreate registers LiveData observers on CitySearchViewModel and then
 * builds the three adapters. Fetched lists arrive through those observers, which also feed the
 * back-navigation stack mStacks that goBack unwinds. Typing in edtSearch swaps the grids for the
 * search list and requests keyword results. A chosen city is returned as an activity result when
 * isNotLocationCity is set, posted on a LiveDataBus channel when enterScene is non-empty, and
 * otherwise saved through CityController, whose callback moves on to the main screen.
 */
package com.obraren.main.weather.citymanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.TextMatchUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.base.utils.KeyboardUtils;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.business.view.CommonActionBar;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.ViewModelFactory;
import com.obraren.main.weather.citymanager.adapter.CityHotAdapter;
import com.obraren.main.weather.citymanager.adapter.CityProvAdapter;
import com.obraren.main.weather.citymanager.adapter.CitySearchAdapter;
import com.obraren.main.weather.citymanager.view.SpaceItemDecoration;
import com.obraren.main.weather.viewmodel.CitySearchViewModel;

import java.util.List;
import java.util.Stack;

import unnamed.CityController;
import unnamed.LiveDataBus;
import unnamed.CityInfo;

@Route(path = "/weather/CitySearchActivity")
public class CitySearchActivity extends BaseLoadingActivity implements View.OnClickListener {

    /**
     * Boolean extra that forces a choice. While it is true, both back paths refuse to close, and
     * the hot, province and search handlers return the chosen name under
     * EXTRA_NOT_LOCATION_CITY_RESULT with result code 2.
     */
    public static final String EXTRA_NOT_LOCATION_CITY = "EXTRA_NOT_LOCATION_CITY";
    public static final String EXTRA_NOT_LOCATION_CITY_RESULT = "EXTRA_NOT_LOCATION_CITY_RESULT";

    private boolean isNotLocationCity = false;

    /**
     * Filled by ARouter's generated injector from the "enterScene" extra. When it is non-empty, a
     * selection is posted as a CityInfo on the LiveDataBus and the screen closes without saving
     * through CityController.
     */
    @Autowired
    protected String enterScene;
    private TextView search_cancel;
    private EditText edtSearch;
    private String mSearchWord;
    private RecyclerView recyclerViewHot;
    private RecyclerView recyclerViewProv;
    private RecyclerView recycle_keyword;
    private Group group;
    private LinearLayout noDataLayout;
    private ViewStub mErrorLayoutStub;
    private CommonActionBar mActionBar;
    private TextView text_prov, text_goBack;
    /**
     * cityItems is the list currently shown in the province grid, and the province click handler
     * indexes it by position; hotCityItems and searchItems play the same role for the hot grid and
     * the search list.
     */
    private List<CityInfo> cityItems, hotCityItems, searchItems;
    private CityHotAdapter cityHotAdapter;
    private CityProvAdapter cityProvAdapter;
    private CitySearchAdapter citySearchAdapter;
    /**
     * Back-navigation history of (title, list) pairs with the root province list at the bottom;
     * goBack pushes the root again if the stack empties, so the root can always be restored.
     */
    private Stack<Pair<String, List<CityInfo>>> mStacks = new Stack<>();

    private CitySearchViewModel searchViewModel;

    /**
     * 获取viewModel
     *
     * @param owner FragmentActivity
     * @return CitySearchViewModel
     */
    @NonNull
    public static CitySearchViewModel obtainViewModel(FragmentActivity owner) {
        return ViewModelProviders.of(owner, ViewModelFactory.getInstance(owner
                .getApplication()))
                .get(CitySearchViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_city);
        searchViewModel = obtainViewModel(this);
        isNotLocationCity = getIntent().getBooleanExtra(EXTRA_NOT_LOCATION_CITY, false);
        initView();
        // Observers are registered before the adapters exist. This works because LiveData delivers
        // to an owner only once it is STARTED, which is after onCreate has created all three
        // adapters.
        initObserver();
        initEditTextChangeListener();
        initHotAdapter();
        initProvAdapter();
        initSearchAdapter();
    }

    //region 初始化 InitView
    private void initView() {
        mErrorLayoutStub = (ViewStub) findViewById(R.id.view_stub_error);
        mActionBar = findViewById(R.id.actionbar);
        mActionBar.addStatusBarHeight();
        mActionBar.setTitle("城市管理");
        mActionBar.setUnderLineVisibility(View.GONE);
        mActionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // While isNotLocationCity is set, the action-bar back button only shows a toast,
                // so the user must choose a city; onBackPressed applies the same rule to the
                // system back key.
                if (isNotLocationCity) {
                    ToastUtils.showSingleToast(CitySearchActivity.this, "请手动添加一个城市");
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        group = findViewById(R.id.group);
        search_cancel = (TextView) findViewById(R.id.search_cancel);
        search_cancel.setOnClickListener(this);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.setOnClickListener(this);
        mSearchWord = edtSearch.getHint().toString();
        if (!TextUtils.isEmpty(mSearchWord)) {
            edtSearch.setHint(mSearchWord);
        }
        recyclerViewHot = findViewById(R.id.recycle_hot);
        recyclerViewProv = findViewById(R.id.recycle_prov);
        recycle_keyword = findViewById(R.id.recycle_keyword);
        text_prov = findViewById(R.id.text_prov);
        text_goBack = findViewById(R.id.text_go_back);
        // Steps one level up the province drill-down through goBack.
        text_goBack.setOnClickListener(v -> {
            goBack();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void forceShowKeyboard() {
        KeyboardUtils.showKeyBoard(CitySearchActivity.this, edtSearch);
    }
    //endregion 初始化 InitView end

    private void initObserver() {
        // Dragging the search results hides the soft keyboard.
        recycle_keyword.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyBoard(getApplicationContext(), recycle_keyword);
                }
            }
        });
        // 获取热门城市列表并监听
        searchViewModel.getHotCityData().observe(this, new Observer<List<CityInfo>>() {
            @Override
            public void onChanged(List<CityInfo> cityInfos) {
                // Null emissions are ignored. hotCityItems is kept equal to the adapter data
                // because the hot click handler indexes it by adapter position.
                if (cityInfos != null) {
                    hotCityItems = cityInfos;
                    cityHotAdapter.setData(cityInfos);
                }
            }
        });
        // 请求热门城市的数据
        searchViewModel.fetchHotCityData();

        // 获取省份列表并监听
        searchViewModel.getProvLiveData().observe(this, new Observer<List<CityInfo>>() {
            @Override
            public void onChanged(List<CityInfo> cityInfos) {
                if (cityInfos != null) {
                    // 添加省份Root列表到栈中
                    if (mProvCities == null) {
                        mProvCities = new Pair<>("选择省份", cityInfos);
                        mStacks.push(mProvCities);
                    }
                    cityItems = cityInfos;
                    cityProvAdapter.setData(cityInfos);
                }
            }
        });
        // 请求省份的数据
        searchViewModel.fetchProvData();

        // 获取市级列表并监听
        searchViewModel.getCityLiveData().observe(this, new Observer<Pair<String, List<CityInfo>>>() {
            @Override
            public void onChanged(Pair<String, List<CityInfo>> listPair) {
                if (listPair != null) {
                    // 将当前列表压入栈中，以便返回上一级
                    if (cityItems != null) {
                        mStacks.push(new Pair<>(prevName, cityItems));
                        prevName = listPair.first;
                    }
                    cityItems = listPair.second;
                    cityProvAdapter.setData(listPair.second);
                    if (text_goBack != null) {
                        text_goBack.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // 获取县级列表并监听
        searchViewModel.getDistLiveData().observe(this, new Observer<Pair<String, List<CityInfo>>>() {
            @Override
            public void onChanged(Pair<String, List<CityInfo>> listPair) {
                if (listPair != null) {
                    // 将当前列表压入栈中，以便返回上一级
                    if (cityItems != null) {
                        mStacks.push(new Pair<>(prevName, cityItems));
                        prevName = listPair.first;
                    }

                    cityItems = listPair.second;
                    cityProvAdapter.setData(listPair.second);
                    if (text_goBack != null) {
                        text_goBack.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // 搜索城市列表
        searchViewModel.getSearchLiveData().observe(this, new Observer<List<CityInfo>>() {
            @Override
            public void onChanged(List<CityInfo> cityInfos) {
                // A null result shows the no-data layout. An empty but non-null list goes to the
                // adapter and simply shows an empty list.
                if (cityInfos == null) {
                    recycle_keyword.setVisibility(View.GONE);
                    showNoCityData();
                } else {
                    WeatherSensorUtils.weatherStateJxTrack("城市搜索成功");
                    hideNoCityData();
                    searchItems = cityInfos;
                    citySearchAdapter.setData(cityInfos);
                }
            }
        });
    }

    //region 适配器初始化

    /**
     * 初始化热门城市列表
     */
    private void initHotAdapter() {
        LinearLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewHot.setLayoutManager(gridLayoutManager); // 设置为一个3列的纵向网格布局
        recyclerViewHot.addItemDecoration(new SpaceItemDecoration(20, 3));
        cityHotAdapter = new CityHotAdapter();
        recyclerViewHot.setAdapter(cityHotAdapter);
        cityHotAdapter.setClickHotListener((position, name) -> {
            Log.i("Don", "onClick: "+position+":::::"+name);
            WeatherSensorUtils.weatherStateJxTrack("热门城市点击");
            // Position 0 of the hot grid is handled as the locate-me entry; it asks the view model
            // to start location instead of selecting hotCityItems[0].
            if (position == 0) {
                // 用户点击了定位地址
                searchViewModel.initLocation();
            } else {
                // Selection priority here: the forced-choice result comes first, then the
                // enterScene bus post, then saving through CityController. Each earlier branch
                // finishes the activity and returns.
                if (isNotLocationCity) {
                    String cityName = hotCityItems.get(position).getName__cn();
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_NOT_LOCATION_CITY_RESULT, cityName);
                    setResult(2, intent);
                    finish();
                    return;
                }
                if (!TextUtils.isEmpty(enterScene)) {
                    LiveDataBus.get().with("CitySearchActiasdasdvity").setValue(hotCityItems.get(position));
                    finish();
                    return;
                }

                String cityCode = hotCityItems.get(position).getCityCode();
                String province = hotCityItems.get(position).getProvince();
                String city = hotCityItems.get(position).getDistrict_cn();
                String district = hotCityItems.get(position).getName__cn();
                // Stores or updates the chosen city. On success, HotCityCallback posts its code
                // for a weather refresh, opens the main screen and finishes this activity.
                CityController.getInstance(AppContextHolder.get().getContext())
                        .createOrUpdateCityInfo(cityCode, province, city, district, false, new HotCityCallback(CitySearchActivity.this));
            }
        });
    }

    /**
     * 加载省份的列表适配器
     */
    private void initProvAdapter() {
        LinearLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewProv.setLayoutManager(gridLayoutManager); // 设置为一个3列的纵向网格布局
        recyclerViewProv.addItemDecoration(new SpaceItemDecoration(20, 3));
        cityProvAdapter = new CityProvAdapter();
        recyclerViewProv.setAdapter(cityProvAdapter);
        cityProvAdapter.setClickHotListener((position, name) -> {
            Log.i("Don", "onClick: "+position+":::::"+name);
            // isDone marks a selectable leaf; any other entry is a region to drill into.
            if (cityItems.get(position).isDone()) {
                WeatherSensorUtils.weatherStateJxTrack("选择省份点击");
                if (isNotLocationCity) {
                    String cityName = cityItems.get(position).getName__cn();
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_NOT_LOCATION_CITY_RESULT, cityName);
                    setResult(2, intent);
                    finish();
                    return;
                }
                if (!TextUtils.isEmpty(enterScene)) {
                    LiveDataBus.get().with("CitySearchActiasdasdvity").setValue(cityItems.get(position));
                    finish();
                    return;
                }

                String cityCode = cityItems.get(position).getCityCode();
                String province = cityItems.get(position).getProvince();
                String city = cityItems.get(position).getDistrict_cn();
                String district = cityItems.get(position).getName__cn();
                CityController.getInstance(AppContextHolder.get().getContext())
                        .createOrUpdateCityInfo(cityCode, province, city, district, false, new ProvCityCallback(CitySearchActivity.this));
            } else {
                // The clicked name becomes the header right away; the observers push the previous
                // list when the child list arrives.
                text_prov.setText(name);
                // Names that contain the province character, or equal one of the five listed
                // region names, have a city level and go through fetchCityData. Every other name
                // goes straight to the district level with fetchDistData.
                if (name.contains("省") || name.equals("新疆") || name.equals("内蒙古") || name.equals("广西") || name.equals("西藏")
                        || name.equals("宁夏")) {
                    searchViewModel.fetchCityData(name);
                } else {
                    searchViewModel.fetchDistData(name);
                }
            }
        });
    }

    /**
     * Pops one level and restores its list and title. Example: stack [root, root, (P, cities)]
     * pops (P, cities) and shows the cities under P, leaving size 2 so the label stays visible. A
     * further goBack pops the root copy, leaving size 1, and the label is hidden.
     */
    private void goBack() {
        Log.e("breeze", "goBack" + mStacks.size());
        if (!mStacks.isEmpty()) {
            Pair<String, List<CityInfo>> pair = mStacks.pop();
            // A null or empty saved list leaves the current grid as it is, though the title still
            // changes.
            if (pair.second != null && !pair.second.isEmpty()) {
                cityItems = pair.second;
                cityProvAdapter.setData(pair.second);
            }
            text_prov.setText(pair.first);
            prevName = pair.first;

            // If the pop emptied the stack, the root province pair is pushed back and prevName is
            // reset to the root title.
            if (mStacks.size() == 0 && mProvCities != null && !mProvCities.second.isEmpty()) {
                mStacks.push(mProvCities);
                prevName = "选择省份";
            }
            hideGoBackOrNot(false);
        }
    }

    /**
     * Root province pair created by the first province emission; it is null until then.
     */
    private Pair<String, List<CityInfo>> mProvCities;
    /**
     * Title of the list currently shown; it is pushed together with that list when the user drills
     * down.
     */
    private String prevName = "选择省份";

    /**
     * 加载搜索后的列表适配器
     */
    private void initSearchAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycle_keyword.setLayoutManager(linearLayoutManager);
        citySearchAdapter = new CitySearchAdapter();
        recycle_keyword.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycle_keyword.setAdapter(citySearchAdapter);
        citySearchAdapter.setSearchClickListener((position, cityName) -> {
            // Unlike the hot and province handlers, this one checks enterScene before
            // isNotLocationCity, so when both are set the bus post wins.
            if (!TextUtils.isEmpty(enterScene)) {
                LiveDataBus.get().with("CitySearchActiasdasdvity").setValue(searchItems.get(position));
                finish();
                return;
            }

            Log.i("Don", "onClick: "+position+":::::"+cityName);
            String cityCode = searchItems.get(position).getCityCode();
            String province = searchItems.get(position).getProvince();
            String city = searchItems.get(position).getDistrict_cn();
            String district = searchItems.get(position).getName__cn();
            if (isNotLocationCity) {
                Intent intent = new Intent();
                // The returned name is getName__cn, the same field the other handlers return.
                intent.putExtra(EXTRA_NOT_LOCATION_CITY_RESULT, district);
                setResult(2, intent);
                finish();
                return;
            }
            CityController.getInstance(AppContextHolder.get().getContext())
                    .createOrUpdateCityInfo(cityCode, province, city, district, false, new SearchCityCallback(CitySearchActivity.this));
        });
    }
    //endregion

    //region 键盘监听
    private void initEditTextChangeListener() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // contentText is the input after TextMatchUtils.matchText, and it decides the
                // search rather than the raw text.
                contentText = TextMatchUtils.matchText(s.toString());
                // Empty or fully filtered-out input restores the hot and province view and hides
                // the search list, the cancel button and the no-data layout. It also re-evaluates
                // the go-back label from the stack size.
                if (s.length() <= 0 || TextUtils.isEmpty(contentText)) {
                    handleHotAndProvLabelShow();
                    recycle_keyword.setVisibility(View.GONE);
                    group.setVisibility(View.VISIBLE);
                    search_cancel.setVisibility(View.GONE);
                    hideNoCityData();
                    hideGoBackOrNot(false);
                } else {
                    // Non-empty input hides the grids and the go-back label and shows the search
                    // list with the cancel button.
                    group.setVisibility(View.GONE);
                    edtSearch.setTextColor(getResources().getColor(R.color.action_bar_title_color));
                    recycle_keyword.setVisibility(View.VISIBLE);
                    search_cancel.setVisibility(View.VISIBLE);
                    hideGoBackOrNot(true);
                }
                // A keyword request goes out only for non-empty filtered text; the answer arrives
                // through the search observer.
                if (!contentText.isEmpty()) {
                    searchViewModel.fetchKeywordData(contentText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Last filtered search text, set in onTextChanged.
     */
    private String contentText;
    //endregion 键盘监听 end

    private void handleHotAndProvLabelShow() {
        // The hot/province group is shown only when both adapters exist and both hotCityItems and
        // cityItems are non-empty.
        if (cityHotAdapter == null || hotCityItems == null || hotCityItems.size() <= 0
                || cityProvAdapter == null || cityItems == null || cityItems.size() <= 0) {
            group.setVisibility(View.GONE);
        } else {
            group.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏无城市数据界面
     */
    private void hideNoCityData() {
        // Inflates the stub first, so noDataLayout is non-null before its visibility changes.
        inflateErrorView();
        noDataLayout.setVisibility(View.GONE);
    }

    private void hideGoBackOrNot(boolean hide) {
        if (text_goBack != null) {
            // The label is shown only when more than one level is stacked and hide is false; a
            // stack of size 1 holds just the root.
            if (mStacks.size() > 1 && !hide) {
                text_goBack.setVisibility(View.VISIBLE);
            } else {
                text_goBack.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示无城市数据界面
     */
    private void showNoCityData() {
        inflateErrorView();
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化错误界面的ViewStub
     */
    private void inflateErrorView() {
        // A ViewStub can be inflated only once, and a second inflate throws, so the result is
        // cached in noDataLayout and reused.
        if (noDataLayout == null) {
            noDataLayout = (LinearLayout) mErrorLayoutStub.inflate();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View editText) {
        if (editText != null) {
            KeyboardUtils.hideKeyBoard(CitySearchActivity.this, editText);
        }
    }

    @Override
    public void onBackPressed() {
        // Applies the same forced-choice rule as the action-bar back button.
        if(isNotLocationCity) {
            ToastUtils.showSingleToast(this, "请手动添加一个城市");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.search_cancel) {
            // Clearing the text fires onTextChanged with empty input, which restores the hot and
            // province view.
            edtSearch.setText(null);
        } else if (v.getId() == R.id.edtSearch) {
            // Tapping the field focuses it and forces the soft keyboard open.
            edtSearch.setFocusable(true);
            edtSearch.requestFocus();
            forceShowKeyboard();
        }
        // Reports the click to the analytics helper after handling it, as the other click handlers
        // do.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
