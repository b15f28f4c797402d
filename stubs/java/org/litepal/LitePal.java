package org.litepal;

import android.content.Context;

/**
 * Stand-in for the LitePal database library, which no registry serves: only the members the app
 * calls. Initialising records the context.
 */
public final class LitePal {

    private static Context sContext;

    private LitePal() {
    }

    public static synchronized void initialize(Context context) {
        sContext = context;
    }
}
