/*
 * A full-screen red packet dialog. The user taps the animation to load and show a rewarded ad, and
 * when the ad reports its reward, the red packet reward is requested and shown in a result dialog.
 * A close button stays hidden until a countdown ends. The countdown starts at three seconds on a
 * one-second Timer and is then adjusted from a server-provided secondTime. The timer thread and
 * the network callback both change the countdown under the dialog's monitor. Subclasses override
 * requestRedPacketReward to claim a different reward.
 */
package com.obraren.sceneadsdk.support.functions.wheel.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.base.utils.StatusBarUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.support.R;
import com.obraren.sceneadsdk.support.functions.wheel.data.WheelGetRedPacketReward;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import unnamed.WheelController;
import com.obraren.base.utils.ToastUtils;

public class RedPacketDialog extends CustomDialog implements View.OnClickListener {

    private View closeButton;

    /**
     * Seconds left before the close button appears. It starts at 3, and the config adjustment
     * depends on that starting value.
     */
    private int countdownSeconds = 3;
    private Timer countdownTimer;

    /**
     * Set on tap to ignore repeat taps while an ad loads. It is cleared when the ad loads or
     * fails.
     */
    private boolean clicked;
    private int rewardMoney;

    private SceneAdRequest adRequest;
    /**
     * Used when show is given no request.
     */
    public static final String DEFAULT_AD_ID = "641";

    public RedPacketDialog(Context context) {
        // The content view is inflated and set in onCreate rather than passed here.
        super(context, R.style.SceneDialogFullScreen, -1);
        setCancelable(false);
        //设置默认的id
        adRequest = new SceneAdRequest(DEFAULT_AD_ID);
    }

    private void requestCountdownConfig() {
        WheelController.getIns(getContext()).requestCountdownTimeConfig(new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // Without secondTime, the default three-second countdown keeps running
                    // unchanged.
                    if (!data.has("secondTime")) {
                        return;
                    }
                    int secondTime = data.getInt("secondTime");
                    synchronized (RedPacketDialog.this) {
                        // 3 - countdownSeconds is the number of ticks already elapsed, so the
                        // server time counts from dialog creation. For example, secondTime 5 after
                        // one tick (countdownSeconds 2) leaves 5 - 1 = 4. Likewise, secondTime 1
                        // after one tick gives 0, which shows the button at once.
                        countdownSeconds = secondTime - (3 - countdownSeconds);
                        if (countdownSeconds < 1) {
                            countdownSeconds = 0;
                            showCloseButton();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, and the countdown keeps its current value.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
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


    private void loadRewardAd() {
        // A new worker is built for each accepted tap, using whichever adRequest is current.
        final AdWorker adLoader = new AdWorker(activity, adRequest);
        adLoader.setAdListener(new AdListener() {
            @Override
            public void onAdFailed(String s) {
                // Clearing the flag lets the user tap the animation again after a failure.
                clicked = false;
                ToastUtils.makeText(getContext(), "奖励还未准备好，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded() {
                // An ad that loads after the dialog stops is not shown, and clicked then stays
                // set.
                if (isStopped()) {
                    return;
                }
                adLoader.show();
                clicked = false;
            }

            @Override
            public void onStimulateSuccess() {

            }

            @Override
            public void onRewardFinish() {
                // The reward is requested only once the ad reports its reward; subclasses change
                // which request is made.
                requestRedPacketReward();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }
        });
        adLoader.load();
    }

    private void showCloseButton() {
        // 将操作放到主线程执行
        closeButton.post(() -> {
            // 修改透明度过程加点动画，增加体验
            AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
            animation.setDuration(300L);
            closeButton.setAnimation(animation);
            closeButton.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Cancelling here stops further ticks once the dialog is gone, whether it was closed by
        // the button or through the result dialog.
        Timer t = countdownTimer;
        if (t != null) {
            t.cancel();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on the animation are ignored while clicked is set.
        if (id == R.id.lottie_view && !clicked) {
            clicked = true;
            loadRewardAd();
        } else if (id == R.id.close_btn) {
            dismiss();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.scenesdk_wheel_redpacket_dialog_layout,null);
        setContentView(v);
        final LottieAnimationView anim = v.findViewById(R.id.lottie_view);
        anim.setImageAssetsFolder("get_reward/images");
        anim.setAnimation("get_reward/data.json");
        anim.playAnimation();
        anim.setOnClickListener(this);

        TextView tvRewardMoney = (TextView) v.findViewById(R.id.reward_money);
        // rewardMoney must be set by show before onCreate runs. It is shown as a plain integer.
        tvRewardMoney.setText("" + rewardMoney);

        //设置字体
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
            tvRewardMoney.setTypeface(typeface);
        } catch (Exception e) {
            // 字体加载失败时使用默认字体
        }

        setFullScreenWindow();
        StatusBarUtils.translateDialog(getWindow());
        closeButton = findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);

        // The first tick comes after one second and then one each second after that. The tick that
        // brings the count to zero or below reveals the close button and cancels the timer.
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (RedPacketDialog.this) {
                    countdownSeconds -= 1;
                    if (countdownSeconds <= 0) {
                        showCloseButton();
                        countdownTimer.cancel();
                    }
                }
            }
        }, 1000, 1000);
        // Requested after the timer starts, so the adjustment accounts for ticks that pass before
        // the response.
        requestCountdownConfig();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void show(int rewardMoney, SceneAdRequest request) {
        this.rewardMoney = rewardMoney;
        // A null request keeps the current request, which starts as the default ad position.
        if(request != null){
            adRequest = request;
        }
        super.show();
    }

    protected void requestRedPacketReward() {
        WheelController.getIns(getContext()).requestWheelRedPacketReward(new ResponseCallback<WheelGetRedPacketReward>() {
            @Override
            public void onFail(String message) {
                ToastUtils.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(WheelGetRedPacketReward data) {
                // The content is hidden rather than dismissed, so this dialog closes only when the
                // result dialog is dismissed.
                getContentView().setVisibility(View.GONE);
                RedpacketResultDialog resultDialog = new RedpacketResultDialog(activity);
                resultDialog.setOnDismissListener(dialog -> {
                    RedPacketDialog.this.dismiss();
                });
                resultDialog.show(data.getAwardCoin() + "");
            }
        });
    }
}
