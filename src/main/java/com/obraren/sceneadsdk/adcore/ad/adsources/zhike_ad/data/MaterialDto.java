/*
 * Serializable holder for an ad's display material: button text, description, icon, image, label,
 * video and id, with Lombok-generated accessors.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

import android.text.TextUtils;

import java.io.Serializable;

import lombok.Data;

/**
 * 投放物料设置
 */
@Data
public class MaterialDto implements Serializable {

    /**
     * 按钮文案
     */
    private String button;
    /**
     * 描述
     */
    private String detail;
    /**
     * icon地址
     */
    private String icons;
    /**
     * 图片地址
     */
    private String image;
    /**
     * 标签
     */
    private String label;
    /**
     * 视频地址
     */
    private String video;
    private int id;

    /**
     * Lombok keeps this hand-written getter, which returns the "查看详情" fallback text when button is
     * null or empty.
     */
    public String getButton() {
        if (TextUtils.isEmpty(button)) {
            return "查看详情";
        }
        return button;
    }
}
