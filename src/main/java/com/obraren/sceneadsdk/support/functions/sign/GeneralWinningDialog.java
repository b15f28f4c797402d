package com.obraren.sceneadsdk.support.functions.sign;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.support.R;

/**
 * The winning dialog: the coins won and the user's coins after them, closed by its button.
 */
public class GeneralWinningDialog extends CustomDialog {

    private final GeneralWinningDialogBean bean;

    public GeneralWinningDialog(Context context, GeneralWinningDialogBean bean) {
        super(context, R.style.TranslucentDialog, R.layout.scenesdk_general_winning_dialog);
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.award_coin_tv)).setText(
                getContext().getString(R.string.sceneadsdk_winning_award, bean.getAwardCoin()));
        ((TextView) findViewById(R.id.user_coin_tv)).setText(
                getContext().getString(R.string.sceneadsdk_winning_user_coin, bean.getUserCoin()));
        findViewById(R.id.winning_close_btn).setOnClickListener(v -> dismiss());
    }
}
