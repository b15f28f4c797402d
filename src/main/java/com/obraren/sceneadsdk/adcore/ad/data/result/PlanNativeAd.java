package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.Collections;
import java.util.List;

import unnamed.RewardLauncher;

/**
 * A plan ad of the SDK's own server, laid out by the SDK's renders: its material gives the texts
 * and images, and a click opens its resource's launch protocol.
 */
public class PlanNativeAd extends NativeAd<AdPlanDto> {

    public PlanNativeAd(AdPlanDto plan, @Nullable IAdListener adListener) {
        super(plan, adListener);
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getMaterialDto().getIcons();
    }

    @Override
    public List<String> getImageUrlList() {
        return Collections.singletonList(mNativeAdObj.getMaterialDto().getImage());
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getMaterialDto().getDetail();
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getMaterialDto().getLabel();
    }

    @Override
    public int getAdTag() {
        return R.drawable.sceneadsdk_common_ad_tag;
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getMaterialDto().getButton();
    }

    @Override
    public String getPackageName() {
        return mNativeAdObj.getResourceDto().getPackageName();
    }

    @Override
    protected void doRegister(@NonNull ViewGroup placeHolderVG, @NonNull View clickView) {
        clickView.setOnClickListener(v -> {
            RewardLauncher.launch(v.getContext(), mNativeAdObj.getResourceDto().getLaunch());
            notifyAdClick();
        });
        View shown = placeHolderVG != null ? placeHolderVG : clickView;
        shown.post(this::notifyAdShow);
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public boolean isIsApp() {
        return !TextUtils.isEmpty(getPackageName());
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public String getSourceType() {
        return "commonad";
    }
}
