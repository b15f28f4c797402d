package unnamed;

/**
 * The app's keys and addresses. The data server's address is a setting: the system property
 * server.host, such as http://localhost:8090/ for the replacement server of stubs/.
 */
public class AppKeys {

    public static final String NORMAL_DATA_SERVER_ADDRESS = System.getProperty("server.host", "");

    /**
     * The development, test and pre-release servers that the debug tools switch to: the system
     * properties server.host.dev, server.host.test and server.host.pre, by default the folders
     * dev/, test/ and pre/ of the data server, which the replacement server answers as the data
     * server.
     */
    public static final String DEV_DATA_SERVER_ADDRESS = System.getProperty("server.host.dev", NORMAL_DATA_SERVER_ADDRESS + "dev/");

    public static final String TEST_DATA_SERVER_ADDRESS = System.getProperty("server.host.test", NORMAL_DATA_SERVER_ADDRESS + "test/");

    public static final String PRE_DATA_SERVER_ADDRESS = System.getProperty("server.host.pre", NORMAL_DATA_SERVER_ADDRESS + "pre/");

    /**
     * The app's WeChat open platform id and the original id ("gh_...") of its mini program. The
     * publisher's real ones are not in the source: they are the system properties wx.appid and
     * wx.mini.source.id.
     */
    public static final String WX_APP_ID = System.getProperty("wx.appid", "");

    public static final String WX_MINI_SOURCE_ID = System.getProperty("wx.mini.source.id", "");

    /**
     * WeChat's open API server, where the login's code is exchanged and the user read: the system
     * property wx.api.host, WeChat's own host by default.
     */
    public static final String WX_API_HOST = System.getProperty("wx.api.host", "https://api.weixin.qq.com/");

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
     * The ad position of the splash ad.
     */
    public static final String SDK_AD_POSITION_SPLASH = "1";

    /**
     * The app's ids and keys on the SDKs it starts (ad networks, content, share, attribution and
     * crash reporting). The publisher's real ones are not in the source: each is the system
     * property named beside it, empty when not given; the ad networks whose stand-ins are in
     * stubs/ (CSJ, Kuaishou, Mintegral) default to a placeholder, so that their sources register.
     */
    public static final String WX_APP_SECRET = System.getProperty("wx.appsecret", "");
    public static final String QQZone_APP_ID = System.getProperty("qq.appid", "");
    public static final String QQZone_APP_KEY = System.getProperty("qq.appkey", "");
    public static final String WB_APP_KEY = System.getProperty("weibo.appkey", "");
    public static final String WB_APP_SECRET = System.getProperty("weibo.appsecret", "");
    public static final String WB_APP_REDIRECTURL = System.getProperty("weibo.redirecturl", "");
    public static final String QZX_GDT_APP_ID = System.getProperty("gdt.appid", "");
    public static final String QZX_CSJ_APP_ID = System.getProperty("csj.appid", "YOUR_CSJ_APP_ID");
    public static final String KUAI_SHOU_APP_ID = System.getProperty("ks.appid", "YOUR_KUAI_SHOU_APP_ID");
    public static final String UMI_APP_ID = System.getProperty("umi.appid", "");
    public static final String UMI_APP_SECRET = System.getProperty("umi.appsecret", "");
    public static final String SDK_BAIDU_APPID = System.getProperty("baidu.appid", "");
    public static final String SDK_TUIA_APPKEY = System.getProperty("tuia.appkey", "");
    public static final String SDK_YM_NOVEL_APP_ID = System.getProperty("ym.novel.appid", "");
    public static final String BQGAME_APP_ID = System.getProperty("bqgame.appid", "");
    public static final String BQGAME_APP_HOST = System.getProperty("bqgame.apphost", "");
    public static final String SDK_TONGWAN_APPKEY = System.getProperty("tongwan.appkey", "");
    public static final String MOBVISTA_APP_ID = System.getProperty("mobvista.appid", "YOUR_MOBVISTA_APP_ID");
    public static final String MOBVISTA_APP_KEY = System.getProperty("mobvista.appkey", "YOUR_MOBVISTA_APP_KEY");
    public static final String MERCURY_MEDIA_ID = System.getProperty("mercury.mediaid", "");
    public static final String MERCURY_MEDIA_KEY = System.getProperty("mercury.mediakey", "");
    public static final String ONE_WAY_APP_ID = System.getProperty("oneway.appid", "");
    public static final String BYTE_DANCE_DP_PARTNER = System.getProperty("dp.partner", "");
    public static final String BYTE_DANCE_DP_SECUREKEY = System.getProperty("dp.securekey", "");
    public static final String BYTE_DANCE_DP_APPID = System.getProperty("dp.appid", "");
    public static final String PDD_APPPMID = System.getProperty("pdd.appid", "");
    public static final String PDD_SECRETKEY = System.getProperty("pdd.secretkey", "");
    public static final String DUOYOU_APPID = System.getProperty("duoyou.appid", "");
    public static final String DUOYOU_APPSECRET = System.getProperty("duoyou.appsecret", "");
    public static final String BUGLY_APP_ID = System.getProperty("bugly.appid", "");

    /**
     * The tag and id that the resident notification is posted and cancelled under.
     */
    public static class NotificationKeys {

        public static final String NOTIFICATION_TAG = "WEATHER_NOTIFICATION";

        public static final int NOTIFICATION_ID = 0x5EA7;
    }
}
