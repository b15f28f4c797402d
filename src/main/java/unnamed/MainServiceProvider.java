/*
 * Implements IMainService and is registered under a router path for lookup. The working methods do
 * one of four things: delegate network calls to the ServiceApi, AccountApi and HomeApi singletons;
 * launch MainActivity with a jumpTabId extra; act on the current activity from
 * ActivityStackManager, but only when it is MainActivity; or show dialogs whose user actions come
 * back through ResultCallback as JSON status codes. Several methods have empty bodies and do
 * nothing. The only instance state is the last coin dialog created.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Response;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.net.NetCallback;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.router.account.weixin.WeixinUserInfo;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.LockScreenLauncher;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.web.ResultCallback;
import com.obraren.main.main.MainActivity;
import com.obraren.main.main.debug.DebugItem;
import com.obraren.main.main.dialog.CoinRewardDialog;
import com.obraren.main.main.dialog.NoNetworkDialog;
import com.obraren.main.main.viewmodel.AppViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The router finds this provider by this exact path string, so lookups using any other path would
 * not reach it.
 */
@Route(path = "/mall/provider/MainService")
public class MainServiceProvider implements IMainService {

    /**
     * Overwritten by each showCommonCoinDialog call; no other method reads it.
     */
    private CoinRewardDialog coinDialog;


    @Override
    public void init(Context context) {
    }

    /**
     * Creates a separate view model on the application from AppContextHolder for each of the two
     * requests.
     */
    @Override
    public void loadCityWeatherData() {
        // 获取指数接口
        new AppViewModel(AppContextHolder.get().getApplication()).fetchRedPackageIndex();

        // 地区数据接口
        new AppViewModel(AppContextHolder.get().getApplication()).requestCity();
    }

    @Override
    public void reqRetentionCallback() {
        // Null arguments are passed through, and any exception is printed rather than reaching the
        // caller.
        try {
            ServiceApi.getInstance().reqRetentionCallback(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void appInfo(final AppInfoCallback appInfoCallback) {
    }


    /**
     * Forwards to the callback version, whose body is empty, so this call has no effect.
     */
    @Override
    public void appInfo() {
        appInfo(null);
    }

    /**
     * 自动拉起主页
     */
    @Override
    public void autoLaunchMainPage(Context context, boolean withAnim) {
        // withAnim is not used. The intent carries jumpTabId 14 and is handed to
        // LockScreenLauncher along with its own component.
        Intent mainTab = new Intent(context, MainActivity.class);
        // Android requires the new-task flag when an activity is started from a non-activity
        // context, which the caller may pass.
        mainTab.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainTab.putExtra("jumpTabId", 14);
        LockScreenLauncher.startLockActivity(context, mainTab, mainTab.getComponent());
    }

    @Override
    public void checkManyUser(String secretKey, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) throws Exception {
        // Exceptions from ServiceApi propagate to the caller as declared.
        ServiceApi.getInstance().checkManyUser(secretKey, listener, errorListener);
    }

    @Override
    public void hideTabCoverView(final JSONObject jsonObject, final ResultCallback resultCallback) {
        Activity curActivity = ActivityStackManager.getInstance().getCurrentActivity();
        // When the current activity is anything else, resultCallback is never completed.
        // jsonObject is unused either way.
        if (curActivity instanceof MainActivity) {
            ((MainActivity) curActivity).hideTabCoverView();
            resultCallback.complete(null);
        }
    }

    @Override
    public void showTabCoverView(final JSONObject jsonObject, final ResultCallback resultCallback) {
        Activity curActivity = ActivityStackManager.getInstance().getCurrentActivity();
        // Reads "color" with optString, which yields an empty string when the key is absent. The
        // callback completes only for MainActivity.
        if (curActivity instanceof MainActivity) {
            ((MainActivity) curActivity).showTabCoverView(
                    jsonObject.optString("color")
            );
            resultCallback.complete(null);
        }
    }


    @Override
    public void appStart() {
        // Only a non-empty channel is stored, both in ChannelUtils and through the account
        // provider. Errors are ignored.
        HomeApi.getInstance().getActivityChannel(new com.obraren.business.net.NetCallback<String>() {
            @Override
            public void success(String s) {
                if (!TextUtils.isEmpty(s)) {
                    ChannelUtils.setActivityChannel(s);
                    ProviderRouter.getInstance().getAccountProvider().saveActivityChannel(s);
                }
            }

            @Override
            public void error(String e) {

            }
        });
    }


    @Override
    public void startMainActivity2RedPacket(Context context) {
        KeyguardManager km = (KeyguardManager) AppContextHolder.get().getContext().getSystemService(Context.KEYGUARD_SERVICE);

        // The keyguard state only controls a log line; the launch below happens whether or not the
        // screen is locked.
        if (!km.isKeyguardLocked()) {
            LogUtils.i("Max", "startMainActivity2RedPacket: ");
        }

        Intent intent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task is brought up and
        // receives this intent instead of being recreated. The intent carries jumpTabId 10.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("jumpTabId", 10);
        context.startActivity(intent);

    }


    @Override
    public void checkTopApp(Context context) {

    }

    @Override
    public void startRedPackagePopService(Context context) {

    }

    /**
     * Does nothing; neither listener is ever invoked.
     */
    @Override
    public void uploadClipboardText(String secretKey, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {

    }

    @Override
    public void getQiNiuConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {

    }

    @Override
    public void withdrawUpdateAccount(WeixinUserInfo weixinUserInfo) {
        try {
            // Success and error responses are only logged. An exception thrown while sending is
            // printed, not rethrown.
            AccountApi.getInstance().withdrawUpdateAccount(weixinUserInfo, object -> LogUtils.d(object.toString()), error -> LogUtils.d(error.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void withdrawBindWechat(WeixinUserInfo weixinUserInfo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // Unlike withdrawUpdateAccount, this passes the caller's listeners through and lets
        // exceptions propagate.
        ServiceApi.getInstance().withdrawBindWechat(weixinUserInfo, listener, errorListener);
    }


    @Override
    public void showCommonCoinDialog(final JSONObject jsonObject, final ResultCallback callback) {
        // 构建参数
        boolean isB = jsonObject.optBoolean("isB");
        // Missing keys fall back to the org.json defaults: false, 0 or an empty string.
        boolean isMoreCoin = jsonObject.optBoolean("isMoreCoin");
        int totalCoin = jsonObject.optInt("totalCoin");
        int coinValue = jsonObject.optInt("coinValue");
        String adPosition = jsonObject.optString("adPosition");
        // A one-slot array, so the anonymous listener, built before the dialog exists, can still
        // reach the dialog once it is assigned below.
        final CoinRewardDialog[] dialogRef = new CoinRewardDialog[1];

        // Each listener event reports a JSON status to the callback: dismiss 0, reward 1, show 2,
        // ad button 3, cancel 4. The known event reports nothing.
        coinDialog = new CoinRewardDialog(
                ActivityStackManager.getInstance().getCurrentActivity(),
                adPosition,
                isB,
                new CoinRewardDialog.AdDialogListener() {
                    @Override
                    public void adBtnClick() {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("status", 3);
                            callback.complete(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancelBtnClick() {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("status", 4);
                            callback.complete(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getRewardForAd() {
                        // Only the reward path closes the dialog itself before reporting status 1.
                        dialogRef[0].dismiss();
                        try {
                            JSONObject json = new JSONObject();
                            json.put("status", 1);
                            callback.complete(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void show() {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("status", 2);
                            callback.complete(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void dismiss() {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("status", 0);
                            callback.complete(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void known() {

                    }
                }, isMoreCoin, totalCoin, coinValue, false, null);
        // Assigned before show, so a listener event fired during or after showing finds a non-null
        // dialog in dialogRef.
        dialogRef[0] = coinDialog;
        coinDialog.show();

    }

    @Override
    public void showNoNetworkDialog(Context context, NoNetworkCallback noNetworkCallback) {
        NoNetworkDialog.showNoNetworkDialog(context, noNetworkCallback);
    }

    @Override
    public void openRedPackagePop(Context context) {

    }

    @Override
    public View debugModeView(Context context) {
        // A new DebugItem view is created on each call.
        return new DebugItem(context);
    }

    @Override
    public void showDialogPage(Object object, JSONObject jsonObject, ResultCallback resultCallback) {
        // A missing mHtmlUrl key yields an empty url, which is passed on as mRedirecturl.
        String url = jsonObject.optString("mHtmlUrl");
        // The router builds the fragment before the host is checked, so it is created even when
        // nothing ends up shown. resultCallback is never called.
        DialogFragment defaultFragment = (DialogFragment) ARouter.getInstance().build("/weather/DefaultDialogFragment")
                .withBoolean("mWithHead", true)
                .withString("mRedirecturl", url)
                .navigation();
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            // The dialog is shown only from a fragment that is currently added; otherwise nothing
            // happens.
            if (fragment.isAdded()) {
                defaultFragment.show(fragment.getChildFragmentManager(), "");
            }
        } else if (object instanceof AppCompatActivity) {
            // Any host other than a Fragment or AppCompatActivity, including null, shows nothing.
            AppCompatActivity activity = (AppCompatActivity) object;
            FragmentManager fm = null;
            if (object != null) {
                fm = activity.getSupportFragmentManager();
            }
            if (fm != null) {
                defaultFragment.show(fm, "");
            }

        }
    }

}
