/*
 * Shows one ad inside this fragment and removes the fragment once the ad ends, fails or is
 * clicked. lazyFetchData binds the ad container. onVisible then reads the ad config JSON and,
 * outside auditing mode, starts loadAd with the plaque_info sign. The AdListener calls show when
 * the ad loads and sends every closing, failing or click outcome to dismissFragment. That method
 * removes the fragment and notifies the DismissListener at most once, and onDestroy releases the
 * last AdWorker.
 */
package com.obraren.main.weather.adfragment;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.fragment.LayoutBaseFragment;
import com.obraren.main.R;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开app时广告
 */
public class OpenMainAdFragment extends LayoutBaseFragment {

    /**
     * Container the ad is rendered into; it stays null until lazyFetchData runs, and onVisible
     * skips loading while it is null.
     */
    private FrameLayout mAdView;

    /**
     * Kept in a field so onAdLoaded can call show on it and onDestroy can destroy it.
     */
    private AdWorker adWorker;

    private DismissListener onDismissListener;

    /**
     * Set after the listener fires, so repeated callbacks such as onAdClosed after onAdClicked
     * notify only once.
     */
    private boolean dismiss;

    @Override
    protected int layoutResID() {
        return R.layout.fragment_open_lock_screen_ad;
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();

        initView();
    }

    private void initView() {
        mAdView = (FrameLayout) mRootView.findViewById(R.id.ad_view);
    }

    private void dismissFragment() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state, where a plain commit would throw.
            manager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).remove(this).commitAllowingStateLoss();
        }

        if (!dismiss && onDismissListener != null) {
            onDismissListener.onDismiss();
            dismiss = true;
        }
    }


    private void loadAd(ViewGroup container, String sign){
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        SceneAdRequest adRequest = new SceneAdRequest(sign);
        // Each end-of-ad callback below calls dismissFragment; only onAdLoaded and onAdShowed
        // leave the fragment in place.
        adWorker = new AdWorker(getActivity(), adRequest, params, new AdListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(TAG,"onAdClicked");

                dismissFragment();
            }

            @Override
            public void onAdClosed() {
                LogUtils.logi(TAG,"onAdClosed");

                dismissFragment();
            }

            @Override
            public void onAdFailed(String msg) {
                LogUtils.logi(TAG,"onAdFailed " + msg);

                dismissFragment();
            }

            @Override
            public void onAdLoaded() {
                LogUtils.logi(TAG,"onAdLoaded");

                if(adWorker != null){
                    adWorker.show();
                }
            }

            @Override
            public void onAdShowed() {
                LogUtils.logi(TAG,"onAdShowed");

            }

            @Override
            public void onVideoFinish() {
                LogUtils.logi(TAG,"onVideoFinish");

                dismissFragment();
            }

            @Override
            public void onAdShowFailed() {
                LogUtils.logi(TAG,"onAdShowFailed");

                dismissFragment();
            }
        });

        // The listener is attached before load, so onAdLoaded finds adWorker already assigned.
        adWorker.load();


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adWorker != null){
            adWorker.destroy();
        }
    }

    @Override public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (!AppConfigStore.getAuditing(AppContextHolder.get().getContext()) && mAdView != null) {
            // The config is read from the store again each time the fragment becomes visible.
            String adConfig = AppConfigStore.getAdConfigJson(AppContextHolder.get().getContext());
            try {
                JSONObject jsonObject = new JSONObject(adConfig);
                // optString returns an empty string instead of throwing when the key is absent.
                String sign = jsonObject.optString("plaque_info");
                loadAd(mAdView,sign);
            } catch (JSONException e) {
                // A malformed config only prints the trace, so no ad loads and dismissFragment is
                // not reached from here.
                e.printStackTrace();
            }
        }
    }

    public void setOnDismissListener(DismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
