package com.obraren.sceneadsdk.adcore.global;

/**
 * The kinds of ad, as the statistics name them.
 */
public class AdSourceType {

    public static final AdSourceType BANNER = new AdSourceType("banner");
    public static final AdSourceType FEED = new AdSourceType("feed");
    public static final AdSourceType INTERACTION = new AdSourceType("interaction");
    public static final AdSourceType REWARD_VIDEO = new AdSourceType("reward_video");
    public static final AdSourceType FULL_VIDEO = new AdSourceType("full_video");
    public static final AdSourceType SPLASH = new AdSourceType("splash");
    public static final AdSourceType OTHER = new AdSourceType("other");
    public static final AdSourceType ERROR = new AdSourceType("error");

    private final String type;

    private AdSourceType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
