package com.obraren.sceneadsdk.adcore.ad.view.banner_render;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.view.RoundImageView;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;

/**
 * Fills a banner container: with the ad's own view (getAdvancedView, e.g. a CSJ video) when it
 * has one, otherwise with its first image, clipped to the given corner radii.
 */
public class AdvancedBannerRender implements IBannerRender {

    /**
     * Image style 1 (the default): the whole image fits inside the container.
     */
    private static final int IMAGE_STYLE_FIT = 1;
    /**
     * Image style 2: the image fills the container and is cropped at its centre.
     */
    private static final int IMAGE_STYLE_CROP = 2;

    private final ViewGroup container;
    private final float topLeft;
    private final float topRight;
    private final float bottomRight;
    private final float bottomLeft;
    private int imageStyle = IMAGE_STYLE_FIT;

    public AdvancedBannerRender(ViewGroup container) {
        this(container, 0, 0, 0, 0);
    }

    /**
     * @param container the banner area; null makes render do nothing
     * @param topLeft   corner radius in px, like the three after it
     */
    public AdvancedBannerRender(ViewGroup container, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.container = container;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    /**
     * 1 fits the whole image in the area, 2 fills the area and crops the image.
     */
    public void setImageStyle(int imageStyle) {
        this.imageStyle = imageStyle;
    }

    /**
     * Replaces whatever the container held before.
     */
    @Override
    public void render(NativeAd<?> data) {
        if (container == null || data == null) {
            return;
        }
        container.removeAllViews();
        View advancedView = data.getAdvancedView();
        if (advancedView != null) {
            ViewUtils.removeParent(advancedView);
            container.addView(advancedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return;
        }
        RoundImageView imageView = new RoundImageView(container.getContext());
        imageView.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
        imageView.setScaleType(imageStyle == IMAGE_STYLE_CROP ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        new BannerImageRender(imageView).render(data);
    }
}
