package com.obraren.outsidead.bean;

import androidx.annotation.Keep;

/**
 * @Description: 外广广告信息
 */
@Keep
public class OutSideAdInfo {

    public String adId;
    public int id; //广告id
    public String adSourceId;//广告源ID
    public String commonAdResourceId;
    public String realId;
    public String adUrl;//广告跳转链接
    public String imageUrl;//图片地址
    public int trackType;//上报类型
    public String trackTitle;
    public int type;
}
