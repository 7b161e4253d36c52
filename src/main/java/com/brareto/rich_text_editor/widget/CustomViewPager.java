/*
 * A ViewPager that drops every scrollTo while scanScroll is false, so swipes and other scrolls do
 * not move the pages. setCurrentItem sets the flag around the super call so that page changes made
 * in code still scroll. The one-argument form never animates.
 */
package com.brareto.rich_text_editor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private boolean scanScroll = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (this.scanScroll) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        this.scanScroll = true;
        super.setCurrentItem(item, smoothScroll);
        // Afterwards the flag is false even if setScanScroll(true) had been called before.
        this.scanScroll = false;
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }
}
