/*
 * Adds horizontal space only before the first adapter item and after the last one in a
 * RecyclerView, and none around the other items. That space is the margin minus half the width of
 * the view at child index 0 and minus 8dp.
 */
package com.brareto.animation_video.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brareto.utils_standard.util.DensityUtil;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public EdgeSpacingDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        View firstChild = parent.getChildAt(0);
        if (pos == 0) {
            // Example: margin 200px, a 100px-wide child at index 0 and 8dp = 24px give a left
            // offset of 200 - 50 - 24 = 126px.
            outRect.set(margin - firstChild.getWidth() / 2 - DensityUtil.dp2px(8), 0, 0, 0);
        } else if (parent.getAdapter() != null && pos == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, margin - firstChild.getWidth() / 2 - DensityUtil.dp2px(8), 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
