/*
 * Shows the location apply dialog with agree, disagree and close buttons, and reports the choice
 * when it stops. Each button records agreed and then dismisses. onStop passes the value to the
 * listener set through setOnProtocolDialogListener, and close counts as a refusal. Back and
 * outside taps cannot cancel it, and a dismiss from outside before any tap reports false.
 */
package com.obraren.main.main.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.main.R;

public class LocationApplyDialog extends CustomDialog {

    public static final String AGREE_KEY = "protocolDialogAgreeKey";
    private Activity activity;
    private boolean agreed = false;

    private TextView titleText;
    private TextView contentText;
    private LocationDismissListener dismissListener;

    public LocationApplyDialog(Activity activity) {
        super(activity, R.layout.dialog_location_apply);
        this.activity = activity;
    }

    private void bindButtons() {
        // Agree is the only path that reports true.
        findViewById(R.id.location_apply_agree_btn).setOnClickListener(v -> {
            agreed = true;
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.location_apply_disagree_btn).setOnClickListener(v -> {
            agreed = false;
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Closing counts as disagreeing.
        findViewById(R.id.location_city_close_btn).setOnClickListener(v -> {
            agreed = false;
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // A dim amount of 0 leaves the content behind the dialog undimmed.
        window.setDimAmount(0);
        setCancelable(false);
        setCanceledOnTouchOutside(false);


        bindButtons();
    }

    /**
     * onStop runs when the dialog is dismissed, so the listener hears the choice each time it
     * closes; with no listener set, the choice is dropped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (dismissListener != null) {
            dismissListener.onDismiss(agreed);
        }
    }

    /**
     * Sets the single listener read in onStop; a later call replaces it, and null turns reporting
     * off.
     */
    public void setOnProtocolDialogListener(LocationDismissListener listener) {
        this.dismissListener = listener;
    }

    public interface LocationDismissListener {
        void onDismiss(boolean isAgree);
    }
}
