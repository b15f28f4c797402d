/*
 * Serializable holder for one ad resource entry, with the app package name and click target URL
 * among its fields; Lombok's @Data generates accessors, equals, hashCode and toString.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdResourceDto implements Serializable {

    private String adPlatform;
    private String adSourceId;
    private String adType;
    private String categoryName;
    private int id;
    private String launch;
    private String name;
    // app包名
    private String packageName;
    private String prdId;
    // 点击跳转地址
    private String clickUrl;
}
