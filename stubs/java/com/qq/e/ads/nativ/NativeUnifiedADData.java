package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GDT's (Tencent ads) SDK, which no registry serves: only the members the app calls.
 * A loaded native ad: it holds the fields it was created with. Once bound, it reports the
 * exposure when its container is on screen and a click when one of its clickable views is
 * clicked.
 */
public class NativeUnifiedADData {

    private final String title;
    private final String desc;
    private final String iconUrl;
    private final String imgUrl;
    private final List<String> imgList;
    private final boolean appAd;

    private final List<View> boundViews = new ArrayList<>();
    private NativeADEventListener listener;
    private boolean exposed;
    private boolean destroyed;

    public NativeUnifiedADData(String title, String desc, String iconUrl, String imgUrl,
                               List<String> imgList, boolean appAd) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.imgList = imgList;
        this.appAd = appAd;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** The main image. */
    public String getImgUrl() {
        return imgUrl;
    }

    /** The images of a multi-image ad; may be null. */
    public List<String> getImgList() {
        return imgList;
    }

    /** Whether the ad promotes an app download. */
    public boolean isAppAd() {
        return appAd;
    }

    /**
     * Binds the ad to its container. Clicks on the clickable views are reported as ad clicks; the
     * exposure is reported once the container is attached to a window (posted, so a listener set
     * right after this call receives it).
     *
     * @param logoParams where to place the ad mark in the container; null for the default
     */
    public void bindAdToView(Context context, NativeAdContainer container,
                             FrameLayout.LayoutParams logoParams, List<View> clickableViews) {
        if (destroyed) {
            return;
        }
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(v -> onClicked());
                boundViews.add(view);
            }
        }
        if (container.isAttachedToWindow()) {
            container.post(this::onExposed);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    onExposed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** Unbinds the clickable views and drops the listener; the ad reports nothing after this. */
    public void destroy() {
        destroyed = true;
        for (View view : boundViews) {
            view.setOnClickListener(null);
        }
        boundViews.clear();
        listener = null;
    }

    private void onExposed() {
        if (exposed || destroyed) {
            return;
        }
        exposed = true;
        if (listener != null) {
            listener.onADExposed();
        }
    }

    private void onClicked() {
        if (!destroyed && listener != null) {
            listener.onADClicked();
        }
    }
}
