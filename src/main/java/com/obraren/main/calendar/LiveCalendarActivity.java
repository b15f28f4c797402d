/*
 * Shows a month calendar screen built around Miui9Calendar. Each date change from the calendar is
 * pushed into CalendarViewModel, whose CalendarBean LiveData refreshes the title, week and
 * lunar/GanZhi text. Tapping the title opens a wheel date picker that jumps the calendar to the
 * chosen day. Tapping the yi-ji row or the lunar panel opens CalendarDetailActivity with the
 * current mDate. Banner ads are loaded into four containers from the stored ad-config JSON unless
 * the app is auditing, and the router-filled entrance and id fields tag those requests and the
 * show statistic.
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui9Calendar;
import com.necer.enumeration.DateChangeBehavior;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.activity.BaseLoadingActivity;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.R;
import com.obraren.main.calendar.view.CalendarDayPainter;
import com.obraren.main.calendar.view.TimePickerBuilder;
import com.obraren.main.calendar.view.TimePickerView;
import com.obraren.main.calendar.viewmodel.CalendarViewModel;
import com.obraren.main.weather.ViewModelFactory;
import com.obraren.main.weather.model.bean.CalendarBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OnCalendarChangedListener;
import unnamed.CustomLayoutListener;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.OnTimeSelectChangeListener;
import unnamed.OnTimeSelectListener;

@Route(path = "/calendar/LiveCalendarActivity")
public class LiveCalendarActivity extends BaseLoadingActivity {

    /**
     * Calendar widget whose change listener updates mDate and the year/month/day fields and feeds
     * the ViewModel.
     */
    private Miui9Calendar calendarLayout;

    private int mYear;
    private int mMonth;
    private int mDay;
    private ImageView back_button;
    private ConstraintLayout mActionBar;
    private TextView mTvBarTitle;
    /**
     * Today as "yyyy-MM-dd", compared with the selected day to decide whether the back-to-today
     * icon is shown.
     */
    private String mCurrentDate;
    /**
     * Selected day, passed as a Serializable "mDate" extra when CalendarDetailActivity is opened.
     */
    private Date mDate;
    private ConstraintLayout layout_lundar;
    private ImageView ivAction;

    private CalendarViewModel calendarViewModel;
    private ImageView imageView1;
    private TextView tv_lunardate;
    private TextView text_weeekofyear;
    private TextView text_weeek_day;
    private TextView textNongliYear;
    private TextView textNongliMonth;
    private TextView textNongliDay;
    private LinearLayout ll_yiji;

    private FrameLayout mFlAd00Container;
    private FrameLayout mFlAd01Container;
    private FrameLayout mFlAd02Container;
    private FrameLayout mFlAd03Container;

    /**
     * Set by the picker's solar/lunar tabs and stays null until one of them is tapped.
     */
    private Boolean isLundar;
    private TimePickerView timePickerView;

    /**
     * Package-private so the injector in this package can assign it directly; forwarded to the
     * detail screen and used as the ad request source and statistics id.
     */
    @Autowired(name = "activityId")
    String mActivityId;

    /**
     * Filled like mActivityId; forwarded to the detail screen, set as each ad request's entrance,
     * and gates the show statistic in initView.
     */
    @Autowired(name = "activityEntrance")
    String mActivityEntrance;

    /**
     * False while the picker wheel sits past the cutoff checked in onTimeSelectChanged; it blocks
     * the solar/lunar toggle and the confirm button.
     */
    private boolean isCanclick = true;

    /**
     * Never reassigned in this class, so every tone check takes its red branch.
     */
    private boolean isRedTone = true;

    /**
     * Uses the default locale and time zone with zero padding, so month 3 and day 5 come out as
     * "03" and "05". Equality checks against mCurrentDate rely on both sides going through this
     * method.
     */
    private String getTime(Date date) {
        LogUtils.d("getTime()", "choice date millis: " + date.getTime());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Title form with a zero-padded month, used only until uiCalendarChange rewrites the title
     * from CalendarBean.
     */
    private String getTime4Title(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    /**
     * Needs mActionBar and mTvBarTitle already bound. It seeds mCurrentDate and mDate with now so
     * the detail screens have a date before the calendar reports one.
     */
    private void initActionBar() {
        addStatusBarHeight();
        Date date = new Date(System.currentTimeMillis());
        mCurrentDate = getTime(date);
        mDate = date;
        mTvBarTitle.setText(getTime4Title(date));
        mTvBarTitle.setTextColor(Color.WHITE);
        mActionBar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red_tone_color));
        setTextRightDrawable();
    }

    /**
     * Reads three ad ids from the config JSON and loads each into its container. A missing key
     * yields "" through optString, which loadAd skips. Unparsable JSON is caught, leaving all
     * three containers without ads.
     */
    private void initAd() {
        String configJson = AppConfigStore.getAdConfigJson(AppContextHolder.get().getContext());
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            //黄历吉凶
            String fortuneAdId = jsonObject.optString("calendar_fortune");
            //婚嫁吉凶
            String marriageAdId = jsonObject.optString("calendar_marriage");
            //时运吉凶
            String luckAdId = jsonObject.optString("calendar_luck");

            // Only containers 01 and 02 are forced visible here; 00 keeps the visibility from the
            // layout.
            mFlAd01Container.setVisibility(View.VISIBLE);
            mFlAd02Container.setVisibility(View.VISIBLE);

            loadAd(mFlAd00Container, fortuneAdId);
            loadAd(mFlAd01Container, marriageAdId);
            loadAd(mFlAd02Container, luckAdId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initCalendarView() {
        CalendarDayPainter calendarDayPainter = new CalendarDayPainter(this);
        calendarLayout.setCalendarPainter(calendarDayPainter);
        calendarLayout.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int localDate, LocalDate pagerInitialDate, DateChangeBehavior dateChangeBehavior) {
                // A callback without an initial date is ignored, keeping the previous selection
                // and text.
                if (pagerInitialDate == null) {
                    return;
                }
                // Setting the LiveData value triggers the observer registered in initObsever,
                // which rewrites the text fields.
                calendarViewModel.setCalendarBeanLiveData(pagerInitialDate);
                mDate = pagerInitialDate.toDate();
                mYear = year;
                mMonth = localDate;
                mDay = pagerInitialDate.getDayOfMonth();
                // Compared as "yyyy-MM-dd" strings so the time of day is ignored; the
                // back-to-today icon shows only off today.
                if (!getTime(mDate).equals(mCurrentDate)) {
                    ivAction.setVisibility(View.VISIBLE);
                } else {
                    ivAction.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Refreshes mCurrentDate in case the day rolled over while the screen was open, then jumps the
     * calendar to today.
     */
    private void initDate() {
        Date date = new Date(System.currentTimeMillis());
        mCurrentDate = getTime(date);
        jumpDate(getTime(date));

    }

    @SuppressLint("CheckResult")
    private void initListener() {

        back_button.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //更改日期
        mTvBarTitle.setOnClickListener(v -> {
            initLunarPicker();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        //观察点击事件。use RxBind
        RxView.clicks(ll_yiji).throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // throttleFirst lets one tap through per 2 seconds, so rapid taps don't
                        // stack several detail screens. mDate is read at tap time, so the detail
                        // screen gets the currently selected day.
                        Intent intent = new Intent(LiveCalendarActivity.this, CalendarDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mDate", mDate);
                        intent.putExtra("activityId", mActivityId);
                        intent.putExtra("activityEntrance", mActivityEntrance);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

        ivAction.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Back-to-today: jumping to today should make the change callback hide this icon
                // again.
                initDate();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Same detail launch as the yi-ji row, also limited to one tap per 2 seconds.
        RxView.clicks(layout_lundar).throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(LiveCalendarActivity.this, CalendarDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mDate", mDate);
                        intent.putExtra("activityEntrance", mActivityEntrance);
                        intent.putExtra("activityId", mActivityId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });


    }

    /**
     * Expects the "yyyy-MM-dd" form that getTime produces.
     */
    private void jumpDate(String date) {
        calendarLayout.jumpDate(date);
    }

    private void initObsever() {
        // Bound to this activity's lifecycle, so bean updates reach the views only while it is
        // started and stop once it is destroyed.
        calendarViewModel.getCalendarBeanLiveData().observe(this, new Observer<CalendarBean>() {
            @Override
            public void onChanged(CalendarBean calendarBean) {
                uiCalendarChange(calendarBean);
            }
        });
    }

    /**
     * Builds a banner request tagged with the entrance and source ids and shows the ad in
     * container once loaded. A null container or an empty id returns without any request.
     */
    private void loadAd(final ViewGroup container, final String adId) {
        if (container == null || TextUtils.isEmpty(adId)) {
            return;
        }

        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(container);

        SceneAdRequest adRequest = new SceneAdRequest(adId);
        adRequest.setActivityEntrance(mActivityEntrance);
        adRequest.setActivitySource(mActivityId);

        final AdWorker adWorker = new AdWorker(this, adRequest, adWorkerParams);
        adWorker.setAdListener(new AdListener() {
            @Override
            public void onAdFailed(String errorMessage) {

            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
                // Container 03 is requested again on every onStart, so its earlier banner views
                // are removed before the new one is shown.
                if (container == mFlAd03Container) {
                    mFlAd03Container.removeAllViews();
                }
                // show runs only from onAdLoaded, so a failed load leaves the container as it was.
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
            public void onVideoFinish() {
                super.onVideoFinish();
            }
        });
        adWorker.load();
    }


    /**
     * Order matters: views are bound and calendarViewModel is obtained before initCalendarView and
     * initObsever, whose listener and observer dereference it. The action bar is sized before the
     * calendar is wired.
     */
    protected void initView() {
        back_button = findViewById(R.id.back_button);
        mActionBar = findViewById(R.id.actionbar);
        mTvBarTitle = findViewById(R.id.tv_bar_title);
        ivAction = findViewById(R.id.iv_action);
        // Hidden at start because the screen opens on today.
        ivAction.setVisibility(View.GONE);
        calendarLayout = findViewById(R.id.calendarLayout);
        layout_lundar = findViewById(R.id.layout_lundar);

        // Obtained before setContainer and before any listener that calls setCalendarBeanLiveData.
        calendarViewModel = obtainViewModel(this);
        calendarViewModel.setContainer(this);

        imageView1 = findViewById(R.id.imageView1);
        tv_lunardate = findViewById(R.id.tv_lunardate);
        if (isRedTone) {
            imageView1.setImageResource(R.drawable.tag_nongli);
            tv_lunardate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red_tone_color));

        } else {
            imageView1.setImageResource(R.drawable.tag_nongli_blue);
            tv_lunardate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_tone_color));
        }
        text_weeekofyear = findViewById(R.id.text_weeekofyear);
        text_weeek_day = findViewById(R.id.text_weeek_day);
        textNongliYear = findViewById(R.id.text_nongli_year);
        textNongliMonth = findViewById(R.id.text_nongli_month);
        textNongliDay = findViewById(R.id.text_nongli_day);
        ll_yiji = findViewById(R.id.ll_yiji);

        mFlAd00Container = findViewById(R.id.fl_ad00_container);
        mFlAd01Container = findViewById(R.id.fl_ad01_container);
        mFlAd02Container = findViewById(R.id.fl_ad02_container);
        mFlAd03Container = findViewById(R.id.fl_ad03_container);

        initActionBar();
        initCalendarView();
        initObsever();
        initListener();
        // Ads are skipped entirely while the auditing flag is set.
        if (!AppConfigStore.getAuditing(this)) {
            initAd();
        }

        // The show event is uploaded only when an entrance value is present.
        if (!StringUtils.isEmpty(mActivityEntrance) && !StringUtils.isEmpty(mActivityEntrance)) {
            StatisticsManager.getIns(this)
                    .uploadActivityShow(mActivityEntrance, mActivityId);
        }
    }

    /**
     * 设置文字右侧的箭头
     */
    private void setTextRightDrawable() {
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size first.
        Drawable drawable_right = getResources().getDrawable(R.drawable.ic_downopen);
        drawable_right.setBounds(0, 0, drawable_right.getMinimumWidth(), drawable_right.getMinimumHeight());
        mTvBarTitle.setCompoundDrawables(null, null, drawable_right, null);
    }

    public CalendarViewModel obtainViewModel(FragmentActivity activity) {
        // Use a Factory to inject dependencies into the ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());

        // ViewModelProviders returns the instance already stored for this activity if there is
        // one, so the model and its LiveData survive recreation.
        return ViewModelProviders.of(activity, factory).get(CalendarViewModel.class);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.calendar_fragment);
        initView();
        initListener();
        initData();
    }

    protected void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each return to the foreground, so the information banner in container 03
        // is requested each time. The auditing check matches initView, and the null check skips
        // loading if the views were never bound.
        if (!AppConfigStore.getAuditing(this) && mFlAd00Container != null) {
            //信息日历
            String configJson = AppConfigStore.getAdConfigJson(AppContextHolder.get().getContext());
            try {
                JSONObject jsonObject = new JSONObject(configJson);
                String bannerAdID = jsonObject.optString("calendar_information");
                loadAd(mFlAd03Container, bannerAdID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void uiCalendarChange(CalendarBean calendarBean) {
        // Replaces the zero-padded title from initActionBar with CalendarBean's year and month
        // values.
        mTvBarTitle.setText(calendarBean.getYear() + "年" + calendarBean.getMonth() + "月");
        // Lunar month and day are joined with no separator.
        tv_lunardate.setText(calendarBean.getLunarMonth() + calendarBean.getLunarDay());
        text_weeekofyear.setText("第" + calendarBean.getWeekOfYear() + "周");
        text_weeek_day.setText(calendarBean.getDayWeek());
        textNongliYear.setText(calendarBean.getLunarYear());
        textNongliMonth.setText(calendarBean.getMonthInGanZhi());
        textNongliDay.setText(calendarBean.getDayInGanZhi());
    }

    public void addStatusBarHeight() {
        // Grows the bar by the status bar height and pads its top by the same amount so its
        // content sits below the status bar. Each call adds the height again, so it must run once
        // per bar.
        int height = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = mActionBar.getLayoutParams();
        layoutParams.height += height;
        mActionBar.setPadding(0, height, 0, 0);
        mActionBar.setLayoutParams(layoutParams);
    }

    /**
     * 更换日历选择
     */
    public void initLunarPicker() {
        // The picker starts at the current time. Calendar months are zero-based, so the range runs
        // from January of the first year to December 31 of the last.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1901, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);

        // A fresh picker is assigned on each call, and the tab and button lambdas act on whichever
        // instance timePickerView holds. Outside taps don't close it, so only cancel and confirm
        // dismiss it, and just the first three of its six wheel columns are shown.
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // On confirm the picked date becomes mDate and the calendar jumps to it.
                mDate = date;
                jumpDate(getTime(date));
                LogUtils.d("Don", getTime(date));
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Any wheel position past this fixed millisecond cutoff disables toggling and
                // confirming until the wheel moves back before it.
                if (date.getTime() > Long.parseLong("4070963167000")) {
                    isCanclick = false;
                    LogUtils.d("Don", getTime(date));
                } else {
                    isCanclick = true;
                }
            }
        }).setDate(selectedDate).
                setRangDate(startDate, endDate).setLayoutRes(R.layout.layout_timepick, new CustomLayoutListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvsolor = v.findViewById(R.id.tv_solor);
                        TextView tvlunar = v.findViewById(R.id.tv_lunar);

                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = v.findViewById(R.id.tv_confirm);

                        tvConfirm.setTextColor(isRedTone ? ContextCompat.getColor(getApplicationContext(), R.color.red_tone_text_color) :
                                ContextCompat.getColor(getApplicationContext(), R.color.blue_tone_text_color));

                        // Opens with the solar tab filled and the lunar tab outlined.
                        tvsolor.setBackgroundResource(isRedTone ? R.drawable.corner_100_left_half_solid_ffd03f3f
                                : R.drawable.corner_100_left_half_solid_ff3a9bf6);
                        tvlunar.setBackgroundResource(isRedTone ? R.drawable.corner_100_right_half_stoke_ffd03f3f
                                : R.drawable.corner_100_right_half_stoke_ff3a9bf6);
                        tvsolor.setOnClickListener(view -> {
                            // Only acts while isCanclick; it switches the wheels to solar and
                            // swaps which half is filled.
                            if (isCanclick) {
                                isLundar = false;
                                tvsolor.setBackgroundResource(isRedTone ? R.drawable.corner_100_left_half_solid_ffd03f3f
                                        : R.drawable.corner_100_left_half_solid_ff3a9bf6);
                                tvlunar.setBackgroundResource(isRedTone ? R.drawable.corner_100_right_half_stoke_ffd03f3f
                                        : R.drawable.corner_100_right_half_stoke_ff3a9bf6);
                                tvsolor.setTextColor(Color.parseColor("#fff2f2f2"));
                                tvlunar.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red_tone_color));

                                timePickerView.setLunarCalendar(false);

                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });
                        tvlunar.setOnClickListener(view -> {
                            // Mirror of the solar tab: it fills the lunar half and switches the
                            // wheels to lunar values.
                            if (isCanclick) {
                                isLundar = true;
                                tvsolor.setBackgroundResource(isRedTone ? R.drawable.corner_100_left_half_stroke_ffd03f3f
                                        : R.drawable.corner_100_left_half_stroke_ff3a9bf6);
                                tvlunar.setBackgroundResource(isRedTone ? R.drawable.corner_100_right_half_solid_ffd03f3f
                                        : R.drawable.corner_100_right_half_solid_ff3a9bf6);
                                tvsolor.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red_tone_color));
                                tvlunar.setTextColor(Color.parseColor("#fff2f2f2"));
                                timePickerView.setLunarCalendar(true);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });
                        tvCancel.setOnClickListener(view -> {
                            // Cancel always closes the picker, even past the cutoff.
                            timePickerView.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });
                        tvConfirm.setOnClickListener(view -> {
                            // Confirm is ignored past the cutoff, so no date past it reaches
                            // onTimeSelect through this button.
                            if (isCanclick) {
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);

                        });

                    }
                })
                .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content))
                .setLineSpacingMultiplier(1.8f) //设置间距
                .setBgColor(Color.parseColor("#F7F7F7"))
                .setOutSideCancelable(false)
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .build();
        timePickerView.show();
    }
}
