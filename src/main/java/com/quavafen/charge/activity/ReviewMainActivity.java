/*
 * Runs the main battery screen, which shows level, charge state, estimated remaining time,
 * temperature and voltage, and loads one ad slot. onCreate binds the views, subscribes to battery
 * state events, opens the new-user guide once and starts a voltage and temperature receiver. init
 * then draws the current level and, unless the app is auditing, requests the ad. Every battery
 * update goes through refreshView, which moves the dial pointer using the lastBattery and
 * curDegress state, rewrites the labels and can switch the charge mode at 95% or above. Loaded ads
 * are rendered by the worker, or by loadCustomViewAd for style 51.
 */
package com.quavafen.charge.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.charge.R;
import com.quavafen.charge.utils.BatteryCache;
import com.quavafen.charge.utils.BatteryState;
import com.quavafen.charge.utils.BatteryUtils;
import com.quavafen.charge.utils.BatteryVTReceiver;
import com.quavafen.charge.utils.ChargeHelper;
import com.quavafen.charge.utils.SystemSettingsController;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.business.utils.ImageLoadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BatteryStateEvent;
import unnamed.ChargeStateDialog;
import unnamed.TemperatureDialog;
import unnamed.ThreadUtils;

@Route(path = "/charge/ChargeActivity")
public class ReviewMainActivity extends BaseLoadingActivity {

    @BindView(R.id.tv_battery_voltage)
    TextView tvBatteryVoltage;
    @BindView(R.id.iv_dash_board_pointer)
    ImageView ivBatteryPointer;
    @BindView(R.id.tv_charge_or_using_title)
    TextView tvChargeOrUsingTitle;
    @BindView(R.id.tv_battery_remain_time)
    TextView tvBatteryRemainTime;
    @BindView(R.id.tv_battery_temperature)
    TextView tvTemperature;
    @BindView(R.id.iv_battery_icon)
    ImageView ivBatteryIcon;
    @BindView(R.id.tv_cur_battery_level)
    TextView tvCurBatteryLevel;

    @BindView(R.id.tv_battery_charge_state)
    TextView tvBatteryChargeState;
    @BindView(R.id.tv_charge_mode_btn)
    TextView tvChargeModeBtn;
    @BindView(R.id.fl_ad00_container)
    FrameLayout mFlAd00Container;


    @BindView(R.id.ll_battery_health)
    LinearLayout batteryHealthBtn;
    @BindView(R.id.ll_battery_temperature)
    LinearLayout batteryTemperatureBtn;
    @BindView(R.id.ll_charge_state)
    LinearLayout chargeStateBtn;

    @BindView(R.id.fl_other_fragment_container)
    FrameLayout fgContainer;

    @BindView(R.id.back_button)
    ImageView mBackButton;

    private View rootView;

    /**
     * Level the pointer is treated as showing before the first refresh. A first reading of 80
     * turns the pointer (80-50)*2.7 = 81 degrees.
     */
    private int lastBattery = 50;
    private boolean isCharging = false;
    /**
     * Total rotation applied so far, starting from the pointer's drawn position. It always equals
     * (lastBattery-50)*2.7, so every animation starts where the previous one ended.
     */
    private float curDegress;
    /**
     * Assigned in onCreate before startNewGuide, init and the receiver run. Those calls and
     * refreshView read it, so it must be set first.
     */
    private Context mContext;

    /**
     * Bound by name to the "activityEntrance" route parameter. When it is empty, loadAd still
     * builds the ad path but skips the statistics upload.
     */
    @Autowired(name = "activityEntrance")
    String mActivityEntrance;
    /**
     * Reads the charging flag and level straight from the system, so the screen is filled before
     * any event arrives. The ad id comes from the "charge_pos_id" key of the stored ad config.
     * optString gives an empty string when the key is absent, and loadAd then returns at once.
     */
    private void init() {
        isCharging = BatteryUtils.isCharging(mContext);
        refreshView(BatteryUtils.getBatteryLevel(mContext), isCharging);

        if (!AppConfigStore.getAuditing(this)){
            if (mFlAd00Container != null){
                String adConfigJson = AppConfigStore.getAdConfigJson(AppContextHolder.get().getContext());
                try {
                    String chargePageled = new JSONObject(adConfigJson).optString("charge_pos_id");
                    loadAd(mFlAd00Container, chargePageled);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initActionBar() {
        mBackButton.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initView() {
        // Starts the mode button's pulse as soon as the screen opens.
        initActionBar();
        showModeBtnAnim(true);
    }

    /**
     * Builds an ad request for the given slot id, with the container as the banner target. The
     * worker is final because the listener below reads its loaded result.
     */
    private void loadAd(ViewGroup adContainer, String ajid){
        if (adContainer == null || TextUtils.isEmpty(ajid)){
            return;
        }

        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(adContainer);

        SceneAdPath midasAdPath = new SceneAdPath(mActivityEntrance, "30019");
        if (!StringUtils.isEmpty(mActivityEntrance) && !StringUtils.isEmpty(mActivityEntrance)){
            StatisticsManager.getIns(ReviewMainActivity.this).uploadActivityShow(midasAdPath.getActivityEntrance(), midasAdPath.getActivitySource());
        }
        SceneAdRequest sceneAdRequest = new SceneAdRequest(ajid, midasAdPath);
        final AdWorker adWorker = new AdWorker(ReviewMainActivity.this, sceneAdRequest, adWorkerParams);
        adWorker.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailed(String s) {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {

                // 广告样式 51 使用自渲染
                if (adWorker.getSucceedLoader().getAdStyle() == 51){
                    // Style 51 supplies raw native data that this class lays out itself. Every
                    // other style is drawn by the worker into the banner container.
                    NativeAd nativeADData = adWorker.getNativeADData();
                    loadCustomViewAd(nativeADData, adContainer);
                }else {
                    adWorker.show();
                }
            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }
        });
        adWorker.load();
    }

    /**
     * 展示自渲染广告
     */
    private void loadCustomViewAd(NativeAd nativeAd, ViewGroup adContainer) {

        // Drops the ad when the description or the image list is missing, because both are shown.
        // The title is not checked.
        if (nativeAd == null || TextUtils.isEmpty(nativeAd.getDescription()) || nativeAd.getImageUrlList() == null || nativeAd.getImageUrlList().size() <= 0) {
            return;
        }
        //自渲染
        View bottom_view = LayoutInflater.from(ReviewMainActivity.this).inflate(R.layout.weather_index_ad_style02, null);
        RelativeLayout rootView = bottom_view.findViewById(R.id.rootView);
        ImageView mImageAdIcon = bottom_view.findViewById(R.id.iv_ad_icon);
        ImageView mImageAdTag = bottom_view.findViewById(R.id.ad_tag);
        TextView mTvInfoText = bottom_view.findViewById(R.id.news_info);
        TextView mTvTitleText = bottom_view.findViewById(R.id.news_title);
        String description = nativeAd.getDescription();//描述
        // Only the first image URL is used, loaded into the icon slot.
        String imageUrl = nativeAd.getImageUrlList().get(0).toString();

        String title = nativeAd.getTitle();//标题
        int adTag = nativeAd.getAdTag();
        mTvInfoText.setText(description);
        mTvTitleText.setText(title);
        ImageLoadUtils.loadImageOrGif(ReviewMainActivity.this,mImageAdIcon, imageUrl);
        // adTag is used as a drawable resource id. Zero or a negative value leaves the layout's
        // own tag image.
        if (adTag > 0) {
            mImageAdTag.setImageResource(adTag);
        }
        // Registers the layout's root view and the inflated view with the native ad before the
        // view is added to the container.
        nativeAd.registerView(rootView, bottom_view);
        LogUtils.d("首页自渲染广告展示成功");
        adContainer.addView(bottom_view);

    }

    /**
     * 首页的电池状态显示
     *
     * @param battery 当前电量百分比
     */
    private void refreshView(int battery, boolean isCharging) {
        // Keeps the field in step with the event, so later refreshes and clicks see the latest
        // charging state.
        this.isCharging = isCharging;
        tvCurBatteryLevel.setText(String.format(Locale.CHINA, "%d%%", battery));
        rotatePointer(battery);
        updateBatteryLayout(battery, isCharging);
        tvTemperature.setText(String.format(Locale.CHINA, "%.1f℃", BatteryState.getInstance().getTemperature()));

        // The charging label depends on the level: 70 or below gives the first text, 71 to 95 the
        // second, and above 95 the third. For example, 96 while charging shows the third text, and
        // any level while not charging shows the unplugged text.
        if (isCharging) {
            chargeStateBtn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_battery_charge_state_charging));
            if (battery <= 70) {
                tvBatteryChargeState.setText("极致充电中");
            } else if (battery <= 95) {
                tvBatteryChargeState.setText("循环充电中");
            } else {
                tvBatteryChargeState.setText("养护充电中");
            }
        } else {
            chargeStateBtn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_battery_charge_state));
            tvBatteryChargeState.setText("未充电");
        }

        /**
         * 电池电量到达95时，改变充电模式，提示模式改变，并修改系统充电模式
         */
        if (battery >= 95 && BatteryState.getInstance().hasChangeMode()) {
            // Runs on every refresh where the level is at least 95 and BatteryState reports a mode
            // change. It relabels the button and passes mode value 3 to the system settings
            // controller.
            tvChargeModeBtn.setText("标准模式");
            SystemSettingsController.changeSystemSetting(mContext, 3);
        }
    }



    /**
     * 表盘指针跟随当前电量旋转
     *
     * @param battery 当前电量百分比
     */
    private void rotatePointer(int battery) {
        // Each percent turns the pointer 2.7 degrees, so 0 to 100 spans 270 degrees. Going from 50
        // to 20 gives -81, animated from curDegress to curDegress-81 over one second.
        float delta = battery - lastBattery;
        delta *= 2.7f;
        lastBattery = battery;
        // An unchanged level starts no animator. curDegress still adds the zero delta, so the
        // running total stays exact.
        if (delta != 0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivBatteryPointer, "rotation", curDegress, curDegress + delta);
            animator.setDuration(1000);
            animator.start();
        }
        curDegress += delta;
    }

    /**
     * 充电文言，电池剩余时间
     *
     * @param battery 当前电量百分比
     * @param isCharging 是否充电中
     */
    private void updateBatteryLayout(int battery, boolean isCharging) {
        if (isCharging) {
            tvChargeOrUsingTitle.setText("充电剩余:");
            // Assumes a full charge takes 120 minutes, scaled linearly. At 25%, 120-30 gives 90
            // minutes, shown as 1 hour 30 minutes. The int cast truncates any fraction.
            float percent = battery / 100f;
            int remainMinutes = (int) (120 - 120 * percent);
            int hour = remainMinutes / 60;
            int minutes = remainMinutes % 60;
            tvBatteryRemainTime.setText(String.format(Locale.CHINA, "%d小时%d分钟", hour, minutes));
        } else {
            tvChargeOrUsingTitle.setText("电池剩余:");
            // Assumes a full battery lasts 12 hours. At 25%, 720*0.25 gives 180 minutes, shown as
            // 3 hours 0 minutes.
            float percent = battery / 100f;
            int remainMinutes = (int) (12 * 60 * percent);
            int hour = remainMinutes / 60;
            int minutes = remainMinutes % 60;
            tvBatteryRemainTime.setText(String.format(Locale.CHINA, "%d小时%d分钟", hour, minutes));
        }

        // Maps the level to six drawable levels: up to 10 gives 0, then 20, 40, 60, 80 and 100
        // give 1 to 5. A value above 100 leaves the icon unchanged.
        if (battery <= 10) {
            ivBatteryIcon.setImageLevel(0);
        } else if (battery <= 20) {
            ivBatteryIcon.setImageLevel(1);
        } else if (battery <= 40) {
            ivBatteryIcon.setImageLevel(2);
        } else if (battery <= 60) {
            ivBatteryIcon.setImageLevel(3);
        } else if (battery <= 80) {
            ivBatteryIcon.setImageLevel(4);
        } else if (battery <= 100) {
            ivBatteryIcon.setImageLevel(5);
        }

    }

    /**
     * 电池状态发生变换时，刷新显示并记录电量和充电状态
     *
     * @param batteryStateEvent 电池状态事件
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeStateEvent(BatteryStateEvent batteryStateEvent) {

        // Only the view refresh is handed to the UI-thread helper. The BatteryState writes below
        // run directly in this call.
        ThreadUtils.runInUIThread(() -> {
            refreshView(batteryStateEvent.battery, batteryStateEvent.isCharging);
        });

        // Records the event's values in the BatteryState singleton, which refreshView and the
        // temperature click also read.
        BatteryState.getInstance().setCharging(batteryStateEvent.isCharging);
        BatteryState.getInstance().setBattery(batteryStateEvent.battery);
    }

    @Override
    public void onCreate(@
            Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_review_main);

        // Views must be bound before anything below touches them, because init and the receiver
        // callback write to them.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ChargeHelper.getInstance(this).init();
        mContext = this;
        startNewGuide();
        //启动电池信息广播接收
        BatteryVTReceiver.registerReceiver(mContext, (voltage, temperature) -> {
            tvBatteryVoltage.setText(String.format(Locale.CHINA, "%.3fV", voltage));
            tvTemperature.setText(String.format(Locale.CHINA, "%.1f℃", temperature));
            BatteryState.getInstance().setVoltage(voltage);
            BatteryState.getInstance().setTemperature(temperature);
        });
        // initView runs before init, so the button pulse is posted before the first level is
        // drawn.
        initView();
        init();



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register calls in onCreate, so events and battery broadcasts stop reaching
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
        BatteryVTReceiver.unregisterReceiver(mContext);
    }

    @OnClick({R.id.tv_charge_mode_btn, R.id.ll_battery_temperature, R.id.ll_battery_health, R.id.ll_charge_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The mode button and the health entry have no action here.
            case R.id.tv_charge_mode_btn:
                break;

            case R.id.ll_battery_temperature:
                // Refreshes the label from the stored temperature before opening the dialog,
                // passing it the value 3.
                tvTemperature.setText(String.format(Locale.CHINA, "%.1f℃", BatteryState.getInstance().getTemperature()));
                new TemperatureDialog(mContext,3).show();
                break;

            case R.id.ll_battery_health:
                break;

            case R.id.ll_charge_state:
                new ChargeStateDialog(mContext).show();
                break;
        }
    }

    public void showModeBtnAnim(boolean isShow) {
        // Passing false stops the pulse, and does nothing else.
        if (!isShow) {
            tvChargeModeBtn.clearAnimation();
            return;
        }

        // Posted to the view's queue, so the animation starts after the current layout work. The
        // scale swings between 97% and 101% around the view's centre every 300 ms, reversing
        // forever.
        tvChargeModeBtn.post(() -> {
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.97f, 1.01f, 0.97f, 1.01f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            tvChargeModeBtn.startAnimation(scaleAnimation);
        });
    }

    /**
     * 首次进入时展示新手引导
     */
    public void startNewGuide() {
        if (!BatteryCache.getInstance(mContext).hasShowNewGuide()) {
            startActivity(new Intent(mContext, ReviewChargeNewGuideDialogActivity.class));
            // The flag is saved right after the guide starts, so it is shown at most once, even if
            // the user leaves it early.
            BatteryCache.getInstance(mContext).setShowNewGuide();
        }
    }
}
