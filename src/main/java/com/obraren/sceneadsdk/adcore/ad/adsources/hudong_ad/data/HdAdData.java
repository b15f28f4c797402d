/*
 * Wraps one HdAdBean for display, passing image, jump protocol and label through unchanged, and
 * wires a clicked view into the ad flow. The click handler first registers a close callback and
 * the TuiAHdWebInterface class under the name "TAHandler" with WebBridgeManager. It then launches
 * RewardLauncher with the bean's jump protocol, tells the listener about the click, uploads the
 * bean's click callback URL and records the click for Sensors analytics.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.loader.tuia.TuiAHdWebInterface;

import unnamed.ClickEventUploader;
import unnamed.HdAdListener;
import unnamed.WebBridgeManager;
import unnamed.RewardLauncher;

public class HdAdData implements HuDongAdData {

    private HdAdBean adBean;

    /**
     * Public and checked for null before each use, so it may be left unset or cleared.
     */
    public HdAdListener mHdAdListener;

    public HdAdData(HdAdBean adBean, HdAdListener hdAdListener) {
        this.adBean = adBean;
        mHdAdListener = hdAdListener;
    }

    @Override
    public String getImage() {
        return adBean.getImage();
    }

    @Override
    public String getJumpProtocol() {
        return adBean.getJumpProtocol();
    }

    @Override
    public String getLabel() {
        return adBean.getLabel();
    }

    @Override
    public void regView(View view) {
        // A null view is ignored and no click handling is attached.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The close callback forwards to mHdAdListener.onClose only when a listener is
                    // set at the moment the close fires.
                    WebBridgeManager.getDefault().pullListener(() -> {
                        if (mHdAdListener != null) {
                            mHdAdListener.onClose();
                        }
                    });

                    WebBridgeManager.getDefault().pullWebAppInterface("TAHandler", TuiAHdWebInterface.class);

                    RewardLauncher.launch(view.getContext(), adBean.getJumpProtocol());

                    //回调点击事件
                    if (mHdAdListener != null) {
                        mHdAdListener.onAdClick();
                    }

                    ClickEventUploader.getIns(view.getContext())
                            .uploadClickEvent(adBean.getClickCallbackUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
