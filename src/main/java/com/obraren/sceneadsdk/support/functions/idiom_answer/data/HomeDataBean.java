package com.obraren.sceneadsdk.support.functions.idiom_answer.data;

import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

/**
 * The quiz home data: the question to answer, the user's counters, the extra reward progress, how
 * many right answers apart ads are shown and the day reward.
 */
public class HomeDataBean {

    private IdiomSubject idiomSubject;
    private UserAnswerInfo userAnswerInfo;
    private int nextExtRewardSurplusAnswerTimes;
    private boolean haveUnreceivedExtReward;
    private int adShowIntervalAnswerTimes;
    private AdModuleExcitationBean excitation;

    public IdiomSubject getIdiomSubject() {
        return idiomSubject;
    }

    public void setIdiomSubject(IdiomSubject idiomSubject) {
        this.idiomSubject = idiomSubject;
    }

    public UserAnswerInfo getUserAnswerInfo() {
        return userAnswerInfo;
    }

    public void setUserAnswerInfo(UserAnswerInfo userAnswerInfo) {
        this.userAnswerInfo = userAnswerInfo;
    }

    /**
     * Right answers still needed before the next extra reward.
     */
    public int getNextExtRewardSurplusAnswerTimes() {
        return nextExtRewardSurplusAnswerTimes;
    }

    public void setNextExtRewardSurplusAnswerTimes(int nextExtRewardSurplusAnswerTimes) {
        this.nextExtRewardSurplusAnswerTimes = nextExtRewardSurplusAnswerTimes;
    }

    /**
     * Whether an extra reward has been reached but not yet claimed.
     */
    public boolean isHaveUnreceivedExtReward() {
        return haveUnreceivedExtReward;
    }

    public void setHaveUnreceivedExtReward(boolean haveUnreceivedExtReward) {
        this.haveUnreceivedExtReward = haveUnreceivedExtReward;
    }

    public int getAdShowIntervalAnswerTimes() {
        return adShowIntervalAnswerTimes;
    }

    public void setAdShowIntervalAnswerTimes(int adShowIntervalAnswerTimes) {
        this.adShowIntervalAnswerTimes = adShowIntervalAnswerTimes;
    }

    public AdModuleExcitationBean getExcitation() {
        return excitation;
    }

    public void setExcitation(AdModuleExcitationBean excitation) {
        this.excitation = excitation;
    }
}
