// Stand-in for CSJ's (Pangle's) ad SDK, which no registry serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A native ad: its texts and images for the app to lay out, and the views that count as its
 * impression and its clicks.
 */
public interface TTNativeAd {

    /**
     * The interaction type of an ad whose click downloads an app.
     */
    int INTERACTION_TYPE_DOWNLOAD = 4;

    TTImage getIcon();

    List<TTImage> getImageList();

    String getTitle();

    String getDescription();

    String getButtonText();

    int getInteractionType();

    View getAdView();

    void setDownloadListener(TTAppDownloadListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> containerViews, List<View> clickViews,
                                    AdInteractionListener listener);

    interface AdInteractionListener {

        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
