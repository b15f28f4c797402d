/*
 * Intercepts back presses. When the dialog flag is "true", the configured interval since the
 * stored pop time has passed and auditing is off, it shows a retention dialog and starts loading a
 * video ad. Otherwise a second press within 1500 ms is needed to exit. Giving up in the dialog
 * either shows the ad or forwards the back press through the stored callback, depending on
 * adStatus. The package-private fields adLoader, adStatus, adRequest, dialogDismissed and activity
 * are shared with AdStatusCallback, which updates adStatus as load results arrive. destroy
 * dismisses a showing dialog and releases the loader.
 */
package com.obraren.main.weather;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.utils.RouterNavigator;
import com.obraren.main.main.MainActivity;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackPressInterceptor;
import unnamed.VideoAdLoader;
import unnamed.ThreadUtils;

public class WeatherBackPressHandler implements BackPressInterceptor {

    /**
     * A press within this many milliseconds of the previous recorded press exits.
     */
    private static final int BACK_PRESS_INTERVAL_MS = 1500;
    private BackPressInterceptor.BackPressCallback backPressedListener;

    /**
     * 0 means no press has been recorded yet. It is set by the first press of a pair.
     */
    private long lastBackPressTime;

    private PhoneMoneyDialog popupDialog;
    private String dialogShowFlag;
    private String currentDate;

    VideoAdLoader adLoader;
    /**
     * Written by AdStatusCallback and set to 2 on unparsable ad config. Values 2 and 5 make a
     * dismissed dialog forward the back press, and 6 forwards it from the callback straight away.
     */
    int adStatus;
    SceneAdRequest adRequest;
    /**
     * Becomes true only when the user gives up in the dialog. It lets later status updates in
     * AdStatusCallback show the ad or exit instead of only storing the status.
     */
    boolean dialogDismissed = false;

    final Activity activity;

    public WeatherBackPressHandler(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void destroy() {
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    @Override
    public void holdUpOnBackPressed(final BackPressInterceptor.BackPressCallback backPressedCallback) {
        // Kept so that showVideoAdOrExit and AdStatusCallback can finish this back press later,
        // after the dialog flow.
        backPressedListener = backPressedCallback;
        dialogShowFlag = AppConfigStore.getDialogShow(activity);
        // 获取当前时间
        currentDate = new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis()));
        long keepPopShowTime = AppConfigStore.getKeepPopShowTime(activity);
        // Milliseconds since the stored pop time. For example, if it was stored 10 000 ms ago and
        // the interval is 5 000, the dialog may show. If it was stored 3 000 ms ago, the
        // double-press path runs instead.
        long sinceLastPop = System.currentTimeMillis() - keepPopShowTime;
        long keepPopShowTimeInterval = AppConfigStore.getKeepPopShowTimeInterval(activity);
        Boolean auditing = AppConfigStore.getAuditing(activity);
        if (dialogShowFlag.equals("true") && sinceLastPop > keepPopShowTimeInterval && !auditing) {
            // Today's count, keyed by the MM-dd date. A value above 0 picks the welfare variant
            // for both tracking and the jump target, otherwise the lottery variant. It is final so
            // the dialog callback can capture it.
            final int lotteryCount = AppConfigStore.getLotteryOpenCount(activity, currentDate);
            Log.d("znl", "gg count:" + lotteryCount);
            Log.d("znl", "弹窗出现");
            if (lotteryCount > 0) {
                WeatherSensorUtils.jxPopShowTrack("福利赚钱挽留弹窗展示");
            } else {
                WeatherSensorUtils.jxPopShowTrack("手机挽留弹窗展示");
            }
            // dismiss means giving up the reward, which leads to the ad-or-exit path. jump only
            // navigates and does not finish the back press.
            popupDialog = new PhoneMoneyDialog(activity, new PhoneMoneyDialog.DialogCallback() {
                @Override
                public void dismiss() {
                    if (lotteryCount > 0) {
                        WeatherSensorUtils.jxPopClickTrack("福利赚钱挽留弹窗放弃奖励按钮点击");
                    } else {
                        WeatherSensorUtils.jxPopClickTrack("手机挽留弹窗放弃奖励按钮点击");
                    }
                    dialogDismissed = true;
                    showVideoAdOrExit();
                }

                @Override
                public void jump() {
                    Log.d("znl", "get count:" + lotteryCount);
                    if (lotteryCount > 0) {
                        WeatherSensorUtils.jxPopClickTrack("福利赚钱挽留弹窗继续赚钱按钮点击");
                        jumpWelfareTab();
                    } else {
                        WeatherSensorUtils.jxPopClickTrack("手机挽留弹窗现在领取按钮点击");
                        jumpLotteryTab();
                    }
                }
            });
            popupDialog.show();

            // The ad is loaded while the dialog is open, so it can be ready when the user gives
            // up. If the config is missing or not valid JSON, no ad is loaded and adStatus is set
            // to 2, so giving up exits.
            String adConfigJson = AppConfigStore.getAdConfigJson(AppContextHolder.get().getContext());
            try {
                JSONObject jsonObject = new JSONObject(adConfigJson);
                loadKeepPopVideoAd(jsonObject.optString("keep_pop_video_pos_id"));
            } catch (JSONException e) {
                e.printStackTrace();
                adStatus = 2;
            }

        } else {
            // Trace: a first press at time t records t and shows the toast. A press at t+1000
            // calls the callback. A press at t+2000 instead records a new time and toasts again.
            if (lastBackPressTime == 0 || (System.currentTimeMillis() - lastBackPressTime) > BACK_PRESS_INTERVAL_MS) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.makeText(activity, "再次点击退出应用", Toast.LENGTH_SHORT).show();
            } else {
                backPressedCallback.onBackPressed();
            }
        }
    }

    /**
     * The entrance parameter is appended to the configured URL as is, starting with "&", and the
     * router then opens the result.
     */
    public void jumpLotteryTab() {
        String lotteryUrl = AppConfigStore.getLotteryUrl(activity);
        String redirectUrl = "&activityEntrance=" + new SceneAdPath("40008", "30001").getActivityEntrance();

        RouterNavigator.navigation(lotteryUrl + redirectUrl, activity);
    }

    /**
     * Same as jumpLotteryTab, but with the welfare URL and path code 30007.
     */
    public void jumpWelfareTab() {
        String welfareUrl = AppConfigStore.getWelfareUrl(activity);
        String redirectUrl = "&activityEntrance=" + new SceneAdPath("40008", "30007").getActivityEntrance();
        RouterNavigator.navigation(welfareUrl + redirectUrl, activity);
    }


    /**
     * popupDialog 展示，异步加载视频广告
     */
    private void loadKeepPopVideoAd(String adPositionId) {
        // Runs on the UI thread. The loader is reused across back presses, but each call builds a
        // new request, which AdStatusCallback and showVideoAdOrExit later show. The callback
        // receives status updates from loadAdSdk.
        ThreadUtils.runInUIThread(() -> {
            if (adLoader == null) {
                adLoader = new VideoAdLoader(activity);
            }
            SceneAdPath repair = new SceneAdPath("40005", "30014");
            adRequest = new SceneAdRequest(adPositionId, repair);
            try {
                adLoader.loadAdSdk(adRequest, new AdStatusCallback(this));
                adLoader.showAd(adRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * When the keep-pop video is enabled, the loading animation shows first. Status 1 hides it and
     * shows the ad, and 2 or 5 exits. Any other status leaves the animation running until
     * AdStatusCallback receives a deciding status.
     */
    private void showVideoAdOrExit() {
        if (AppConfigStore.getKeepPopShowVideo(AppContextHolder.get().getContext())) {
            // 不为空且是MainActivity的时候需要展示加载动画
            if (activity != null && activity instanceof MainActivity) {
                ((MainActivity) activity).showLoadingVideoAnim();
            }
            // 广告状态 1：已加载，可展示
            if (adStatus == 1) {
                if (activity != null && activity instanceof MainActivity) {
                    ((MainActivity) activity).hideLoadingVideoAnim();
                }
                try {
                    adLoader.showAd(adRequest);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (adStatus == 2 || adStatus == 5) {
                notifyBackPressed();
            }
        } else {
            if (backPressedListener != null) {
                backPressedListener.onBackPressed();
            }
        }
    }

     /**
      * Package-private so AdStatusCallback can finish the back press. Without a listener, it only
      * shows a debug toast.
      */
     final void notifyBackPressed() {
        if (backPressedListener != null) {
            backPressedListener.onBackPressed();
        } else {
            ToastUtils.showDebugToast(activity, "onHoldUpOnBackPressedListener  为空");
        }
    }

}
