/*
 * Shows almanac details for one day, held in mDate. onCreate reads the date and source ids from
 * the intent, binds the views, gets the view model and observes its lunar-info LiveData. Every
 * date change sets mDate and calls fetchLundarInfo, and the observer redraws the screen through
 * updateUI. Date changes come from the arrow buttons, the back-to-today icon and the picker opened
 * from the title. onCreate also loads up to five ads, using ids from the ad config JSON, unless
 * the app is auditing.
 */
package com.obraren.main.calendar;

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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.activity.BaseLoadingActivity;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.R;
import com.obraren.main.R2;
import com.obraren.main.calendar.view.TimePickerBuilder;
import com.obraren.main.calendar.view.TimePickerView;
import com.obraren.main.calendar.viewmodel.CalendarDetailViewModel;
import com.obraren.main.calendar.viewmodel.LunarInfo;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.ViewModelFactory;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LunarDate;
import unnamed.CustomLayoutListener;
import unnamed.OnTimeSelectChangeListener;
import unnamed.OnTimeSelectListener;

/**
 * <b> 日历页面</b>
 */
@Route(path = "/calendar/CalendarDetailActivity")
public class CalendarDetailActivity extends BaseLoadingActivity implements View.OnClickListener {
  /**
   * 24*60*60*1000 = 86,400,000 ms, which fits in an int before it widens to long. The arrows move
   * mDate by this amount.
   */
  private final long ONEDAY = 24 * 60 * 60 * 1000;

  @BindView(R2.id.iv_action)
  ImageView ivAction;
  @BindView(R2.id.back_button)
  ImageView backButton;

  /**
   * The day on screen. Title, picker start position and day stepping all read it, and every
   * navigation path replaces it.
   */
  @Autowired
  Date mDate;

  @BindView(R2.id.tv_date)
  TextView tvDate;
  @BindView(R2.id.tv_lunar_ymd)
  TextView tvLunarYmd;

  @BindView(R2.id.iv_arrow_left)
  ImageView ivArrowLeft;
  @BindView(R2.id.iv_arrow_right)
  ImageView ivArrowRight;
  @BindView(R2.id.tv_wuxing)
  TextView tvWuxing;
  @BindView(R2.id.tv_chongsha)
  TextView tvChongsha;
  @BindView(R2.id.tv_tianshen)
  TextView tvTianshen;
  @BindView(R2.id.tv_zhixing)
  TextView tvZhixing;
  @BindView(R2.id.tv_jishen)
  TextView tvJishen;
  @BindView(R2.id.tv_xiongshen)
  TextView tvXiongshen;
  @BindView(R2.id.tv_taishen)
  TextView tvTaishen;
  @BindView(R2.id.tv_ershibaxingxiu)
  TextView tvErshibaxingxiu;
  @BindView(R2.id.tv_baiji)
  TextView tvBaiji;
  @BindView(R2.id.tv_yi)
  TextView tvYi;
  @BindView(R2.id.tv_dayji)
  TextView tvDayji;
  @BindView(R2.id.rv_shichen)
  RecyclerView rvShichen;
  @BindView(R2.id.tv_bar_title)
  TextView mTvBarTitle;
  @BindView(R2.id.fl_ad_05_container)
  FrameLayout mFlAd05Container;
  @BindView(R2.id.ll_ad_layout)
  LinearLayout mLlAdLayout;

  /**
   * 路由传递过来的参数
   */
  @Autowired
  int mYear;
  @Autowired
  int mMonth;
  @Autowired
  int mDay;
  /**
   * The name attribute maps this field to the "pageId" extra, not to the field name.
   */
  @Autowired(name = "pageId")
  String mSourcePageId;
  @Autowired(name = "moduleId")
  String mSourceModuleId;
  @Autowired(name = "activityId")
  String mActivityId;
  @Autowired(name = "activityEntrance")
  String mActivityEntrance;

  private TimeLuckAdapter timeLuckAdapter;
  private TimePickerView timePickerView;
  private CalendarDetailViewModel calendarDetailViewModel;
  /**
   * Set by the picker's change listener. While it is false, the solar/lunar toggles and the
   * confirm button do nothing.
   */
  private boolean isCanclick = true;
  /**
   * Today as yyyy-MM-dd. updateUI compares mDate against it to decide whether the back-to-today
   * icon shows.
   */
  private String mCurrentDate;
  /**
   * Never reassigned in this class, so the red-tone resources are the ones used in every branch.
   */
  private boolean isRedTone = true;
  /**
   * Action bar whose height and top padding addStatusBarHeight enlarges.
   */
  @BindView(2131427407)
  ConstraintLayout mActionBar;
  private static String ji;
  private static String yi;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WeatherSensorUtils.weatherStateJxTrack("禁忌页显示");
    setContentView(R.layout.activity_calendar_detail);
    // Must run before any @BindView field is touched; initActionBar and initView use them straight
    // after.
    ButterKnife.bind(this);
    calendarDetailViewModel = obtainViewModel(this);
    // mDate must arrive as the "mDate" extra, because initActionBar formats it right away.
    mDate = (Date) getIntent().getSerializableExtra("mDate");
    mSourcePageId = getIntent().getStringExtra("pageId");
    mSourceModuleId = getIntent().getStringExtra("moduleId");
    mActivityId = getIntent().getStringExtra("activityId");
    mActivityEntrance = getIntent().getStringExtra("activityEntrance");
    // Captured once at creation, so the icon logic compares against the day the screen was opened
    // until jumpTodayDate refreshes it.
    mCurrentDate = getTime(new Date(System.currentTimeMillis()));
    initActionBar();
    // initView creates timeLuckAdapter before initObsever issues the first fetch, whose result
    // updateUI hands to that adapter.
    initView();
    initObsever();
    List<String> adIds = new ArrayList();
    String configJson = AppConfigStore.getAdConfigJson(AppContextHolder.get()
            .getContext());
    String mAdID_05 = null;
    try {
      // If parsing fails, adIds stays empty and mAdID_05 stays null, so no ad loads. optString
      // returns "" for a missing key, and loadAd then skips that slot.
      JSONObject adIdObject = new JSONObject(configJson);
      String mAdId_01 = adIdObject.optString("calendar_mouse");
      String mAdId_02 = adIdObject.optString("calendar_teller");
      String mAdId_03 = adIdObject.optString("calendar_lifetime");
      String mAdId_04 = adIdObject.optString("calendar_wealth");
      mAdID_05 = adIdObject.optString("calendar_detail_info");
      adIds.add(mAdId_01);
      adIds.add(mAdId_02);
      adIds.add(mAdId_03);
      adIds.add(mAdId_04);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Child i of mLlAdLayout receives adIds.get(i). Only four ids are added, so the layout must
    // have no more than four children or get throws.
    if (!AppConfigStore.getAuditing(this) && adIds.size() > 0) {
      for (int i = 0; i < mLlAdLayout.getChildCount(); i++) {
        ViewGroup childAd = (ViewGroup) (mLlAdLayout.getChildAt(i));
        loadAd(childAd, adIds.get(i));
      }
      // Non-null whenever the JSON parsed, though it may be "", which loadAd ignores.
      if (mAdID_05 != null) {
        loadAd(mFlAd05Container, mAdID_05);
      }
    }
    // The show event is uploaded only when both the entrance and the activity id are non-empty.
    if (!StringUtils.isEmpty(mActivityEntrance) && !StringUtils.isEmpty(mActivityId)) {
      StatisticsManager.getIns(this).uploadActivityShow(mActivityEntrance, mActivityId);
    }
  }

  @NonNull
  public static CalendarDetailViewModel obtainViewModel(FragmentActivity activity) {
    // Use a Factory to inject dependencies into the ViewModel
    ViewModelFactory factory = ViewModelFactory.getInstance(
            activity.getApplication());

    // Scoped to the activity, so the same view model, and its LiveData, survives configuration
    // changes.
    return ViewModelProviders.of(activity, factory).get(CalendarDetailViewModel.class);
  }

  /**
   * 控制加载广告
   *
   * @param adPlaceView 广告位显示view
   * @param adId        广告id
   */
  private void loadAd(ViewGroup adPlaceView, String adId) {
    // A null container or an empty id makes the call a no-op.
    if (adPlaceView != null && !TextUtils.isEmpty(adId)) {
      AdWorkerParams params = new AdWorkerParams();
      //获取SceneAdSdk的内置布局
      params.setBannerContainer(adPlaceView);
      // The ad path is built from the routed entrance and activity id, either of which may be
      // null.
      SceneAdPath mAdPath = new SceneAdPath(mActivityEntrance, mActivityId);
      SceneAdRequest request = new SceneAdRequest(adId, mAdPath);//adId为对应得广告位id
      AdWorker adWorker = new AdWorker(this, request, params);
      adWorker.setAdListener(new AdListener() {

        @Override
        public void onAdClosed() {
          super.onAdClosed();
        }


        @Override
        public void onVideoFinish() {
          super.onVideoFinish();
        }

        @Override
        public void onAdFailed(String msg) {

        }


        @Override
        public void onAdLoaded() {
          // Loading only fetches the ad; it is shown in the banner container once it arrives here.
          adWorker.show();
        }

        @Override
        public void onAdClicked() {
          // Clicks are tracked under the native ad's title, and only when that data exists.
          if (adWorker != null && adWorker.getNativeADData() != null) {
            WeatherSensorUtils.weatherStateJxTrack(String.format("%s按钮点击", adWorker.getNativeADData().getTitle()));
          }
        }

        @Override
        public void onAdShowFailed() {

        }
      });
      // Asynchronous; the result comes back through the listener above.
      adWorker.load();   //请求广告，如果参数设置正确，一般情况下adWorker就会返回相应的广告对象
    }
  }

  /**
   * 获取时间选中日期
   */
  private String getTime(Date date) {
    LogUtils.d("getTime()", "choice date millis: " + date.getTime());
    // Day precision only, so two times on the same local day format equally. updateUI relies on
    // this for its string comparison.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    return format.format(date);
  }

  private String getTime4Title(Date date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
    return format.format(date);
  }

  /**
   * 实例化ActionBar
   */
  private void initActionBar() {
    // Must run before the title and colours are set, because it changes the bar's height and
    // padding.
    addStatusBarHeight();
    mTvBarTitle.setText(getTime4Title(mDate));
    mTvBarTitle.setTextColor(Color.WHITE);
    backButton.setVisibility(View.VISIBLE);
    mActionBar.setBackgroundColor(ContextCompat.getColor(this, R.color.red_tone_color));
    // Tapping the title opens the date picker; the arrow drawable added below marks it as
    // tappable.
    mTvBarTitle.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        initLunarPicker();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    setTextRightDrawable();
  }

  private void initObsever() {
    // Bound to the activity lifecycle. Null values are ignored, so the screen keeps its last
    // content.
    calendarDetailViewModel.getLundarInfoLiveData().observe(this, new Observer<LunarInfo>() {
      @Override
      public void onChanged(LunarInfo lunarInfo) {
        if (lunarInfo != null) {
          updateUI(lunarInfo);
        }
      }
    });
    // First fetch, for the date taken from the intent.
    calendarDetailViewModel.fetchLundarInfo(mDate);
  }

  private void initView() {
    timeLuckAdapter = new TimeLuckAdapter();
    LinearLayoutManager horizontalLayoutManagaer
            = new LinearLayoutManager(this);
    // The hourly luck list scrolls sideways.
    horizontalLayoutManagaer.setOrientation(RecyclerView.HORIZONTAL);
    rvShichen.setLayoutManager(horizontalLayoutManagaer);
    rvShichen.setAdapter(timeLuckAdapter);
    if (isRedTone) {
      ivArrowLeft.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red_tone_color));
      ivArrowRight.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red_tone_color));
    } else {
      ivArrowLeft.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.blue_tone_color));
      ivArrowRight.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.blue_tone_color));
    }

  }

  private void jumpTodayDate() {
    // Resets both mDate and mCurrentDate to now, so updateUI hides the back-to-today icon.
    Date date = new Date(System.currentTimeMillis());
    mCurrentDate = getTime(date);
    mDate = date;
    calendarDetailViewModel.fetchLundarInfo(mDate);
  }

  private Date putupDate(long date) {
    // Works on a copy, so the caller decides whether to replace mDate. For example, -ONEDAY gives
    // a time 86,400,000 ms before mDate.
    Date tempDate = new Date(mDate.getTime());
    tempDate.setTime(mDate.getTime() + date);
    return tempDate;
  }

  /**
   * ActionBar 设置右键小箭头
   */
  private void setTextRightDrawable() {
    Drawable drawableRight = getResources().getDrawable(R.drawable.ic_downopen);
    // setCompoundDrawables draws only drawables that already have bounds, so the intrinsic minimum
    // size is set first.
    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
    mTvBarTitle.setCompoundDrawables(null, null, drawableRight, null);
  }

  /**
   * 更新界面
   */
  private void updateUI(LunarInfo lunarInfo) {
    // Compares day strings, so any time on today's date hides the icon. A date one step away from
    // today shows it.
    if (!getTime(mDate).equals(mCurrentDate)) {
      ivAction.setVisibility(View.VISIBLE);
    } else {
      ivAction.setVisibility(View.GONE);
    }
    // The adapter receives the time-luck data for the new date before the text fields are filled.
    timeLuckAdapter.setData(lunarInfo.getTimeLuck());
    tvWuxing.setText(lunarInfo.getWuxing());
    tvChongsha.setText(lunarInfo.getChongsha());
    tvTianshen.setText(lunarInfo.getTianShen());
    tvZhixing.setText(lunarInfo.getZhishen());
    tvJishen.setText(lunarInfo.getJishen());
    tvXiongshen.setText(lunarInfo.getXiongshen());
    tvTaishen.setText(lunarInfo.getTaishen());
    tvErshibaxingxiu.setText(lunarInfo.getXingxiu());
    tvBaiji.setText(lunarInfo.getBaiji());
    tvDayji.setText(lunarInfo.getDayji());
    tvYi.setText(lunarInfo.getDayyi());
    // The title is reset here because the picker and the arrows change mDate without touching it.
    mTvBarTitle.setText(getTime4Title(mDate));
    tvLunarYmd.setText(lunarInfo.getLunarYmdStr());
    LocalDate localDate = new LocalDate(mDate);
    // Builds the lunar month and day from mDate: Chinese month text, then 月, then Chinese day
    // text.
    tvDate.setText(LunarDate.fromDate(mDate).getMonthInChinese() + "月" + LunarDate.fromDate(mDate).getDayInChinese());
  }

  /**
   * ButterKnife routes these four views here. The annotation takes R2 constants and the branches
   * compare R ids; both name the same views.
   */
  @OnClick(value = {R2.id.iv_arrow_left, R2.id.iv_arrow_right, R2.id.back_button, R2.id.iv_action})
  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    if (v.getId() == R.id.iv_arrow_left) {
      mDate = putupDate(-ONEDAY);
    } else if (v.getId() == R.id.iv_arrow_right) {
      mDate = putupDate(ONEDAY);
    } else if (v.getId() == R.id.back_button) {
      finish();
    } else if (v.getId() == R.id.iv_action) {
      jumpTodayDate();
    }
    // Runs after every branch, so a fetch is issued for the current mDate whichever view was
    // clicked.
    calendarDetailViewModel.fetchLundarInfo(mDate);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * 添加状态栏高度
   */
  public void addStatusBarHeight() {
    int bar = BarUtils.getStatusBarHeight();
    ViewGroup.LayoutParams layoutParams = mActionBar.getLayoutParams();
    // Adds the bar height to the existing height and pads the top by the same amount. A 100px bar
    // with a 24px status bar becomes 124px, with its content starting 24px down. Each call adds
    // again, so it runs once.
    layoutParams.height += bar;
    mActionBar.setPadding(0, bar, 0, 0);
    mActionBar.setLayoutParams(layoutParams);
  }


  /**
   * 初始化农历选择
   */
  public void initLunarPicker() {
    //时间选择器
    Calendar selectedDate = Calendar.getInstance();
    // The picker opens on the day currently shown.
    selectedDate.setTime(mDate);
    Calendar startDate = Calendar.getInstance();
    // Calendar months are zero-based, so 0 is January and 11 December. Fields not set here keep
    // the current time of day.
    startDate.set(1901, 0, 1);
    Calendar endDate = Calendar.getInstance();
    endDate.set(2099, 11, 31);
    //时间选择器
    timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {//选中事件回调
        // Called only through returnData on confirm. It replaces mDate and refetches, and the
        // observer then updates the title.
        mDate = date;
        calendarDetailViewModel.fetchLundarInfo(mDate);
        LogUtils.d("Don", getTime(date));
      }
    }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
      @Override
      public void onTimeSelectChanged(Date date) {
        // 超过该时间点时禁止切换农历公历
        if (date.getTime() > Long.parseLong("4070963167000")) {
          isCanclick = false;
          LogUtils.d("Don", getTime(date));
        } else {
          isCanclick = true;
        }
      }
    }).setDate(selectedDate)
            .setRangDate(startDate, endDate)//起始终止年月日设定
            .setLayoutRes(R.layout.layout_timepick, new CustomLayoutListener() {
              @Override
              public void customLayout(View v) {
                final TextView tvSolar = (TextView) v.findViewById(R.id.tv_solor);
                final TextView tvLunar = (TextView) v.findViewById(R.id.tv_lunar);
                TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                // The confirm colour follows isRedTone, like the toggle backgrounds below.
                tvConfirm.setTextColor(isRedTone ? ContextCompat.getColor(getApplicationContext(), R.color.red_tone_text_color) :
                        ContextCompat.getColor(getApplicationContext(), R.color.blue_tone_text_color));
                tvSolar.setBackgroundResource(isRedTone ? R.drawable.corner_100_left_half_solid_ffd03f3f : R.drawable.corner_100_left_half_solid_ff3a9bf6);
                tvLunar.setBackgroundResource(isRedTone ? R.drawable.corner_100_right_half_stoke_ffd03f3f : R.drawable.corner_100_right_half_stoke_ff3a9bf6);
                tvSolar.setOnClickListener(v1 -> {
                  if (isCanclick) {
                    tvSolar.setBackgroundResource(isRedTone ? R.drawable.corner_100_left_half_solid_ffd03f3f : R.drawable.corner_100_left_half_solid_ff3a9bf6);
                    tvLunar.setBackgroundResource(isRedTone ? R.drawable.corner_100_right_half_stoke_ffd03f3f : R.drawable.corner_100_right_half_stoke_ff3a9bf6);
                    tvSolar.setTextColor(Color.parseColor("#fff2f2f2"));
                    tvLunar.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red_tone_color));
                    // Switches the wheels to solar dates and swaps the two toggles' highlight.
                    timePickerView.setLunarCalendar(false);
                  }
                  SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                });
                tvLunar.setOnClickListener(v12 -> {
                  if (isCanclick) {
                    tvSolar.setBackgroundResource(isRedTone ? R.drawable.corner_100_left_half_stroke_ffd03f3f : R.drawable.corner_100_left_half_stroke_ff3a9bf6);
                    tvLunar.setBackgroundResource(isRedTone ? R.drawable.corner_100_right_half_solid_ffd03f3f : R.drawable.corner_100_right_half_solid_ff3a9bf6);
                    tvSolar.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red_tone_color));
                    tvLunar.setTextColor(Color.parseColor("#fff2f2f2"));
                    // Switches the wheels to lunar dates and swaps the two toggles' highlight.
                    timePickerView.setLunarCalendar(true);
                  }
                  SensorsDataAutoTrackHelper.trackViewOnClick(v12);
                });
                tvCancel.setOnClickListener(v13 -> {
                  // Closes without returnData, so mDate stays as it was.
                  timePickerView.dismiss();
                  SensorsDataAutoTrackHelper.trackViewOnClick(v13);
                });//取消
                tvConfirm.setOnClickListener(v14 -> {
                  if (isCanclick) {
                    // returnData fires onTimeSelect before the picker closes.
                    timePickerView.returnData();
                    timePickerView.dismiss();
                  }
                  SensorsDataAutoTrackHelper.trackViewOnClick(v14);
                });
              }
            })
            .setItemVisibleCount(5)
            .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
            .setLineSpacingMultiplier(2.5f)
            .setBgColor(Color.parseColor("#F7F7F7"))
            .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
            .setContentTextSize(19)
            .setType(new boolean[]{true, true, true, false, false, false})
            .isCenterLabel(false) //是否只显示中间的label文字，false则每项item全部都带有label。
            .build();
    // A new picker is built on each title tap, replacing the previous timePickerView.
    timePickerView.show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
