/*
 * Shows a life-index grid plus a small almanac card for today: the lunar month and day, a "MM月dd日
 * | weekday" line, and the ji and yi texts from CalendarDetailViewModel. The date is read once in
 * initView, so the card keeps the date from when the holder was created, not from when it is
 * bound. setData only forwards the index list to the grid adapter. A tap on the card opens the
 * calendar page and records a tracking event.
 */
package com.obraren.main.weather.holder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.main.R;
import com.obraren.main.calendar.viewmodel.CalendarDetailViewModel;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.Weather15DayActivity;
import com.obraren.main.weather.adapter.WeatherLivingAdapter;
import com.obraren.main.weather.model.bean.LifeIndicesBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.LunarDate;

/**
 * 生活指数 & 黄历
 */
public class WeatherLivingHolder extends RecyclerView.ViewHolder {

    private String mActivityEntrance;
    private String mActivityId;
    private String mModuleId;
    private String mPageId;
    private SceneAdPath mAdPath;
    private TextView tvDate;
    private TextView tvDay;
    private TextView tvDayJi;
    private TextView tvDayYi;
    private RecyclerView mContentRecyclerView;
    private WeatherLivingAdapter mAdapter;
    private Calendar calendar;
    private CalendarDetailViewModel calendarDetailViewModel;
    private String day;
    private ConstraintLayout constraintLayout;


    public WeatherLivingHolder(View itemView, String mActivityEntrance, String mActivityId) {
        super(itemView);
        // Entrance and id are assigned before initView, which passes them to the grid adapter and
        // the ad path.
        this.mActivityEntrance = mActivityEntrance;
        this.mActivityId = mActivityId;
        initView();
        initListener();
    }

    private String getDay() {
        // Calendar.DAY_OF_WEEK counts from 1 for Sunday to 7 for Saturday and is mapped to 星期日
        // through 星期六; a Wednesday gives 4 and then 星期三. The result is also kept in the day field.
        day = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(day)) {
            day = "星期日";
        } else if ("2".equals(day)) {
            day = "星期一";
        } else if ("3".equals(day)) {
            day = "星期二";
        } else if ("4".equals(day)) {
            day = "星期三";
        } else if ("5".equals(day)) {
            day = "星期四";
        } else if ("6".equals(day)) {
            day = "星期五";
        } else if ("7".equals(day)) {
            day = "星期六";
        }
        return day;
    }

    /**
     * 获得日期字符串，格式为"MM月dd日"
     */
    private String getTime4Title(Date date) {
        // A new formatter is made per call and uses the default locale; 5 March gives "03月05日".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        return simpleDateFormat.format(date);
    }

    private void initListener() {
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A path is built on each click from the stored entrance and the fixed source
                // value "30016", and only its entrance and source are passed to the router.
                SceneAdPath sceneAdPath = new SceneAdPath(mActivityEntrance, "30016");
                RouterNavigator.navigation("/calendar/LiveCalendarActivity", sceneAdPath.getActivityEntrance(), sceneAdPath.getActivitySource(), itemView.getContext());
                WeatherSensorUtils.weatherStateJxTrack("生活指数日历点击");
                // Reports the click to the Sensors SDK auto-tracking helper as an instrumented
                // view click.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        mContentRecyclerView = itemView.findViewById(R.id.content_recycler_view);
        // Four life-index items per row.
        mContentRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
        mAdapter = new WeatherLivingAdapter(mActivityEntrance, mActivityId);
        mContentRecyclerView.setAdapter(mAdapter);
        tvDate = itemView.findViewById(R.id.tv_date);
        tvDay = itemView.findViewById(R.id.date_day);
        tvDayJi = itemView.findViewById(R.id.tv_ji);
        tvDayYi = itemView.findViewById(R.id.tv_yi);
        constraintLayout = itemView.findViewById(R.id.cl_calendar);
        Date date = new Date(System.currentTimeMillis());
        // calendar must be set before getDay runs below, because getDay reads its weekday.
        calendar = Calendar.getInstance();
        tvDate.setText(LunarDate.fromDate(date).getMonthInChinese() + "月" + LunarDate.fromDate(date).getDayInChinese());
        tvDay.setText(getTime4Title(date) + " | " + getDay());
        // A current activity must exist when the holder is built, because its Application is used
        // to create the view model that supplies the ji and yi texts.
        calendarDetailViewModel = new CalendarDetailViewModel(ActivityStackManager.getInstance().getCurrentActivity().getApplication());
        tvDayJi.setText(calendarDetailViewModel.getJi(date));
        tvDayYi.setText(calendarDetailViewModel.getYi(date));
        mAdPath = new SceneAdPath(mActivityEntrance, mActivityId);
        // The display event depends on which activity is on top when the holder is built: the
        // 15-day page logs the secondary-screen event, and any other page logs the main one.
        if (ActivityStackManager.getInstance().getCurrentActivity() instanceof Weather15DayActivity) {
            // 生活指数展示
            WeatherSensorUtils.weatherStateJxTrack("生活指数天气二级界面展示");
        } else {
            WeatherSensorUtils.weatherStateJxTrack("生活指数界面展示");
        }
        WeatherSensorUtils.weatherStateJxTrack("生活指数日历展示");
    }

    public void setData(List<LifeIndicesBean> indicesDetailBeans) {
        // Replaces the grid content with the given list; this method does no null check of its
        // own.
        mAdapter.setData(indicesDetailBeans);
    }


}
