/*
 * Confirmation dialog for dropping a download task. The caller passes the task through
 * show(DownloadTask), and the confirm button removes it from RewardDownloadManager before closing,
 * while cancel and close only dismiss. The window has a fixed size of 305 by 198 dp and a 0.8 dim.
 */
package com.obraren.sceneadsdk.adcore.ad.reward_download.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.reward_download.data.DownloadTask;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;

import unnamed.RewardDownloadManager;

public class GiveUpTaskDialog extends CustomDialog implements View.OnClickListener {
    /**
     * Set only by show(DownloadTask); it stays null if the plain show() is used, and then
     * confirming removes nothing.
     */
    private DownloadTask pendingTask;

    public GiveUpTaskDialog(Context context) {
        super(context, R.layout.scenesdk_reward_download_giveup_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowSize();
        findViewById(R.id.ok_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
    }

    private void applyWindowSize() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = PxUtils.dip2px(305);
        lp.height = PxUtils.dip2px(198);
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ok_btn) {
            if (pendingTask != null) {
                RewardDownloadManager.getIns().removeTask(pendingTask);
            }
            dismiss();
        } else if (viewId == R.id.cancel_btn) {
            dismiss();
        } else if (viewId == R.id.close_btn) {
            dismiss();
        }
        // Every click, whichever button, is reported to the analytics helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * The task is stored before showing so the confirm handler can read it.
     */
    public void show(DownloadTask waitDelTask) {
        this.pendingTask = waitDelTask;
        show();
    }
}
