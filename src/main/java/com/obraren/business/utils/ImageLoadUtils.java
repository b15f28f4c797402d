package com.obraren.business.utils;

import android.content.Context;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;

/**
 * Loads the pictures the server names by address into views: images and GIFs through Glide, and
 * Lottie animations (addresses ending in ".json") through LottieImageLoader.
 */
public final class ImageLoadUtils {

    private static final String JSON_SUFFIX = ".json";

    private ImageLoadUtils() {
    }

    /**
     * An image or a GIF, which plays once loaded. A null view loads nothing.
     */
    public static void loadImageOrGif(Context context, ImageView view, String url) {
        if (view == null) {
            return;
        }
        Glide.with(context).load(url).into(view);
    }

    /**
     * A Lottie animation when url ends in ".json", looping as autoLoadImageJson plays it; an image
     * or GIF otherwise.
     */
    public static void loadImageOrGifOrJson(Context context, LottieAnimationView view, String url) {
        if (view == null) {
            return;
        }
        if (isJson(url)) {
            autoLoadImageJson(view, url);
        } else {
            loadImageOrGif(context, view, url);
        }
    }

    /**
     * A Lottie animation, played once loaded with the view's own repeat settings.
     */
    public static void loadImageJson(LottieAnimationView view, String url) {
        LottieImageLoader.autoLoadImageJson(view, url, (animationView, composition) -> {
            if (composition != null) {
                animationView.playAnimation();
            }
        });
    }

    /**
     * A Lottie animation that loops without end once loaded.
     */
    public static void autoLoadImageJson(LottieAnimationView view, String url) {
        autoLoadImageJson(view, url, null);
    }

    /**
     * A Lottie animation that loops without end once loaded; the callback, if any, hears whether
     * the download worked.
     */
    public static void autoLoadImageJson(LottieAnimationView view, String url, OperationCallback callback) {
        LottieImageLoader.autoLoadImageJson(view, url, (animationView, composition) -> {
            if (composition == null) {
                if (callback != null) {
                    callback.error();
                }
                return;
            }
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.playAnimation();
            if (callback != null) {
                callback.success();
            }
        });
    }

    private static boolean isJson(String url) {
        return url != null && url.endsWith(JSON_SUFFIX);
    }
}
