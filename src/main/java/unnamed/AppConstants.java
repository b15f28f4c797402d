/*
 * Constant holder: five integer tab identifiers numbered 1 to 5, and three relative weather API
 * paths under /api for the last-update request and for querying or setting the weather
 * notification.
 */
package unnamed;

public interface AppConstants {
    interface TabIds{
        int WEATHER_TAB = 1;
        int CALENDAR_TAB = 2;
        int ACTIVITY_TAB = 3;
        int WELFARE_TAB = 4;
        int MINE_TAB = 5;
    }

    interface WeatherApiPaths {
        String WEATHER_GET_LAST_UPDATE = "/api/commonUpdate/getLastUpdate";
        String WEATHER_QUERY_NOTIFY = "/api/notify/queryWeatherNotify";
        String WEATHER_SET_NOTIFY = "/api/notify/setWeatherNotify";
    }
}
