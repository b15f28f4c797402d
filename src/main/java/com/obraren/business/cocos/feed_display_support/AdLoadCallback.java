package com.obraren.business.cocos.feed_display_support;

/**
 * Receives an ad's status as it loads and plays: JSON text such as {"position":"1","status":1},
 * where status 1 is loaded, 2 failed, 3 clicked, 4 shown, 6 closed (and, for videos, 5 show
 * failed, 7 video finished, 8 stimulate success, 9 reward finished, 10 skipped).
 */
public interface AdLoadCallback {

    void call(String result);
}
