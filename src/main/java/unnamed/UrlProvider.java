package unnamed;

import com.obraren.business.net.ServerRequestHelper;

/**
 * Addresses of the app's own web pages.
 */
public class UrlProvider {

    /**
     * The FAQ page (常见问题) of the "mine" pages.
     */
    public static String getFrequentlyProblemUrl() {
        return ServerRequestHelper.getHostWeather(DebugConfig.isDebug()) + AppConstants2.HtmlPages.ISSUE_HTML;
    }
}
