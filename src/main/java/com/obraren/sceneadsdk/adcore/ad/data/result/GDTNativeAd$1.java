/*
 * Click listener for one wrapped native ad view: it passes the click to the ad object held by the
 * wrapper, then has the wrapper announce the click, then records it through Sensors Data
 * auto-tracking.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// 点击事件
class GDTNativeAd$1 implements View.OnClickListener {
    final NativeAdWrapper nativeAd;

    GDTNativeAd$1(NativeAdWrapper nativeAdWrapper) { this.nativeAd = nativeAdWrapper; }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.nativeAd.mNativeAdObj.onClicked(view);
        this.nativeAd.notifyAdClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
