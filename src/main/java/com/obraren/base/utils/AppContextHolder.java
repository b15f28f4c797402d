package com.obraren.base.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application's context for code that has none at hand. The Application fills it in
 * attachBaseContext (initContext) and onCreate (initApplication).
 */
public final class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Context context;
    private Application application;

    private AppContextHolder() {
    }

    public static AppContextHolder get() {
        return INSTANCE;
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void initContext(Context context) {
        this.context = context;
    }

    public void initApplication(Application application) {
        this.application = application;
        this.context = application;
    }

    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }
}
