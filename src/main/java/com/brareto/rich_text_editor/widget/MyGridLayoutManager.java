package com.brareto.rich_text_editor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class MyGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public MyGridLayoutManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    public MyGridLayoutManager(Context context, int i) {
        super(context, i);
    }

    /**
     * Returns false whenever setScrollEnabled(false) was called; otherwise the superclass decides.
     */
    @Override
    public boolean canScrollVertically() {
        return this.scrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean z) {
        this.scrollEnabled = z;
    }
}
