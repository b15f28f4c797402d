package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

import java.io.Serializable;

import lombok.Data;

/**
 * A plan ad of the SDK's own server: its material (texts, images, button) and the resource it
 * leads to (its launch protocol).
 */
@Data
public class AdPlanDto implements Serializable {
    private int id;
    private int resourceId;
    private MaterialDto materialDto;
    private AdResourceDto resourceDto;
    /**
     * Where the app uses the plan, such as 信息流.
     */
    private String useWith;
}
