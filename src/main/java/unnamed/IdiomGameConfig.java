package unnamed;

import com.obraren.business.net.ServerRequestHelper;

/**
 * Where the idiom game is: its page in the app's web front end.
 */
public final class IdiomGameConfig {

    private IdiomGameConfig() {
    }

    public static String getIdiomGameUrl() {
        return ServerRequestHelper.getHostWeather(DebugConfig.isDebug())
                + "scenead_frontend_service/files/html/luckyweather/idiomGame.html";
    }
}
