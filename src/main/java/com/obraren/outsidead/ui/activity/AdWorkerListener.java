package com.obraren.outsidead.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.business.utils.ImageLoadUtils;
import com.obraren.outsidead.R;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;

/**
 * An outside ad drawn in the dialog's own style: its picture, title and text go into the ad card,
 * and a tap on the card opens the ad's link; the dialog closes when no ad comes.
 */
class AdWorkerListener extends AdListener {

    private final OutsideAdDialogActivity mActivity;
    AdWorkerListener(OutsideAdDialogActivity activity, String posId) {
        mActivity = activity;
    }

    @Override
    public void onAdLoaded() {
        NativeAd<?> ad = mActivity.mAdWorker != null ? mActivity.mAdWorker.getNativeADData() : null;
        if (ad == null) {
            mActivity.finishActivity();
            return;
        }
        ((TextView) mActivity.clAdLayout.findViewById(R.id.tv_outside_ad_title)).setText(ad.getTitle());
        ((TextView) mActivity.clAdLayout.findViewById(R.id.tv_outside_ad_desc)).setText(ad.getDescription());
        if (ad.getImageUrlList() != null && !ad.getImageUrlList().isEmpty()) {
            ImageLoadUtils.loadImageOrGif(mActivity, (ImageView) mActivity.clAdLayout.findViewById(R.id.iv_outside_ad_image),
                    ad.getImageUrlList().get(0));
        }
        mActivity.clAdLayout.setOnClickListener(mActivity);
    }

    @Override
    public void onAdFailed(String message) {
        mActivity.finishActivity();
    }
}
