/*
 * Shows an extra reward offered for reaching a lottery play count and lets the user claim it by
 * watching an ad. The caller passes the reward config and ad path through setExtraData before the
 * dialog starts, because onStart reads them to fill the texts. Tapping the claim button loads the
 * ad while the host's loading dialog is up. The ad listener then shows the ad and claims the
 * reward by the config id. While started, the dialog listens on EventBus for a wheel event that
 * closes it.
 */
package com.obraren.sceneadsdk.support.functions.wheel.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.sceneadsdk.adcore.base.views.base.BaseActivity;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.utils.common.RewardTextUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.support.R;
import com.obraren.sceneadsdk.support.functions.wheel.data.WheelDataBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.WheelController;
import unnamed.WheelEvent;

/**
 * desc: 额外奖励弹框
 */
public class ExtraRewardDialog extends CustomDialog implements View.OnClickListener {


    private TextView playTimesText; // 该任务完成后的总次数
    private TextView rewardText; // 奖励的数据
    private Activity hostActivity;
    private WheelDataBean.ExtConfigs extConfig; // 需要显示的数据
    private SceneAdPath adPath;
    /**
     * Built on the first claim tap and reused for later taps, which only call load again; destroy
     * releases it.
     */
    private AdWorker adLoader;

    public ExtraRewardDialog(Context context) {
        super(context, R.style.TranslucentDialog, R.layout.scenesdk_wheel_extra_reward_dialog_layout);
        // This cast needs an Activity context; any other Context throws ClassCastException here.
        hostActivity = (Activity) context;
        // Back presses and outside touches do not close it; only the close button or the wheel
        // event do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }


    /**
     * 加载广告
     */
    private void loadAd() {

        if (adLoader == null) {
            AdListener listener = new AdListener() {
                @Override
                public void onAdFailed(String s) {
                    // Callbacks that arrive after the dialog has stopped are ignored.
                    if (isStopped()) {
                        return;
                    }
                    if (extConfig != null) {
                        // A failed ad load still claims the extra reward, so the user is not stuck
                        // when no ad can be loaded.
                        WheelController.getIns(getContext()).requestWheelGetReward(extConfig.getId());
                    }
                    hideLoadingDialog2();
                }

                @Override
                public void onAdLoaded() {
                    if (isStopped()) {
                        return;
                    }
                    hideLoadingDialog2();
                    if (adLoader != null) {
                        adLoader.show();
                    }
                }

                @Override
                public void onRewardFinish() {
                    if (isStopped()) {
                        return;
                    }
                    if (extConfig != null) {
                        WheelController.getIns(getContext()).requestWheelGetReward(extConfig.getId());
                    }
                }
            };

            // The ad position is fixed. adPath is captured only when the worker is first built, so
            // a later setExtraData call does not change it for an existing worker.
            SceneAdRequest adRequest = new SceneAdRequest("69", adPath);
            adLoader = new AdWorker(hostActivity, adRequest, null, listener);
        }
        adLoader.load();
    }

    private void showLoadingDialog2() {
        // The loading indicator belongs to the host activity, so it appears only when the host is
        // a BaseActivity; otherwise the claim goes ahead without one.
        if (hostActivity instanceof BaseActivity) {
            ((BaseActivity) hostActivity).showDialog();
        }
    }

    public void destroy() {
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWheelEvent(WheelEvent event) {
        if (event == null) {
            return;
        }
        // Only this event code closes the dialog; every other event is ignored.
        if (event.getWhat() == 9) {
            dismiss();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_btn) {
            dismiss();
        } else if (id == R.id.get_reward_btn) {
            loadAd();
            // Both ad callbacks that end loading, loaded and failed, hide this loading dialog
            // again; a finished reward does not.
            showLoadingDialog2();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置窗口大小
        setFullScreenWindow();

        playTimesText = findViewById(R.id.play_times);
        rewardText = findViewById(R.id.reward);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
        if (typeface != null) {
            rewardText.setTypeface(typeface);
        }

        ((TextView) findViewById(R.id.reward_unit)).setText(RewardTextUtils.getRewardUnit());

        findViewById(R.id.get_reward_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events reach the dialog only while it is started.
        EventBus.getDefault().register(this);
        // With no config, both texts keep whatever the layout defines.
        if (extConfig != null) {
            String reward = extConfig.getReward();
            rewardText.setText(reward);
            // For example, a count of 5 renders as 玩大抽奖达到5次.
            playTimesText.setText(String.format("玩大抽奖达到%d次", extConfig.getLessLotteryCount()));
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /*---------------- 外部控制方法 ----------------*/

    /**
     * 设置额外奖励数据
     */
    public void setExtraData(WheelDataBean.ExtConfigs mExtras, SceneAdPath adPath) {
        this.adPath = adPath;
        extConfig = mExtras;

    }


    private void hideLoadingDialog2() {
        if (hostActivity instanceof BaseActivity) {
            ((BaseActivity) hostActivity).hideDialog();
        }
    }

    /**
     * 设置窗口充满整个窗口
     */
    private void setFullScreenWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
    }



}
