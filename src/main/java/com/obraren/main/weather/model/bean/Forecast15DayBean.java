/*
 * Describes one day of a 15-day forecast as fastjson binds it. Each public field is mapped by a
 * @JSONField name equal to its own name, and grouped readings arrive as small nested beans holding
 * avg/max/min values or desc/index pairs. The class and its nested beans implement Serializable so
 * a whole day can be passed or stored as one object graph, and any type added to a field must be
 * Serializable too. Missing JSON keys leave object fields null and numeric primitives at 0.
 */
package com.obraren.main.weather.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 15日预告
 */
public class Forecast15DayBean implements Serializable {

    /**
     * 日期，精确到日
     */
    @JSONField(name = "date")
    public String date;
    /**
     * aqi : {"avg":35,"avgDesc":"良","max":61,"maxDesc":"优","min":14,"minDesc":"中等"}
     * carWashing : {"desc":"不适合洗车","index":"3"}
     * cloudrate : {"avg":16.7,"max":73,"min":0}
     * coldRisk : {"desc":"各类人群可自由活动。","index":"0"}
     * comfort : {"desc":"舒适","index":"4"}
     * date : 1522684800000
     * daytimeWeather : 晴
     * dressing : {"desc":"很冷，建议穿大衣、呢外套加羊毛衫、毛衣加暖寒组合拳。","index":"3"}
     * dswrf : {"avg":12176,"max":35059,"min":2773}
     * humidity : {"avg":"22","max":"96","min":"9"}
     * lifeIndices : [{"desc":"今日为降水高发日度高日数字段：根据降水概率计算出的空气湿润状态，为0至15","index":"1","zs":"降水强度"},{"desc":"适宜你在假日期间外出野餐","index":"40","zs":"约会"},{"desc":"适宜你在假日期间和家人外出郊游","index":"22","zs":"郊游"}]
     * nightWeather : 晴
     * precipitation : {"avg":0,"max":1,"min":0}
     * pressure : {"avg":"96.3","max":"96.8","min":"95.8"}
     * skyconDesc : CLEAR_DAY
     * skyconValue : 晴天
     * sunriseTime : 1523215792
     * sunsetTime : 1523260548
     * temperature : {"avg":8,"max":20,"min":-3}
     * ultraviolet : {"desc":"最弱紫外线辐射，无需特殊防护。","index":"1"}
     * visibility : {"avg":25,"max":25,"min":24}
     * weatherChangeDesc :
     * windDirection : {"avgDirection":"东北偏东","maxDirection":"北偏东","minDirection":"东南"}
     * windSpeed : {"avgSpeed":"2.7","maxSpeed":"5.1","minSpeed":"0.9"}
     */

    @JSONField(name = "aqi")
    public AqiBean aqi;
    /**
     * The index-style beans for car washing, cold risk, comfort, dressing and ultraviolet all
     * share the shape desc plus a String index, but they are separate classes, so code cannot
     * handle them through one type.
     */
    @JSONField(name = "carWashing")
    public CarWashingBean carWashing;
    @JSONField(name = "cloudrate")
    public CloudrateBean cloudrate;
    @JSONField(name = "coldRisk")
    public ColdRiskBean coldRisk;
    @JSONField(name = "comfort")
    public ComfortBean comfort;

    /**
     * Daytime and night conditions are plain text, while skyconDesc holds a code-style value such
     * as CLEAR_DAY.
     */
    @JSONField(name = "daytimeWeather")
    public String daytimeWeather;
    @JSONField(name = "dressing")
    public DressingBean dressing;
    @JSONField(name = "dswrf")
    public DswrfBean dswrf;
    /**
     * Humidity binds as Strings, so its values need parsing before arithmetic, unlike temperature
     * or visibility, which bind as ints.
     */
    @JSONField(name = "humidity")
    public HumidityBean humidity;
    /**
     * Null when the key is absent and empty when the JSON array is empty, so a caller has to check
     * for both.
     */
    @JSONField(name = "lifeIndices")
    public List<LifeIndicesBean> lifeIndices;
    @JSONField(name = "nightWeather")
    public String nightWeather;
    @JSONField(name = "precipitation")
    public PrecipitationBean precipitation;
    /**
     * Pressure values arrive as decimal text and stay Strings rather than doubles.
     */
    @JSONField(name = "pressure")
    public PressureBean pressure;
    @JSONField(name = "skyconDesc")
    public String skyconDesc;
    @JSONField(name = "skyconValue")
    public String skyconValue;
    /**
     * Sunrise and sunset bind as Strings even when the JSON holds numbers, so they must be parsed
     * before any time arithmetic.
     */
    @JSONField(name = "sunriseTime")
    public String sunriseTime;
    @JSONField(name = "sunsetTime")
    public String sunsetTime;
    /**
     * Temperature binds as int and can be negative, as in the sample min of -3; a 0 may be a real
     * reading or a missing key.
     */
    @JSONField(name = "temperature")
    public TemperatureBean temperature;

    @JSONField(name = "ultraviolet")
    public UltravioletBean ultraviolet;

    @JSONField(name = "visibility")
    public VisibilityBean visibility;

    /**
     * Free text; the sample shows it can be present but empty.
     */
    @JSONField(name = "weatherChangeDesc")
    public String weatherChangeDesc;
    /**
     * Directions are text labels, not degrees, so they cannot be compared numerically.
     */
    @JSONField(name = "windDirection")
    public WindDirectionBean windDirection;
    @JSONField(name = "windSpeed")
    public WindSpeedBean windSpeed;


    /**
     * index is a String, so comparing it against a level requires parsing, and a non-numeric value
     * makes that parse fail.
     */
    public static class UltravioletBean implements Serializable {
        /**
         * desc : 最弱紫外线辐射，无需特殊防护。
         * index : 1
         */

        @JSONField(name = "desc")
        public String desc;
        @JSONField(name = "index")
        public String index;

    }

    public static class DressingBean implements Serializable {
        /**
         * desc : 很冷，建议穿大衣、呢外套加羊毛衫、毛衣加暖寒组合拳。
         * index : 3
         */

        @JSONField(name = "desc")
        public String desc;
        @JSONField(name = "index")
        public String index;

    }

    public static class ComfortBean implements Serializable {
        /**
         * desc : 舒适
         * index : 4
         */

        @JSONField(name = "desc")
        public String desc;
        @JSONField(name = "index")
        public String index;

    }

    public static class ColdRiskBean implements Serializable {
        /**
         * desc : 各类人群可自由活动。
         * index : 0
         */

        @JSONField(name = "desc")
        public String desc;
        @JSONField(name = "index")
        public String index;

    }

    public static class CarWashingBean implements Serializable {
        /**
         * desc : 不适合洗车
         * index : 3
         */

        @JSONField(name = "desc")
        public String desc;
        @JSONField(name = "index")
        public String index;

    }

    /**
     * Holds the numeric readings, each with its own text label; the label is stored separately and
     * is not derived from the number here.
     */
    public static class AqiBean implements Serializable {
        /**
         * avg : 35
         * avgDesc : 良
         * max : 61
         * maxDesc : 优
         * min : 14
         * minDesc : 中等
         */

        @JSONField(name = "avg")
        public int avg;
        @JSONField(name = "avgDesc")
        public String avgDesc;
        @JSONField(name = "max")
        public int max;
        @JSONField(name = "maxDesc")
        public String maxDesc;
        @JSONField(name = "min")
        public int min;
        @JSONField(name = "minDesc")
        public String minDesc;

    }

    /**
     * Whole-number readings; binding to int means these three values carry no fraction.
     */
    public static class VisibilityBean implements Serializable {
        /**
         * avg : 25
         * max : 25
         * min : 24
         */

        @JSONField(name = "avg")
        public int avg;
        @JSONField(name = "max")
        public int max;
        @JSONField(name = "min")
        public int min;

    }
    /**
     * Readings bound as ints; the sample values reach tens of thousands, well within int range.
     */
    public static class DswrfBean implements Serializable {
        /**
         * avg : 12176
         * max : 35059
         * min : 2773
         */

        @JSONField(name = "avg")
        public int avg;
        @JSONField(name = "max")
        public int max;
        @JSONField(name = "min")
        public int min;

    }



    /**
     * String-typed range; nothing here checks that min ≤ avg ≤ max, and any comparison must parse
     * each value first.
     */
    public static class HumidityBean implements Serializable {
        /**
         * avg : 22
         * max : 96
         * min : 9
         */

        @JSONField(name = "avg")
        public String avg;
        @JSONField(name = "max")
        public String max;
        @JSONField(name = "min")
        public String min;

    }

    /**
     * Doubles because these values can be fractional, as the 16.7 average in the sample shows.
     */
    public static class CloudrateBean implements Serializable {
        /**
         * avg : 16.7
         * max : 73
         * min : 0
         */

        @JSONField(name = "avg")
        public double avg;
        @JSONField(name = "max")
        public double max;
        @JSONField(name = "min")
        public double min;

    }

    /**
     * Speeds stay as Strings such as "2.7" and must be parsed before computing with them.
     */
    public static class WindSpeedBean implements Serializable {
        /**
         * avgSpeed : 2.7
         * maxSpeed : 5.1
         * minSpeed : 0.9
         */

        @JSONField(name = "avgSpeed")
        public String avgSpeed;
        @JSONField(name = "maxSpeed")
        public String maxSpeed;
        @JSONField(name = "minSpeed")
        public String minSpeed;

    }

    public static class WindDirectionBean implements Serializable {
        /**
         * avgDirection : 东北偏东
         * maxDirection : 北偏东
         * minDirection : 东南
         */

        @JSONField(name = "avgDirection")
        public String avgDirection;
        @JSONField(name = "maxDirection")
        public String maxDirection;
        @JSONField(name = "minDirection")
        public String minDirection;

    }

    public static class PressureBean implements Serializable {
        /**
         * avg : 96.3
         * max : 96.8
         * min : 95.8
         */

        @JSONField(name = "avg")
        public String avg;
        @JSONField(name = "max")
        public String max;
        @JSONField(name = "min")
        public String min;

    }

    /**
     * Int-typed, unlike cloudrate, so these values carry no fraction.
     */
    public static class PrecipitationBean implements Serializable {
        /**
         * avg : 0
         * max : 1
         * min : 0
         */

        @JSONField(name = "avg")
        public int avg;
        @JSONField(name = "max")
        public int max;
        @JSONField(name = "min")
        public int min;

    }

    /**
     * avg, max and min are independent fields; this class does not compute avg from the other two.
     */
    public static class TemperatureBean implements Serializable {
        /**
         * avg : 8
         * max : 20
         * min : -3
         */

        @JSONField(name = "avg")
        public int avg;
        @JSONField(name = "max")
        public int max;
        @JSONField(name = "min")
        public int min;

    }
}
