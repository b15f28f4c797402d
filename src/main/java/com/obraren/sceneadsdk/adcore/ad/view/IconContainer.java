package com.obraren.sceneadsdk.adcore.ad.view;

import android.view.View;

/**
 * Wraps the clickable container around an icon: its padding (which widens the touch area around
 * the icon) and its click listener. destroy() lets go of the listener and the view.
 */
public class IconContainer {

    private View container;

    public IconContainer(View container) {
        this.container = container;
    }

    public void setPaddings(int left, int top, int right, int bottom) {
        if (container != null) {
            container.setPadding(left, top, right, bottom);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        if (container != null) {
            container.setOnClickListener(listener);
        }
    }

    public void destroy() {
        if (container != null) {
            container.setOnClickListener(null);
            container = null;
        }
    }
}
