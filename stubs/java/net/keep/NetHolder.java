package net.keep;

import android.content.Context;

/**
 * Stand-in for the net.keep keep-alive library, which no registry serves: only the members the app
 * calls. Initialising records the context.
 */
public final class NetHolder {

    private static Context sContext;

    private NetHolder() {
    }

    public static synchronized void init(Context context) {
        sContext = context;
    }
}
