package com.obraren.sceneadsdk.base.utils;

import android.widget.TextView;

/**
 * Text styling helpers for the SDK's views.
 */
public final class TextStyleUtils {

    private TextStyleUtils() {
    }

    /**
     * Draws the view's text with a fake (stroked) bold, which works for any font. A null view is
     * ignored.
     */
    public static void setFakeBoldText(TextView textView) {
        if (textView != null) {
            textView.getPaint().setFakeBoldText(true);
            textView.invalidate();
        }
    }
}
