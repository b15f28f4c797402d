package com.obraren.business.statistics;

/**
 * Property names of the app's analytics events.
 */
public interface StatisticsKeys {

    /**
     * Which entrance opened the sign-in page, on the click_sign_in_entrance event.
     */
    String SIGN_IN_ENTRANCE_SOURCE = "sign_in_entrance_source";
}
