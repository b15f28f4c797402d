/*
 * Shows a centred, non-cancelable second prompt for privacy consent with an agree and a close
 * button, logging page and click events through WeatherSensorUtils. Agreeing stores consent via
 * AppConfigStore, and closing posts a PrivacyDialogEvent on the default EventBus. Both buttons set
 * the agreed flag and then dismiss. onStop hands that flag to the listener set through
 * setOnProtocolDialogListener, so the listener has to be registered before the dialog stops.
 */
package com.obraren.main.main.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.PrivacyDialogEvent;

public class ProtocolDialog2 extends CustomDialog {

    public static final String AGREE_KEY = "protocolDialogAgreeKey";

    /**
     * 是否点击了同意按钮
     */
    private boolean agreed = false;
    private Activity activity;
    private TextView titleView;
    private TextView contentView;

    /**
     * Receives true only when the agree button closed the dialog, and false for the close button
     * or any other stop.
     */
    public interface ProtocolDismissListener {
        void onDismiss(boolean agreed);
    }

    public ProtocolDialog2(Activity context) {
        super(context, R.layout.dialog_protocol_failed);
        this.activity = context;
    }

    private void initView() {
        WeatherSensorUtils.weatherStateJxTrack("新人流程触发隐私协议二次页面");

        findViewById(R.id.agree_btn).setOnClickListener(v -> {
            WeatherSensorUtils.weatherStateJxTrack("新人流程触发隐私协议二次页面点击同意");
            AppConfigStore.saveProtocolDialogAgreeKey(true);
            // The flag must be set before dismiss(), because dismissing leads to onStop, which
            // reads it for the listener.
            agreed = true;
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //设置点击事件

        findViewById(R.id.close_btn).setOnClickListener(v -> {
            WeatherSensorUtils.weatherStateJxTrack("新人流程触发隐私协议二次页面点击关闭");
            agreed = false;
            dismiss();
            // Posted after dismissing so that subscribers learn the user closed the prompt without
            // agreeing.
            EventBus.getDefault().post(new PrivacyDialogEvent());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // With the back key and outside taps disabled, the two buttons are the only way the user
        // can close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initView();
    }


    private ProtocolDismissListener listener;

    public void setOnProtocolDialogListener(ProtocolDismissListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listener != null) {
            listener.onDismiss(agreed);
        }
    }
}
