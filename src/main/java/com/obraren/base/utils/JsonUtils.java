package com.obraren.base.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON to and from the app's beans, by their fastjson field names.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
