package com.baidu.mobads.nativecpu;

import android.view.View;

import java.util.List;

/**
 * Stand-in for one item of Baidu's content union feed (the CPU SDK, which no registry serves):
 * a news item with its title, source, time and pictures. Only the members the app calls.
 */
public interface IBasicCPUData {

    /**
     * "news" for a news item, "ad" for an ad among them.
     */
    String getType();

    String getTitle();

    String getAuthor();

    /**
     * When the item was published, "yyyy-MM-dd HH:mm".
     */
    String getUpdateTime();

    String getThumbUrl();

    List<String> getImageUrls();

    /**
     * Reports that the item's view was shown.
     */
    void onImpression(View view);

    /**
     * Opens the item, as a tap on its view does.
     */
    void handleClick(View view);
}
