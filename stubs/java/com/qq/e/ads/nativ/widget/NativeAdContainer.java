package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for GDT's (Tencent ads) SDK, which no registry serves: only the members the app calls.
 * The container a native ad is bound to: a plain FrameLayout.
 */
public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}
