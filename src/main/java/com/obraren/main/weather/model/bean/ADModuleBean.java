/*
 * Holds one ad slot's data: a position tag set by newADModuleBean, image, jump and activity fields
 * that callers fill in, and an optional cached View.
 */
package com.obraren.main.weather.model.bean;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 天气页广告数据 bean
 */
public class ADModuleBean {

    /**
     * 活动位置标记
     */
    public String adPosition;

    /**
     * 图片地址
     */
    public String imageUrl;

    /**
     * 跳转地址
     */
    public String jumpUrl;

    /**
     * 活动入口
     */
    public String activityEntrance;

    /**
     * 活动id
     */
    public String activityId;

    /**
     * Held weakly, so the bean does not keep the View alive; once the View is collected,
     * getCacheADView returns null.
     */
    private WeakReference<View> cacheView;

    public static ADModuleBean newADModuleBean(String adPostionType) {

        ADModuleBean bean = new ADModuleBean();
        bean.adPosition = adPostionType;
        return bean;
    }

    public View getCacheADView() {
        if (cacheView != null) {
            return cacheView.get();
        }
        return null;
    }

    /**
     * A null view is ignored, so any View cached earlier stays in place.
     */
    public void setCacheADView(View view) {
        if (view == null) {
            return;
        }
        cacheView = new WeakReference<>(view);
    }
}
