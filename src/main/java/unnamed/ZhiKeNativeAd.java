package unnamed;

import android.view.ViewGroup;

/**
 * A plan ad (直客) that the app lays out itself: it reports when its container is shown and
 * handles the container's clicks.
 */
public abstract class ZhiKeNativeAd {

    public abstract void registerView(ViewGroup container, AdInteractionListener listener);

    public interface AdInteractionListener {

        void onShow();

        void onAdClicked();
    }
}
