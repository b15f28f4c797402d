package com.obraren.business.utils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

/**
 * Loads Lottie animations (JSON) from the network into animation views.
 */
public final class LottieImageLoader {

    private LottieImageLoader() {
    }

    /**
     * Downloads the animation at url, sets it on the view and passes it to the callback, which
     * decides whether and how it plays. A failed download passes a null composition.
     */
    public static void autoLoadImageJson(LottieAnimationView view, String url, DefLottieLoadCallback callback) {
        LottieCompositionFactory.fromUrl(view.getContext(), url)
                .addListener(composition -> {
                    view.setComposition(composition);
                    callback.callback(view, composition);
                })
                .addFailureListener(error -> callback.callback(view, null));
    }

    /**
     * Told when a download of autoLoadImageJson ends.
     */
    public interface DefLottieLoadCallback {

        /**
         * @param composition the loaded animation, already set on the view, or null on failure
         */
        void callback(LottieAnimationView view, LottieComposition composition);
    }
}
