package unnamed;

/**
 * Posted (sticky) when the app's ads are switched off or on for the channel: overlayAd true means
 * the splash is covered by the default picture instead of an ad.
 */
public class OverlayAdEvent {

    public final boolean overlayAd;

    public OverlayAdEvent(boolean overlayAd) {
        this.overlayAd = overlayAd;
    }
}
