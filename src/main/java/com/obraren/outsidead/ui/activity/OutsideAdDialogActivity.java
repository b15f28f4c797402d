package com.obraren.outsidead.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.outsidead.R;
import com.obraren.outsidead.ui.base.BaseOutsideActivity;
import com.obraren.business.utils.SpUtils;
import com.obraren.business.net.NetCallback;
import com.obraren.outsidead.bean.OutSideAdInfo;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.ActivityStatistics;

import java.util.HashMap;
import java.util.Map;

import unnamed.SensorsTrackService;
import unnamed.WeatherRepository;

public class OutsideAdDialogActivity extends BaseOutsideActivity implements View.OnClickListener {

    ConstraintLayout clAdLayout;
    ImageView ivClose;
    private TextView tvTitle;

    AdWorker mAdWorker;

    private SceneAdPath mAdPath;
    private String adPosId; //广告位id
    private boolean mHasUploadShow;
    private String adSourceId;//广告源Id
    private String commonAdResourceId;
    private String realId;
    private String adJumpUrl;//广告跳转链接

    private int mTrackType; //上报类型
    private String mTrackTitle;//上报标题


    /**
     * Declared before the timer field, so the timer is built with 3: 3 × 1000 = 3000 ms in total,
     * ticking every 1000 ms. Changing mCountdown later does not change the timer.
     */
    int mCountdown = 3; //倒计时秒数
    //倒计时

    CountDownTimer mCountDownTimer = new AdCountdownTimer(this, mCountdown * 1000, 1000);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHasUploadShow = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mHasUploadShow) {
            mHasUploadShow = true;
        }
    }

    @Override
    public int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.layout_windows_redpack2;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ivClose = findViewById(R.id.iv_outside_ad_close);
        ivClose.setOnClickListener(this);
        clAdLayout = findViewById(R.id.cl_outside_ad);
    }

    @Override
    public void initData() {
        mAdPath = new SceneAdPath("40011", "30003");
        requestOutSideADConfig();
    }


    private void requestOutSideADConfig() {
        WeatherRepository.getInstance().getOutSideAdInfo(new NetCallback<OutSideAdInfo>() {
            @Override
            public void success(OutSideAdInfo info) {
                if (info == null) {
                    return;
                }
                adPosId = info.adId;
                adSourceId = info.adSourceId;
                commonAdResourceId = info.commonAdResourceId;
                realId = info.realId;
                adJumpUrl = info.adUrl;
                mTrackType = info.trackType;
                mTrackTitle = info.trackTitle;
                // Type 1 is drawn in the dialog's own card; any other is drawn by the ad SDK.
                if (info.type == 1) {
                    loadCustomStyleAd(adPosId);
                } else {
                    loadSdkAd(clAdLayout, adPosId);
                }
            }

            @Override
            public void error(String message) {
                finishActivity();
            }
        });
    }

    private void loadSdkAd(ViewGroup container, String posId) {
        ivClose.setVisibility(View.GONE);
        if (container != null && !TextUtils.isEmpty(posId)) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(container);
            SceneAdRequest adRequest = new SceneAdRequest(posId, mAdPath);
            AdWorker adWork = new AdWorker(this, adRequest, params);
            adWork.setAdListener(new SdkAdListener(this, adWork, posId));
            adWork.load();
        }
    }

    private void loadCustomStyleAd(String posId) {
        if (clAdLayout == null || TextUtils.isEmpty(posId)) {
            return;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);

        SceneAdRequest adRequest = new SceneAdRequest(posId, mAdPath);
        mAdWorker = new AdWorker(this, adRequest, params, new AdWorkerListener(this, posId));
        mAdWorker.load();
    }

    @Override
    public void onDestroy() {
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }

        // Cancelling stops any further ticks after destroy.
        mCountDownTimer.cancel();
        // The close time is stored in milliseconds under "lastCloseOutsideTime". The demo page
        // resets this key to 0.
        SpUtils.writeLong("lastCloseOutsideTime", System.currentTimeMillis());
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Closing always finishes the page. The sensor event is sent only when a track title is
        // set.
        if (v.getId() == R.id.iv_outside_ad_close) {
            if (mTrackTitle != null && !TextUtils.isEmpty(mTrackTitle)) {
                Map<String, Object> map = new HashMap<>();
                map.put("advertising_pop_name", mTrackTitle);
                // The sensor service is looked up by route on every click. The same lookup is used
                // for the button click below.
                SensorsTrackService weatherSensorService = (SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation();
                //不为空时进行上报
                weatherSensorService.sensorsTrackWithEventStateTypeAndParams("external_advertising", "advertising_state", "外广弹窗关闭点击", map);
            }
            finishActivity();
        } else if (v.getId() == R.id.cl_outside_ad) {
            //跳转到广告链接
            if (adJumpUrl != null && !TextUtils.isEmpty(adJumpUrl)) {
                // Click statistics are sent only when mTrackType is 1 and both the slot id and the
                // source id are non-empty. realId is passed both as the ad id and as
                // commonAdResourceId.
                if (mTrackType == 1 && adPosId != null && !TextUtils.isEmpty(adPosId) && adSourceId != null && !TextUtils.isEmpty(adSourceId)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("commonAdResourceId", realId);
                    map.put("ad_source_id", adSourceId);
                    SceneAdRequest request = new SceneAdRequest(adPosId, mAdPath);
                    ActivityStatistics.getIns(this).doAdClickStatistics(request, "commonad", realId, 1, map);
                }
                if (mTrackTitle != null && !TextUtils.isEmpty(mTrackTitle)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("advertising_pop_name", mTrackTitle);
                    SensorsTrackService weatherSensorService = (SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation();
                    //不为空时进行上报
                    weatherSensorService.sensorsTrackWithEventStateTypeAndParams("external_advertising", "advertising_state", "外广弹窗按钮点击", map);
                }
                // Opens the link in an external viewer as a new task, then finishes. That makes
                // onDestroy record the close time. With an empty link, a tap on the layout does
                // nothing and the dialog stays open.
                Intent web = new Intent("android.intent.action.VIEW", Uri.parse(adJumpUrl));
                web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(web);
                finishActivity();
            }
        }

    }
}
