/*
 * Hosts an SDK ad inside ll_ad_layout on the weather page. The constructor stores the activity
 * entrance and id used to build every request's SceneAdPath. Each setData call stores the activity
 * and ad id and starts a new AdWorker load into the layout. On load, the layout becomes visible,
 * its old children are removed and the ad is shown. On close, the layout is hidden.
 */
package com.obraren.main.weather.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.R;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * 天气页面广告Holder
 */
public class WeatherADHolder extends RecyclerView.ViewHolder {

    private LinearLayout ll_ad_layout;
    private Activity mActivity;
    private String mAdId;
    private DataChangeListener listtener;
    /**
     * The entrance and id are stored before initView and reused unchanged for every later ad
     * request.
     */
    public WeatherADHolder(View itemView, String activityEntrance,String activityId) {
        super(itemView);
        mActivityEntrance = activityEntrance;
        mActivityId = activityId;
        initView();
    }

    private void initView() {
        ll_ad_layout = itemView.findViewById(R.id.ll_ad_layout);
    }

    private void loadAd(ViewGroup viewGroup,String adid) {
        if (viewGroup == null) {
            return;
        }
        if (TextUtils.isEmpty(adid)) {
            return;
        }

        // mActivity is set only by setData, so nothing loads until setData has supplied an
        // activity.
        if (mActivity == null) {
            return;
        }
        SceneAdPath adPath = new SceneAdPath(mActivityEntrance ,  mActivityId);
        AdWorkerParams params = new AdWorkerParams();

        // The container is passed to the SDK, so the SDK renders the ad directly into
        // ll_ad_layout.
        params.setBannerContainer(viewGroup);
        SceneAdRequest adRequest = new SceneAdRequest(adid, adPath);
        AdWorker mAdWorker = new AdWorker(mActivity, adRequest, params);
        mAdWorker.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing hides the whole layout and clears its background; postInvalidate
                // schedules a redraw and may be called off the UI thread.
                ll_ad_layout.setVisibility(View.GONE);
                ll_ad_layout.setBackgroundResource(android.R.color.transparent);
                itemView.postInvalidate();


            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }

            @Override
            public void onAdLoaded() {
                ll_ad_layout.setVisibility(View.VISIBLE);
                // Old children are removed before show() so an ad from an earlier setData call is
                // not stacked under the new one.
                viewGroup.removeAllViews();
                mAdWorker.show();

                itemView.postInvalidate();

                LogUtils.d("Don","viewGroup。heigh:",viewGroup.getMeasuredHeight());


            }

            @Override
            public void onAdShowFailed() {

            }


            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdFailed(String errorMsg) {

            }
        });
        mAdWorker.load();
    }


    /**
     * Stores the callback in listtener.
     */
    public void initListener(DataChangeListener listener) {
        this.listtener = listener;
    }

    private String mPageId;
    private String mActivityId;
    private String mActivityEntrance;
    private String mModuleId;

    /**
     * Every call starts a new load, with no throttle or in-flight check.
     */
    public void setData(Activity activity,String adid) {
        this.mAdId = adid;
        mActivity = activity;
        loadAd(ll_ad_layout,mAdId);

    }



    public interface DataChangeListener {
        void notifyData();

    }
}
