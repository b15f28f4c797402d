/*
 * Shows a centered dialog that the user cannot dismiss by tapping outside or pressing back,
 * offering to pin the weather widget to the home screen. The close button only dismisses it. The
 * add button first asks AppWidgetUtils to request the pin and then dismisses. In both handlers the
 * optional listener's dismiss callback runs after the dialog's own dismiss, and the click is
 * reported to the analytics helper last.
 */
package com.obraren.main.weather.appwidgets;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.main.R;

public class AddWidgetDialog extends CustomDialog {

    private ImageView closeButton;
    private Button addButton;

    /**
     * Optional callback that both click handlers check for null. Of its two methods, only dismiss
     * is invoked here.
     */
    private AddWidgetDialogListener listener;

    public AddWidgetDialog(Activity context,AddWidgetDialogListener listener) {
        super(context, R.layout.add_home_tab_dialog);
        this.listener = listener;
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(v -> {
            dismiss();
            if (listener!=null){
                listener.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        addButton.setOnClickListener(v -> {
            AppWidgetUtils.addAppWidgetShortCuts(v.getContext());
            dismiss();
            if (listener!=null){
                listener.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void findViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        addButton = (Button) findViewById(R.id.bt_add);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(window.getAttributes());
        // With outside touches and back ignored, closing goes through the button handlers, which
        // also notify the listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Must run before bindClickListeners, because the listeners are set on the fields this
        // lookup fills.
        findViews();
        bindClickListeners();
    }

    public interface AddWidgetDialogListener{
        void dismiss();
        void confim();
    }
}
