/*
 * Maps weather-type strings, air-quality numbers and weather-warning codes to Android drawable and
 * color resource IDs, typefaces, text and Lottie animations, and applies them to views. Each
 * getter is a lookup built from a switch or a chain of thresholds, and each matching setter checks
 * its view for null and hands the getter's result to it. Several lookups read DateUtils3.isNight()
 * at call time, so the same type string can give a day or a night result depending on when the
 * call runs. The warning helpers form a chain: a four-character code is split into a type name and
 * a level name, and those names are then mapped to icon and background IDs. No state is kept
 * between calls.
 */
package com.obraren.main.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obraren.base.view.shadow.ShadowRelativeLayout;
import com.obraren.main.R;

public class WeatherViewUtils {

    /**
     * A private constructor stops instantiation, since every member is static.
     */
    private WeatherViewUtils() {
    }

    /**
     * 添加天气动画
     */
    public static void addWeatherEffectView(ViewGroup drawableParent, String typeStr) {
        // A null parent leaves everything untouched. An empty type hides the parent but keeps any
        // views already in it, because this return comes before removeAllViews.
        if (drawableParent == null) return;
        if (TextUtils.isEmpty(typeStr)) {
            drawableParent.setVisibility(View.GONE);
            return;
        }
        Context context = drawableParent.getContext();
        // Clearing first means repeated calls replace the animation instead of stacking one more
        // view per call.
        drawableParent.removeAllViews();
        // The parent is made visible before the switch. The snow, wind, dust, sand and unknown
        // branches then hide it again, leaving it empty and gone.
        drawableParent.setVisibility(View.VISIBLE);
        switch (typeStr) {
            case "CLEAR_DAY":
            case "CLEAR_NIGHT":
                // Day or night comes from the clock, not from the type's suffix. At night
                // "CLEAR_DAY" still loads "clear_night", and by day "CLEAR_NIGHT" loads
                // "clear_day". The same holds for each branch below.
                String fileName = DateUtils3.isNight() ? "clear_night" : "clear_day";
                drawableParent.addView(createLottieAnimationView(context, fileName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case "PARTLY_CLOUDY_DAY":
            case "PARTLY_CLOUDY_NIGHT":
                String cloudyDataFileName = DateUtils3.isNight() ? "cloudydata_night" : "cloudydata_day";
                drawableParent.addView(createLottieAnimationView(context, cloudyDataFileName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case "CLOUDY":
                String overcastFileName = DateUtils3.isNight() ? "overcast_night" : "overcast_day";
                drawableParent.addView(createLottieAnimationView(context, overcastFileName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            // Fog and all three haze levels share one animation pair.
            case "FOG":
            case "LIGHT_HAZE":
            case "MODERATE_HAZE":
            case "HEAVY_HAZE":
                String foggyFileName = DateUtils3.isNight() ? "foggy_night" : "foggy_day";
                drawableParent.addView(createLottieAnimationView(context, foggyFileName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            // All four rain intensities share the same rain animation. Intensity is not shown
            // here.
            case "LIGHT_RAIN":
            case "MODERATE_RAIN":
            case "HEAVY_RAIN":
            case "STORM_RAIN":
                String rainDataFileName = DateUtils3.isNight() ? "raindata_night" : "raindata_day";
                drawableParent.addView(createLottieAnimationView(context, rainDataFileName), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case "LIGHT_SNOW":
            case "MODERATE_SNOW":
            case "HEAVY_SNOW":
            case "STORM_SNOW":
            case "WIND":
            case "DUST":
            case "SAND":
            // These listed types fall through to default on purpose, so they get no effect view,
            // just like any unrecognised string.
            default:
                drawableParent.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a view that loops one asset animation and starts it at once. The caller only needs to
     * add it to a parent, as addWeatherEffectView does.
     */
    public static LottieAnimationView createLottieAnimationView(Context context, String animName) {
        LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
        // The failure listener only prints the stack trace, so a missing or bad animation asset is
        // reported in the log and not rethrown from here.
        lottieAnimationView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                result.printStackTrace();
            }
        });
        lottieAnimationView.setAdjustViewBounds(true);
        // FIT_XY together with adjustViewBounds stretches the animation to the width given by the
        // MATCH_PARENT layout params used by addWeatherEffectView.
        lottieAnimationView.setScaleType(ImageView.ScaleType.FIT_XY);
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        // The name is formatted into an asset path. For example "clear_night" becomes
        // "effect/clear_night.json". Every name used must have a matching JSON file under that
        // folder.
        lottieAnimationView.setAnimation(String.format("effect/%s.json", animName));
        lottieAnimationView.playAnimation();
        return lottieAnimationView;
    }


    /**
     * 判断天气类型是否匹配
     */
    public static boolean equalsWeatherType(String type, String serverLatestWeather) {
        // An empty value on either side never matches. This check also keeps the switch below from
        // receiving null.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(serverLatestWeather)) return false;
        // Types inside one group count as equal to each other. For example, type "LIGHT_RAIN"
        // against "STORM_RAIN" returns true, while "CLOUDY" only matches "CLOUDY" exactly.
        switch (type) {
            // WIND and the clear and cloudy types form no group, so only an identical string
            // matches.
            case "WIND":
            case "CLEAR_DAY":
            case "CLEAR_NIGHT":
            case "PARTLY_CLOUDY_DAY":
            case "PARTLY_CLOUDY_NIGHT":
            case "CLOUDY":
                return serverLatestWeather.equals(type);
            // Fog is grouped with the three haze levels, so "FOG" against "HEAVY_HAZE" is true.
            case "FOG":
            case "LIGHT_HAZE":
            case "MODERATE_HAZE":
            case "HEAVY_HAZE":
                // 雾霾 4个类型
                return serverLatestWeather.equals("LIGHT_HAZE")
                        || serverLatestWeather.equals("MODERATE_HAZE")
                        || serverLatestWeather.equals("HEAVY_HAZE")
                        || serverLatestWeather.equals("FOG");
            case "LIGHT_RAIN":
            case "MODERATE_RAIN":
            case "HEAVY_RAIN":
            case "STORM_RAIN":
                // 雨 4个类型
                return serverLatestWeather.equals("LIGHT_RAIN")
                        || serverLatestWeather.equals("MODERATE_RAIN")
                        || serverLatestWeather.equals("HEAVY_RAIN")
                        || serverLatestWeather.equals("STORM_RAIN");
            case "LIGHT_SNOW":
            case "MODERATE_SNOW":
            case "HEAVY_SNOW":
            case "STORM_SNOW":
                // 雪 4个类型
                return serverLatestWeather.equals("LIGHT_SNOW")
                        || serverLatestWeather.equals("MODERATE_SNOW")
                        || serverLatestWeather.equals("HEAVY_SNOW")
                        || serverLatestWeather.equals("STORM_SNOW");
            case "DUST":
            case "SAND":
                // 沙尘暴 2个类型
                return serverLatestWeather.equals("DUST")
                        || serverLatestWeather.equals("SAND");
        }
        // A type outside every case returns false, even when both strings are the same.
        return false;
    }


    /**
     * 获取 空气质量　优秀 - 严重污染 渐变颜色
     */
    public static int getAirQualityActionBarBgResIdByValue(int quality) {
        // The thresholds are 50, 100, 150 and 200, each upper bound inclusive. For example, 120
        // fails "<= 100" and passes "<= 150", giving the third gradient. Zero and negative values
        // fall into the first band.
        int resid = R.drawable.bg_air_ff89d674_ff48c852;
        if (quality <= 50) {
            // 优 绿色 89d674 - 48c852
            resid = R.drawable.bg_air_ff89d674_ff48c852;
        } else if (quality <= 100) {
            // 良 黄 ffcb5a_ffc836
            resid = R.drawable.bg_air_ffffcb5a_ffffc836;
        } else if (quality <= 150) {
            // 轻 ffc546_ffb823
            resid = R.drawable.bg_air_ffffc546_ffffb823;
        } else if (quality <= 200) {
            // 中 ff9b36_ff8b14
            resid = R.drawable.bg_air_ffff9b36_ffff8b14;
        } else {
            // 重 ff8536_ff652d
            resid = R.drawable.bg_air_ffff8536_ffff652d;
        }
        return resid;
    }

    /**
     * 获取 空气质量　优秀 - 严重污染 不同Icon背景
     */
    public static int getAirQualityBgResIdByValue(int quality, boolean isLiving) {
        // Uses the same five bands as the action-bar method. The flag chooses between the aqic_
        // icon set and the rounded solid-colour shapes. For example, 180 with false gives
        // corners_8_solid_ff7b00.
        int resid;
        if (quality <= 50) {
            resid = isLiving ? R.drawable.aqic_01 : R.drawable.corners_8_solid_51d698;
        } else if (quality <= 100) {
            // 良
            resid = isLiving ? R.drawable.aqic_02 : R.drawable.corners_8_solid_f5d00e;
        } else if (quality <= 150) {
            // 轻
            resid = isLiving ? R.drawable.aqic_03 : R.drawable.corners_8_solid_ffae03;
        } else if (quality <= 200) {
            // 中
            resid = isLiving ? R.drawable.aqic_04 : R.drawable.corners_8_solid_ff7b00;
        } else {
            // 重
            resid = isLiving ? R.drawable.aqic_05 : R.drawable.corners_8_solid_d23b08;

        }
        return resid;
    }

    /**
     * 获取天气悬浮球背景图 - 天气类型
     */
    public static int getFloatingBallBgResId(String typeStr, int freeGold) {
        int resid = R.drawable.bic_sun;
        // An empty type always gives the sun, even at night, because the isNight check sits only
        // inside the WIND and clear branch.
        if (TextUtils.isEmpty(typeStr)) {
            resid = R.drawable.bic_sun;
            return resid;
        }
        switch (typeStr) {
            case "WIND":
            case "CLEAR_DAY":
            case "CLEAR_NIGHT":
                // WIND shares the clear-sky images. The star is shown at night and the sun by day,
                // whatever the _DAY or _NIGHT suffix says.
                resid = DateUtils3.isNight() ? R.drawable.bic_star : R.drawable.bic_sun;
                break;
            case "PARTLY_CLOUDY_DAY":
            case "PARTLY_CLOUDY_NIGHT":
            case "CLOUDY":
            case "FOG":
            case "LIGHT_HAZE":
            case "MODERATE_HAZE":
            case "HEAVY_HAZE":
                resid = R.drawable.bic_cloud;
                break;
            case "LIGHT_RAIN":
            case "MODERATE_RAIN":
            case "HEAVY_RAIN":
            case "STORM_RAIN":
                resid = R.drawable.bic_waterdrop;
                break;
            case "LIGHT_SNOW":
            case "MODERATE_SNOW":
            case "HEAVY_SNOW":
            case "STORM_SNOW":
                resid = R.drawable.bic_snow;
                break;
            // Dust and sand reuse the cloud image, the same as the cloudy and haze group.
            case "DUST":
            case "SAND":
                resid = R.drawable.bic_cloud;
                break;
            // Any type not listed gets the coin image.
            default:
                resid = R.drawable.bic_coin;
        }
        return resid;
    }

    /**
     * Returns a shadow colour per weather group as an ARGB int parsed from a "#AARRGGBB" string.
     * Every string here uses the same 80 alpha byte. Empty and unknown types get the same colour
     * as CLEAR_DAY.
     */
    public static int getShadowColorType(String type) {
        if (TextUtils.isEmpty(type)) {
            return Color.parseColor("#803da9f0");
        }
        switch (type) {
            case "CLEAR_DAY":
                return Color.parseColor("#803da9f0");
            case "CLEAR_NIGHT":
                return Color.parseColor("#804680ea");
            case "PARTLY_CLOUDY_DAY":
            case "PARTLY_CLOUDY_NIGHT":
            case "CLOUDY":
                return Color.parseColor("#809db6e2");
            case "FOG":
            case "LIGHT_HAZE":
            case "MODERATE_HAZE":
            case "HEAVY_HAZE":
                return Color.parseColor("#8076bee0");
            case "LIGHT_RAIN":
            case "MODERATE_RAIN":
            case "HEAVY_RAIN":
            case "STORM_RAIN":
                return Color.parseColor("#803d90f5");
            // WIND shares its colour with the snow group here, just as it does in the card
            // background lookup.
            case "WIND":
            case "LIGHT_SNOW":
            case "MODERATE_SNOW":
            case "HEAVY_SNOW":
            case "STORM_SNOW":
                return Color.parseColor("#808dc7ff");
            case "DUST":
            case "SAND":
                return Color.parseColor("#80ecc485");
        }
        return Color.parseColor("#803da9f0");
    }

    /**
     * 获取天气预警信息级别
     */
    public static String getWarningLevelType(String level) {
        // The level must be non-null, because length() is called on it. Any length other than four
        // returns null.
        String type = null;
        int typeId = -1;
        if (level.length() == 4) {
            // The last two characters carry the level. For example, "0203" gives "03", which
            // becomes typeId 2 and returns "橙色". The first two characters are read by
            // getWeatherWarningType.
            String levelStr = level.substring(2, 4);
            switch (levelStr) {
                case "01":
                    // 蓝色
                    typeId = 0;
                    break;
                case "02":
                    // 黄色
                    typeId = 1;
                    break;
                case "03":
                    // 橙色
                    typeId = 2;
                    break;
                case "04":
                    // 红色
                    typeId = 3;
                    break;
            }
            // typeId stays -1 for any pair outside "01" to "04". No case matches then, and type
            // stays null.
            switch (typeId) {
                case 0:
                    // 蓝色
                    type = "蓝色";
                    break;
                case 1:
                    // 黄色
                    type = "黄色";
                    break;
                case 2:
                    // 橙色
                    type = "橙色";
                    break;
                case 3:
                    // 红色
                    type = "红色";
                    break;
            }
        }
        return type;
    }

    /**
     * 获取天气卡片背景
     */
    public static int getWeatherCardBackGroudResIdByType(String type) {
        // The clear-day card is both the fallback for an empty type and the default for any type
        // not listed.
        int resid = R.drawable.bg_card_clear_day;
        if (TextUtils.isEmpty(type)) {
            return resid;
        }
        switch (type) {
            case "CLEAR_DAY":
                resid = R.drawable.bg_card_clear_day;
                break;
            case "CLEAR_NIGHT":
                resid = R.drawable.bg_card_clear_night;
                break;
            // PARTLY_CLOUDY_DAY shares the cloudy card, but PARTLY_CLOUDY_NIGHT, further down,
            // uses the clear-night card.
            case "PARTLY_CLOUDY_DAY":
            case "CLOUDY":
                resid = R.drawable.bg_card_cloudy;
                break;
            case "FOG":
            case "LIGHT_HAZE":
            case "MODERATE_HAZE":
            case "HEAVY_HAZE":
                resid = R.drawable.bg_card_haze;
                break;
            case "LIGHT_RAIN":
            case "MODERATE_RAIN":
            case "HEAVY_RAIN":
            case "STORM_RAIN":
                resid = R.drawable.bg_card_rain;
                break;
            // WIND is grouped with snow, matching its grouping in getShadowColorType.
            case "WIND":
            case "LIGHT_SNOW":
            case "MODERATE_SNOW":
            case "HEAVY_SNOW":
            case "STORM_SNOW":
                resid = R.drawable.bg_card_cloudy_wind_snow;
                break;
            case "PARTLY_CLOUDY_NIGHT":
                resid = R.drawable.bg_card_clear_night;
                break;
            case "DUST":
            case "SAND":
                resid = R.drawable.bg_card_dust;
                break;
        }
        return resid;
    }

    /**
     * 获取天气首页 天气Icon
     */
    public static int getWeatherIconResIdByType(String type) {
        // wic_na is returned for an empty or unrecognised type, so the caller always gets a usable
        // drawable.
        int resid = R.drawable.wic_na;
        if (TextUtils.isEmpty(type)) {
            return resid;
        }
        switch (type) {
            case "CLEAR_DAY":
                resid = R.drawable.wic_sunny_day;
                break;
            case "PARTLY_CLOUDY_DAY":
                resid = R.drawable.wic_cloudy_day;
                break;
            case "CLEAR_NIGHT":
                resid = R.drawable.wic_sunny_night;
                break;
            case "PARTLY_CLOUDY_NIGHT":
                resid = R.drawable.wic_cloudy_night;
                break;
            case "CLOUDY":
                resid = R.drawable.wic_overcast;
                break;
            // Fog and the three haze levels all end up on wic_foggy, through two separate cases.
            case "FOG":
                resid = R.drawable.wic_foggy;
                break;
            case "LIGHT_HAZE":
            case "MODERATE_HAZE":
            case "HEAVY_HAZE":
                resid = R.drawable.wic_foggy;
                break;
            case "LIGHT_RAIN":
                resid = R.drawable.wic_rainy_light;
                break;
            case "MODERATE_RAIN":
                resid = R.drawable.wic_rainy_moderate;
                break;
            // Heavy and storm rain share one icon, so this lookup shows three rain steps for four
            // types.
            case "HEAVY_RAIN":
            case "STORM_RAIN":
                resid = R.drawable.wic_rainy_heavy;
                break;
            case "WIND":
                resid = R.drawable.wic_wind;
                break;
            // All snow intensities use the day snow icon. This method never consults the time of
            // day.
            case "LIGHT_SNOW":
            case "MODERATE_SNOW":
            case "HEAVY_SNOW":
            case "STORM_SNOW":
                resid = R.drawable.wic_snow_day;
                break;
            case "DUST":
            case "SAND":
                resid = R.drawable.wic_sand;
                break;
        }
        return resid;
    }

    /**
     * 获取天气生活指数Icon
     */
    public static int getWeatherLiveingIconResIdByType(int type, String value) {
        int resid = R.drawable.life_comfort_normal;
        // For types 1, 2, 4 and 5, value must be non-null, because a Java switch on a null String
        // throws. Type 3 ignores value.
        switch (type) {
            case 1:
                switch (value) {
                    case "0":
                    case "1":
                    case "2":
                    case "3":
                        // 热
                        resid = R.drawable.life_dressing_hot;
                        break;
                    case "4":
                    case "5":
                        // 温暖
                        resid = R.drawable.life_dressing_warm;
                        break;
                    case "6":
                    case "7":
                    case "8":
                        // 冷
                        resid = R.drawable.life_dressing_cold;
                        break;
                }
                break;
            case 2:
                switch (value) {
                    case "0":
                    case "1":
                        // 不易
                        resid = R.drawable.life_cold_not_easy;
                        break;
                    case "2":
                    case "3":
                        // 易发
                        resid = R.drawable.life_cold_easy;
                        break;
                }
                break;
            // Type 3 has one icon for every grade, so value is not read.
            case 3:
                resid = R.drawable.life_ic_uv;
                break;
            case 4:
                switch (value) {
                    case "0":
                    case "1":
                        // 适宜
                        resid = R.drawable.life_car_suit;
                        break;
                    case "2":
                    case "3":
                        // 不适宜
                        resid = R.drawable.life_car_not_suit;
                        break;
                }
                break;
            case 5:
                // Grades are grouped into three bands that are not contiguous. For example, "3"
                // and "6" both give normal, "4" gives comfort, and "9" gives hot.
                switch (value) {
                    case "0":
                    case "1":
                    case "2":
                    case "8":
                    case "9":
                    case "10":
                    case "11":
                    case "12":
                    case "13":
                        // 不适合
                        resid = R.drawable.life_comfort_hot;
                        break;
                    case "4":
                    case "5":
                        // 舒适
                        resid = R.drawable.life_comfort_comfort;
                        break;
                    case "3":
                    case "6":
                    case "7":
                        // 比较适宜
                        resid = R.drawable.life_comfort_normal;
                        break;
                }
                break;
        }
        return resid;
    }

    /**
     * 获取天气壁纸
     */
    public static int getWeatherWallpaperResIdByType(String type, boolean forceLive) {
        // forceLive chooses the kind of resource returned: true gives an R.drawable image, false
        // gives an R.color value. Callers must treat the int as one or the other. isNight is read
        // once here, so every branch sees the same answer.
        int resid = R.drawable.wwp_clear_day;
        boolean isNight = DateUtils3.isNight();
        if (TextUtils.isEmpty(type)) {
            // An empty type gives the clear-day wallpaper in both modes, regardless of the time.
            if (forceLive) {
                resid = R.drawable.wwp_clear_day;
            } else {
                resid = R.color.wwp_clear_day;
            }
            return resid;
        }
        switch (type) {
            // In drawable mode, WIND, CLOUDY, FOG/haze, snow, dust/sand and unknown types all
            // share the cloudy-day image. Only the colour mode tells them apart.
            case "WIND":
                if (forceLive) {
                    resid = R.drawable.wwp_cloudy_day;
                } else {
                    resid = isNight ? R.color.wwp_wind_night : R.color.wwp_wind_day;
                }
                break;
            case "CLOUDY":
                if (forceLive) {
                    resid = R.drawable.wwp_cloudy_day;
                } else {
                    resid = isNight ? R.color.wwp_overcast_night : R.color.wwp_overcast_day;
                }
                break;
            case "FOG":
            case "LIGHT_HAZE":
            case "MODERATE_HAZE":
            case "HEAVY_HAZE":
                if (forceLive) {
                    resid = R.drawable.wwp_cloudy_day;
                } else {
                    resid = isNight ? R.color.wwp_foggy_night : R.color.wwp_foggy_day;
                }
                break;
            case "LIGHT_RAIN":
            case "MODERATE_RAIN":
            case "HEAVY_RAIN":
            case "STORM_RAIN":
                if (forceLive) {
                    resid = R.drawable.wwp_rain_day;
                } else {
                    resid = isNight ? R.color.wwp_rain_night : R.color.wwp_rain_day;
                }
                break;
            case "LIGHT_SNOW":
            case "MODERATE_SNOW":
            case "HEAVY_SNOW":
            case "STORM_SNOW":
                if (forceLive) {
                    resid = R.drawable.wwp_cloudy_day;
                } else {
                    resid = isNight ? R.color.wwp_snow_night : R.color.wwp_snow_day;
                }
                break;
            // The partly-cloudy colours follow the type's suffix and ignore isNight. The
            // clear-night colour below follows the clock instead.
            case "PARTLY_CLOUDY_DAY":
                if (forceLive) {
                    resid = R.drawable.wwp_partly_cloudy_day;
                } else {
                    resid = R.color.wwp_cloudy_day;
                }
                break;
            case "PARTLY_CLOUDY_NIGHT":
                if (forceLive) {
                    resid = R.drawable.wwp_partly_cloudy_day;
                } else {
                    resid = R.color.wwp_cloudy_night;
                }
                break;
            case "DUST":
            case "SAND":
                if (forceLive) {
                    resid = R.drawable.wwp_cloudy_day;
                } else {
                    resid = isNight ? R.color.wwp_sand_night : R.color.wwp_sand_day;
                }
                break;
            // With forceLive, "CLEAR_NIGHT" still returns the clear-day drawable.
            case "CLEAR_NIGHT":
                if (forceLive) {
                    resid = R.drawable.wwp_clear_day;
                } else {
                    // Colour mode for CLEAR_NIGHT still checks the clock, so during the day it
                    // returns the clear-day colour.
                    resid = isNight ? R.color.wwp_clear_night : R.color.wwp_clear_day;
                }
                break;
            case "CLEAR_DAY":
                if (forceLive) {
                    resid = R.drawable.wwp_clear_day;
                } else {
                    resid = R.color.wwp_clear_day;
                }
                break;
            // An unrecognised type falls back to the cloudy drawable, or to the clear colour for
            // the current time.
            default:
                if (forceLive) {
                    resid = R.drawable.wwp_cloudy_day;
                } else {
                    resid = isNight ? R.color.wwp_clear_night : R.color.wwp_clear_day;
                }
        }
        return resid;
    }

    /**
     * 获取天气预警背景
     */
    public static int getWeatherWarningBackResIdByType(String level) {
        // Expects a level name such as the ones getWarningLevelType returns. An empty string gives
        // the blue circle. Any other unmatched string keeps resid at 0, which is not a drawable
        // ID.
        if (TextUtils.isEmpty(level)) {
            return R.drawable.cicle_solid_ff0690ff;
        }
        int resid = 0;
        int typeId = -1;
        // The name is first turned into typeId and then into a drawable, the same two-step shape
        // as getWarningLevelType.
        switch (level) {
            case "蓝色":
                // 蓝色
                typeId = 0;
                break;
            case "黄色":
                // 黄色
                typeId = 1;
                break;
            case "橙色":
                // 橙色
                typeId = 2;
                break;
            case "红色":
                // 红色
                typeId = 3;
                break;
        }
        switch (typeId) {
            case 0:
                // 蓝色
                resid = R.drawable.cicle_solid_ff0690ff;
                break;
            case 1:
                // 黄色
                resid = R.drawable.cicle_solid_ffffc800;
                break;
            case 2:
                // 橙色
                resid = R.drawable.cicle_solid_ffff7b00;
                break;
            case 3:
                // 红色
                resid = R.drawable.cicle_solid_fffe360f;
                break;
        }
        return resid;
    }

    /**
     * 获取天气预警背景
     */
    public static int getWeatherWarningBackResIdByType2(String level) {
        // The same lookup as getWeatherWarningBackResIdByType, but it returns rounded gradient
        // shapes. The empty fallback is the blue gradient, and any other unmatched string returns
        // 0.
        if (TextUtils.isEmpty(level)) {
            return R.drawable.corner_15_gradient_ff0690ff_ff0fa6ff;
        }
        int resid = 0;
        int typeId = -1;
        switch (level) {
            case "蓝色":
                // 蓝色
                typeId = 0;
                break;
            case "黄色":
                // 黄色
                typeId = 1;
                break;
            case "橙色":
                // 橙色
                typeId = 2;
                break;
            case "红色":
                // 红色
                typeId = 3;
                break;
        }
        switch (typeId) {
            case 0:
                // 蓝色
                resid = R.drawable.corner_15_gradient_ff0690ff_ff0fa6ff;
                break;
            case 1:
                // 黄色
                resid = R.drawable.corner_15_gradient_ffffdb1c_ffffc800;
                break;
            case 2:
                // 橙色
                resid = R.drawable.corner_15_gradient_ffffb71d_fffe9c05;
                break;
            case 3:
                // 红色
                resid = R.drawable.corner_15_gradient_ffff5500_fffe3b0d;
                break;
        }
        return resid;
    }

    /**
     * 获取天气预警类型
     */
    public static int getWeatherWarningIconResIdByType(String type) {
        // Takes a type name such as getWeatherWarningType returns. Empty falls back to icon 02,
        // the heavy-rain icon used for "暴雨" below. A name not listed returns 0.
        if (TextUtils.isEmpty(type)) {
            return R.drawable.icon_warning_type_02;
        }
        int resid = 0;
        switch (type) {
            // Icon numbers follow the two-digit type codes read in getWeatherWarningType. For
            // example, code "05" becomes "大风", and that maps to icon_warning_type_05.
            case "台风":
                resid = R.drawable.icon_warning_type_01;
                break;
            case "暴雨":
                resid = R.drawable.icon_warning_type_02;
                break;
            case "暴雪":
                resid = R.drawable.icon_warning_type_03;
                break;
            case "寒潮":
                resid = R.drawable.icon_warning_type_04;
                break;
            case "大风":
                resid = R.drawable.icon_warning_type_05;
                break;
            case "沙尘暴":
                resid = R.drawable.icon_warning_type_06;
                break;
            case "高温":
                resid = R.drawable.icon_warning_type_07;
                break;
            case "干旱":
                resid = R.drawable.icon_warning_type_08;
                break;
            case "雷电":
                resid = R.drawable.icon_warning_type_09;
                break;
            case "冰雹":
                resid = R.drawable.icon_warning_type_10;
                break;
            case "霜冻":
                resid = R.drawable.icon_warning_type_11;
                break;
            case "大雾":
                resid = R.drawable.icon_warning_type_12;
                break;
            case "霾":
                resid = R.drawable.icon_warning_type_13;
                break;
            case "道路结冰":
                resid = R.drawable.icon_warning_type_14;
                break;
            case "森林火灾":
                resid = R.drawable.icon_warning_type_15;
                break;
            case "雷雨大风":
                resid = R.drawable.icon_warning_type_16;
                break;
        }
        return resid;
    }

    /**
     * 获取天气预警信息
     */
    public static String getWeatherWarningType(String level) {
        // Like getWarningLevelType, this needs a non-null level, and any length other than four
        // returns null.
        String type = null;
        int typeId = -1;
        if (level.length() == 4) {
            // The first two characters carry the warning type. For example, "0203" gives "02",
            // then typeId 1, then "暴雨". Pairs outside "01" to "16" leave typeId at -1 and the
            // result null.
            String typeStr = level.substring(0, 2);
            switch (typeStr) {
                case "01":
                    // 台风
                    typeId = 0;
                    break;
                case "02":
                    // 暴雨
                    typeId = 1;
                    break;
                case "03":
                    // 暴雪
                    typeId = 2;
                    break;
                case "04":
                    // 寒潮
                    typeId = 3;
                    break;
                case "05":
                    // 大风
                    typeId = 4;
                    break;
                case "06":
                    // 沙尘暴
                    typeId = 5;
                    break;
                case "07":
                    // 高温
                    typeId = 6;
                    break;
                case "08":
                    // 干旱
                    typeId = 7;
                    break;
                case "09":
                    // 雷电
                    typeId = 8;
                    break;
                case "10":
                    // 冰雹
                    typeId = 9;
                    break;
                case "11":
                    // 霜冻
                    typeId = 10;
                    break;
                case "12":
                    // 大雾
                    typeId = 11;
                    break;
                case "13":
                    // 霾
                    typeId = 12;
                    break;
                case "14":
                    // 道路结冰
                    typeId = 13;
                    break;
                case "15":
                    // 森林火灾
                    typeId = 14;
                    break;
                case "16":
                    // 雷雨大风
                    typeId = 15;
                    break;
            }
            switch (typeId) {
                case 0:
                    // 台风
                    type = "台风";
                    break;
                case 1:
                    // 暴雨
                    type = "暴雨";
                    break;
                case 2:
                    // 暴雪
                    type = "暴雪";
                    break;
                case 3:
                    // 寒潮
                    type = "寒潮";
                    break;
                case 4:
                    // 大风
                    type = "大风";
                    break;
                case 5:
                    // 沙尘暴
                    type = "沙尘暴";
                    break;
                case 6:
                    // 高温
                    type = "高温";
                    break;
                case 7:
                    // 干旱
                    type = "干旱";
                    break;
                case 8:
                    // 雷电
                    type = "雷电";
                    break;
                case 9:
                    // 冰雹
                    type = "冰雹";
                    break;
                case 10:
                    // 霜冻
                    type = "霜冻";
                    break;
                case 11:
                    // 大雾
                    type = "大雾";
                    break;
                case 12:
                    // 霾
                    type = "霾";
                    break;
                case 13:
                    // 道路结冰
                    type = "道路结冰";
                    break;
                case 14:
                    // 森林火灾
                    type = "森林火灾";
                    break;
                case 15:
                    // 雷雨大风
                    type = "雷雨大风";
                    break;
            }
        }
        return type;
    }

    /**
     * isActionBar is passed as the second, isLiving argument. True therefore gives an aqic_ icon
     * background, and false gives a rounded solid colour.
     */
    public static void setAirQualityViewBgByValue(View view, int value, boolean isActionBar) {
        if (view == null) return;
        view.setBackgroundResource(getAirQualityBgResIdByValue(value, isActionBar));
    }

    public static void setFloatingBallBg(View view, String typeStr, int freeGold) {
        // An empty type returns without touching the background, even though
        // getFloatingBallBgResId would give the sun for it.
        if (view == null || TextUtils.isEmpty(typeStr)) return;
        view.setBackgroundResource(getFloatingBallBgResId(typeStr, freeGold));
    }

    public static void setTemperatureTypeface(Context context, TextView textView) {
        if (textView == null || context == null) return;
        // Each call creates a new Typeface from the asset file. The font file must exist under the
        // app's assets at this path.
        textView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/OPPOSans-R.ttf"));
    }

    public static void setTemperatureTypeface2(Context context, TextView textView) {
        if (textView == null || context == null) return;
        // The same as setTemperatureTypeface, but it loads a different font asset.
        textView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/SF-Pro-Display-Thin.otf"));
    }

    public static void setTextByWeatherChangeDesc(TextView textView, String latestWeatherDuration) {
        if (textView == null || TextUtils.isEmpty(latestWeatherDuration)) return;
        // The description is split on "转". For example, "晴转多云" gives ["晴", "多云"]: the first part
        // is shown by day and the second at night. Parts after the second are ignored.
        String[] split = latestWeatherDuration.split("转");
        // A leading "转" yields an empty first element, so "转多云" shows "" by day. A string made
        // only of "转" splits into zero elements and reaches the final branch.
        if (split.length >= 2) {
            textView.setText(DateUtils3.isNight() ? split[1] : split[0]);
        } else if (split.length == 1) {
            textView.setText(split[0]);
        } else {
            textView.setText("");
        }
    }

    public static void setWeatherCardBackGroudResourceByType(LinearLayout linearLayout, String type) {
        if (linearLayout == null) return;
        // A null or empty type is fine here, because the getter returns the clear-day card for it.
        linearLayout.setBackgroundResource(getWeatherCardBackGroudResIdByType(type));
    }

    public static void setWeatherCardShadowByType(ShadowRelativeLayout shadowRelativeLayout, String type) {
        if (shadowRelativeLayout == null) return;
        // The corner radius comes from a dimension resource, with 12 passed as the second
        // argument. The rest of the shadow settings are fixed, and only the colour depends on the
        // type.
        float cornerRadius = ResourceUtils.getDimension(R.dimen.main_weather_shader_corner, 12);
        shadowRelativeLayout.getShadowConfig()
                .setBlurRadius(5)
                .setXOffset(0)
                .setYOffset(1)
                .setShadowRadiusPx(cornerRadius)
                .setShadowColor(getShadowColorType(type))
                .commit();
    }

    public static void setWeatherImageResourceByType(ImageView imageView, String type) {
        if (imageView == null) return;
        imageView.setImageResource(getWeatherIconResIdByType(type));
    }

    public static void setWeatherLiveingImageResourceByType(ImageView imageView, int type, String value) {
        if (imageView == null) return;
        imageView.setImageResource(getWeatherLiveingIconResIdByType(type, value));
    }

    public static void setWeatherWallpaperResourceByType(Context context, ImageView imageView, String type) {
        if (imageView == null || context == null) return;
        // Skipping the memory cache and using DiskCacheStrategy.NONE means each call decodes the
        // wallpaper again. dontAnimate shows it without a transition, and the clear-day drawable
        // is the placeholder while it loads.
        Glide.with(context).asBitmap()
                .skipMemoryCache(true)
                .placeholder(R.drawable.wwp_clear_day)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE).
                load(getWeatherWallpaperResIdByType(type, true)).
                into(imageView);
    }

    public static String getAirQuality(int quality) {
        // Uses the same bands as the background lookups: 50, 100, 150 and 200, each inclusive. For
        // example, 175 returns "中". Zero and negative values return "优", the same as 1 to 50.
        if (quality > 0) {
            if (quality > 50) {
                if (quality <= 100) {
                    return "良";
                } else if (quality <= 150) {
                    return "轻";
                } else if (quality <= 200) {
                    return "中";
                } else {
                    return "重";
                }
            } else {
                return "优";
            }
        }
        return "优";
    }

}
