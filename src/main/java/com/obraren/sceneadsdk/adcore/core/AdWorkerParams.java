/*
 * Holds the optional per-worker options read by AdWorker and its loaders: a banner container, a
 * custom style render factory, draw-video button colours and text colour, video tip text, a
 * marquee flag and two cache flags. Every field starts as null, false or zero until its setter
 * runs.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.view.style.StyleRenderFactory;

/**
 * 广告对象的构造的传递的参数，
 * 部分的渲染参数也将在这里
 */
public class AdWorkerParams {
    /**
     * 存放banner广告的容器
     */
    private ViewGroup bannerContainer;
    /**
     * Matters only together with isUseCache: AdWorker then keeps every source that has a platform,
     * even one that cannot cache the item's ad type.
     */
    private boolean forceCache;
    /**
     * 是否只使用支持缓存的广告源
     */
    private boolean isUseCache;
    private StyleRenderFactory cusStyleRenderFactory;
    /**
     * The array reference is stored and returned as given, so later changes to it by the caller
     * are seen by readers.
     */
    private int[] drawVideoBtnColors;
    private int drawVideoBtnTextColor;
    private String videoTips;
    private boolean disPlayMarquee;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public StyleRenderFactory getCusStyleRenderFactory() {
        return cusStyleRenderFactory;
    }

    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }

    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public boolean isDisPlayMarquee() {
        return disPlayMarquee;
    }

    public boolean isForceCache() {
        return forceCache;
    }

    public boolean isUseCache() {
        return isUseCache;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public void setCusStyleRenderFactory(StyleRenderFactory cusStyleRenderFactory) {
        this.cusStyleRenderFactory = cusStyleRenderFactory;
    }

    public void setDisPlayMarquee(boolean disPlayMarquee) {
        this.disPlayMarquee = disPlayMarquee;
    }

    public void setDrawVideoBtnColors(int[] drawVideoBtnColors) {
        this.drawVideoBtnColors = drawVideoBtnColors;
    }

    public void setDrawVideoBtnTextColor(int drawVideoBtnTextColor) {
        this.drawVideoBtnTextColor = drawVideoBtnTextColor;
    }

    public void setForceCache(boolean forceCache) {
        this.forceCache = forceCache;
    }

    public void setUseCache(boolean useCache) {
        isUseCache = useCache;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }
}
