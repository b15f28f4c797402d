/*
 * Fragment that loads one ad into its ad_view container. initView finds the container and the host
 * activity; initData records a show statistic and starts an AdWorker for the current position;
 * onDestroy destroys that worker. The position is 53 unless setAdPosition supplied another id
 * before initData built the request. AdLoadListener receives this fragment, and finishActivity
 * closes the host.
 */
package com.obraren.sceneadsdk.lockscreen.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.base.views.base.BaseFragment;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.ActivityStatistics;

public class OpenLockScreenAdFragment extends BaseFragment {

    private final String TAG = "OpenLockScreenAd";
    private final String DEFAULT_AD_ID = "53";

    private String mPositionId = DEFAULT_AD_ID;

    public void setAdPosition(String positionId) {
        // Null or empty ids keep the current position.
        if (!TextUtils.isEmpty(positionId)) {
            mPositionId = positionId;
        }
    }

    private Activity mActivity;

    private FrameLayout mAdView;

    AdWorker adWorker;

    @Override
    protected void initView() {
        mActivity = getActivity();
        if (mRootView != null) {
            mAdView = mRootView.findViewById(R.id.ad_view);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_open_lock_screen_ad;
    }

    @Override
    protected void initData() {
        // Entrance and source match those set on the request below, so the show record and the ad
        // request carry the same path.
        ActivityStatistics.getIns(getContext()).uploadActivityShow("000000", "4");
        loadAd();
    }

    private void loadAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // Null if the root view was missing in initView.
        adWorkerParams.setBannerContainer(mAdView);
        SceneAdRequest request = new SceneAdRequest(mPositionId);
        request.setActivityEntrance("000000");
        request.setActivitySource("4");
        adWorker = new AdWorker(getActivity(), request, adWorkerParams, new AdLoadListener(this));
        adWorker.load();
    }

    /**
     * 关闭所在的Activity
     */
    final void finishActivity() {
        // Null when initView has not run or the fragment had no activity.
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            adWorker.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
