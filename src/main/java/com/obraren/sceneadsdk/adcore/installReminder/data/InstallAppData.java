package com.obraren.sceneadsdk.adcore.installReminder.data;

/**
 * An app ad that was clicked: where it was shown and which network served it. Handed to
 * InstallReminderManager so a following install can be traced back to this ad.
 */
public class InstallAppData {

    private String adPlacement;
    private String adResourceId;
    private String adSource;
    private String adType;

    public String getAdPlacement() {
        return adPlacement;
    }

    public void setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
    }

    public String getAdResourceId() {
        return adResourceId;
    }

    public void setAdResourceId(String adResourceId) {
        this.adResourceId = adResourceId;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
