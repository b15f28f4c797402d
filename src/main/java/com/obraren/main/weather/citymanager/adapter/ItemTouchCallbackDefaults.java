/*
 * Static default behaviour for DefaultItemTouchHelperCallback.ItemTouchCallbackListener, with each
 * method taking the listener instance as its first argument and ignoring it. Long-press dragging
 * is on for every position, swiping is off, and both onMoved and onSwiped do nothing.
 */
package com.obraren.main.weather.citymanager.adapter;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemTouchCallbackDefaults {
    public static boolean isLongPressDragEnabled(DefaultItemTouchHelperCallback.ItemTouchCallbackListener instance) {
        return true;
    }

    public static boolean isItemViewSwipeEnabled(DefaultItemTouchHelperCallback.ItemTouchCallbackListener instance) {
        return false;
    }

    /**
     * Has an empty body, so a listener that uses this default changes no data when an item is
     * dragged to a new position.
     */
    public static void onMoved(DefaultItemTouchHelperCallback.ItemTouchCallbackListener instance, RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
    }

    public static boolean currentPositionLongPressEnabled(DefaultItemTouchHelperCallback.ItemTouchCallbackListener instance, int position) {
        return true;
    }

    public static void onSwiped(DefaultItemTouchHelperCallback.ItemTouchCallbackListener instance, int position) {
    }
}
