package unnamed;

/**
 * The app's keys and addresses. The data server's address is a setting: the system property
 * server.host, such as http://localhost:8090/ for the replacement server of stubs/.
 */
public class AppKeys {

    public static final String NORMAL_DATA_SERVER_ADDRESS = System.getProperty("server.host", "");

    /**
     * The app's WeChat open platform id and the original id ("gh_...") of its mini program. The
     * publisher's real ones are not in the source: they are the system properties wx.appid and
     * wx.mini.source.id.
     */
    public static final String WX_APP_ID = System.getProperty("wx.appid", "");

    public static final String WX_MINI_SOURCE_ID = System.getProperty("wx.mini.source.id", "");

    /**
     * The app's ids on the Xiaomi (MiPush) and OPPO (Heytap) push platforms. The publisher's real
     * ones are not in the source: they are the system properties xiaomi.appid, xiaomi.appkey,
     * oppo.push.appkey and oppo.push.appsecret.
     */
    public static final String XIAOMI_APP_ID = System.getProperty("xiaomi.appid", "");

    public static final String XIAOMI_APP_KEY = System.getProperty("xiaomi.appkey", "");

    public static final String OPPO_APP_KEY = System.getProperty("oppo.push.appkey", "");

    public static final String OPPO_APP_SECRET = System.getProperty("oppo.push.appsecret", "");

    /**
     * The app's product id on the server, as the request header carries it.
     */
    public static final String PRODUCT_ID = com.obraren.business.net.ServerRequestHelper.PRODUCT_ID;

    /**
     * The service agreement and privacy policy pages, on the app's web front end.
     */
    public static final String SERVICE_AGREEMENT_HTML = NORMAL_DATA_SERVER_ADDRESS
            + "scenead_frontend_service/files/html/luckyweather/agreement.html";

    public static final String PRIVACY_POLICY_HTML = NORMAL_DATA_SERVER_ADDRESS
            + "scenead_frontend_service/files/html/luckyweather/privacy.html";

    /**
     * The tag and id that the resident notification is posted and cancelled under.
     */
    public static class NotificationKeys {

        public static final String NOTIFICATION_TAG = "WEATHER_NOTIFICATION";

        public static final int NOTIFICATION_ID = 0x5EA7;
    }
}
