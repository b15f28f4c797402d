/*
 * Public-field record for one outside ad's settings, kept by @Keep so that reflective or JSON
 * mapping still finds its members after shrinking; only getFullVideoId adds logic.
 */
package com.obraren.business.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * 外边广告
 */
@Keep
public class OutSideAdInfoV2 {

    public int id;
    public int type;
    public String prdId;
    public int showType;
    public String adId;
    public String videoId;
    /**
     * Falls back to the fixed id "1529" when videoId is null or empty, so callers always get a
     * non-empty id.
     */
    public String getFullVideoId(){
        if(TextUtils.isEmpty(videoId)){
            return "1529";
        }
        return videoId;
    }
    public boolean show;
    public String trackTitle;
    public Long maxTimes;
    public Long intervalsTimes;
    public long floatTime;
    public long backgroundIntervalTime;

    public boolean displayAdvertisingInformationStream;
    public boolean showVideo;


}
