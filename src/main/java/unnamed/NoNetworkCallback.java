package unnamed;

/**
 * Told when the user taps "refresh" in the no-network dialog.
 */
public interface NoNetworkCallback {

    void onClickRefresh();
}
