/*
 * Holds per-user experiment and feature settings as public fields: style codes, timings, ad ids,
 * popup configs and widget options. Absent settings keep Java defaults, except for three show
 * flags that start true. Two helper methods turn integer codes into booleans. Nested beans group
 * the popup, nav tab, flow ad and ad-id settings, and they stay null until assigned.
 */
package com.obraren.main.weather.model.bean;

import java.util.List;

public class UserABConfigBean {



    /**
     * The style and guide codes are raw ints that this class gives no meaning to; 0 is both the
     * default and a possible real value.
     */
    public int dialogStyle;

    public int indexGuideStyleV2;

    public int indexAdCoolingTime;

    //首页无感吊顶时间
    public long startTimeOutTime;

    public int indexBannerStyle;

    /*** 是否展示首页浮窗推咨 0:否 1:是**/
    public int floatingInformationFlow;

    /*** 配置特定时间红包弹框数据**/
    public KeepPopBean keepPop;

    /**
     * This interval is a long, while the banner refresh and carousel times below are ints; the
     * class fixes no unit for any of them.
     */
    public long hotSplashAdIntervalTime;

    public int indexBannerRefreshTime;

    public int indexBannerCarouselTime;

    /**
     * 0 使用之前的，插到第二行
     * 1 使用之前的，替换第一行，并且头部显示背景图
     * 2 新样式
     */
    public int accessibilityStyle;
    /**
     * 是否显示锁屏广告
     */
    public boolean isShowLockAd = true;
    /**
     * 是否显示 开屏/解屏广告
     */
    public boolean isShowOutSideAd = true;

    /**
     * Like the two flags above, this defaults to true, so a missing value turns the feature on
     * rather than off.
     */
    public boolean isShowNotity = true;

    /**
     * 广告系列 ID 和内部
     */
    public int creativityId;

    /**
     * Raw code; isBGroupRedUserNoviceProcess below tests it for 2.
     */
    public int redUserNoviceProcess;
    /**
     * 广告位ID
     */
    public AdIdBean adId;

    public String newUserUrl;

    public String signInUrl;

    /**
     * Defaults to false, unlike the show flags above, which default to true.
     */
    public boolean openLockScreen;

    // 插屏创意配置
    public CreativityPopBean creativityPop;

    // 微信广告权限 1-放量 2-不放量
    public int wallpaperStyle;

    // 自制插屏 0-图片+自定义广告位置 1-视频+自定义广告位置   2-图片+tecent广告位置 3-视频+tecent广告位置
    public int wallpaperBgStyle;

    // 主页引导（TabBar样式）  ALONE-独立UI   EXTEND-扩展UI
    public IndexNavTabBean indexNavTab;

    public NewYearPopInfoBean newYearPopInfo;

    public StepGuidePopInfoBean stepGuidePopInfo;
    /**
     * 小组件样式
     * <p>
     * 0 背景有透明度的样式
     * 1 背景无透明度的样式
     */
    public int widgetStyle;
    /**
     * 小组件式样优化
     * <p>
     * 0 展示摇杆，不展示小组件优化
     * 1 展示摇杆，展示小组件优化
     * 2 不展示摇杆，展示小组件优化
     */
    public int widgetSizeOptimization;
    /**
     * 黏贴式屏幕大小
     * <p>
     * 0 现在的大小
     * 1 大的
     */
    public int widgetSize;

    /*** 广告标识集合 标识adId**/
    public List<AdTipsListBean> adTipsList;

    public Index58NavTabBean index58NavTab;

    public FlowAdInfoBean flowAdInfo;

    public RedPackagePopBean redPackagePop;

    public int startActivityStyle;

    public int treasureShipStyle;

    public int notifyRedPackageStyle;

    public int redPackageCreativityStyle;

    /**
     * 图片数据
     */
    public static class AdTipsListBean {

        /*** 广告标识adId，里面对应了某个icon的跳转，为空或者不存在对应的跳转，不展示标识**/
        public String adId;

        /*** 广告标识icon网络地址**/
        public String adIconUrl;

        /*** 广告标识文案**/
        public String adTips;

    }

    public static class Index58NavTabBean {

        /**广告链接*/
        public String linkUrl;

        /**广告图片链接*/
        public String imageUrl;

        public String posId;
    }

    /**
     * refreshTime and intervalsTime are longs with no unit fixed here.
     */
    public static class FlowAdInfoBean {

        public String adId;

        public long refreshTime;

        public long intervalsTime;
    }

    /**
     * StepGuidePopInfoBean, NewYearPopInfoBean and CreativityPopBean share the same three fields
     * but are separate types; in each, showPop defaults to false.
     */
    public static class StepGuidePopInfoBean {

        public boolean showPop;

        /**
         * 广告位图片地址
         */
        public String imageUrl;

        /**
         * 跳转地址
         */
        public String jumpUrl;
    }

    public static class NewYearPopInfoBean {
        public boolean showPop;

        /**
         * 广告位图片地址
         */
        public String imageUrl;

        /**
         * 跳转地址
         */
        public String jumpUrl;
    }

    public static class IndexNavTabBean {

        public String imageUrl;

        public String linkUrl;
    }

    public static class CreativityPopBean {
        /**
         * 是否显示插屏广告
         */
        public boolean showPop;

        /**
         * 广告位图片地址
         */
        public String imageUrl;

        /**
         * 跳转地址
         */
        public String jumpUrl;
    }

    /**
     * Each field holds one ad position id as a String named after its slot; a field is null when
     * unset, so a lookup by slot must handle null.
     */
    public static class AdIdBean {
        //天气页广告位ID
        public String tuia_index_banner_info;
        //天气页联盟广告位ID
        public String tuia_index_banner_info_style_b;
        //tuia天气页列表右上角广告位ID
        public String tuia_index_right_top_info;
        //我的页Tuia广告位ID
        public String tuia_mypage_info;
        //我的页广点通广告位ID
        public String charge_pos_id;
        //tuia天气页文字跑马
        public String tuia_text_marquee_info;
        //天气页tencent广告位ID
        public String weather_quality_pos_id;
        //资讯页TencentID
        public String headlines_quality_pos_id;

        // 品质讲座广点通ID
        public String kuai_shou_pos_id;

        // 品质讲座广点通ID New
        public String kuai_shou_pos_id_new;

        // 插屏ID
        public String plaque_info;

        //红包通用奖励视频id
        public String red_envelope_reward_video_id;

        //锁屏页面广告id
        public String lock_screen_page_info;

        //天气页面广告
        public String weather_main_page_banner_info;

        //黄历模块
        public String calendar_fortune;
        public String calendar_luck;
        public String calendar_wealth;
        public String calendar_marriage;
        public String calendar_lifetime;
        public String calendar_information;
        public String calendar_detail_info;
        public String calendar_mouse;
        public String calendar_teller;

        public String day_weather_page_info;

        public String backstage_red_package_pop;

        // 通用激励视频广告位ID
        public String generic_reward_id;

        public String keep_pop_video_pos_id;

        public String keep_pop_info;

        public String mine_page_info;

        public String red_packet_information_flow_id;
    }

    /**
     * showVideo defaults to false and timeStamp to 0; show is a String, not a boolean.
     */
    public static class KeepPopBean {
        public boolean showVideo;

        public String link;

        public String show;

        public String jump1H5;

        public String jump1;

        public String jump2;

        public long timeStamp;
    }

    public static class RedPackagePopBean {
        /**
         * A list of boxed Integers, so an element may be null, and unboxing a null element into
         * int throws NullPointerException.
         */
        public List<Integer> howLongPop;

        /**
         * maxPop is a plain int; nothing here caps the number of pops against it.
         */
        public int maxPop;

        public int openRedPackageTimeInterval;

        //开红包弹窗金额展示设置
        public String redPackageAmount;
    }

    // 2 表示 B 组的新手流程
    public boolean isBGroupRedUserNoviceProcess() {
        // Exact match on 2: the default 0 and any other code give false. For example,
        // redUserNoviceProcess 1 returns false and 2 returns true.
        return redUserNoviceProcess == 2;
    }

    /**
     * 是否展示首页浮窗推咨
     *
     * @return true 展示 false 不展示
     */
    public boolean isShowFloatingInformationFlow() {
        // Only 1 returns true; the default 0, and any other value such as 2, give false, so the
        // floating flow is hidden.
        return floatingInformationFlow == 1;
    }
}
