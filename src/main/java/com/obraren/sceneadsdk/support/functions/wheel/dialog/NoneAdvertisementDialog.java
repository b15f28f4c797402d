/*
 * Tells the user that no ad is available for the lottery, using a fixed-width, wrap-height window.
 * Both of its buttons dismiss it and then notify the optional OnDialogClosedListener passed to the
 * second constructor. The listener is the only way a caller learns that the dialog was closed by a
 * button.
 */
package com.obraren.sceneadsdk.support.functions.wheel.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.sceneadsdk.support.R;

public class NoneAdvertisementDialog extends CustomDialog implements View.OnClickListener {

    /**
     * Stays null with the one-argument constructor, so closing then only dismisses.
     */
    private OnDialogClosedListener closeListener = null;

    public NoneAdvertisementDialog(Context context) {
        super(context, R.layout.scene_ad_sdk__none_advertisement_dialog);
        setCanceledOnTouchOutside(false);
    }

    private void bindClickListeners(){
        findViewById(R.id.sceneAdSdk_noneAdDialogClose).setOnClickListener(this);
        findViewById(R.id.sceneAdSdk_noneAdDialogAgain).setOnClickListener(this);
    }

    private void setWindowSize() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // The width comes from a dimension resource, so it does not follow the screen size.
        params.width = getContext().getResources().getDimensionPixelSize(R.dimen.sceneadsdk_winning_dialog_width);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The close and retry buttons take the same path: dismiss first, then tell the listener.
        dismiss();
        if (closeListener != null) {
            closeListener.closed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowSize();
        bindClickListeners();
    }

    public NoneAdvertisementDialog(Context context, OnDialogClosedListener listener){
        super(context, R.layout.scene_ad_sdk__none_advertisement_dialog);
        this.closeListener = listener;
        setCanceledOnTouchOutside(false);
    }
}
