package unnamed;

/**
 * Takes over the back key of a screen: the screen hands each back press to holdUpOnBackPressed,
 * which decides (a retention dialog, "press again to exit") when to really go back through the
 * callback. destroy releases what the interceptor holds when the screen goes.
 */
public interface BackPressInterceptor {

    void holdUpOnBackPressed(BackPressCallback backPressedCallback);

    void destroy();

    /**
     * Does the screen's real back action.
     */
    interface BackPressCallback {
        void onBackPressed();
    }
}
