/*
 * Runs a three-page new-user guide. onCreate fills the first page with the app name, and every tap
 * on the confirm button calls nextStep, which swaps the title and body text for the next page. The
 * third tap closes the activity.
 */
package com.quavafen.charge.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.charge.R;
import com.obraren.business.utils.AppUtils2;

/**
 * 新手引导
 */
public class ReviewChargeNewGuideDialogActivity extends Activity {
    private TextView titleView;
    private TextView confirmButton;
    private TextView contentView;
    /**
     * Counts the pages already advanced: 0 on the first page, 1 on the second and 2 on the last.
     * nextStep reads it to choose the text to show, and it only ever increases.
     */
    private int currentStep = 0;

    public void nextStep() {
        String appName = AppUtils2.getAppName(this, getPackageName());// 应用名
        switch (currentStep) {
            case 0:
                titleView.setText("电池状态");
                contentView.setText(appName + "智能分析电池健康, " +
                        "实时提供最佳充电方案, " +
                        "保护电池最佳状态");
                currentStep++;
                break;
            case 1:
                titleView.setText("续航管理");
                contentView.setText(appName + "提供强力省电功能,保护您的电池续航");
                // Relabels the button on the last page, because the next tap reaches case 2 and
                // closes the guide.
                confirmButton.setText("结束");
                currentStep++;
                break;
            case 2:
                finish();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.dialog_charge_new_guide);
        ImageView iv = findViewById(R.id.iv_top_img);

        iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_charge_mode_normal));
        titleView = findViewById(R.id.tv_title);
        confirmButton = findViewById(R.id.tv_confirm_btn);
        confirmButton.setText("下一页");
        // Click tracking is reported after nextStep, so it also runs for the tap that finishes the
        // activity.
        confirmButton.setOnClickListener(v -> {
            nextStep();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        contentView = findViewById(R.id.tv_content);
        String appName = AppUtils2.getAppName(this, getPackageName());// 应用名
        contentView.setText(appName + "为电池充电提供多种智能模式");

        super.onCreate(savedInstanceState);
    }
}
