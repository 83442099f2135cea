/*
 * Passes every position and view type to the inner adapter unchanged, so it adds no header or
 * footer rows of its own.
 */
package com.my.fiveyearsdiary.view.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * The adapter a RecyclerView holds: it hands every call on to the wrapped adapter, so
 * notifyDataSetChanged is called on this one.
 */
public class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is a raw type, so the holder passed on to onBindViewHolder is unchecked, which is why
     * that method suppresses the warning.
     */
    private final RecyclerView.Adapter mInnerAdapter;

    public RecyclerViewAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * The holder given here was created by the same inner adapter through onCreateViewHolder, so
     * its type matches.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount();
    }
}
