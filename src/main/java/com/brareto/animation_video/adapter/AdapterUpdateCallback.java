/*
 * Forwards every list update from a differ to a RecyclerView adapter as a single
 * notifyDataSetChanged. Inserts, removals, moves and changes are all handled this way, so the
 * position, count and payload arguments are ignored and each update rebinds every visible row.
 */
package com.brareto.animation_video.adapter;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

public final class AdapterUpdateCallback implements ListUpdateCallback {

    private final RecyclerView.Adapter<?> adapter;

    public AdapterUpdateCallback(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override public void onChanged(int position, int count, Object payload) {
        adapter.notifyDataSetChanged();
    }

    @Override public void onInserted(int position, int count) {
        adapter.notifyDataSetChanged();
    }

    @Override public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyDataSetChanged();
    }

    @Override public void onRemoved(int position, int count) {
        adapter.notifyDataSetChanged();
    }
}
