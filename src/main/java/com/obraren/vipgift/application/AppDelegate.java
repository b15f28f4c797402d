package com.obraren.vipgift.application;

import android.app.Application;

public abstract class AppDelegate {

    protected Application app;

    public AppDelegate(Application application) {
        this.app = application;
    }

    public abstract void onCreate();

}
