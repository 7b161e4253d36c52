/*
 * Adds a fixed margin left of item 0 and right of item itemCount - 1, leaving every other item
 * flush with its neighbours.
 */
package com.brareto.video_trim;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the side margin before the first and after the last thumbnail, so the strip lines up
 * with the range bar.
 */
public class FrameSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int margin;
    private final int itemCount;

    public FrameSpacingDecoration(int margin, int itemCount) {
        this.margin = margin;
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? margin : 0;
        // itemCount is fixed at construction, so with margin 30 and 10 items only position 9 gets
        // the right margin, even if more items arrive later.
        outRect.right = position == itemCount - 1 ? margin : 0;
    }
}
