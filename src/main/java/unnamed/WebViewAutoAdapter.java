package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Fits a WebView to the app's H5 pages before a page is loaded: the pages are laid out for the
 * screen's width at the normal font size, so the system's font size setting must not scale their
 * text, and a page without a viewport is shown zoomed out to the screen's width.
 */
public class WebViewAutoAdapter {

    private static final WebViewAutoAdapter INSTANCE = new WebViewAutoAdapter();

    public static WebViewAutoAdapter getInstance() {
        return INSTANCE;
    }

    /**
     * @param url the page about to be loaded
     */
    public void autoAdaptationWebView(WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
