package com.obraren.sceneadsdk.support.functions.idiom_answer.data;

import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

/**
 * The server's verdict on a submitted answer. A right answer awards coins (awardCoin &gt; 0), a
 * wrong one none. It also carries the next question and the updated counters.
 */
public class AnswerResultData {

    private int awardCoin;
    private IdiomSubject idiomSubject;
    private UserAnswerInfo userAnswerInfo;
    private int nextExtRewardSurplusAnswerTimes;
    private boolean haveUnreceivedExtReward;
    private AdModuleExcitationBean excitation;

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    /**
     * Whether the server judged the answer right.
     */
    public boolean isRight() {
        return awardCoin > 0;
    }

    /**
     * The next question to answer, or null when there is none for today.
     */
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

    public int getNextExtRewardSurplusAnswerTimes() {
        return nextExtRewardSurplusAnswerTimes;
    }

    public void setNextExtRewardSurplusAnswerTimes(int nextExtRewardSurplusAnswerTimes) {
        this.nextExtRewardSurplusAnswerTimes = nextExtRewardSurplusAnswerTimes;
    }

    public boolean isHaveUnreceivedExtReward() {
        return haveUnreceivedExtReward;
    }

    public void setHaveUnreceivedExtReward(boolean haveUnreceivedExtReward) {
        this.haveUnreceivedExtReward = haveUnreceivedExtReward;
    }

    public AdModuleExcitationBean getExcitation() {
        return excitation;
    }

    public void setExcitation(AdModuleExcitationBean excitation) {
        this.excitation = excitation;
    }
}
