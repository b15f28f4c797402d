/*
 * Holds the ad-position configuration returned by an ad request: request metadata, a list of
 * per-platform slot entries and position-wide settings. Lombok's @Data generates the accessors,
 * equals, hashCode and toString, and Serializable lets instances be stored or passed in serialized
 * form.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * 广告请求后返回的配置广告的数据类
 */
@Data
public class PositionConfigBean implements Serializable {
    private long requestId;
    private String requestErrorMessage;
    private ArrayList<PositionConfigItem> adConfig;
    private String guideReward;
    private int concurrentNumber;
    private int intervalTime;

    /**
     * 配置广告里面不同广告平台的数据类
     */
    @Data
    public static class PositionConfigItem implements Serializable {
        private int id;
        private String adPlatform;
        private int adType;
        private String adId;
        /**
         * fullScreen, adStyle and screenAdCountDown start at 1, 2 and 3, so these values hold on
         * any instance whose setters are never called for them, while the other ints start at 0.
         */
        private int fullScreen = 1;
        private int adStyle = 2;
        private boolean isShow;
        private int errorClickRate;
        /**
         * 下载率
         */
        private int downloadRate;
        private int screenAdCountDown = 3;
        private boolean useModule;
        /**
         * 服务端下发的ecpm值
         */
        private Double thirdEcpm;
        /**
         * 是否多阶流
         */
        private boolean multiLvPrice;
    }
}
