package com.obraren.sceneadsdk.support.functions.wheel.data;

import java.util.List;

/**
 * The wheel's home data, with the extra rewards that a number of draws unlocks.
 */
public class WheelDataBean {

    private List<ExtConfigs> extConfigs;

    public List<ExtConfigs> getExtConfigs() {
        return extConfigs;
    }

    public void setExtConfigs(List<ExtConfigs> extConfigs) {
        this.extConfigs = extConfigs;
    }

    /**
     * One extra reward: its id, the reward, and the number of draws that unlocks it.
     */
    public static class ExtConfigs {

        private int id;
        private String reward;
        private int lessLotteryCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public int getLessLotteryCount() {
            return lessLotteryCount;
        }

        public void setLessLotteryCount(int lessLotteryCount) {
            this.lessLotteryCount = lessLotteryCount;
        }
    }
}
