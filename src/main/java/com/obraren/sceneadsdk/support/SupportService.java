package com.obraren.sceneadsdk.support;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.beans.sign.SignInDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.NetConfig;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.support.functions.sign.GeneralWinningDialog;
import com.obraren.sceneadsdk.support.functions.sign.SignInDialog;
import com.obraren.sceneadsdk.support.functions.sign.SignInRequester;
import com.obraren.sceneadsdk.support.functions.wheel.WheelActivity;
import com.obraren.sceneadsdk.support.functions.wheel.WheelFragment;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RewardLauncher;
import unnamed.SceneBaseService;

/**
 * The support module's service: the wheel, the sign-in and winning dialogs, and the agreement
 * pages of the SDK's web front end.
 */
public class SupportService extends SceneBaseService implements ISupportService {

    @Override
    public Fragment generateWheelFragment(SceneAdPath path, boolean isShowBackBtn) {
        return WheelFragment.newInstance(path, isShowBackBtn);
    }

    @Override
    public void openWheel(String wheelId, SceneAdPath path) {
        WheelActivity.start(mApplication, wheelId, path);
    }

    @Override
    public void showSignInDialog(String welfareId, SceneAdPath sceneAdPath) {
        new SignInRequester(mApplication).fetchSignInInfo(welfareId, new ResponseCallback<SignInDialogBean>() {
            @Override
            public void onSuccess(SignInDialogBean bean) {
                showSignInDialog(bean, sceneAdPath);
            }

            @Override
            public void onFail(String message) {
                LogUtils.logw(null, "签到信息获取失败: " + message);
            }
        });
    }

    @Override
    public void showSignInDialog(SignInDialogBean bean, SceneAdPath sceneAdPath) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            new SignInDialog(activity, bean).show();
        }
    }

    @Override
    public void showQzxSignInDialog(QzxSignInDialogBean bean, SceneAdPath sceneAdPath) {
        showSignInDialog(bean, sceneAdPath);
    }

    @Override
    public void showGeneralWinningDialog(String welfareId, SceneAdPath sceneAdPath) {
        new SignInRequester(mApplication).fetchAward(welfareId, new ResponseCallback<GeneralWinningDialogBean>() {
            @Override
            public void onSuccess(GeneralWinningDialogBean bean) {
                showGeneralWinningDialog(bean, sceneAdPath);
            }

            @Override
            public void onFail(String message) {
                LogUtils.logw(null, "中奖信息获取失败: " + message);
            }
        });
    }

    @Override
    public void showGeneralWinningDialog(GeneralWinningDialogBean winningBean, SceneAdPath sceneAdPath) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            new GeneralWinningDialog(activity, winningBean).show();
        }
    }

    @Override
    public void showGeneralWinningDialog2(GeneralWinningDialogBean bean, SceneAdPath sceneAdPath) {
        showGeneralWinningDialog(bean, sceneAdPath);
    }

    @Override
    public void launchAgreementPage(Context context) {
        launchFrontendPage(context, "scenead-frontend/agreement/user");
    }

    @Override
    public void launchPolicyPage(Context context) {
        launchFrontendPage(context, "scenead-frontend/agreement/privacy");
    }

    private void launchFrontendPage(Context context, String path) {
        try {
            JSONObject param = new JSONObject();
            param.put("htmlUrl", NetConfig.getHost2() + path + "?appname=" + AppUtils.getAppName());
            param.put("withHead", true);
            JSONObject protocol = new JSONObject();
            protocol.put("type", "webview");
            protocol.put("param", param);
            RewardLauncher.launch(context, protocol.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
