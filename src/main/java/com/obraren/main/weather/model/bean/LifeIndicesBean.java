package com.obraren.main.weather.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 生活指数
 */
public class LifeIndicesBean implements Serializable {

    /**
     * The index's name, such as 穿衣.
     */
    @JSONField(name = "index")
    public String index;

    /**
     * The advice shown under the name.
     */
    @JSONField(name = "value")
    public String value;

    /**
     * The local icon's kind; -1 shows the icon at url instead.
     */
    @JSONField(name = "lifeType")
    public int lifeType;

    @JSONField(name = "level")
    public String level;

    @JSONField(name = "url")
    public String url;

    /**
     * The page that a tap opens, if any.
     */
    @JSONField(name = "link")
    public String link;
}
