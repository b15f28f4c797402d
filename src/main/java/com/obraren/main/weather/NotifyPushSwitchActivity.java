/*
 * Asks the user to turn on push notifications, records that the page was shown, and tracks the
 * display and each button with WeatherSensorUtils. The open button sends the user to notification
 * settings through AppNotifyManager without finishing; when the activity resumes with
 * notifications enabled it finishes one second later. Either close button finishes at once.
 */
package com.obraren.main.weather;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;

import unnamed.AppNotifyManager;

/**
 * 推送通知权限开启指引页
 */
@Route(path = "/weather/NotifyPushSwitchActivity")
public class NotifyPushSwitchActivity extends BaseLoadingActivity implements View.OnClickListener {
    private TextView tv_open;
    private TextView tv_close;
    private ImageView iv_close;

    private int count = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogfragment_app_notifypush_switch);
        initView();
        // Stored as soon as the page is created, whether or not notifications are later enabled.
        AppConfigStore.putOpenNotifyPage(AppContextHolder.get().getContext(), true);
        WeatherSensorUtils.jxPopShowTrack("通知权限弹窗展示");
    }

    private void initView() {
        tv_open = (TextView) findViewById(R.id.tv_open);
        tv_close = (TextView) findViewById(R.id.tv_close);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_open.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first display, so a user who already has notifications on sees the page for
        // one second before it closes.
        boolean isEnable = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (isEnable) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000L);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            WeatherSensorUtils.jxPopClickTrack("推送通知以后再说按钮点击");
            finish();
        } else if (v.getId() == R.id.iv_close) {
            WeatherSensorUtils.jxPopClickTrack("推送通知关闭按钮点击");
            finish();
        } else if (v.getId() == R.id.tv_open) {
            WeatherSensorUtils.jxPopClickTrack("推送通知立即开启按钮点击");
            AppNotifyManager.getInstance().gotoNotifyPage();
        }
        // Each click is also reported to the Sensors SDK after its button-specific event.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
