// Stand-in for CSJ's (Pangle's) ad SDK, which no registry serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * A splash ad: its view goes into the caller's container; it ends when skipped or when its time is
 * over.
 */
public interface TTSplashAd {

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
