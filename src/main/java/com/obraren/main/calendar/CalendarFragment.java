/*
 * Shows a month calendar with a header giving the lunar and ganzhi details of the chosen day, plus
 * ad slots around it. lazyFetchData runs initView, which finds the views, gets the activity-scoped
 * CalendarViewModel, sets up the header, calendar, observer and click handlers, and loads ads
 * unless the app is auditing. A day change in the calendar widget stores the date in the fields
 * and passes it to the ViewModel, whose LiveData emits a CalendarBean that uiCalendarChange writes
 * into the header. The title opens a picker whose choice goes back through jumpDate into the
 * widget, which fires the same change listener. mDate is the shared selected day that the detail
 * screens receive.
 */
package com.obraren.main.calendar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui9Calendar;
import com.necer.enumeration.CalendarState;
import com.necer.enumeration.DateChangeBehavior;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.fragment.LayoutBaseFragment;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.R;
import com.obraren.main.calendar.view.CalendarDayPainter;
import com.obraren.main.calendar.view.TimePickerBuilder;
import com.obraren.main.calendar.view.TimePickerView;
import com.obraren.main.calendar.viewmodel.CalendarViewModel;
import com.obraren.main.utils.ResourceUtils;
import com.obraren.main.weather.ViewModelFactory;
import com.obraren.main.weather.model.bean.CalendarBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.statistics.support.FragmentUpdateListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OnCalendarChangedListener;
import unnamed.CalendarStateListener;
import unnamed.CustomLayoutListener;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.OnTimeSelectChangeListener;
import unnamed.OnTimeSelectListener;

@Route(path = "/calendar/CalendarFragment")
public class CalendarFragment extends LayoutBaseFragment implements FragmentUpdateListener {

    private Miui9Calendar calendarLayout;
    private CalendarViewModel calendarViewModel;
    private ImageView back_button, ivAction, imageView1;
    /**
     * Selected day, written by the calendar change listener and the picker, and passed as a
     * Serializable extra to CalendarDetailActivity.
     */
    private Date mDate;
    /**
     * Today as a "yyyy-MM-dd" string, compared with the selected day to decide whether the
     * back-to-today icon shows.
     */
    private String mCurrentDate;
    /**
     * Filled in by the calendar change listener together with mMonth.
     */
    private int mDay, mYear;

    private int mMonth;
    private TextView mTvBarTitle;
    private TextView text_weeekofyear;
    private TextView textNongliDay;
    private TextView textNongliYear;
    private TextView text_weeek_day;
    private TextView textNongliMonth;
    private ConstraintLayout mActionBar, layout_lundar;
    private LinearLayout ll_yiji;
    private TextView tv_lunardate;
    private TimePickerView timePickerView;
    /**
     * Solar or lunar mode passed to the picker; stays null until one of the picker's toggle
     * buttons is tapped.
     */
    private Boolean isLundar;
    /**
     * Gates the picker's solar, lunar and confirm buttons; cleared while the scrolled date is past
     * a fixed millisecond limit.
     */
    private boolean isCanclick = true;
    private FrameLayout mFlAd00Container;
    private FrameLayout mFlAd01Container;
    private FrameLayout mFlAd02Container;
    private FrameLayout mFlAd03Container;


    /**
     * Built once in initView and attached to every ad request, so it must exist before loadAd
     * runs.
     */
    private SceneAdPath mSceneAdPath;
    /**
     * onTabSelect may replace this, but the change reaches mSceneAdPath only if it happens before
     * initView builds the path.
     */
    private String mActivityEntrance = "40022";
    //主题色  true:红色  false:蓝色
    private boolean isRedTone = true;

    /**
     * 获取时间
     */
    private String getTime(Date date) {
        // SimpleDateFormat is created on each call and uses the default time zone; month and day
        // are zero-padded, so two strings match only for the same calendar day.
        LogUtils.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Used only for the first title; uiCalendarChange later rebuilds the title from the bean
     * without zero padding.
     */
    private String getTime4Title(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    /**
     * 初始化各种头部状态栏
     */
    private void initActionBar() {
        // Needs mActionBar already found, because the status bar height is added to its layout
        // params.
        addStatusBarHeight();
        Date date = new Date(System.currentTimeMillis());
        mCurrentDate = getTime(date);
        this.mDate = date;
        mTvBarTitle.setText(getTime4Title(date));
        mTvBarTitle.setTextColor(Color.WHITE);
        mActionBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_tone_color));
        setTextRightDrawable();

    }

    private void initAd() {
        // Reads the cached ad config; invalid JSON throws JSONException, which is caught, so no
        // slot loads.
        String cacheAdConfigJson = AppConfigStore.getAdConfigJson(AppContextHolder.get().getContext());
        JSONObject adJson;
        try {
            adJson = new JSONObject(cacheAdConfigJson);
            // optString gives an empty string for a missing key, and loadAd skips empty ids.
            String calendar_normal_ad_0 = adJson.optString("calendar_fortune");
            String calendar_normal_ad_01 = adJson.optString("calendar_marriage");
            String calendar_normal_ad_02 = adJson.optString("calendar_luck");

            // Only slots 01 and 02 are made visible here; slot 00 keeps the visibility from the
            // layout.
            mFlAd01Container.setVisibility(View.VISIBLE);
            mFlAd02Container.setVisibility(View.VISIBLE);
            loadAd(mFlAd00Container, calendar_normal_ad_0);
            loadAd(mFlAd01Container, calendar_normal_ad_01);
            loadAd(mFlAd02Container, calendar_normal_ad_02);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化日历控件
     */
    private void initCalendarView() {
        CalendarDayPainter painter = new CalendarDayPainter(getActivity());
        calendarLayout.setCalendarPainter(painter);
        //日历监听接口
        calendarLayout.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            //切换月份、切换日期的回调
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior
                    dateChangeBehavior) {
                // Skips callbacks that carry no date, so the fields and ViewModel keep the last
                // valid day.
                if (localDate == null) {
                    return;
                }
                // Triggers the LiveData that initObsever watches, which redraws the header.
                calendarViewModel.setCalendarBeanLiveData(localDate);
                mDate = localDate.toDate();
                mYear = year;
                mMonth = month;
                mDay = localDate.getDayOfMonth();

                // Compares formatted strings, so time of day is ignored: the icon shows for any
                // day other than today and hides once today is chosen again.
                if (!getTime(mDate).equals(mCurrentDate)) {
                    ivAction.setVisibility(View.VISIBLE);
                } else {
                    ivAction.setVisibility(View.GONE);
                }
            }
        });
        calendarLayout.setOnCalendarStateChangedListener(new CalendarStateListener() {
            @Override
            public void onCalendarStateChange(CalendarState state) {
                LogUtils.d("onCalendarStateChange", state.name());
            }
        });

    }


    /**
     * 初始化日期
     */
    private void initDate() {
        // Recomputes today on each call, so back-to-today stays correct after midnight.
        Date date = new Date(System.currentTimeMillis());
        mCurrentDate = getTime(date);
        // The jump fires the change listener, which updates mDate and hides ivAction because the
        // day now matches mCurrentDate.
        jumpDate(getTime(date));
    }

    @SuppressLint("CheckResult")
    private void initListener() {


        // Each tap builds and shows a new picker.
        mTvBarTitle.setOnClickListener(view1 -> {
            initLunarPicker();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        //宜忌点击事件
        RxView.clicks(ll_yiji)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        Intent intent = new Intent(getActivity(), CalendarDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes the current selection; java.util.Date is Serializable.
                        bundle.putSerializable("mDate", mDate);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });


        //回到今天监听
        ivAction.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                initDate();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //农历点击事件
        RxView.clicks(layout_lundar)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        Intent intent = new Intent(getActivity(), CalendarDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mDate", mDate);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

    }

    /**
     * 初始化监听
     */
    private void initObsever() {
        // The ViewModel is scoped to the activity, while this observer stops with the fragment's
        // lifecycle.
        calendarViewModel.getCalendarBeanLiveData().observe(this, new Observer<CalendarBean>() {
            @Override
            public void onChanged(CalendarBean calendarBean) {
                uiCalendarChange(calendarBean);
            }
        });
    }

    /**
     * 跳转日期
     */
    private void jumpDate(String date) {
        // Expects the "yyyy-MM-dd" form that getTime produces.
        calendarLayout.jumpDate(date);
    }

    /**
     * 加载广告
     *
     * @param container 容器
     * @param adSource  广告位
     */
    private void loadAd(ViewGroup container, String adSource) {
        // Skips a null container or empty ad id, such as a key missing from the config.
        if (container == null || TextUtils.isEmpty(adSource)) {
            return;
        }
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(container);

        // Every request carries mSceneAdPath, which initView sets before any ad loads.
        SceneAdRequest adRequest = new SceneAdRequest(adSource, mSceneAdPath);
        AdWorker adWorker = new AdWorker(getActivity(), adRequest, adWorkerParams);
        adWorker.setAdListener(new AdListener() {
            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onAdLoaded() {
                // onVisible reloads into slot 03 on each visit, so its old view is removed before
                // the new ad shows; the other slots are not cleared.
                if (container == mFlAd03Container) {
                    mFlAd03Container.removeAllViews();
                }

                // Shows only after a successful load; a failed load leaves the container as it
                // was.
                adWorker.show();
            }

            @Override
            public void onAdShowFailed() {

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
        });

        // Starts loading; the result comes back through the listener above.
        adWorker.load();
    }


    private void setTextRightDrawable() {
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_downopen);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvBarTitle.setCompoundDrawables(null, null, drawable, null);
    }

    private void uiCalendarChange(CalendarBean calendarBean) {

        // Month comes straight from the bean, without zero padding.
        mTvBarTitle.setText(calendarBean.getYear() + "年" + calendarBean.getMonth() + "月");
        // Lunar month and lunar day are joined with no separator.
        tv_lunardate.setText(calendarBean.getLunarMonth() + calendarBean.getLunarDay());
        text_weeekofyear.setText("第" + calendarBean.getWeekOfYear() + "周");
        text_weeek_day.setText(calendarBean.getDayWeek());
        textNongliYear.setText(calendarBean.getLunarYear());
        textNongliMonth.setText(calendarBean.getMonthInGanZhi());
        textNongliDay.setText(calendarBean.getDayInGanZhi());

    }


    /**
     * 沉浸式状态栏
     */
    public void addStatusBarHeight() {
        // Extends the header by the status bar height and pads its top by the same amount, so the
        // title keeps its height below the status bar.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams params = mActionBar.getLayoutParams();
        int paddingTop = statusBarHeight;
        // Each call adds the height again, so this should run once per view.
        params.height += paddingTop;
        mActionBar.setPadding(0, paddingTop, 0, 0);
        mActionBar.setLayoutParams(params);
    }


    /**
     * init LunarPickerView
     */

    public void initLunarPicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();

        // Calendar months are zero-based: 0 is January and 11 is December, so the range covers the
        // first day of the start year through the last day of the end year.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1901, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);
        //时间选择器 ，自定义布局
        timePickerView = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The jump fires the calendar listener, which writes mDate again from the widget's
                // LocalDate.
                mDate = date;
                jumpDate(getTime(mDate));
                LogUtils.d("Ray", getTime(date));
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Past this fixed millisecond limit, the solar, lunar and confirm buttons ignore
                // taps until the wheel scrolls back.
                if (date.getTime() > Long.parseLong("4070963167000")) {
                    isCanclick = false;
                    LogUtils.d("Ray", getTime(date));
                } else {
                    isCanclick = true;
                }
            }
        }).setItemVisibleCount(5)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_timepick, new CustomLayoutListener() {
                    @Override
                    public void customLayout(View v) {
                        // Views come from layout_timepick; the colours set here depend on
                        // isRedTone.
                        final TextView solor_view = (TextView) v.findViewById(R.id.tv_solor);
                        final TextView lunar_view = (TextView) v.findViewById(R.id.tv_lunar);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_confirm);
                        tvFinish.setTextColor(isRedTone ? ContextCompat.getColor(getContext(), R.color.red_tone_text_color) : ContextCompat.getColor(getContext(), R.color.blue_tone_text_color));
                        solor_view.setBackgroundResource(isRedTone ? R.drawable.corner_100_left_half_solid_ffd03f3f : R.drawable.corner_100_left_half_solid_ff3a9bf6);
                        lunar_view.setBackgroundResource(isRedTone ? R.drawable.corner_100_right_half_stoke_ffd03f3f : R.drawable.corner_100_right_half_stoke_ff3a9bf6);

                        // Switches to solar mode only when isCanclick allows it; the click is
                        // tracked for analytics either way.
                        solor_view.setOnClickListener(view -> {
                            if (isCanclick) {
                                isLundar = false;
                                solor_view.setBackgroundResource(isRedTone ? R.drawable.corner_100_left_half_solid_ffd03f3f : R.drawable.corner_100_left_half_solid_ff3a9bf6);
                                lunar_view.setBackgroundResource(isRedTone ? R.drawable.corner_100_right_half_stoke_ffd03f3f : R.drawable.corner_100_right_half_stoke_ff3a9bf6);
                                solor_view.setTextColor(Color.parseColor("#fff2f2f2"));
                                lunar_view.setTextColor(ContextCompat.getColor(getContext(), R.color.red_tone_color));
                                // Redraws the picker wheels in the chosen calendar mode.
                                timePickerView.setLunarCalendar(isLundar);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });

                        // Mirror of the solar toggle with the solid and stroked halves swapped.
                        lunar_view.setOnClickListener(view -> {
                            if (isCanclick) {
                                isLundar = true;
                                solor_view.setBackgroundResource(isRedTone ? R.drawable.corner_100_left_half_stroke_ffd03f3f : R.drawable.corner_100_left_half_stroke_ff3a9bf6);
                                lunar_view.setBackgroundResource(isRedTone ? R.drawable.corner_100_right_half_solid_ffd03f3f : R.drawable.corner_100_right_half_solid_ff3a9bf6);
                                solor_view.setTextColor(ContextCompat.getColor(getContext(), R.color.red_tone_color));
                                lunar_view.setTextColor(Color.parseColor("#fff2f2f2"));
                                timePickerView.setLunarCalendar(isLundar);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });


                        // Cancel always closes the picker without a selection.
                        tvCancel.setOnClickListener(view -> {
                            timePickerView.dismiss();

                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });


                        // returnData delivers the wheel date to onTimeSelect before the picker
                        // closes; while isCanclick is false, confirm does nothing.
                        tvFinish.setOnClickListener(view -> {
                            if (isCanclick) {
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });

                    }
                })
                .setDecorView(getActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .setLineSpacingMultiplier(2.5f)
                .setBgColor(Color.parseColor("#F7F7F7"))
                .setTextColorCenter(ResourceUtils.getColor(R.color.calendar_pick_out_text_select_color, Color.BLACK))
                .setDividerColor(0)
                .setOutSideCancelable(false)
                .setContentTextSize(19)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false) //是否只显示中间选中项的标签

                .build();
        // Shows the picker starting at the current time.
        timePickerView.show();


    }


    protected void initView() {

        // Builds the ad path from the current mActivityEntrance; later changes to that field do
        // not rebuild it.
        mSceneAdPath = new SceneAdPath(mActivityEntrance, "30016");
        StatisticsManager.getIns(getContext()).uploadActivityShow(mSceneAdPath.getActivityEntrance(),
                mSceneAdPath.getActivitySource());


        back_button = mRootView.findViewById(R.id.back_button);
        back_button.setVisibility(View.GONE);

        mActionBar = mRootView.findViewById(R.id.actionbar);
        mTvBarTitle = mRootView.findViewById(R.id.tv_bar_title);
        ivAction = mRootView.findViewById(R.id.iv_action);
        ivAction.setVisibility(View.GONE);
        calendarLayout = mRootView.findViewById(R.id.calendarLayout);
        layout_lundar = mRootView.findViewById(R.id.layout_lundar);
        // requireNonNull throws if the fragment is not attached to an activity.
        calendarViewModel = obtainViewModel(Objects.requireNonNull(getActivity()));
        // The ViewModel gets the activity as its container.
        calendarViewModel.setContainer(getActivity());

        imageView1 = mRootView.findViewById(R.id.imageView1);
        tv_lunardate = mRootView.findViewById(R.id.tv_lunardate);
        // The lunar tag image and text colour follow the theme flag.
        if (isRedTone) {
            imageView1.setImageResource(R.drawable.tag_nongli);
            tv_lunardate.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_tone_color));
        } else {
            imageView1.setImageResource(R.drawable.tag_nongli_blue);
            tv_lunardate.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_tone_color));

        }

        text_weeekofyear = mRootView.findViewById(R.id.text_weeekofyear);
        text_weeek_day = mRootView.findViewById(R.id.text_weeek_day);
        textNongliYear = mRootView.findViewById(R.id.text_nongli_year);
        textNongliMonth = mRootView.findViewById(R.id.text_nongli_month);
        textNongliDay = mRootView.findViewById(R.id.text_nongli_day);
        ll_yiji = mRootView.findViewById(R.id.ll_yiji);
        mFlAd00Container = mRootView.findViewById(R.id.fl_ad00_container);
        mFlAd01Container = mRootView.findViewById(R.id.fl_ad01_container);
        mFlAd02Container = mRootView.findViewById(R.id.fl_ad02_container);
        mFlAd03Container = mRootView.findViewById(R.id.fl_ad03_container);
        // Order matters: view lookups come first, and the calendar listener needs
        // calendarViewModel, which is set above.
        initActionBar();
        initCalendarView();
        initObsever();
        initListener();

        // No ads load while the auditing flag is set.
        if (!AppConfigStore.getAuditing(getActivity())) {
            initAd();
        }
    }

    @Override
    protected int layoutResID() {
        return R.layout.calendar_fragment;
    }

    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {
        // initView must run first, since the listeners and data steps use the views it finds.
        initView();
        initListener();
        initData();
    }


    public CalendarViewModel obtainViewModel(FragmentActivity activity) {
        // Scoped to the activity, so fragments in the same activity share one CalendarViewModel.
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(CalendarViewModel.class);
    }

    @Override
    public void onTabSelect(SceneAdPath adPath, boolean isPageChange) {
        LogUtils.i("qxm",
                "KsVideo fragment selected and is page change :" + isPageChange + " path : " + (adPath != null ? adPath.toString() : ""));
        // Ignores a null path and the "00000" entrance, keeping the previous value.
        if (adPath != null && !"00000".equals(adPath.getActivityEntrance())) {
            mActivityEntrance = adPath.getActivityEntrance();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Same auditing rule as initView: no ads while auditing.
        if (AppConfigStore.getAuditing(getActivity())) {
            return;
        }
        // Containers are null until initView has run, so an early visit loads nothing.
        if (mFlAd00Container == null) {
            return;
        }
        String cacheAdConfigJson = AppConfigStore.getAdConfigJson(AppContextHolder.get().getContext());
        JSONObject adJson;
        try {
            adJson = new JSONObject(cacheAdConfigJson);
            // A missing key gives an empty id, which loadAd skips.
            String calendar_information_ad_440 = adJson.optString("calendar_information");
            // Reloads the slot on every visit; onAdLoaded clears its old view before showing the
            // new ad.
            loadAd(mFlAd03Container, calendar_information_ad_440);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
