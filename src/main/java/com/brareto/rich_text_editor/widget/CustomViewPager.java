package com.brareto.rich_text_editor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager whose scrollTo is ignored unless scanScroll is true, so page changes go through
 * setCurrentItem unless scrolling is switched on.
 */
public class CustomViewPager extends ViewPager {
    private boolean scanScroll = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void scrollTo(int i, int i2) {
        if (this.scanScroll) {
            super.scrollTo(i, i2);
        }
    }

    @Override
    public void setCurrentItem(int i) {
        // The one-argument form always jumps without smooth scrolling.
        setCurrentItem(i, false);
    }

    @Override
    public void setCurrentItem(int i, boolean z) {
        // Scrolling is enabled only for the duration of this call, then locked again.
        this.scanScroll = true;
        super.setCurrentItem(i, z);
        this.scanScroll = false;
    }

    public void setScanScroll(boolean z) {
        this.scanScroll = z;
    }
}
