/*
 * Lists the user's saved cities, lets them reorder the list by dragging, switch reminders on or
 * off, refresh the weather and pick a city to show. Each resume attaches LiveData observers. A new
 * city list goes into the adapter, and its city codes are sent on for weather. The weather result
 * then replaces the adapter data and ends the refresh spin. Pressing finish after editing writes
 * reminder flags and, if a drag happened, the new 1-based order back through the view model.
 * Choosing a city posts its code on the LiveData bus and closes the screen. EventBus city-change
 * events, received between onCreate and onDestroy, reload the list.
 */
package com.obraren.main.weather.citymanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.business.activity.BaseLoadingActivity;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.view.CommonActionBar;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.ViewModelFactory;
import com.obraren.main.weather.citymanager.adapter.CityManagerAdapter;
import com.obraren.main.weather.citymanager.adapter.DefaultItemTouchHelperCallback;
import com.obraren.main.weather.citymanager.view.ClassifyItemDecoration;
import com.obraren.main.weather.viewmodel.CityManagerViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CityChangedEvent;
import unnamed.CityInfo;
import unnamed.LiveDataBus;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/weather/CityManagerActivity")
public class CityManagerActivity extends BaseLoadingActivity implements View.OnClickListener {

    private RecyclerView rv_city;
    private CityManagerAdapter adapter;
    private CityManagerViewModel managerViewModel;
    private TextView tv_edit_city;
    private TextView tv_add_city;
    private Group group_edit;
    private TextView tv_finish;
    /**
     * Holds the latest list from the city-list LiveData; after a weather result the adapter shows
     * a different list that is not stored here.
     */
    private List<CityInfo> cityInfoList;
    private ItemTouchHelper itemTouchHelper;
    private CommonActionBar mActionBar;

    /**
     * Set true by the refresh button and false when weather data arrives or the activity is
     * destroyed; startRotateAnim reads it to decide whether to run another turn.
     */
    private boolean isPlayRefresh = false;
    /**
     * Set by any accepted drag, then checked and cleared when finish is pressed, so the order is
     * saved only after a real move.
     */
    private boolean isMoved = false;
    private LinearLayout bg_ic_search;

    /**
     * 初始化 RecyclerView Item 拖拽
     */
    private void initItemTouchHelper() {
        DefaultItemTouchHelperCallback itemTouchHelperCb = new DefaultItemTouchHelperCallback(new DefaultItemTouchHelperCallback.ItemTouchCallbackListener() {
            @Override
            public boolean onMove(int srcPosition, int targetPosition) {
                // The top row is pinned: a move from or onto position 0 is refused. For example, 0
                // to 2 returns false, while 3 to 1 is allowed.
                if (srcPosition == 0 || targetPosition == 0) {
                    return false;
                }
                LogUtils.d("Don", "from:" + srcPosition, "targetpos:" + targetPosition);
                isMoved = true;
                // Swaps inside the adapter's own list, so item clicks and the save on finish both
                // see the dragged order; notifyItemMoved animates just this move.
                Collections.swap(adapter.getData(), srcPosition, targetPosition);
                adapter.notifyItemMoved(srcPosition, targetPosition);
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Removes the drag highlight that onSelectedChanged set, once the row is released.
                viewHolder.itemView.setBackgroundColor(0);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Any non-idle state gets the shadowed background.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.shadowcolor_ffe6e6e6_solid_ffffffff);
                }
            }

            @Override
            public boolean currentPositionLongPressEnabled(int currentPosition) {
                // Long-press drag is allowed for every position except the one equal to the data
                // size, which lies past the last city; with 4 cities, position 4 cannot start a
                // drag.
                if (currentPosition != adapter.getData().size()) {
                    return true;
                }
                return false;
            }
        });

        itemTouchHelper = new ItemTouchHelper(itemTouchHelperCb);
        itemTouchHelper.attachToRecyclerView(rv_city);
    }

    private void initListener() {
        // throttleFirst lets through only the first click in each 2-second window, so repeated
        // taps open search once; the add button below opens the same route and differs only in the
        // tracked event text.
        RxView.clicks(bg_ic_search)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ARouter.getInstance().build(Uri.parse("/weather/CitySearchActivity"))
                                .navigation();

                        WeatherSensorUtils.weatherStateJxTrack("城市搜索点击");
                    }
                });

        RxView.clicks(tv_add_city)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ARouter.getInstance().build(Uri.parse("/weather/CitySearchActivity"))
                                .navigation();

                        WeatherSensorUtils.weatherStateJxTrack("城市管理添加城市点击");
                    }
                });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mActionBar = findViewById(R.id.actionbar);
        mActionBar.addStatusBarHeight();
        mActionBar.setTitle("城市管理");

        mActionBar.setUnderLineVisibility(View.GONE);
        mActionBar.setBackButtonOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The refresh button sets the flag before calling startRotateAnim, so the animation
        // actually starts. It then reloads the list, and the list observer asks for weather.
        Drawable rightDrawable = ContextCompat.getDrawable(this, R.drawable.icon_citymanager_update);
        mActionBar.addRightButton(rightDrawable, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(final View v) {
                isPlayRefresh = true;
                startRotateAnim(v);
                managerViewModel.fetchCityList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        bg_ic_search = (LinearLayout) findViewById(R.id.bg_ic_search);
        bg_ic_search.setOnClickListener(this);

        rv_city = (RecyclerView) findViewById(R.id.rv_city);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(RecyclerView.VERTICAL);

        rv_city.setLayoutManager(linearLayout);
        adapter = new CityManagerAdapter();
        ClassifyItemDecoration itemDecoration = new ClassifyItemDecoration();
        rv_city.addItemDecoration(itemDecoration);
        rv_city.setFocusableInTouchMode(false);
        rv_city.setAdapter(adapter);

        tv_edit_city = (TextView) findViewById(R.id.tv_edit_city);
        tv_add_city = (TextView) findViewById(R.id.tv_add_city);
        tv_edit_city.setOnClickListener(this);
        tv_add_city.setOnClickListener(this);
        group_edit = (Group) findViewById(R.id.group_edit);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);

        // Only a row with a non-empty city code posts and closes; otherwise the screen stays open.
        adapter.setItemClick(new CityManagerAdapter.CityItemClickListener() {
            @Override
            public void onClick(int position) {
                // Reads the adapter's current data, so the order matches the rows as shown,
                // including any drags.
                List<CityInfo> cityInfoList = adapter.getData();
                if (cityInfoList != null && cityInfoList.size() > 0) {
                    CityInfo cityInfo = cityInfoList.get(position);
                    String cityCode = cityInfo.getCityCode();
                    cityInfoList.get(position).getLatitude();
                    cityInfoList.get(position).getLongitude();
                    if (!TextUtils.isEmpty(cityCode)) {
                        // Sends the chosen code on the "UPDATE_CITY_WEATHER_DATA" channel before
                        // finishing.
                        LiveDataBus.get().with("UPDATE_CITY_WEATHER_DATA").postValue(cityCode);
                        finish();
                    }
                }
            }
        });

        // The position indexes the adapter's current data, so after drags it still names the row
        // that was tapped.
        adapter.addRemindClick(new CityManagerAdapter.AddRemindClickListener() {
            @Override
            public void onClick(int position) {
                CityInfo cityInfo = adapter.getData().get(position);
                String cityCode = cityInfo.getCityCode();
                managerViewModel.addCityRemind(cityCode);
            }
        });
    }

    /**
     * The provider is scoped to the activity, so repeated calls return the same view model while
     * the activity lives; the factory comes from the application.
     */
    @NonNull
    public static CityManagerViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(CityManagerViewModel.class);
    }

    //旋转小动画
    private void startRotateAnim(View view) {

        // Each call builds a new 0 to 360 degree animator lasting 1.5 s. Its end listener calls
        // this method again, so the view keeps turning one full turn at a time while isPlayRefresh
        // stays true. If weather arrives 2 s after the tap, the second turn still finishes at 3 s;
        // the next call then finds the flag false and leaves its animator unstarted, which ends
        // the chain.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        if (isPlayRefresh) {
            objectAnimator.setDuration(1500);
            objectAnimator.start();
        } else {
            objectAnimator.cancel();
        }

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startRotateAnim(view);
            }
        });
    }

    /**
     * Runs on the main thread; any CityChangedEvent reloads the whole list whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCityData(CityChangedEvent cityChangedEvent) {
        managerViewModel.fetchCityList();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Edit mode hides the edit group, shows finish and passes false to the adapter's
        // setGroup1Visibility; finish reverses all three.
        if (view.getId() == R.id.tv_edit_city) {
            adapter.setGroup1Visibility(false);
            group_edit.setVisibility(View.GONE);
            tv_finish.setVisibility(View.VISIBLE);
            WeatherSensorUtils.weatherStateJxTrack("城市管理编辑位置点击");
        } else if (view.getId() == R.id.tv_finish) {
            tv_finish.setVisibility(View.GONE);
            group_edit.setVisibility(View.VISIBLE);
            adapter.setGroup1Visibility(true);
            List<CityInfo> cityData = adapter.getData();
            // Reminders are saved only if the adapter reports a reminder click. The stored flag is
            // first set true, then reset to false if the first row's reminder is on. For example,
            // [A on, B off] stores false, while [A off, B on] stores true. Every row's reminder
            // state is then written by city code.
            if (adapter.getIsClickSetRemind()) {
                AppConfigStore.setHaveSetRemind(this,true);
                if (cityData != null && cityData.size() > 0) {
                    for (int k = 0; k < cityData.size(); k++) {
                        String cityCode = cityData.get(k).getCityCode();
                        Boolean aBoolean = cityData.get(k).isRemind();
                        if (k == 0 && aBoolean) {
                            AppConfigStore.setHaveSetRemind(this,false);
                        }
                        managerViewModel.updateDateBase(cityCode, aBoolean);
                    }
                }
            }
            // Each city is stored with its 1-based position, so [C, A, B] gives C=1, A=2, B=3. A
            // null value is then posted on "UPDATE_CITY_BY_SORT". isMoved is cleared only when the
            // list is non-empty.
            if (isMoved) {
                if (cityData != null && cityData.size() > 0) {
                    for (int k = 0; k < cityData.size(); k++) {
                        String cityCode = cityData.get(k).getCityCode();
                        managerViewModel.updateDateBaseByCode((k + 1), cityCode);
                    }
                    adapter.notifyDataSetChanged();
                    LiveDataBus.get().with("UPDATE_CITY_BY_SORT").postValue(null);
                    isMoved = false;
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model must exist before initView, because the refresh button uses it. initView
        // must come before initItemTouchHelper and initListener, which need rv_city, bg_ic_search
        // and tv_add_city.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citysmanager);

        managerViewModel = obtainViewModel(this);
        EventBus.getDefault().register(this);
        initView();
        initItemTouchHelper();
        initListener();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops a running spin from starting another turn; the unregister
        // matches the register in onCreate.
        isPlayRefresh = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Observers are attached on every resume and bound to this activity's lifecycle.
        initObserver();
    }


    private void initObserver() {
        // A non-null list is stored and shown, and its codes are then passed on in the same order
        // to request weather; a null list is ignored.
        managerViewModel.getCityListLiveData().observe(this, infoList -> {
            if (infoList != null) {
                cityInfoList = infoList;
                adapter.setData(cityInfoList);

                List<String> cityList = new ArrayList<>();
                for (int i = 0; i < cityInfoList.size(); i++) {
                    String cityCode = cityInfoList.get(i).getCityCode();
                    cityList.add(cityCode);
                }
                managerViewModel.getWeatherByCityList(cityList);
            }
        });
        // This fetch feeds the observer above, which leads to the weather request.
        managerViewModel.fetchCityList();

        // Any add-city result, whatever its content, triggers a full reload.
        managerViewModel.getAddCityLiveData().observe(this, new Observer<List<CityInfo>>() {
            @Override
            public void onChanged(List<CityInfo> cityInfos) {
                managerViewModel.fetchCityList();
            }
        });

        // The weather list replaces the adapter data and clears the flag, so the spin stops after
        // its current turn.
        managerViewModel.getWeatherLiveData().observe(this, new Observer<List<CityInfo>>() {
            @Override
            public void onChanged(List<CityInfo> cityInfos) {
                isPlayRefresh = false;
                adapter.setData(cityInfos);
            }
        });
    }

}
