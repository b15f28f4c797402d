package com.obraren.sceneadsdk.adcore.ad.controller;

import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Which ad each container shows: registering a new ad in a container unregisters the one it
 * showed before.
 */
public class AdViewRegistry {

    private static final Map<ViewGroup, Runnable> UNREGISTERS = new WeakHashMap<>();

    public static synchronized void regAdView(ViewGroup container, Runnable unregister) {
        if (container == null) {
            return;
        }
        Runnable previous = UNREGISTERS.put(container, unregister);
        if (previous != null && previous != unregister) {
            previous.run();
        }
    }
}
