package com.obraren.sceneadsdk.support;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.beans.sign.SignInDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.NetConfig;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.blankj.utilcode.util.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.support.functions.wheel.WheelActivity;
import com.obraren.sceneadsdk.support.functions.wheel.WheelFragment;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RewardLauncher;
import unnamed.SceneBaseService;

/**
 * The support module's service: the wheel, and the agreement pages of the SDK's web front end.
 * The sign-in and winning dialogs are not part of this build.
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
        LogUtils.logw(null, "签到弹窗不在本构建中");
    }

    @Override
    public void showSignInDialog(SignInDialogBean bean, SceneAdPath sceneAdPath) {
        LogUtils.logw(null, "签到弹窗不在本构建中");
    }

    @Override
    public void showQzxSignInDialog(QzxSignInDialogBean bean, SceneAdPath sceneAdPath) {
        LogUtils.logw(null, "签到弹窗不在本构建中");
    }

    @Override
    public void showGeneralWinningDialog(String welfareId, SceneAdPath sceneAdPath) {
        LogUtils.logw(null, "中奖弹窗不在本构建中");
    }

    @Override
    public void showGeneralWinningDialog(GeneralWinningDialogBean winningBean, SceneAdPath sceneAdPath) {
        LogUtils.logw(null, "中奖弹窗不在本构建中");
    }

    @Override
    public void showGeneralWinningDialog2(GeneralWinningDialogBean bean, SceneAdPath sceneAdPath) {
        LogUtils.logw(null, "中奖弹窗不在本构建中");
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
