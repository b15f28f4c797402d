/*
 * A full-screen, non-cancelable reward dialog. show(response) stores the response before the
 * dialog is displayed, so onCreate can fill the "this play" and "today" tips from it. The close
 * and earn-mode buttons just dismiss. The video button loads a rewarded ad with the stored
 * SceneAdPath behind a loading dialog and shows the ad once loaded. When the reward finishes, the
 * button hides and an extra-reward request runs, and its result rewrites both tips.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.bqgame;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.utils.common.RewardTextUtils;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.ResponseCallback;

import java.util.Locale;

import unnamed.BqGameDataManager;
import com.obraren.base.utils.ToastUtils;

/**
 * 包趣游戏奖励弹窗
 */

public class BqGameRewardDialog extends CustomDialog
        implements View.OnClickListener {

    /**
     * Each format takes an integer count and then the reward unit; for example, 50 with a unit U
     * gives "本次玩游戏奖励50U".
     */
    private static final String LOCAL_REWARD_FORMAT = "本次玩游戏奖励%d%s";
    private static final String EXTRA_REWARD_FORMAT = "额外奖励%d%s";
    private static final String TODAY_REWARD_FORMAT = "今天已获得%d%s";
    private View videoRewardBtn;
    private TextView rewardTip;
    private TextView todayRewardTip;
    private SceneAdPath adPath;

    private BaoQuGameResponse response;

    public BqGameRewardDialog(Context context, SceneAdPath adPath) {
        super(context, R.style.TranslucentDialog, R.layout.scenesdk_bq_game_reward_dialog);
        // The back key and outside taps do nothing, so only the buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.adPath = adPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        findViewById(R.id.earn_mode_btn).setOnClickListener(this);
        findViewById(R.id.top_close_btn).setOnClickListener(this);
        videoRewardBtn = findViewById(R.id.video_reward_btn);
        videoRewardBtn.setOnClickListener(this);
        rewardTip = findViewById(R.id.reward_tip);
        todayRewardTip = findViewById(R.id.today_reward_tip);

        // The response is null when the dialog was opened with the plain show(); the tips then
        // keep the layout's own text.
        if(response != null) {
            rewardTip.setText(String.format(Locale.CHINESE, LOCAL_REWARD_FORMAT, response.getRedPacketCoin(),
                    RewardTextUtils.getRewardUnit()));
            todayRewardTip.setText(String.format(Locale.CHINESE, TODAY_REWARD_FORMAT, response.getAwardedRedPacketCoin(),
                    RewardTextUtils.getRewardUnit()));
        }
    }

    public void show(BaoQuGameResponse response) {
        this.response = response;
        // The response must be set first, because displaying the dialog runs onCreate the first
        // time, and onCreate reads the response.
        super.show();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.earn_mode_btn || i == R.id.top_close_btn) {
            dismiss();
        } else if (i == R.id.video_reward_btn) {
            showLoadingDialog();
            SceneAdRequest sceneAdRequest = new SceneAdRequest("253", adPath);
            final AdWorker adWorker = new AdWorker(activity, sceneAdRequest);
            adWorker.setAdListener(new AdListener() {

                @Override
                public void onAdFailed(String reason) {
                    hideLoadingDialog();
                    ToastUtils.makeText(getContext(), "广告加载失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onAdLoaded() {
                    hideLoadingDialog();
                    adWorker.show();
                }

                @Override
                public void onRewardFinish() {
                    // The button is hidden once the reward finishes, so the user cannot start
                    // another ad from this dialog.
                    ViewUtils.hide(videoRewardBtn);
                    requestExtraReward();
                }
            });
            adWorker.load();

        }


        // Tracking runs for every click, including clicks that dismiss the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Matching the parent in both directions stretches the translucent dialog window over the
     * whole screen.
     */
    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    private void requestExtraReward() {

        BqGameDataManager.getInstance().requestOpenExtra(new ResponseCallback<BaoQuGameResponse>() {
            @Override
            public void onSuccess(BaoQuGameResponse response) {
                // The result is dropped when isStopped reports true, so hidden views are not
                // updated.
                if (isStopped()) {
                    return;
                }

                // The extra response's red-packet coin goes into the extra-reward text, and its
                // awarded total replaces today's total.
                if (response != null) {
                    if (rewardTip != null) {
                        rewardTip.setText(String.format(Locale.CHINESE, EXTRA_REWARD_FORMAT, response.getRedPacketCoin(),
                                RewardTextUtils.getRewardUnit()));
                    }

                    if (todayRewardTip != null) {
                        todayRewardTip.setText(String.format(Locale.CHINESE, TODAY_REWARD_FORMAT, response.getAwardedRedPacketCoin(),
                                RewardTextUtils.getRewardUnit()));
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }

}
