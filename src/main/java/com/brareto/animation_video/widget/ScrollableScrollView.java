/*
 * A ScrollView that neither intercepts nor handles touches while its first child implements
 * ScrollBlocker and reports that scrolling is blocked, so the child keeps the gesture. It also
 * passes each change of scroll position to an optional listener.
 */
package com.brareto.animation_video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollableScrollView extends ScrollView {

    public interface ScrollBlocker {
        boolean isScrollBlocked();
    }

    private ScrollListener scrollListener;

    public interface ScrollListener {
        void onScrolled(int x, int y);
    }

    public ScrollableScrollView(Context context) {
        super(context);
    }

    public ScrollableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ScrollView holds a single child, so index 0 is the content, and the block is checked
        // again on every event.
        View child = getChildAt(0);
        if (child instanceof ScrollBlocker && ((ScrollBlocker) child).isScrollBlocked()) {
            return false; // 不拦截事件，子View处理
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        if (child instanceof ScrollBlocker && ((ScrollBlocker) child).isScrollBlocked()) {
            // Returning false leaves the event unconsumed, so the ScrollView does not scroll for
            // it.
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollChangeListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calls super first so scroll handling runs before the listener, then passes l and t, the
        // new horizontal and vertical scroll offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t);
        }
    }
}
