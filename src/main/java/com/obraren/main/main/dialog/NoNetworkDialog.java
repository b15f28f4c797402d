/*
 * Shows a no-network dialog that cannot be cancelled; its single refresh control tells the
 * optional NoNetworkCallback and then closes the dialog. showNoNetworkDialog builds and shows one
 * in a single step, with the layout taken from getLayoutResource and the handler attached in init.
 */
package com.obraren.main.main.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.base.dialog.AnimationDialog;
import com.obraren.main.R;

import unnamed.NoNetworkCallback;

public class NoNetworkDialog extends AnimationDialog {

    private NoNetworkCallback iNoNetworkCallBack;

    public NoNetworkDialog(@NonNull Context context, NoNetworkCallback iNoNetworkCallBack) {
        super(context);
        // Back and outside taps are disabled, so the refresh control is the only way the user can
        // close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.iNoNetworkCallBack = iNoNetworkCallBack;
    }

    public static void showNoNetworkDialog(Context context, NoNetworkCallback iNoNetworkCallBack) {
        NoNetworkDialog noNetWorkDialog = new NoNetworkDialog(context, iNoNetworkCallBack);
        noNetWorkDialog.show();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.layout_no_network_dialog;
    }

    @Override
    protected void init() {
        findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A null callback is allowed; the dialog still closes.
                if (iNoNetworkCallBack != null) {
                    iNoNetworkCallBack.onClickRefresh();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
