package com.obraren.main.weather.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Fields without JSONField (date, videoUrl, activityId) take their Java name as the key. type is a
 * free String with values such as banner, toast, alertDialog or feedInsert, so compare it as a
 * String. createTime and updateTime stay as raw text.
 */
public class WeatherAdConfigsBean {

        /**
         * adId : A71A292BE5BAEFD68BDEC4D0D7DDC1BB
         * adType : weatherJoke
         * createTime : 2019-03-29T01:28:28.000+0000
         * date : 2019-04-02
         * id : 1
         * imageUrl : http:/xxasda/dasd/sad.png
         * jumpUrl : http:/xxasda/dasd/sad.png
         * position : weatherJoke
         * tab : tuia
         * type : banner/toast/alertDialog/feedInsert
         * updateTime : 2019-03-29T01:28:28.000+0000
         */

        @JSONField(name = "adId")
        public String adId;
        @JSONField(name = "adType")
        public String adType;
        @JSONField(name = "createTime")
        public String createTime;
        //日期
        public String date;
        @JSONField(name = "id")
        public int id;
        //图片地址
        @JSONField(name = "imageUrl")
        public String imageUrl;
        //跳转地址
        @JSONField(name = "jumpUrl")
        public String jumpUrl;
        //广告位类型 weatherJoke 固规位
        // autoPlay    自动播放
        @JSONField(name = "position")
        public String position;
        //tab tuia
        @JSONField(name = "tab")
        public String tab;
        //广告位样式，banner toast alertDialog insert
        // banner
        // 天气页非时效性广告位样式 插屏
        @JSONField(name = "type")
        public String type;
        // video
        // 自动播放视频
        public String videoUrl;

        @JSONField(name = "updateTime")
        public String updateTime;

        public String activityId;
}
