/*
 * Gives every RecyclerView item rightSpacing on its right, and on its left firstItemLeftSpacing
 * for adapter position 0 or innerSpacing for any other position.
 */
package com.brareto.ui.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int innerSpacing;
    private int rightSpacing;
    private int firstItemLeftSpacing;

    public SpacingItemDecoration(int innerSpacing, int rightSpacing, int firstItemLeftSpacing) {
        this.innerSpacing = innerSpacing;
        this.rightSpacing = rightSpacing;
        this.firstItemLeftSpacing = firstItemLeftSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view with no adapter position gets -1 here, so it is spaced like an inner item.
        int pos = parent.getChildAdapterPosition(view);
        if (pos != 0) outRect.left = innerSpacing;
        else outRect.left = firstItemLeftSpacing;
        outRect.right = rightSpacing;
    }
}
