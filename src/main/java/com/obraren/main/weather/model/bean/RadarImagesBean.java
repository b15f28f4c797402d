package com.obraren.main.weather.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 雷达图：一帧降水回波图片，以及它在地图上铺开的经纬度范围
 */
@Keep
public class RadarImagesBean implements Serializable {

    /**
     * The frame's picture URL.
     */
    @JSONField(name = "image")
    private String image;

    @JSONField(name = "direction")
    private DirectionBean direction;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public DirectionBean getDirection() {
        return direction;
    }

    public void setDirection(DirectionBean direction) {
        this.direction = direction;
    }

    /**
     * The picture's south-west and north-east corners, in degrees.
     */
    public static class DirectionBean implements Serializable {

        @JSONField(name = "southwestLatitude")
        private double southwestLatitude;
        @JSONField(name = "southwestLongitude")
        private double southwestLongitude;
        @JSONField(name = "northeastLatitude")
        private double northeastLatitude;
        @JSONField(name = "northeastLongitude")
        private double northeastLongitude;

        public double getSouthwestLatitude() {
            return southwestLatitude;
        }

        public void setSouthwestLatitude(double southwestLatitude) {
            this.southwestLatitude = southwestLatitude;
        }

        public double getSouthwestLongitude() {
            return southwestLongitude;
        }

        public void setSouthwestLongitude(double southwestLongitude) {
            this.southwestLongitude = southwestLongitude;
        }

        public double getNortheastLatitude() {
            return northeastLatitude;
        }

        public void setNortheastLatitude(double northeastLatitude) {
            this.northeastLatitude = northeastLatitude;
        }

        public double getNortheastLongitude() {
            return northeastLongitude;
        }

        public void setNortheastLongitude(double northeastLongitude) {
            this.northeastLongitude = northeastLongitude;
        }
    }
}
