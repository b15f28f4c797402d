package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;
import com.obraren.business.router.account.weixin.WeixinUserInfo;
import com.obraren.business.web.ResultCallback;

import org.json.JSONObject;

/**
 * The main module's provider, at /mall/provider/MainService.
 */
public interface IMainService extends IProvider {

    /**
     * Refreshes the red-packet hours and the located city's weather, which re-posts the resident
     * weather notification.
     */
    void loadCityWeatherData();

    /**
     * Opens the main screen on its red-packet tab.
     */
    void startMainActivity2RedPacket(Context context);

    /**
     * Shows a web page as a dialog (jsonObject's "mHtmlUrl") over host, a Fragment or an
     * AppCompatActivity.
     */
    void showDialogPage(Object host, JSONObject jsonObject, ResultCallback resultCallback);

    /**
     * Hides the cover over the main screen's tab bar; callback is told when done.
     */
    void hideTabCoverView(JSONObject jsonObject, ResultCallback callback);

    /**
     * Shows the cover over the main screen's tab bar; callback is told when done.
     */
    void showTabCoverView(JSONObject jsonObject, ResultCallback callback);

    /**
     * Shows the coin reward dialog described by jsonObject; callback gets each of its events as
     * JSON.
     */
    void showCommonCoinDialog(JSONObject jsonObject, ResultCallback callback);

    /**
     * Binds the WeChat user to the app's account for withdrawals (/api/user/login).
     */
    void withdrawBindWechat(WeixinUserInfo weixinUserInfo, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) throws Exception;

    /**
     * Shows the no-network dialog; callback is told when the user taps refresh.
     */
    void showNoNetworkDialog(Context context, NoNetworkCallback callback);

    /**
     * Reports the user's retention to the server (/api/userBehavior); failures are only logged.
     */
    void reqRetentionCallback();

    /**
     * Asks for the app's info; callback is told when it is known.
     */
    void appInfo(AppInfoCallback appInfoCallback);

    void appInfo();

    /**
     * Opens the main screen by itself, on its auto-launch tab.
     */
    void autoLaunchMainPage(Context context, boolean withAnim);

    /**
     * Asks the server whether the WeChat account (openid) is used by several users
     * (/api/user/checkManyUser).
     */
    void checkManyUser(String secretKey, Response.Listener<JSONObject> listener,
                       Response.ErrorListener errorListener) throws Exception;

    /**
     * At start: reads the activity channel from the server and keeps it.
     */
    void appStart();

    void checkTopApp(Context context);

    void startRedPackagePopService(Context context);

    void uploadClipboardText(String secretKey, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) throws Exception;

    void getQiNiuConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    /**
     * Makes the WeChat user the account that withdrawals are paid to.
     */
    void withdrawUpdateAccount(WeixinUserInfo weixinUserInfo);

    void openRedPackagePop(Context context);

    /**
     * The main module's entry in the debug tools.
     */
    View debugModeView(Context context);
}
