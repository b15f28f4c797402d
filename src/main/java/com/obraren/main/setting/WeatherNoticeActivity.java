/*
 * Settings screen for the morning and evening weather reminders, with a lock-screen switch and a
 * notification-permission switch. After the views and listeners are set up, the current reminder
 * state is loaded from WeatherNotifyRepository into updateNoticeStatus. Each reminder is kept as
 * "hour:minute" text in mAmPushTime or mPmPushTime, where empty means off. Every switch tap or
 * dialog pick, including those from AmTimeSelectCallback and PmTimeSelectCallback, goes through
 * updatePushTime, which rebuilds the full WeatherNotifyInfo and sends it. mSavedAmPushTime and
 * mSavedPmPushTime hold the last values the server accepted, so a failed save can roll back.
 */
package com.obraren.main.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.business.net.NetCallback;
import com.obraren.business.view.CommonActionBar;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;

import unnamed.AppNotifyManager;
import unnamed.TimeSelectDialog;
import unnamed.WeatherNotifyInfo;
import unnamed.WeatherNotifyRepository;

@Route(path = "/setting/WeatherNoticeActivity")
public class WeatherNoticeActivity extends BaseLoadingActivity {

    private CommonActionBar mActionBar;
    private RelativeLayout mRlAmTrswitchLayout;
    private View mViewAmTrswitch;
    private RelativeLayout mRlAmTrchangeLayout;
    /**
     * Package-private so AmTimeSelectCallback can write the picked time into it; the morning
     * switch also reads its text back when the reminder is turned on.
     */
    TextView mTvAmTrchangeTime;
    private RelativeLayout mRlPmTrswitchLayout;
    private View mViewPmTrswitch;
    private RelativeLayout mRlPmTrchangeLayout;
    TextView mTvPmTrchangeTime;
    private View mViewLockSwitch;
    private RelativeLayout mRlNotifyLlayout;
    private View mViewNotifySwitch;
    /**
     * Stored only on the device through AppConfigStore and never sent to the server.
     */
    private boolean isLockSwitch;
    /**
     * Reflects the system notification permission; it is refreshed in onResume, not chosen inside
     * this screen.
     */
    private boolean isNotifySwitch;
    /**
     * Morning time as "hour:minute" text, or empty when the reminder is off; package-private so
     * AmTimeSelectCallback can change it.
     */
    String mAmPushTime;
    String mPmPushTime;
    /**
     * Last morning value accepted by the server; set only in updateNoticeStatus and copied back
     * into mAmPushTime when a save fails.
     */
    private String mSavedAmPushTime;
    private String mSavedPmPushTime;
    /**
     * Both dialogs are created on the first tap of their row and reused for later taps.
     */
    private TimeSelectDialog mAmTimeSelectDialog;
    private TimeSelectDialog mPmTimeSelectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_notice_activity);
        // initView must run first, because the listeners attach to the views it looks up; the
        // network load comes last.
        initView();
        intListener();
        intData();
    }

    private void initView() {
        mActionBar = (CommonActionBar) findViewById(R.id.actionbar);
        mRlAmTrswitchLayout = (RelativeLayout) findViewById(R.id.rl_am_trswitch_layout);
        mViewAmTrswitch = (View) findViewById(R.id.view_am_trswitch);
        mRlAmTrchangeLayout = (RelativeLayout) findViewById(R.id.rl_am_trchange_layout);
        mTvAmTrchangeTime = (TextView) findViewById(R.id.tv_am_trchange_time);
        mRlPmTrswitchLayout = (RelativeLayout) findViewById(R.id.rl_pm_trswitch_layout);
        mViewPmTrswitch = (View) findViewById(R.id.view_pm_trswitch);
        mRlPmTrchangeLayout = (RelativeLayout) findViewById(R.id.rl_pm_trchange_layout);
        mTvPmTrchangeTime = (TextView) findViewById(R.id.tv_pm_trchange_time);
        mViewLockSwitch = (View) findViewById(R.id.view_lock_switch);
        mRlNotifyLlayout = (RelativeLayout) findViewById(R.id.rl_notify_layout);
        mViewNotifySwitch = (View) findViewById(R.id.view_notify_switch);
        mActionBar.addStatusBarHeight();
        mActionBar.setTitle("早晚天气提醒");
        mActionBar.setUnderLineVisibility(View.GONE);
        // The lock switch is read from local storage, so it shows correctly even if the server
        // query fails.
        isLockSwitch = AppConfigStore.getLockSwitchLock(this);
        mViewLockSwitch.setBackgroundResource(isLockSwitch? R.drawable.wn_btn_open: R.drawable.wn_btn_close);
    }

    private void intData() {
        showLoadingDialog();
        // On success, both time fields and their saved copies are set. On error they stay null,
        // which TextUtils.isEmpty treats as off.
        WeatherNotifyRepository.getInstance().queryWeatherNotify(new NetCallback<WeatherNotifyInfo>() {
            @Override
            public void success(WeatherNotifyInfo up) {
                updateNoticeStatus(up);
                hideLoadingDialog();
            }

            @Override
            public void error(String msg) {
                ToastUtils.showSingleToast(WeatherNoticeActivity.this, msg);
                hideLoadingDialog();
            }
        });
    }

    private void intListener() {
        mActionBar.setBackButtonOnClickListener(view -> {
            WeatherNoticeActivity.this.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mRlAmTrswitchLayout.setOnClickListener(view -> {
            // Turning the reminder on reuses the time shown in the label; turning it off clears
            // the field. Either way the new state is sent at once.
            if (TextUtils.isEmpty(mAmPushTime)) {
                mAmPushTime = mTvAmTrchangeTime.getText().toString();
            } else {
                mAmPushTime = "";
            }
            updatePushTime();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mRlPmTrswitchLayout.setOnClickListener(view -> {
            if (TextUtils.isEmpty(mPmPushTime)) {
                mPmPushTime = mTvPmTrchangeTime.getText().toString();
            } else {
                mPmPushTime = "";
            }
            updatePushTime();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Both dialogs use the same pattern and differ only in the boolean flag and the callback
        // that receives the picked time.
        mRlAmTrchangeLayout.setOnClickListener(view -> {
            if (mAmTimeSelectDialog == null) {
                mAmTimeSelectDialog = new TimeSelectDialog(this, false, new AmTimeSelectCallback(this));
            }
            mAmTimeSelectDialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mRlPmTrchangeLayout.setOnClickListener(view -> {
            if (mPmTimeSelectDialog == null) {
                mPmTimeSelectDialog = new TimeSelectDialog(this, true, new PmTimeSelectCallback(this));
            }
            mPmTimeSelectDialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Flips and stores the local preference and updates the image, with no network call.
        mViewLockSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                isLockSwitch = !isLockSwitch;
                AppConfigStore.putLockSwitchLock(WeatherNoticeActivity.this, isLockSwitch);
                mViewLockSwitch.setBackgroundResource(isLockSwitch?R.drawable.wn_btn_open: R.drawable.wn_btn_close);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only opens the notification settings page; the switch image changes when onResume reads
        // the permission again.
        mViewNotifySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AppNotifyManager.getInstance().gotoNotifyPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, because the user may change the permission in system settings
        // and then return to this screen.
        isNotifySwitch = NotificationManagerCompat.from(AppContextHolder.get().getContext()).areNotificationsEnabled();
        mViewNotifySwitch.setBackgroundResource(isNotifySwitch?R.drawable.wn_btn_open: R.drawable.wn_btn_close);
    }

    /**
     * Sends both reminders together in one request, and the loading dialog is hidden on the
     * success, false and error paths alike.
     */
    private void setWeatherNotify(WeatherNotifyInfo info) {
        showLoadingDialog();
        WeatherNotifyRepository.getInstance().setWeatherNotify(info, new NetCallback<Boolean>() {
            @Override
            public void success(Boolean aBoolean) {
                // The switch images and fields are refreshed only when the server answers true.
                // false and error responses show a toast and put the fields back to the last
                // confirmed values.
                if (aBoolean) {
                    updateNoticeStatus(info);
                } else {
                    mAmPushTime = mSavedAmPushTime;
                    mPmPushTime = mSavedPmPushTime;
                    ToastUtils.showSingleToast(WeatherNoticeActivity.this, "网络错误");
                }
                hideLoadingDialog();
            }

            @Override
            public void error(String msg) {
                mAmPushTime = mSavedAmPushTime;
                mPmPushTime = mSavedPmPushTime;
                ToastUtils.showSingleToast(WeatherNoticeActivity.this, msg);
                hideLoadingDialog();
            }
        });
    }

    /**
     * Formats each enabled time with the minute padded to two digits, for example hour 7 and
     * minute 5 give "7:05", while 30 gives "7:30". The hour is never padded. When a reminder is
     * off, the label keeps its old time, and the switch reuses that time if the reminder is turned
     * back on.
     */
    private void updateNoticeStatus(WeatherNotifyInfo up) {
        if (up.morningReminderStatus) {
            mViewAmTrswitch.setBackgroundResource(R.drawable.wn_btn_open);
            mAmPushTime = up.morningHour + ":" + (up.morningMinute <= 9 ? "0" + up.morningMinute : up.morningMinute);
            mTvAmTrchangeTime.setText(mAmPushTime);
        } else {
            mViewAmTrswitch.setBackgroundResource(R.drawable.wn_btn_close);
            mAmPushTime = "";
        }

        if (up.nightReminderStatus) {
            mViewPmTrswitch.setBackgroundResource(R.drawable.wn_btn_open);
            mPmPushTime = up.nightHour + ":" + (up.nightMinute <= 9 ? "0" + up.nightMinute : up.nightMinute);
            mTvPmTrchangeTime.setText(mPmPushTime);
        } else {
            mViewPmTrswitch.setBackgroundResource(R.drawable.wn_btn_close);
            mPmPushTime = "";
        }
        // The saved copies are refreshed only here, so they always match the last state the server
        // accepted or returned.
        mSavedAmPushTime = mAmPushTime;
        mSavedPmPushTime = mPmPushTime;
    }

    /**
     * Package-private so the time dialog callbacks can call it. It parses each "hour:minute" field
     * back into numbers, for example "7:05" splits into "7" and "05", giving hour 7 and minute 5.
     * For this to work, each non-empty field must contain a colon with integer text on both sides.
     */
    final void updatePushTime() {
        final WeatherNotifyInfo up = new WeatherNotifyInfo();
        if (TextUtils.isEmpty(mAmPushTime)) {
            up.morningReminderStatus = false;
        } else {
            up.morningReminderStatus = true;
            String[] split = mAmPushTime.split(":");
            up.morningHour = Integer.parseInt(split[0]);
            up.morningMinute = Integer.parseInt(split[1]);
            // This tracking event fires on every save while the morning reminder is on, before the
            // server has answered.
            WeatherSensorUtils.weatherStateJxTrack("早间提醒打开成功");
        }

        if (TextUtils.isEmpty(mPmPushTime)) {
            up.nightReminderStatus = false;
        } else {
            up.nightReminderStatus = true;
            String[] split = mPmPushTime.split(":");
            up.nightHour = Integer.parseInt(split[0]);
            up.nightMinute = Integer.parseInt(split[1]);
            WeatherSensorUtils.weatherStateJxTrack("晚间提醒打开成功");
        }
        setWeatherNotify(up);
    }
}
