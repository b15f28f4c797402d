/*
 * Shows the ad for position 513 in the ad_container frame. onCreate inflates the layout, records a
 * show statistic, then starts an AdWorker whose results go to TablePlaqueAdListener.
 * startTablePlaqueActivity is the entry point; FLAG_ACTIVITY_NEW_TASK lets it start from a context
 * that is not an activity.
 */
package com.obraren.sceneadsdk.outsideAd.tableplaque;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.base.views.base.BaseActivity;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.ActivityStatistics;

/**
 * 桌面插屏广告页面
 */
public class OutsideAdTablePlaqueActivity extends BaseActivity {

    AdWorker mAdWorker;
    private final String AD_POSITION = "513";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ouside_ad_table_plaque);
        // Must be found before showAd, which hands it to the worker as the banner container.
        mAdView = (FrameLayout) findViewById(R.id.ad_container);
        ActivityStatistics.getIns(this).uploadActivityShow("000000","4");
        showAd();
    }

    private FrameLayout mAdView;

    private void showAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(mAdView);
        SceneAdRequest request = new SceneAdRequest(AD_POSITION);
        request.setActivityEntrance("000000");
        // The statistic above uses source 4 while the request uses source 6.
        request.setActivitySource("6");
        mAdWorker = new AdWorker(this, request, adWorkerParams, new TablePlaqueAdListener(this));
        mAdWorker.load();
    }

    /**
     * 打开桌面插屏广告
     */
    public static void startTablePlaqueActivity(Context context) {
        Intent intent = new Intent(context, OutsideAdTablePlaqueActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Empty body consumes back presses, so the back key never closes this page.
     */
    @Override
    public void onBackPressed() {
    }
}
