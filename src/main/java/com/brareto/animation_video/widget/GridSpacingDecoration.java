/*
 * Only when the RecyclerView uses a GridLayoutManager, gives every item half the given spacing on
 * its left and right and the bottom spacing below it.
 */
package com.brareto.animation_video.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing, bottomSpacing;

    public GridSpacingDecoration(int lrSpacing, int bottomSpacing) {
        this.spacing = lrSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // Each neighbour adds half, so adjacent items end up the full spacing apart; with the
            // int cast, 15 becomes 7 per side and 14 between items.
            int span = (int) (spacing / 2f);
            outRect.set(span, 0, span, bottomSpacing);
        }
    }
}
