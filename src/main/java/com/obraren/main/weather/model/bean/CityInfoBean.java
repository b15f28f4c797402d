package com.obraren.main.weather.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 已添加城市在页面间传递的精简信息：城市编码、经纬度和名称（取自保存的 CityInfo）
 */
@Keep
public class CityInfoBean implements Serializable {

    /**
     * 行政区划编码，例如 "440100"
     */
    public String citycode;

    public String lat;

    public String lng;

    /**
     * 城市（区县）名，例如 "天河区"
     */
    public String namecn;

    /**
     * 所属地级市，例如 "广州"
     */
    public String districtcn;

    public String province;

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getNamecn() {
        return namecn;
    }

    public void setNamecn(String namecn) {
        this.namecn = namecn;
    }

    public String getDistrictcn() {
        return districtcn;
    }

    public void setDistrictcn(String districtcn) {
        this.districtcn = districtcn;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
