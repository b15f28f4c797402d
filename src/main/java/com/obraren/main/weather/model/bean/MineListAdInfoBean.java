/*
 * Extends AdPlanDto with public ad fields: ids, platform, integer source, type and style codes,
 * plus an image and a title. Nothing here validates them, and each starts as null or 0.
 */
package com.obraren.main.weather.model.bean;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

public class MineListAdInfoBean extends AdPlanDto {

    /***广告ID**/
    public String adId;
    /**** 场景广告id ** */
    public String sceneAdId;
    /**** 广告平台 ** */
    public String adPlatform;
    /**** 0:普通SDK广告，1:场景广告 ** */
    public int adSourceType;
    /*** 广告类型 **/
    public int adType;
    /*** 广告样式 **/
    public int adStyle;
    /*** 图片地址 **/
    public String imageUrl;
    /*** 标题 **/
    public String title;
}
