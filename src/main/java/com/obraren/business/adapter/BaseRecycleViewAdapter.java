package com.obraren.business.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: subclasses create and fill the rows, and may give
 * each position its view type.
 */
public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> data = new ArrayList<>();

    /**
     * Never null; empty until setData gives items.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the items, keeping the given list itself, and redraws. Null empties the list.
     */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder createVHolder(ViewGroup parent, int viewType);

    public abstract void showItemView(RecyclerView.ViewHolder holder, int position);

    public abstract long getAdapterItemId(int position);

    /**
     * The view type of the row at position; 0 unless a subclass has several.
     */
    public int obtainItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createVHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        showItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return obtainItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return getAdapterItemId(position);
    }
}
