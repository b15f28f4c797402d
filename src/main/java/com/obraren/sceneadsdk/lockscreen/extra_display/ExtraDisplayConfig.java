package com.obraren.sceneadsdk.lockscreen.extra_display;

/**
 * The lock screen's extra display image from scenead_activity_service/api/ad/drink/config: the
 * picture, where a click on it goes, and the time range it belongs to.
 */
public class ExtraDisplayConfig {

    /**
     * 1 to show the image, 0 not to.
     */
    private int open;
    private String imgLink;
    private String skipProtocol;
    /**
     * The time range the image is for; clicks are remembered under it.
     */
    private String timeRangeStr;

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public String getSkipProtocol() {
        return skipProtocol;
    }

    public void setSkipProtocol(String skipProtocol) {
        this.skipProtocol = skipProtocol;
    }

    public String getTimeRangeStr() {
        return timeRangeStr;
    }

    public void setTimeRangeStr(String timeRangeStr) {
        this.timeRangeStr = timeRangeStr;
    }
}
