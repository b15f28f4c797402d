package com.necer.utils;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for ncalendar's obfuscated drawing helper com.necer.utils.d (com.necer.ncalendar, which
 * no registry serves).
 */
public class d {

    /**
     * The bounds that centre the drawable, at its own size, on (centerX, centerY).
     */
    public static Rect getDrawableBounds(int centerX, int centerY, Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        return new Rect(centerX - width / 2, centerY - height / 2, centerX + width - width / 2,
                centerY + height - height / 2);
    }
}
