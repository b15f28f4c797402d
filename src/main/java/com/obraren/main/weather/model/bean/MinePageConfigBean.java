/*
 * Holds a page's configuration as public lists of item beans for daily tasks, recommendations and
 * several link lists, plus a floating-coin setting. Three lists share CommonListBean, which
 * implements the adapter library's MultiItemEntity, so one multi-type adapter can tell normal rows
 * from SDK ad rows by itemType. Every list and bean field starts as null until assigned.
 */
package com.obraren.main.weather.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MinePageConfigBean {

    //标题
    public String title;
    //羊毛图标
    public String iconImage;

    //悬浮金币配置
    public FloatingCoin floatingCoin;

    //每日任务列表数据
    public List<CommonListBean> mineItemConfigs1;

    //推啊
    public List<TuiaListBean> tuiaList;

    //赚钱神器列表
    public List<MakeMoneyListBean> makeMoneyList;

    //第三列表----精彩推荐数据
    public List<CommonListBean> mineItemConfigs2;

    //元脑汇
    public List<BrainstormListBean> brainstormList;

    //天气坦克车
    public List<WeatherListBean> weatherList;

    //每日任务---模块
    public List<CommonListBean> mineItemConfigs3;

    /**
     * floatingCoinFrequency is a plain int with no bounds; 0 or negative values are stored as
     * given.
     */
    public static class FloatingCoin {
        //金币产生频率
        public int floatingCoinFrequency;

        //固定金币广告位
        public String flowAd;

        //视频广告位
        public String videoAd;

    }

    /**
     * The only constructor takes the row type, so every instance is created with a type chosen by
     * the caller, normally NORMAL or SDK_AD; any other int is stored unchanged.
     */
    public static class CommonListBean implements MultiItemEntity {
        public static final int NORMAL = 1;//普通样式（包含场景广告）
        public static final int SDK_AD = 2;//sdk广告

        //id
        public int id;
        //icon
        public String imageUrl;
        //标题
        public String title;
        //跳转类型
        public int jumpType;
        //财经id
        public String prdId;
        //财经跳转data
        public String jumpData;
        //跳转链接
        public String jumpUrl;
        public String activityId;
        public String adId; //广告位Id
        public int itemType;//Item 类型

        public CommonListBean(int type) {
            this.itemType = type;
        }

        /**
         * Returns the value given to the constructor unless the public itemType field was
         * reassigned later; a multi-type adapter uses it to choose the row layout.
         */
        @Override
        public int getItemType() {
            return this.itemType;
        }
    }

    public static class TuiaListBean {

        /*** 场景广告id **/
        public String sceneAdId;
        public String button;
        //id
        public int id;
        public String imageUrl;
        public String positionId;
        public String jumpUrl;
        public String createTime;
        //类型
        public int type;
    }

    public static class MakeMoneyListBean {

        public String button;
        //id
        public int id;

        //icon
        public String imageUrl;
        //跳转链接
        public String jumpUrl;
        //跳转类型
        public int jumpType;

        //财经跳转data
        public String jumpData;
        public String createTime;
        //类型
        public int type;

    }

    /**
     * WeatherListBean and BrainstormListBean have identical fields but are separate types, so code
     * written for one does not accept the other.
     */
    public static class WeatherListBean {
        //id
        public int id;
        //icon地址
        public String imageUrl;
        //文字
        public String button;
        //跳转类型
        public int jumpType;
        //产品id
        public String prdId;
        //财经跳转data
        public String jumpData;
        //跳转链接
        public String jumpUrl;

    }

    public static class BrainstormListBean {
        //id
        public int id;
        //icon
        public String imageUrl;
        //文字
        public String button;
        //跳转类型
        public int jumpType;
        //产品id
        public String prdId;
        //财经跳转data
        public String jumpData;
        //跳转链接
        public String jumpUrl;

    }
}
