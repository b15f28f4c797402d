package com.obraren.sceneadsdk.adcore.ad.source;

/**
 * The interactive (HuDong) ads that the SDK serves itself.
 */
public class HuDongAdSource extends BaseAdSource {

    public HuDongAdSource() {
        super("HuDong");
    }
}
