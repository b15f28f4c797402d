/*
 * A full-screen result screen that shows the coins just won, their approximate cash value and the
 * user's coin balance. The caller passes the reward as a string to show. onStart fills the texts
 * from it and fetches the balance from the user service. The continue button dismisses the dialog,
 * and the red packet dialogs rely on that dismissal to close themselves.
 */
package com.obraren.sceneadsdk.support.functions.wheel.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.base.utils.StatusBarUtils;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.support.R;

public class RedpacketResultDialog extends CustomDialog implements View.OnClickListener {

    /**
     * Must be a decimal integer string; onStart parses it with Integer.valueOf, so a null or
     * non-numeric value throws NumberFormatException.
     */
    private String rewardValue;

    private TextView rewardText, exchangeText, remainMoneyText;

    public RedpacketResultDialog(Context context) {
        super(context, R.style.SceneDialogFullScreen, R.layout.scenesdk_wheel_redpacket_result_dialog_layout);
        // The back key does not close it; only the continue button does.
        setCancelable(false);
    }

    /**
     * 设置窗口充满整个窗口
     */
    private void setFullScreenWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.continue_btn) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rewardText = (TextView) findViewById(R.id.reward_tv);
        exchangeText = (TextView) findViewById(R.id.tv_exchange);

        //设置字体
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
            rewardText.setTypeface(typeface);
        } catch (Exception e) {
            // 字体加载失败时使用默认字体
        }

        setFullScreenWindow();
        StatusBarUtils.translateDialog(getWindow());

        remainMoneyText = (TextView) findViewById(R.id.remain_money_tv);
        findViewById(R.id.continue_btn).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        rewardText.setText(rewardValue);
        int value = Integer.valueOf(rewardValue);
        // Values of 100 and above are converted at 10000 coins per yuan and shown to two decimals,
        // so 2500 gives (≈0.25元). Smaller values show a fixed (≈0.01元).
        if (value >= 100) {
            exchangeText.setText(String.format("(≈%.2f元)", value * 1f / 10000));
        } else {
            exchangeText.setText("(≈0.01元)");
        }
        // The balance line is filled only if this request succeeds; on failure it keeps the layout
        // text.
        ServiceLocator.getService(IUserService.class).getUserInfoFromNet(new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                remainMoneyText.setText(String.format("现金豆余额:%s", data.getUserCoin().getCoin()));
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    public void show(String rewardValue) {
        this.rewardValue = rewardValue;
        super.show();
    }

    private void setRemainMoneyText(String remainMoneyStr) {
        // Returns quietly if called before onCreate has looked up the view.
        if (remainMoneyText == null) {
            return;
        }

        remainMoneyText.setText(String.format("%s", remainMoneyStr));
    }
}
