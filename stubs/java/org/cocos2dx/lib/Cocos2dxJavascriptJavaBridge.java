package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge (org.cocos2dx.lib), which no
 * registry serves. In the engine, evalString runs the script in the game's JavaScript context on
 * the GL thread. Here there is no script engine: each script is kept, in the order sent, as what
 * reached the JavaScript side, and handed to the listener if one is set.
 */
public class Cocos2dxJavascriptJavaBridge {

    /**
     * The JavaScript side as a test sees it: called with each script that is evaluated.
     */
    public interface ScriptListener {
        void onEval(String script);
    }

    private static final List<String> sEvaluated = new ArrayList<>();
    private static ScriptListener sListener;

    /**
     * Evaluates the script in the game's JavaScript context. Returns 1, the engine's success.
     */
    public static int evalString(String value) {
        ScriptListener listener;
        synchronized (sEvaluated) {
            sEvaluated.add(value);
            listener = sListener;
        }
        if (listener != null) {
            listener.onEval(value);
        }
        return 1;
    }

    /**
     * The scripts evaluated so far, oldest first.
     */
    public static List<String> getEvaluatedScripts() {
        synchronized (sEvaluated) {
            return new ArrayList<>(sEvaluated);
        }
    }

    public static void clearEvaluatedScripts() {
        synchronized (sEvaluated) {
            sEvaluated.clear();
        }
    }

    public static void setScriptListener(ScriptListener listener) {
        synchronized (sEvaluated) {
            sListener = listener;
        }
    }
}
