/*
 * Mutable holder for one coin-boat entrance configuration: ids, jump target, icon source, display
 * position and a nested PropertyBean of counters. Every field is private and reached through a
 * plain getter and setter with no checks, so coded values such as entranceType, position and the
 * string jumpType pass through exactly as stored. canFloat and hide stay false until set.
 */
package com.obraren.main.weather.model.bean;

public class CoinBoatBean {
    /**活动ID*/
    private String activityId;

    /**入口类型（1:永久，2:临时）*/
    private int entranceType;

    /**悬浮图标JSON链接*/
    private String iconJsonUrl;

    /**跳转方式(1为跳转H5，2为跳转小程序)*/
    private String jumpType;

    /**跳转链接*/
    private String jumpUrl;

    /**广告位置(1右上角广告，2主页插屏天气页，3穿山甲开屏，4安全屏)*/
    private int position;

    /**描述属性*/
    private PropertyBean property;

    /**备注*/
    private String remark;


    /**特殊配置，是否可悬浮*/
    private boolean canFloat;

    /**特殊配置，是否隐藏*/
    private boolean hide;

    public String getActivityId() {
        return activityId;
    }

    public int getEntranceType() {
        return entranceType;
    }

    public String getIconJsonUrl() {
        return iconJsonUrl;
    }

    /**
     * jumpType is kept as a String even though its codes are numeric, so it must be compared
     * against text such as "1", not the int 1.
     */
    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * Unlike jumpType, position is an int code; any int is stored and returned unchanged.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Returns null until setProperty is given a bean; it returns the same object that was set, so
     * changes made to it are seen by this bean.
     */
    public PropertyBean getProperty() {
        return property;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Defaults to false, so a missing flag means the icon does not float; isHide below likewise
     * defaults to false.
     */
    public boolean isCanFloat() {
        return canFloat;
    }

    public boolean isHide() {
        return hide;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setCanFloat(boolean canFloat) {
        this.canFloat = canFloat;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setIconJsonUrl(String iconJsonUrl) {
        this.iconJsonUrl = iconJsonUrl;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProperty(PropertyBean property) {
        this.property = property;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Nested counters and ad settings for the entrance. Like the outer class, its fields start as
     * null or 0 and its setters store values unchecked, so remainingCount is not kept within
     * 0..totalTimeCount here.
     */
    public static class PropertyBean {
        /**广告ID*/
        private String adId;

        /**单次领取金币广告倒计时*/
        private int countDownTime;

        /**默认悬浮图标*/
        private String defaultIconJsonUrl;

        /**红包运行状态(0未开始，1运行中)*/
        private int redPacketRunStatus;

        /**有效剩余次数*/
        private int remainingCount;

        /**有效总次数*/
        private int totalTimeCount;

        public String getAdId() {
            return adId;
        }

        /**
         * Countdown stored as a plain int; this class fixes no unit for it.
         */
        public int getCountDownTime() {
            return countDownTime;
        }

        public String getDefaultIconJsonUrl() {
            return defaultIconJsonUrl;
        }

        /**
         * Status code stored raw; an int other than 0 or 1 is kept as given.
         */
        public int getRedPacketRunStatus() {
            return redPacketRunStatus;
        }

        public int getRemainingCount() {
            return remainingCount;
        }

        public int getTotalTimeCount() {
            return totalTimeCount;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setCountDownTime(int countDownTime) {
            this.countDownTime = countDownTime;
        }

        public void setDefaultIconJsonUrl(String defaultIconJsonUrl) {
            this.defaultIconJsonUrl = defaultIconJsonUrl;
        }

        public void setRedPacketRunStatus(int redPacketRunStatus) {
            this.redPacketRunStatus = redPacketRunStatus;
        }

        public void setRemainingCount(int remainingCount) {
            this.remainingCount = remainingCount;
        }

        public void setTotalTimeCount(int totalTimeCount) {
            this.totalTimeCount = totalTimeCount;
        }
    }
}
