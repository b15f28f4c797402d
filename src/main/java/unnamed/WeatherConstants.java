/*
 * Groups weather codes and display strings as interface constants, which Java makes implicitly
 * public, static and final. Callers reference them directly, for example
 * WeatherConstants.WarningTypeNames.WARNING_TYPE_01. Each of the twenty top-level condition codes
 * holds a string equal to its own field name, so an incoming value can be matched with equals
 * against these fields. The nested groups hold Chinese display text for sixteen warning types and
 * four warning level colors, five integer life-type codes, and fourteen level codes stored as the
 * strings "0" to "13". Because level codes are text, compare them with equals, and note that "10"
 * sorts before "2". These are compile-time constants and are inlined into callers, so changing a
 * value needs callers recompiled.
 */
package unnamed;

/**
 * 天气数据常量
 *
 */
public interface WeatherConstants {

    /**
     * 晴（天）
     */
    String CLEAR_DAY = "CLEAR_DAY";

    /**
     * 晴（夜）
     */
    String CLEAR_NIGHT = "CLEAR_NIGHT";

    /**
     * 多云
     */
    String PARTLY_CLOUDY_DAY = "PARTLY_CLOUDY_DAY";

    /**
     * 多云（夜）
     */
    String PARTLY_CLOUDY_NIGHT = "PARTLY_CLOUDY_NIGHT";

    /**
     * 阴
     */
    String CLOUDY = "CLOUDY";

    /**
     * 雨
     */
    String LIGHT_RAIN = "LIGHT_RAIN";

    /**
     * 雨
     */
    String MODERATE_RAIN = "MODERATE_RAIN";

    /**
     * 雨
     */
    String HEAVY_RAIN = "HEAVY_RAIN";

    /**
     * 暴雨
     */
    String STORM_RAIN = "STORM_RAIN";

    /**
     * 雪
     */
    String LIGHT_SNOW = "LIGHT_SNOW";

    /**
     * 雪
     */
    String MODERATE_SNOW = "MODERATE_SNOW";

    /**
     * 雪
     */
    String HEAVY_SNOW = "HEAVY_SNOW";

    /**
     * 暴雪
     */
    String STORM_SNOW = "STORM_SNOW";

    /**
     * 轻度霾
     */
    String LIGHT_HAZE = "LIGHT_HAZE";

    /**
     * 中度霾
     */
    String MODERATE_HAZE = "MODERATE_HAZE";

    /**
     * 重度霾
     */
    String HEAVY_HAZE = "HEAVY_HAZE";

    /**
     * 雾
     */
    String FOG = "FOG";

    /**
     * 浮尘
     */
    String DUST = "DUST";

    /**
     * 沙
     */
    String SAND = "SAND";

    /**
     * 风
     */
    String WIND = "WIND";

    /**
     * 预警类型名称
     */
    interface WarningTypeNames {

        /**
         * 台风 01
         */
        String WARNING_TYPE_01 = "台风";

        /**
         * 暴雨 02
         */
        String WARNING_TYPE_02 = "暴雨";

        /**
         * 暴雪 03
         */
        String WARNING_TYPE_03 = "暴雪";

        /**
         * 寒潮 04
         */
        String WARNING_TYPE_04 = "寒潮";

        /**
         * 大风 05
         */
        String WARNING_TYPE_05 = "大风";

        /**
         * 沙尘暴 06
         */
        String WARNING_TYPE_06 = "沙尘暴";

        /**
         * 高温 07
         */
        String WARNING_TYPE_07 = "高温";

        /**
         * 干旱 08
         */
        String WARNING_TYPE_08 = "干旱";

        /**
         * 雷电 09
         */
        String WARNING_TYPE_09 = "雷电";

        /**
         * 冰雹 10
         */
        String WARNING_TYPE_10 = "冰雹";

        /**
         * 霜冻 11
         */
        String WARNING_TYPE_11 = "霜冻";

        /**
         * 大雾 12
         */
        String WARNING_TYPE_12 = "大雾";

        /**
         * 霾 13
         */
        String WARNING_TYPE_13 = "霾";

        /**
         * 道路结冰 14
         */
        String WARNING_TYPE_14 = "道路结冰";

        /**
         * 森林火灾 15
         */
        String WARNING_TYPE_15 = "森林火灾";

        /**
         * 雷雨大风 16
         */
        String WARNING_TYPE_16 = "雷雨大风";

    }

    /**
     * 预警级别颜色
     */
    interface WarningLevelColors {

        /**
         * 蓝色
         */
        String LEVEL_01_BLUE = "蓝色";

        /**
         * 黄色
         */
        String LEVEL_02_YELLOW = "黄色";

        /**
         * 橙色
         */
        String LEVEL_03_ORANGE = "橙色";

        /**
         * 红色
         */
        String LEVEL_04_RED = "红色";

    }

    /**
     * 生活指数类型
     */
    interface LifeTypeCodes {

        /**
         * Unlike the other groups, life-type codes are ints numbered from 1, so they can be
         * compared with == or used in a switch. No code 0 exists.
         */
        int LIFE_TYPE_1 = 1;

        int LIFE_TYPE_2 = 2;

        int LIFE_TYPE_3 = 3;

        int LIFE_TYPE_4 = 4;

        /**
         * Largest life-type code; the group runs 1 to 5 with no gaps.
         */
        int LIFE_TYPE_5 = 5;

    }

    /**
     * 等级代码
     */
    interface WeatherLevelCodes {

        /**
         * LEVEL_0
         */
        String LEVEL_0 = "0";

        /**
         * LEVEL_1
         */
        String LEVEL_1 = "1";

        /**
         * LEVEL_2
         */
        String LEVEL_2 = "2";

        /**
         * LEVEL_3
         */
        String LEVEL_3 = "3";

        /**
         * LEVEL_4
         */
        String LEVEL_4 = "4";

        /**
         * LEVEL_5
         */
        String LEVEL_5 = "5";

        /**
         * LEVEL_6
         */
        String LEVEL_6 = "6";

        /**
         * LEVEL_7
         */
        String LEVEL_7 = "7";

        /**
         * LEVEL_8
         */
        String LEVEL_8 = "8";

        /**
         * LEVEL_9
         */
        String LEVEL_9 = "9";

        /**
         * LEVEL_10
         */
        String LEVEL_10 = "10";

        /**
         * LEVEL_11
         */
        String LEVEL_11 = "11";

        /**
         * LEVEL_12
         */
        String LEVEL_12 = "12";

        /**
         * LEVEL_13
         */
        String LEVEL_13 = "13";

    }
}
