// Stand-in for Matisse (a modified fork, not served by any registry): picks media from the device's MediaStore.
package com.zhihu.matisse.internal.ui.adapter;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView adapter over a Cursor whose rows have an _id column. */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Cursor mCursor;
    private int mRowIDColumn;

    protected RecyclerViewCursorAdapter(Cursor c) {
        setHasStableIds(true);
        swapCursor(c);
    }

    protected abstract void onBindViewHolder(VH holder, Cursor cursor);

    protected abstract int getItemViewType(int position, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!isDataValid(mCursor) || !mCursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        onBindViewHolder(holder, mCursor);
    }

    @Override
    public int getItemViewType(int position) {
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        return getItemViewType(position, mCursor);
    }

    @Override
    public int getItemCount() {
        return isDataValid(mCursor) ? mCursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (!isDataValid(mCursor) || !mCursor.moveToPosition(position)) {
            return RecyclerView.NO_ID;
        }
        return mRowIDColumn >= 0 ? mCursor.getLong(mRowIDColumn) : position;
    }

    public void swapCursor(Cursor newCursor) {
        if (newCursor == mCursor) {
            return;
        }
        mCursor = newCursor;
        mRowIDColumn = newCursor != null ? newCursor.getColumnIndex(MediaStore.Files.FileColumns._ID) : -1;
        notifyDataSetChanged();
    }

    public Cursor getCursor() {
        return mCursor;
    }

    private static boolean isDataValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }
}
