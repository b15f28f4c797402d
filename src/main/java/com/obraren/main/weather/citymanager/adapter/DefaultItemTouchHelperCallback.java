package com.obraren.main.weather.citymanager.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper callback for dragging list rows by long press. Each touch event is handed to
 * an ItemTouchCallbackListener, which decides whether a row may move and moves the data.
 */
public class DefaultItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * What the list does with drags and swipes. The defaults (see ItemTouchCallbackDefaults) allow
     * long-press drag from every row and no swipe.
     */
    public interface ItemTouchCallbackListener {

        /**
         * Moves the data from srcPosition to targetPosition; false refuses the move.
         */
        boolean onMove(int srcPosition, int targetPosition);

        void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

        default boolean isLongPressDragEnabled() {
            return ItemTouchCallbackDefaults.isLongPressDragEnabled(this);
        }

        default boolean isItemViewSwipeEnabled() {
            return ItemTouchCallbackDefaults.isItemViewSwipeEnabled(this);
        }

        default void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos,
                             RecyclerView.ViewHolder target, int toPos, int x, int y) {
            ItemTouchCallbackDefaults.onMoved(this, recyclerView, source, fromPos, target, toPos, x, y);
        }

        default boolean currentPositionLongPressEnabled(int position) {
            return ItemTouchCallbackDefaults.currentPositionLongPressEnabled(this, position);
        }

        default void onSwiped(int position) {
            ItemTouchCallbackDefaults.onSwiped(this, position);
        }
    }

    private final ItemTouchCallbackListener mListener;

    public DefaultItemTouchHelperCallback(ItemTouchCallbackListener listener) {
        mListener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // A row refused by the listener can neither be dragged nor swiped.
        if (!mListener.currentPositionLongPressEnabled(viewHolder.getAdapterPosition())) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags;
        int swipeFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return mListener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos,
                        @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        mListener.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mListener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mListener.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mListener.isItemViewSwipeEnabled();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        mListener.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        mListener.clearView(recyclerView, viewHolder);
    }
}
