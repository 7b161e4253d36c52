/*
 * A horizontal scroll view that records whether a finger is down, declines to intercept touches
 * unless a FocusInfo is set and unlocked, and keeps its scroll position at or below a supplied
 * maximum. Every touch goes through updateTouching before the base class handles it. Listeners
 * added with addOnScrollChangedCallback therefore learn in onScrolled whether the scroll came from
 * dragging. limitMax is true from init, so setMaxScrollProvider must be called before the first
 * scroll change.
 */
package com.brareto.animation_video.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class FocusableHorizontalScroll extends HorizontalScrollView {
    private FocusInfo focusInfo;
    private boolean limitMax;
    private MaxScrollProvider maxScrollProvider;
    private List<ScrollListener> scrollListeners;
    /**
     * 是否按住滚动
     */
    private boolean touching;

    public FocusableHorizontalScroll(Context context) {
        super(context);
        init();
    }

    public FocusableHorizontalScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        limitMax = true;
        scrollListeners = new ArrayList<ScrollListener>();
    }

    /**
     * Only down, up and cancel change the flag. Move events leave it as it is, so it stays true
     * for the whole drag.
     */
    private void updateTouching(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
    }

    public void addOnScrollChangedCallback(ScrollListener listener) {
        this.scrollListeners.add(listener);
    }

    public List<ScrollListener> getOnScrollChangedCallback() {
        return scrollListeners;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        updateTouching(event);
        boolean result = super.onInterceptTouchEvent(event);
        // With no FocusInfo set, or with it locked, this returns false whatever the base class
        // decided, so child views keep the gesture.
        return (focusInfo != null && !focusInfo.locked) && result;
    }

    @Override
    protected void onScrollChanged(int x, int y, int ox, int oy) {
        super.onScrollChanged(x, y, ox, oy);
        // When the position is past the maximum, it is reset and listeners are not told this time.
        // setScrollX starts another scroll change with the clamped value, and that one reaches
        // them.
        if (limitMax) {
            int maxScroll = maxScrollProvider.getMaxScroll();
            if (getScrollX() > maxScroll) {
                setScrollX(maxScroll);
                return;
            }
        }
        for (ScrollListener callback : scrollListeners) {
            callback.onScrolled(touching, x, y);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        updateTouching(event);
        return super.onTouchEvent(event);
    }

    public void setFocusInfo(FocusInfo focusInfo) {
        this.focusInfo = focusInfo;
    }

    public void setLimitMax(boolean limitMax) {
        this.limitMax = limitMax;
    }

    public void setMaxScrollProvider(MaxScrollProvider maxScrollProvider) {
        this.maxScrollProvider = maxScrollProvider;
    }

    public interface MaxScrollProvider {
        int getMaxScroll();
    }
}
