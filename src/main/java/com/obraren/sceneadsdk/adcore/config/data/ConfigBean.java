/*
 * Holds the SDK configuration that SdkConfigManager parses with fastjson from the service
 * response, one field per setting with plain getters and setters. Values the JSON omits keep Java
 * defaults (false, 0 or null), except autoWheelDefaultOn and showAutoWheel, which start true.
 * getCachePositionList is the one derived accessor, splitting the pipe-separated cachePositions
 * text into a list. Several values are read elsewhere: the ad counts by SdkConfigService, the
 * lock-screen switch and protect time by SdkConfigManager, and the city by getCity.
 */
package com.obraren.sceneadsdk.adcore.config.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigBean implements Serializable {

    /**
     * Raw pipe-separated position text; getCachePositionList gives the split form.
     */
    private String cachePositions;
    /**
     * Reported as the Boolean result to callers of SdkConfigService.requestConfigIfNone.
     */
    private boolean errorCollection;
    private int popAdInterval;
    private int popAdUserTotalCoin;
    private boolean mStatus;
    /**
     * Read by SdkConfigService.getAdClickTimes, which reports -1 instead when no bean has loaded.
     */
    private int adClickCount;
    /**
     * Read by SdkConfigService.getAdShowTimes, which reports -1 instead when no bean has loaded.
     */
    private int adShowCount;
    private int idiomPopInterval;
    private boolean idiomAnimation;
    private boolean idiomPopNewStyle;
    /**
     * Passed with lockScreenArticle to the ConfigListener in SdkConfigService.requestConfig.
     */
    private int lockScreenStyle;
    private int downloadRateNumber;
    /**
     * These two start true, so a response lacking either key leaves it true, unlike the other
     * booleans, which default to false.
     */
    private boolean autoWheelDefaultOn = true;
    private boolean showAutoWheel = true;

    private String floatingDraw;
    private boolean showButton;
    private boolean adCanSlide;
    private boolean adEject;
    private String floatingDrawMsg;
    private String turnTablePop;
    private int turnTablePopInterval;
    private boolean turnTablePopNewStyle;
    private int lockScreenArticle;
    /**
     * Multiplied by 1000 in SdkConfigManager before reaching LockerScreenManager, so 5 becomes
     * 5000.
     */
    private int lockScreenProtect;

    /**
     * Passed to LockerScreenManager together with the protect interval after each successful
     * config request that yields a bean.
     */
    private boolean openLockScreen;
    private int lockScreenInterval;
    private int lockScreenNumber;
    private boolean showAdMarqueeView;
    /**
     * Read by SdkConfigManager.getCity, which falls back to the last non-empty city when this is
     * empty or null.
     */
    private String curCity;
    /**
     * The only long-valued numeric setting; the other numbers are int.
     */
    private long cusVideoCountdownTime;
    private int turnTableStart;
    private int turnTableSpace;

    public int getAdClickCount() {
        return adClickCount;
    }

    public void setAdClickCount(int adClickCount) {
        this.adClickCount = adClickCount;
    }

    public int getAdShowCount() {
        return adShowCount;
    }

    public void setAdShowCount(int adShowCount) {
        this.adShowCount = adShowCount;
    }

    /**
     * Returns null when cachePositions is null, otherwise a new list of the non-empty pieces.
     * Splitting "a||b|" gives a, an empty piece and b (String.split drops trailing empties), so
     * the list is [a, b]; an empty string yields an empty list.
     */
    public List<String> getCachePositionList() {
        List<String> positions = null;
        if (cachePositions != null) {
            // The pipe is escaped because split takes a regular expression, where a bare pipe
            // would split between every character.
            String[] array = cachePositions.split("\\|");
            positions = new ArrayList<>();
            for (String ss : array) {
                // Drops the empty pieces left by leading or doubled separators.
                if (!TextUtils.isEmpty(ss)) {
                    positions.add(ss);
                }
            }
        }
        return positions;
    }

    public String getCachePositions() {
        return cachePositions;
    }

    /**
     * Changing the text affects later getCachePositionList results only; each list already
     * returned is a separate new list.
     */
    public void setCachePositions(String cachePositions) {
        this.cachePositions = cachePositions;
    }

    public boolean isErrorCollection() {
        return errorCollection;
    }

    public void setErrorCollection(boolean errorCollection) {
        this.errorCollection = errorCollection;
    }

    public boolean isMStatus() {
        return mStatus;
    }

    public void setMStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

    public int getPopAdInterval() {
        return popAdInterval;
    }

    public void setPopAdInterval(int popAdInterval) {
        this.popAdInterval = popAdInterval;
    }

    public int getPopAdUserTotalCoin() {
        return popAdUserTotalCoin;
    }

    public void setPopAdUserTotalCoin(int popAdUserTotalCoin) {
        this.popAdUserTotalCoin = popAdUserTotalCoin;
    }

    public String getFloatingDraw() {
        return floatingDraw;
    }

    public void setFloatingDraw(String floatingDraw) {
        this.floatingDraw = floatingDraw;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public long getCusVideoCountdownTime() {
        return cusVideoCountdownTime;
    }

    public void setCusVideoCountdownTime(long cusVideoCountdownTime) {
        this.cusVideoCountdownTime = cusVideoCountdownTime;
    }

    public boolean isAdCanSlide() {
        return adCanSlide;
    }

    public void setAdCanSlide(boolean adCanSlide) {
        this.adCanSlide = adCanSlide;
    }

    public boolean isAdEject() {
        return adEject;
    }

    public void setAdEject(boolean adEject) {
        this.adEject = adEject;
    }

    public int getIdiomPopInterval() {
        return idiomPopInterval;
    }

    public void setIdiomPopInterval(int idiomPopInterval) {
        this.idiomPopInterval = idiomPopInterval;
    }

    public boolean isIdiomAnimation() {
        return idiomAnimation;
    }

    public void setIdiomAnimation(boolean idiomAnimation) {
        this.idiomAnimation = idiomAnimation;
    }

    public boolean isIdiomPopNewStyle() {
        return idiomPopNewStyle;
    }

    public void setIdiomPopNewStyle(boolean idiomPopNewStyle) {
        this.idiomPopNewStyle = idiomPopNewStyle;
    }

    public int getLockScreenStyle() {
        return lockScreenStyle;
    }

    public void setLockScreenStyle(int lockScreenStyle) {
        this.lockScreenStyle = lockScreenStyle;
    }

    public String getFloatingDrawMsg() {
        return floatingDrawMsg;
    }

    public void setFloatingDrawMsg(String floatingDrawMsg) {
        this.floatingDrawMsg = floatingDrawMsg;
    }

    public int getDownloadRateNumber() {
        return downloadRateNumber;
    }

    public void setDownloadRateNumber(int downloadRateNumber) {
        this.downloadRateNumber = downloadRateNumber;
    }

    public boolean isAutoWheelDefaultOn() {
        return autoWheelDefaultOn;
    }

    public void setAutoWheelDefaultOn(boolean autoWheelDefaultOn) {
        this.autoWheelDefaultOn = autoWheelDefaultOn;
    }

    public boolean isShowAutoWheel() {
        return showAutoWheel;
    }

    public void setShowAutoWheel(boolean showAutoWheel) {
        this.showAutoWheel = showAutoWheel;
    }

    public String getTurnTablePop() {
        return turnTablePop;

    }

    public void setTurnTablePop(String turnTablePop) {
        this.turnTablePop = turnTablePop;
    }

    public int getTurnTablePopInterval() {
        return turnTablePopInterval;
    }

    public void setTurnTablePopInterval(int turnTablePopInterval) {
        this.turnTablePopInterval = turnTablePopInterval;
    }

    public boolean isTurnTablePopNewStyle() {
        return turnTablePopNewStyle;
    }

    public void setTurnTablePopNewStyle(boolean turnTablePopNewStyle) {
        this.turnTablePopNewStyle = turnTablePopNewStyle;
    }

    public int getLockScreenArticle() {
        return lockScreenArticle;
    }

    public void setLockScreenArticle(int lockScreenArticle) {
        this.lockScreenArticle = lockScreenArticle;
    }

    public int getLockScreenProtect() {
        return lockScreenProtect;
    }

    public void setLockScreenProtect(int lockScreenProtect) {
        this.lockScreenProtect = lockScreenProtect;
    }

    public boolean isOpenLockScreen() {
        return openLockScreen;
    }

    public void setOpenLockScreen(boolean openLockScreen) {
        this.openLockScreen = openLockScreen;
    }

    public int getLockScreenInterval() {
        return lockScreenInterval;
    }

    public void setLockScreenInterval(int lockScreenInterval) {
        this.lockScreenInterval = lockScreenInterval;
    }

    public int getLockScreenNumber() {
        return lockScreenNumber;
    }

    public void setLockScreenNumber(int lockScreenNumber) {
        this.lockScreenNumber = lockScreenNumber;
    }

    public boolean isShowAdMarqueeView() {
        return showAdMarqueeView;
    }

    public void setShowAdMarqueeView(boolean showAdMarqueeView) {
        this.showAdMarqueeView = showAdMarqueeView;
    }

    public String getCurCity() {
        return curCity;
    }

    public void setCurCity(String curCity) {
        this.curCity = curCity;
    }

    public int getTurnTableStart() {
        return turnTableStart;
    }

    public void setTurnTableStart(int turnTableStart) {
        this.turnTableStart = turnTableStart;
    }

    public int getTurnTableSpace() {
        return turnTableSpace;
    }

    public void setTurnTableSpace(int turnTableSpace) {
        this.turnTableSpace = turnTableSpace;
    }
}
