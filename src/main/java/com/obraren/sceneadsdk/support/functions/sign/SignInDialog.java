package com.obraren.sceneadsdk.support.functions.sign;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.obraren.base.utils.ToastUtils;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.beans.sign.SignInDialogBean;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.support.R;

/**
 * The sign-in dialog: the days signed in a row and today's coins; its button signs in on the
 * server, then the winning dialog shows the coins paid. A refused sign-in shows the server's message.
 */
public class SignInDialog extends CustomDialog {

    private final SignInDialogBean bean;

    public SignInDialog(Context context, SignInDialogBean bean) {
        super(context, R.style.TranslucentDialog, R.layout.scenesdk_sign_in_dialog);
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.sign_days_tv)).setText(
                getContext().getString(R.string.sceneadsdk_sign_days, bean.getSignDays()));
        ((TextView) findViewById(R.id.sign_reward_tv)).setText(
                getContext().getString(R.string.sceneadsdk_sign_reward, bean.getRewardCoin()));
        TextView signButton = findViewById(R.id.sign_btn);
        signButton.setText(bean.isTodaySigned() ? R.string.sceneadsdk_sign_signed : R.string.sceneadsdk_sign_now);
        signButton.setOnClickListener(v -> signIn());
        findViewById(R.id.sign_close_btn).setOnClickListener(v -> dismiss());
    }

    private void signIn() {
        new SignInRequester(getContext()).signIn(bean.getWelfareId(), new ResponseCallback<GeneralWinningDialogBean>() {
            @Override
            public void onSuccess(GeneralWinningDialogBean data) {
                dismiss();
                new GeneralWinningDialog(activity, data).show();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
