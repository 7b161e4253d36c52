/*
 * Adds spacing around items in a RecyclerView that uses a GridLayoutManager; other layout managers
 * get no offsets.
 */
package com.brareto.ai_generate.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 布局边距装饰
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerWidth;
    private final int mDividerHeight;

    public GridDecoration(int dividerWidth, int dividerHeight) {
        mDividerWidth = dividerWidth;
        mDividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // Half the width goes on each side, so neighbours sit a full width apart. A width of
            // 20 gives 10 per side, while an odd 15 gives 7 per side and a gap of 14.
            outRect.set(mDividerWidth / 2, 0, mDividerWidth / 2, mDividerHeight);
        }
    }

}
