package com.obraren.sceneadsdk.support.functions.idiom_answer.data;

/**
 * The user's quiz counters: answers left for today and right answers so far.
 */
public class UserAnswerInfo {

    private int daySurplusAnswerTimes;
    private int answerRightTimes;

    public int getDaySurplusAnswerTimes() {
        return daySurplusAnswerTimes;
    }

    public void setDaySurplusAnswerTimes(int daySurplusAnswerTimes) {
        this.daySurplusAnswerTimes = daySurplusAnswerTimes;
    }

    public int getAnswerRightTimes() {
        return answerRightTimes;
    }

    public void setAnswerRightTimes(int answerRightTimes) {
        this.answerRightTimes = answerRightTimes;
    }
}
