package com.obraren.sceneadsdk.support.functions.idiom_answer.data;

import java.util.List;

/**
 * The extra reward levels of the day: each pays a bonus once the user has answered enough
 * questions right.
 */
public class ExtraRewardData {

    private int answerRightTimes;
    private boolean haveUnreceivedExtReward;
    private List<ExtReward> extRewardList;

    /**
     * Right answers today.
     */
    public int getAnswerRightTimes() {
        return answerRightTimes;
    }

    public void setAnswerRightTimes(int answerRightTimes) {
        this.answerRightTimes = answerRightTimes;
    }

    public boolean isHaveUnreceivedExtReward() {
        return haveUnreceivedExtReward;
    }

    public void setHaveUnreceivedExtReward(boolean haveUnreceivedExtReward) {
        this.haveUnreceivedExtReward = haveUnreceivedExtReward;
    }

    public List<ExtReward> getExtRewardList() {
        return extRewardList;
    }

    public void setExtRewardList(List<ExtReward> extRewardList) {
        this.extRewardList = extRewardList;
    }

    /**
     * One extra reward level.
     */
    public static class ExtReward {

        /** Not reached yet. */
        public static final int STATUS_UNREACHED = 0;
        /** Reached and waiting to be claimed. */
        public static final int STATUS_RECEIVABLE = 1;
        /** Claimed. */
        public static final int STATUS_RECEIVED = 2;

        private int level;
        private int answerTimes;
        private int awardCoin;
        private int status;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Right answers the level needs.
         */
        public int getAnswerTimes() {
            return answerTimes;
        }

        public void setAnswerTimes(int answerTimes) {
            this.answerTimes = answerTimes;
        }

        public int getAwardCoin() {
            return awardCoin;
        }

        public void setAwardCoin(int awardCoin) {
            this.awardCoin = awardCoin;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
