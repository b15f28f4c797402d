package com.baidu.mobad.feeds;

import android.view.View;

import java.util.List;

/**
 * Stand-in for Baidu's ad SDK, which no registry serves: only the members the app calls. A loaded
 * native ad: it holds the fields it was created with. Once registered, it reports the exposure
 * when its view is attached to a window, and a click when {@link #handleClick(View)} is called.
 */
public class NativeResponse {

    /** Events of a registered native ad. */
    public interface AdInteractionListener {

        /** The ad's view was shown. */
        void onADExposed();

        /** The ad was clicked. */
        void onAdClick();

        /** The ad's status (e.g. an app download) changed. */
        void onADStatusChanged();

        /** The ad's union mark was clicked. */
        void onAdUnionClick();
    }

    private final String title;
    private final String desc;
    private final String iconUrl;
    private final String imageUrl;
    private final List<String> multiPicUrls;
    private final String baiduLogoUrl;
    private final boolean downloadApp;

    private AdInteractionListener listener;
    private boolean exposed;
    private View impressionView;

    public NativeResponse(String title, String desc, String iconUrl, String imageUrl,
                          List<String> multiPicUrls, String baiduLogoUrl, boolean downloadApp) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.multiPicUrls = multiPicUrls;
        this.baiduLogoUrl = baiduLogoUrl;
        this.downloadApp = downloadApp;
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

    /** The single main image; may be empty for a multi-picture ad. */
    public String getImageUrl() {
        return imageUrl;
    }

    /** The images of a multi-picture ad; may be null. */
    public List<String> getMultiPicUrls() {
        return multiPicUrls;
    }

    public String getBaiduLogoUrl() {
        return baiduLogoUrl;
    }

    /** Whether the ad downloads an app. */
    public boolean isDownloadApp() {
        return downloadApp;
    }

    /**
     * Registers the ad's view. The listener gets the exposure once the view is attached to a
     * window (at once if it already is); a null view is never exposed.
     */
    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        this.listener = listener;
        if (view == null) {
            return;
        }
        if (view.isAttachedToWindow()) {
            onExposed();
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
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

    /** Records that the ad was seen on the given view. */
    public void recordImpression(View view) {
        impressionView = view;
    }

    /** Handles a click on the ad's view and reports it to the registered listener. */
    public void handleClick(View view) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    private void onExposed() {
        if (exposed) {
            return;
        }
        exposed = true;
        if (listener != null) {
            listener.onADExposed();
        }
    }
}
