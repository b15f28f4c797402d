/*
 * Groups string constants in two nested interfaces, so each one is implicitly public, static and
 * final and is read as AppConstants2.ApiPaths.X or AppConstants2.HtmlPages.X. ApiPaths holds
 * server request paths that each start with /api/, so they can be appended to a host. HtmlPages
 * holds relative page paths with no leading slash, and several of them share one index.html and
 * pick their view through the part after #.
 */
package unnamed;

public interface AppConstants2 {

    /**
     * Paths carry no host or query string, and a constant's name does not always match its path,
     * so check the value before reusing a constant.
     */
    interface ApiPaths {
        String WEATHER_LOGIN = "/api/user/login";
        String WEATHER_HOME_STARTUP = "/api/startUp";
        String WEATHER_HOME_PRIVACYAGREEMENT = "/api/privacyAgreement";
        String WEATHER_HOME_INDEX = "/api/index";
        String WEATHER_HOME_TAB = "/api/tab";

        String WEATHER_GET_ACTIVITY_CHANNEL = "/api/activityChannel/getActivityChannel";

        /**
         * The value ends in V2, although the constant name does not.
         */
        String WEATHER_USERINFO_GETUSERSIGNINFOANDNEWUSER = "/api/userInfo/getUserSignInfoAndNewuserV2";
        String WEATHER_CHECKMANYUSER = "/api/user/checkManyUser";

        String API_WEATHER_MINE_AD_LIST = "/api/userInfo/getMimeTuiAList";

        //金币信息
        String USERINFO_GETCOININFO = "/api/userInfo/getCoinInfo";
        String APPINFO_GETENTRANCECONFIG = "/api/appInfo/getEntranceConfig";


        String FUNID_ACTIVITY_GET_USER_STEP_INFO_V2 = "/api/walk/getClientData";//活动获取步数 2

        String API_SIGNIN_SIGNINLIST = "/api/signIn/signInList";//获取签到列表


        String API_GET_RED_REFRESH = "/api/grab/getRedRefresh";//获取抢红包链接信息


        String API_APP_DATA_USER_BEHAVIOR = "/api/userBehavior"; // 数据上传


        String API_APPINFO_GET_CITY_BY_IP = "/api/appInfo/getCityByIp";//根据ip获取当前城市

        String USERINFO_USER_AB_CONFIG = "/api/appInfo/getUserAbConfig";

        /**
         * Although named like an appInfo entry, this path sits under /api/floatingCoin.
         */
        String APPINFO_CALENDAR_GETENTRANCECONFIG = "/api/floatingCoin/getCalendarEntryConfig";//万年历请求
        String API_APPINFO_SCANBIGTURNTABLE = "/api/appInfo/scanBigTurntable";
        String TREASURESHIP_VIEWVIDEORECEIVERCOIN = "/api/treasureShip/viewVideoReceiverCoin";

        String API_TASK_ADDUSERMISSIONNUM = "/api/task/addUserMissionNum";

        String API_TASK_DRAWMISSIONAWARD = "/api/task/drawMissionAward";

        String API_REDPACKAGERAIN_QUERYREDRAIN = "/api/redPackageRain/queryRedRain";

        String API_USERINFO_GETPLAQUE = "/api/userInfo/getPlaque";

        String API_USERINFO_GETNEWUSERREWARDCONFIG = "/api/userInfo/getNewUserRewardConfig";

        String API_USERINFO_GET_MY_PAGE_LIST_INFO = "/api/userInfo/getMyPageListInfo";

        /**
         * This is the path above with _25008 appended, so the two constants reach different
         * endpoints.
         */
        String API_USERINFO_GET_MY_PAGE_LIST_INFO_25008 = "/api/userInfo/getMyPageListInfo_25008";

        String API_USERINFO_RECEIVEFLOATINGCOINS = "/api/userInfo/receiveFloatingCoins";

    }

    /**
     * Entries that share index.html differ only in the route after #, for example #/withdraw
     * versus #/withdraw/wallet.
     */
    interface HtmlPages {
        String SIGN_DIALOG_HTML = "scenead_frontend_service/files/html/luckyweather/signDialog.html";//签到弹窗
        String NEW_GUIDE_DIALOG_HTML = "scenead_frontend_service/files/html/luckyweather/newUserDialog.html";// 新手引导弹窗
        String STRATEGY_HTML = "scenead_frontend_service/files/html/luckyweather/index.html#/mypage/playhow";// 攻略
        String ISSUE_HTML = "scenead_frontend_service/files/html/luckyweather/index.html#/mypage/qa";// 常见问题

        String WALLET_HTML = "scenead_frontend_service/files/html/luckyweather/index.html#/withdraw/wallet";// 钱包
        String WITHDRAW_HTML = "scenead_frontend_service/files/html/luckyweather/index.html#/withdraw";//提现页
    }


}
