package com.obraren.sceneadsdk.adcore.ad.view;

import android.app.Activity;
import android.app.Dialog;

/**
 * Full-screen, transparent dialog that hosts the SDK's interstitial view (NativeInteractionView2).
 * Back does not cancel it: it goes away through the ad's close button, whose listener dismisses it.
 */
public class NativeInteractionDialog extends Dialog {

    public NativeInteractionDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        setCancelable(false);
    }
}
