package com.obraren.business.view;

import android.view.View;

/**
 * Shows and hides a page's parts. A part that is already gone (null) is left alone, since pages
 * drop their views when they are destroyed while delayed calls may still come.
 */
public class ViewVisibilityHelper {

    public static void showView(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }
}
