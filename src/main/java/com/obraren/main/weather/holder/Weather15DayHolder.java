/*
 * Shows a horizontal 15-day forecast list plus an optional one-line text ad strip. setData hands
 * the forecast list to Weather15DayAdapter. setAdData checks the auditing flag, then
 * requestZhiKeAd reads the ad id from the app's ad-config JSON and calls loadAd. loadAd skips the
 * request while a load is in flight or within 60 seconds of the last shown ad. On load, show fills
 * the strip from the native ad's description and registers the strip with the SDK. The close
 * button only hides the strip.
 */
package com.obraren.main.weather.holder;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.utils.ActivityStackManager;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.R;
import com.obraren.main.weather.adapter.Weather15DayAdapter;
import com.obraren.main.weather.model.bean.Forecast15DayBean;
import com.obraren.main.weather.model.bean.GeneralWeatherBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Weather15DayHolder extends RecyclerView.ViewHolder {
    private RecyclerView mContentRecyclerView;
    private Weather15DayAdapter mAdapter;
    private TextView mTvAdMarquue;
    private RelativeLayout mRlAdRectMarquee;

    private ImageView iv_close;
    /**
     * Holds the elapsedRealtime of the last loaded ad; onAdClicked resets it to 0 so the next
     * request is not throttled.
     */
    private long lastUpdateTime = 0;
    /**
     * True from the load() call until onAdLoaded or onAdFailed clears it. onAdShowFailed does not
     * clear it.
     */
    private boolean isLoading;
    private String jumpUrl;

    public Weather15DayHolder(View itemView) {
        super(itemView);
        initView();
        initListener();

    }

    private void initListener() {
        // Hiding only changes visibility; a later successful show makes the strip visible again.
        iv_close.setOnClickListener(view -> {
            mRlAdRectMarquee.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initView() {
        mContentRecyclerView = itemView.findViewById(R.id.content_recycler_view);
        mRlAdRectMarquee = itemView.findViewById(R.id.rl_ad_rect_marquee);
        mTvAdMarquue = itemView.findViewById(R.id.tv_ad_marquee);
        iv_close = itemView.findViewById(R.id.iv_close);
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new Weather15DayAdapter();
        mContentRecyclerView.setAdapter(mAdapter);
        // The strip stays hidden until show finds a non-empty description.
        mRlAdRectMarquee.setVisibility(View.GONE);

    }

    public void setData(List<Forecast15DayBean> data, String provinde, String city) {

        // A null list leaves the adapter's previous data displayed.
        if (data == null) {
            return;
        }


        mAdapter.setData(data, provinde, city);
    }

    private void loadAd(ViewGroup viewGroup, String adid) {
        if (viewGroup == null) {
            return;
        }
        if (TextUtils.isEmpty(adid)) {
            return;
        }
        // Example: if an ad was shown at 100,000 ms, a call at 130,000 ms is skipped (30,000 <
        // 60,000) and a call at 160,000 ms proceeds.
        if (SystemClock.elapsedRealtime() - lastUpdateTime < 60 * 1000) {

            return;
        }
        if (isLoading) {
            return;
        }
        // The tag marks which ad id the latest request used. The callbacks compare it with ==, so
        // they act only while the tag is that same String instance.
        mRlAdRectMarquee.setTag(adid);
        AdWorkerParams params = new AdWorkerParams();
        // No banner container is given; show renders the ad itself from the native data.
        params.setBannerContainer(null);
        SceneAdPath adPath = new SceneAdPath("40014", "30020");
        SceneAdRequest adRequest = new SceneAdRequest(adid, adPath);
        // The AdWorker is built against whatever activity ActivityStackManager reports as current.
        AdWorker mAdWorker = new AdWorker(ActivityStackManager.getInstance().getCurrentActivity(), adRequest, params);
        mAdWorker.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }


            @Override
            public void onAdLoaded() {

                isLoading = false;

                if (mRlAdRectMarquee.getTag() == adid) {
                    lastUpdateTime = SystemClock.elapsedRealtime();
                    show(mAdWorker);

                }
            }

            @Override
            public void onAdShowFailed() {
                if (mRlAdRectMarquee.getTag() == adid) {
                    // The strip is hidden only if it holds no child views.
                    if (mRlAdRectMarquee.getChildCount() == 0) {
                        mRlAdRectMarquee.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAdClicked() {
                // A click lifts the 60-second throttle for the next request.
                lastUpdateTime = 0;


            }

            @Override
            public void onAdFailed(String errorMsg) {

                isLoading = false;
            }
        });
        if (!isLoading) {
            mAdWorker.load();
            // The flag is set after load() returns.
            isLoading = true;
        }

    }

    private void requestZhiKeAd() {
        // The auditing flag is checked here as well as in setAdData, so a direct call is also
        // gated.
        if (!AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {

            String adConfigJson = AppConfigStore.getAdConfigJson(AppContextHolder.get().getContext());
            try {
                JSONObject jsonObject = new JSONObject(adConfigJson);
                // optString returns an empty string when the key is missing, and loadAd then
                // returns early.
                String tag = jsonObject.optString("tuia_text_marquee_info");
                loadAd(mRlAdRectMarquee, tag);

            } catch (JSONException e) {
                // Malformed config JSON is logged and no ad is requested.
                e.printStackTrace();
            }

        }
    }

    private void show(AdWorker adWorker) {
        NativeAd ad = adWorker.getNativeADData();
        if (ad == null) {
            return;
        }

        if (!TextUtils.isEmpty(ad.getDescription())) {
            mRlAdRectMarquee.setVisibility(View.VISIBLE);
            // Selecting the TextView lets its text scroll when the view uses marquee ellipsizing.
            mTvAdMarquue.setSelected(true);
            mTvAdMarquue.setText(ad.getDescription());
            LogUtils.d("DDDDD", "getDescription,", ad.getDescription());
            //绘制透传到Sdk内注册
            ad.registerView(mRlAdRectMarquee, mRlAdRectMarquee);

        }
    }

    public void setAdData(GeneralWeatherBean.SpeakerBean bean) {
        //审核中不加载广告
        if (AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
            return;
        }

        requestZhiKeAd();


    }
}
