package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.beans.sign.SignInDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * The SDK's support functions: the wheel, the sign-in and winning dialogs, and the agreement
 * pages.
 */
public interface ISupportService {

    Fragment generateWheelFragment(SceneAdPath path, boolean isShowBackBtn);

    void openWheel(String wheelId, SceneAdPath path);

    void showSignInDialog(String welfareId, SceneAdPath sceneAdPath);

    void showSignInDialog(SignInDialogBean bean, SceneAdPath sceneAdPath);

    void showQzxSignInDialog(QzxSignInDialogBean bean, SceneAdPath sceneAdPath);

    void showGeneralWinningDialog(String welfareId, SceneAdPath sceneAdPath);

    void showGeneralWinningDialog(GeneralWinningDialogBean winningBean, SceneAdPath sceneAdPath);

    void showGeneralWinningDialog2(GeneralWinningDialogBean bean, SceneAdPath sceneAdPath);

    void launchAgreementPage(Context context);

    void launchPolicyPage(Context context);
}
