/*
 * Shows a centered prompt that cannot be cancelled by a back press or an outside tap, asks the
 * user to give up or take an unclaimed reward, and fills a banner slot inside it with an ad.
 * onCreate sets up the window, then initViews picks wording and image from today's lottery open
 * count and reports an activity show. bindListeners wires the close icon and the two choice
 * buttons, and loadAdConfig reads an ad position id from the stored JSON config and hands it to
 * loadAd. Both choice buttons notify the DialogCallback, store the click time, close the dialog
 * and clear the shared DialogShowState flag that onCreate set.
 */
package com.obraren.main.weather;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.main.R;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DialogShowState;

public class PhoneMoneyDialog extends CustomDialog {
    private FrameLayout adContainer;
    private Button giveUpButton, takeButton;
    private ImageView iconView;
    private ImageView closeButton;
    private TextView tipsView;

    /**
     * Kept as a field so that onAdLoaded can call show on the same worker that load started.
     */
    private AdWorker adWorker;
    /**
     * Set in initViews before loadAdConfig runs, so it is non-null by the time loadAd checks it.
     */
    private SceneAdPath adPath;
    /**
     * May be null; each button handler checks it before calling it.
     */
    private DialogCallback callback;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Only the layout is handed to CustomDialog here; the view fields stay null until onCreate
     * runs initViews.
     */
    public PhoneMoneyDialog(Activity activity, DialogCallback callback) {
        super(activity, R.layout.phone_money_dialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The attributes are read and written back unchanged, so the gravity is the only change
        // made to the window.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        // With both flags off, the user can leave only through the close icon or one of the two
        // buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // initViews must run first because bindListeners and loadAdConfig use the view fields and
        // adPath that it sets.
        initViews();
        bindListeners();
        loadAdConfig();

        // Marks the prompt as visible in the shared singleton; the give-up and take handlers set
        // it back to false.
        DialogShowState.getInstance().setIsShow(true);
    }

    private void initViews() {
        giveUpButton = findViewById(R.id.bt_give_up);
        takeButton = findViewById(R.id.bt_take);
        adContainer = findViewById(R.id.fl_ad_container);
        iconView = findViewById(R.id.iv_icon);
        closeButton = findViewById(R.id.iv_close);
        tipsView = findViewById(R.id.tv_tips);

        // The key holds only month and day, so the count is read per calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        // A positive count for today selects the cash red packet wording and image; zero or less
        // selects the phone wording.
        if(AppConfigStore.getLotteryOpenCount(AppContextHolder.get().getContext(),date) > 0){
            giveUpButton.setText("放弃红包");
            takeButton.setText("继续赚钱");
            iconView.setImageResource(R.drawable.dialog_money);
            tipsView.setText("你还有现金红包未领取");
        }else{
            giveUpButton.setText("放弃手机");
            takeButton.setText("马上去领");
            iconView.setImageResource(R.drawable.dialog_phone);
            tipsView.setText("你还有一台手机未领取");
        }

        // The same path is reported as an activity show below and is later passed into the ad
        // request in loadAd.
        adPath = new SceneAdPath("40005", "30014"); // 广告活动入口广告位ID

        //上报活动展示
        StatisticsManager.getIns(getContext()).uploadActivityShow(adPath.getActivityEntrance(), adPath.getActivitySource());
    }

    private void bindListeners() {
        // Closing only dismisses the dialog: it neither notifies the callback nor stores the click
        // time.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        giveUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The callback hears of the choice before the dialog closes itself.
                if (callback != null) {
                    callback.dismiss();
                }

                // Saves the current epoch millis; the take handler stores the same value.
                AppConfigStore.putKeepPopShowTime(AppContextHolder.get().getContext(), System.currentTimeMillis());

                dismiss();
                DialogShowState.getInstance().setIsShow(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        takeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (callback != null) {
                    callback.jump();
                }

                AppConfigStore.putKeepPopShowTime(AppContextHolder.get().getContext(), System.currentTimeMillis());

                dismiss();
                DialogShowState.getInstance().setIsShow(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadAdConfig() {

        // While the app is flagged as under audit, no ad is requested at all.
        boolean auditing = AppConfigStore.getAuditing(AppContextHolder.get().getContext());
        if (auditing) {
            return;
        }

        String adConfig = AppConfigStore.getAdConfigJson(AppContextHolder.get().getContext());

        // 解析广告ID
        try {
            // A config that does not parse as a JSON object throws JSONException, which is only
            // printed, so the dialog still shows, without an ad.
            JSONObject jsonObject = new JSONObject(adConfig);
            // optString returns a non-null default for an absent key, and loadAd's
            // TextUtils.isEmpty check turns that default away.
            String adId = jsonObject.optString("keep_pop_info");

            if (adId != null) {
                loadAd(adContainer, adId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadAd(final ViewGroup container, final String adPositionId) {
        // If the container, the position id or the path is missing, the dialog shows with an empty
        // ad slot.
        if (container == null || TextUtils.isEmpty(adPositionId) || adPath == null) {
            return;
        }

        final AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(container);
        SceneAdRequest adRequest = new SceneAdRequest(adPositionId, adPath);

        // The worker is built on the activity currently on top of the stack, not on the dialog's
        // context.
        adWorker = new AdWorker(ActivityStackManager.getInstance().getCurrentActivity(), adRequest, adWorkerParams);

        // Only a successful load has an effect, which is to show the ad at once; failures, clicks
        // and closes are ignored, so the container stays empty on error.
        adWorker.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adWorker.show();
            }

            @Override
            public void onAdShowFailed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }

            @Override
            public void onAdFailed(String errMsg) {
            }

        });

        // show runs later, from onAdLoaded.
        adWorker.load();
    }

    /**
     * Implemented by whoever opens the dialog: dismiss is called for the give-up choice and jump
     * for the take choice.
     */
    public interface DialogCallback {
        void dismiss();

        void jump();
    }
}
