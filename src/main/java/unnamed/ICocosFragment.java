package unnamed;

/**
 * A page that hosts the Cocos game engine: it can run work on the engine's GL thread and lets the
 * game's script take over the back key and the page's pause and resume.
 */
public interface ICocosFragment {

    /**
     * Queues the runnable on the engine's GL thread, where calls into the script must run.
     */
    void runOnGLThread(Runnable runnable);

    /**
     * Whether the script's window.onPause() and window:onResume() are called as the page pauses
     * and resumes.
     */
    void callbackWhenResumAndPause(boolean isExecute);

    /**
     * Whether the back key goes to the script's window.onBackPressed() instead of the page.
     */
    void enableOnBackPressed(boolean needTakeOverIt);
}
