/*
 * Both touch methods return false, so the pager never claims or handles a gesture; touches reach
 * its child pages, and only setCurrentItem calls change the page.
 */
package com.syrira.paint.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that does not page by swiping; pages change through its tabs. */
public class StopScrollViewPager extends ViewPager {

    public StopScrollViewPager(Context context) {
        super(context);
    }

    public StopScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
