/*
 * Base DialogFragment for the widget dialogs. onCreate applies a frameless, no-title style and
 * enables dismiss-on-outside-tap. onViewCreated wires a click listener on the layout's
 * fl_dialog_root view, which dismisses only when the fragment is cancelable and the flag is set.
 * Each lifecycle override calls super and then forwards the event to the Sensors Data auto-track
 * helper.
 */
package com.obraren.sceneadsdk.support.functions.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.support.R;

/**
 * 所有 Dialog 的基类
 */
public abstract class BaseDialog extends DialogFragment {

    /** 是否允许点击区域外自动关闭 */
    private boolean mCancelOnTouchOutside;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar);
        // Reset to true on every creation, so a subclass that wants outside taps ignored must call
        // setCancelOnTouchOutside after super.onCreate.
        mCancelOnTouchOutside = true;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass layouts must contain a ViewGroup with id fl_dialog_root. Clicks that reach this
        // root and are not consumed by a child count as outside taps, which is why
        // WidgetGuideDialog makes its content view clickable.
        ViewGroup viewGroup = view.findViewById(R.id.fl_dialog_root);
        viewGroup.setOnClickListener(v -> {
            if (isCancelable() && mCancelOnTouchOutside) {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    protected void setCancelOnTouchOutside(boolean cancel) {
        mCancelOnTouchOutside = cancel;
    }

    protected void setCornerBkgEnable() {
        // Sets a transparent window background so a rounded-corner layout shows its own shape.
        // getDialog() must already exist, so WidgetGuideDialog calls this from onCreateView.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
