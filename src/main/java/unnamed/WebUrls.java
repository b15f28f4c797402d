package unnamed;

import android.net.Uri;

import com.obraren.business.net.ServerRequestHelper;

/**
 * Routes to the app's H5 pages that launch protocols open.
 */
public class WebUrls {

    /**
     * The withdraw centre, in the common web page without a title bar (the H5 page has its own).
     */
    public static String getWithdrawCenterUrl() {
        String page = ServerRequestHelper.getHostWeather(DebugConfig.isDebug()) + AppConstants2.HtmlPages.WITHDRAW_HTML;
        return "/web/CommonWebViewActivity?isFullScreen=true&htmlUrl=" + Uri.encode(page);
    }
}
