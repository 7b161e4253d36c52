/*
 * Makes smooth scrolls to a position end with the target item centred in the RecyclerView, through
 * a scroller that supplies its own distance and speed.
 */
package com.brareto.animation_video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterSelectLinearLayoutManager extends LinearLayoutManager {

    public CenterSelectLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterSelectLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Each call creates a new scroller; startSmoothScroll stops any smooth scroll already
        // running.
        RecyclerView.SmoothScroller linearSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Returns the box centre minus the view centre. With box 0..1000 and view 100..300 this is
         * 500 - 200 = 300, which moves the view 300px toward the end; snapPreference is ignored.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // 让目标view的中心与容器中心对齐
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
        }

        /**
         * Milliseconds per pixel: at 440 dpi this is about 0.23, so a 1000px scroll takes roughly
         * 230 ms.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            //动画的快慢，数值越小越快
            return 100f / displayMetrics.densityDpi;
        }

    }
}
