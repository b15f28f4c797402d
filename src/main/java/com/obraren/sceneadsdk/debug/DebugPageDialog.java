package com.obraren.sceneadsdk.debug;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obraren.sceneadsdk.base.sdk.SdkStatusHelper;

/**
 * The SDK's debug page: its state, as SdkStatusHelper gives it.
 */
public class DebugPageDialog extends Dialog {

    public DebugPageDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView status = new TextView(getContext());
        status.setText(SdkStatusHelper.getCommonStatusJson(getContext()));
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(status);
        setContentView(scrollView);
    }
}
