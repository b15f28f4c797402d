package com.obraren.sceneadsdk.adcore.ad.view.banner_render;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

import java.util.List;

import unnamed.ImageLoaderInitializer;

/**
 * Loads a native ad's first image into one ImageView.
 */
public class BannerImageRender implements IBannerRender {

    private final ImageView imageView;

    public BannerImageRender(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * An ad without images leaves the view as it is.
     */
    @Override
    public void render(NativeAd<?> data) {
        if (imageView == null || data == null) {
            return;
        }
        List<String> urls = data.getImageUrlList();
        if (urls == null || urls.isEmpty() || TextUtils.isEmpty(urls.get(0))) {
            return;
        }
        ImageLoaderInitializer.initImageLoaderConfig(imageView.getContext());
        ImageLoader.getInstance().displayImage(urls.get(0), imageView, ImageLoaderInitializer.getDefaultOption());
    }
}
