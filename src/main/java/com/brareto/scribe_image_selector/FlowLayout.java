/*
 * Wraps child views into left-to-right rows, breaking to a new row when the next child would not
 * fit. onMeasure measures each child, groups the children into FlowRow objects in the shared rows
 * list, and derives the height from row heights, padding and heightSpace. onLayout then walks that
 * same list top to bottom, so it depends on the rows built by the latest measure pass. widthSpace
 * and heightSpace come from styled attributes read once in the constructor.
 */
package com.brareto.scribe_image_selector;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * One row: it tracks its children, the width used so far including gaps, and the height of its
     * tallest child.
     */
    public class FlowRow {
        private final int maxWidth;
        private final float spacing;
        private int rowHeight;
        private int rowWidth;
        private final List<View> children = new ArrayList<>();

        public FlowRow(int maxWidth, float spacing) {
            this.maxWidth = maxWidth;
            this.spacing = spacing;
        }

        public boolean canAddView(View child) {
            int childWidth = child.getMeasuredWidth();
            // An empty row takes any child, even one wider than maxWidth, so every child lands in
            // some row. Otherwise, with maxWidth 300, rowWidth 200 and spacing 10, a child 90 wide
            // fits and one 91 wide starts a new row.
            if (children.size() == 0) {
                return true;
            }
            return childWidth <= maxWidth - rowWidth - spacing;
        }

        public void layoutChildren(int startY, int startX) {
            int childLeft = startX;
            for (View child : children) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // Re-measures with EXACTLY specs equal to the earlier measured size; an oversized
                // first child keeps its full width here, since only rowWidth was capped.
                child.measure(MeasureSpec.makeMeasureSpec(0 + childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                int measuredChildWidth = child.getMeasuredWidth();
                child.layout(childLeft, startY, childLeft + measuredChildWidth, startY + childHeight);
                // The compound assignment narrows the float sum to int, dropping any fraction of
                // spacing.
                childLeft += measuredChildWidth + spacing;
            }
        }

        public void addView(View child) {
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (children.size() == 0) {
                // rowWidth is capped at maxWidth, so an oversized first child makes the row count
                // as full.
                if (childWidth > maxWidth) {
                    rowWidth = maxWidth;
                    rowHeight = childHeight;
                } else {
                    rowWidth = childWidth;
                    rowHeight = childHeight;
                }
            } else {
                rowWidth = (int) (rowWidth + (childWidth + spacing));
                rowHeight = childHeight > rowHeight ? childHeight : rowHeight;
            }
            children.add(child);
        }
    }

    private final List<FlowRow> rows = new ArrayList<>();
    private FlowRow currentRow;
    private final float widthSpace;
    private final float heightSpace;
    private int availableWidth;

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        for (int i = 0; i < rows.size(); i++) {
            FlowRow row = rows.get(i);
            row.layoutChildren(startY, startX);
            startY += row.rowHeight;
            if (i != rows.size() - 1) {
                // For example, paddingTop 10, row heights 40 and 30 and heightSpace 8 put the rows
                // at y 10 and y 58.
                startY = (int) (startY + heightSpace);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are rebuilt from scratch on every pass, so repeated measures do not keep stale
        // rows.
        rows.clear();
        currentRow = null;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        availableWidth = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (currentRow == null) {
                currentRow = new FlowRow(availableWidth, widthSpace);
                currentRow.addView(child);
                rows.add(currentRow);
            } else {
                if (currentRow.canAddView(child)) {
                    currentRow.addView(child);
                } else {
                    currentRow = new FlowRow(availableWidth, widthSpace);
                    currentRow.addView(child);
                    rows.add(currentRow);
                }
            }
        }
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < rows.size(); i++) {
            FlowRow row = rows.get(i);
            height += row.rowHeight;
        }
        // row spacing only between rows; none when there are no rows
        height = (int) (height + heightSpace * Math.max(0, rows.size() - 1));
        setMeasuredDimension(width, height);
    }

    public FlowLayout(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.scribe_image_FlowLayout);
        widthSpace = ta.getDimension(R.styleable.scribe_image_FlowLayout_scribe_image_width_space, 0);
        heightSpace = ta.getDimension(R.styleable.scribe_image_FlowLayout_scribe_image_height_space, 0);
        ta.recycle();
    }
}
