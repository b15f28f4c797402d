package com.obraren.sceneadsdk.adcore.ad.source;

/**
 * The plan ads (commonad) that the SDK's own server serves.
 */
public class CommonAdSource extends BaseAdSource {

    public CommonAdSource() {
        super("commonad");
    }
}
