package com.obraren.base.utils;

/**
 * The time that records are stamped with.
 */
public class ServiceTimeManager {

    private static final ServiceTimeManager INSTANCE = new ServiceTimeManager();

    public static ServiceTimeManager getInstance() {
        return INSTANCE;
    }

    public long getServiceTime() {
        return System.currentTimeMillis();
    }
}
