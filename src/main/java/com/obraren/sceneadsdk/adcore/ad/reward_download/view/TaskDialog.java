/*
 * Dialog that lists the reward download tasks. onCreate fills the list from RewardDownloadManager
 * and wires each row: delete opens GiveUpTaskDialog, install runs the task's installer, and
 * claiming a reward launches the app and asks the manager to finish the task. Between onStart and
 * onStop it listens to the manager for list changes and single-task updates. It also listens on
 * EventBus, so that a newly started TaskDialog closes any older one. An animated hand is shown
 * while the first sorted task is waiting to be installed.
 */
package com.obraren.sceneadsdk.adcore.ad.reward_download.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.reward_download.data.DownloadTask;
import com.obraren.sceneadsdk.adcore.config.SdkConfigManager;
import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.base.utils.AppUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.TaskCountListener;
import unnamed.TaskUpdateListener;
import unnamed.ThreadUtils;
import unnamed.RewardDownloadManager;
import unnamed.TaskInstaller;

public class TaskDialog extends CustomDialog implements View.OnClickListener {
    private TaskAdapter adapter;
    private View tapHand;
    private TranslateAnimation handAnimation;

    /**
     * Neither back nor an outside tap closes it; it closes through the close button, an empty task
     * list or another TaskDialog starting.
     */
    public TaskDialog(Context context) {
        super(context, R.layout.scenesdk_reward_download_task_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Built once and reused; it moves from 2 dp below to 18 dp above in 500 ms and repeats
     * forever.
     */
    private TranslateAnimation getHandAnimation() {
        if (handAnimation == null) {
            handAnimation = new TranslateAnimation(0, 0
                    , PxUtils.dip2px(2), -PxUtils.dip2px(18));
            handAnimation.setDuration(500);
            handAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        }
        return handAnimation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        findViewById(R.id.close_btn).setOnClickListener(this);
        RecyclerView taskList = (RecyclerView) findViewById(R.id.task_list);
        taskList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TaskAdapter();
        taskList.setAdapter(adapter);
        tapHand = findViewById(R.id.tap_hand);
        adapter.setData(RewardDownloadManager.getIns().getTaskDatas());
        // The confirmation dialog is built on the activity kept by CustomDialog.
        adapter.setDelTasClickListener(task -> new GiveUpTaskDialog(activity).show(task));
        adapter.setBtnClickListener(task -> {
            if (task != null) {
                int status = task.getStatus();
                // Status -2 means downloaded and waiting to install: the installer for the task's
                // source type runs and the hand is hidden. Status 1 opens the app by package name
                // and then asks the manager to finish the task. Any other status does nothing.
                if (status == -2) {
                    TaskInstaller.create(task.getSourceType()).install(task);
                    tapHand.clearAnimation();
                    ViewUtils.hide(tapHand);
                } else if (status == 1) {
                    AppUtils.launchApp(getContext(), task.getPackageName());
                    RewardDownloadManager.getIns().requestFinishTask(task);
                }
            }
        });
        TextView taskCountTip = (TextView) findViewById(R.id.task_count_tip);

        ConfigBean configBean = SdkConfigManager.getInstance(getContext()).getLocalConfigBean();
        if (configBean != null) {
            // getDownloadRateNumber must return an integer type to suit %d; with no local config
            // the tip keeps its text from the layout.
            taskCountTip.setText(String.format("每日最高可领取%d次奖励", configBean.getDownloadRateNumber()));
        }

        updateHandView();
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = PxUtils.dip2px(305);
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
    }

    /**
     * Shows the looping hand only when the adapter's first task has status -2; otherwise it hides
     * the hand and stops the animation.
     */
    private void updateHandView() {
        if (adapter.hadDownloadTask()) {
            TranslateAnimation handAnimation = getHandAnimation();
            tapHand.setAnimation(handAnimation);
            handAnimation.start();
            tapHand.setVisibility(View.VISIBLE);
        } else {
            tapHand.setVisibility(View.GONE);
            tapHand.clearAnimation();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.close_btn) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private TaskCountListener taskCountListener = new TaskCountListener() {
        @Override
        public void onChange(List<DownloadTask> tasks) {
            // A null or empty list closes the dialog; otherwise the adapter copies and sorts the
            // new list.
            if (tasks == null || tasks.isEmpty()) {
                dismiss();
            } else {
                if (adapter != null) {
                    adapter.setData(tasks);
                }
            }
        }
    };

    private TaskUpdateListener downloadListener = new TaskUpdateListener() {
        @Override
        public void onUpdate(DownloadTask task) {
            // The hand is checked again after each single-task update, because an update can move
            // a -2 task to the top.
            if (adapter != null) {
                adapter.update(task);
                updateHandView();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // 解决可能有多个弹框显示的情况
        EventBus.getDefault().post(new DismissEvent());
        // Registration comes after the DismissEvent post above, so only older TaskDialogs that are
        // already registered receive it and dismiss, never this one.
        ThreadUtils.runInUIThread(() -> EventBus.getDefault().register(this));
        RewardDownloadManager.getIns().addTaskCountChangeListener(taskCountListener);
        RewardDownloadManager.getIns().addDownloadListener(downloadListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes everything added in onStart, so a stopped dialog no longer reacts to the manager
        // or to the dismiss event.
        RewardDownloadManager.getIns().removeTaskCountChangeListener(taskCountListener);
        RewardDownloadManager.getIns().removeDownloadListener(downloadListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Signal type with no fields; it is private, so only TaskDialog instances post and receive it.
     */
    private static final class DismissEvent {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherDisplay(DismissEvent dismissEvent) {
        dismiss();
    }
}
