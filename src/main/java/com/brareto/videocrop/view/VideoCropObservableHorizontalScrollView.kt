/*
 * Horizontal scroll view that reports each scroll change to a listener along with a flag saying
 * whether a user drag is in progress. A touch move sets the flag, and every horizontal change
 * re-arms a 200 ms settle task, so the flag is cleared only after scrolling has paused that long
 * with the finger lifted and a listener set. Programmatic scrolls and changes without horizontal
 * movement clear the flag immediately.
 */
package com.brareto.videocrop.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class VideoCropObservableHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    HorizontalScrollView(context, attrs, defStyle) {

    /**
     * scrolling is true from a user drag until the scroll settles.
     */
    interface ScrollViewListener {
        fun onScrollChanged(
            scrollView: VideoCropObservableHorizontalScrollView,
            x: Int,
            y: Int,
            oldx: Int,
            oldy: Int,
            scrolling: Boolean
        )
    }

    //  非滚动控制
    private var scrollEnabled = true
    /**
     * Pending settle runnable; removed and replaced on each horizontal change so only the last one
     * fires.
     */
    private var scrollEndTask: Runnable? = null
    private var scrolling = false
    private var userScrolled = false
    private var touching = false

    /**
     * userScrolled is reset even when the flag stays set, for example when the finger is still
     * down at settle time.
     */
    private fun settleScroll(view: VideoCropObservableHorizontalScrollView) {
        if (view.userScrolled && !view.touching && view.scrollListener != null) {
            view.scrolling = false
        }
        view.userScrolled = false
        view.scrollEndTask = null
    }

    /**
     * Clears the flag first so the listener sees this scroll as not user-driven.
     */
    fun animateScrollTo(x: Int, y: Int) {
        scrolling = false
        smoothScrollTo(x, y)
    }

    override fun onScrollChanged(
            x: Int,
            y: Int,
            oldX: Int,
            oldY: Int
    ) {
        super.onScrollChanged(x, y, oldX, oldY)
        if (Math.abs(oldX - x) > 0) {
            if (scrollEndTask != null) {
                removeCallbacks(scrollEndTask)
            }
            val view = this
            scrollEndTask = Runnable {
                settleScroll(view)
            }
            // The 200 ms wait means settling happens only after changes stop for that long.
            postDelayed(scrollEndTask,200)
        } else {
            scrolling = false
        }
        if (scrollListener != null) {
            scrollListener!!.onScrollChanged(this, x, y, oldX, oldY, scrolling)
        }
    }

    private var scrollListener: ScrollViewListener? = null

    /**
     * When scrolling is disabled every touch is consumed without reaching the base class, so the
     * view cannot be dragged.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (scrollEnabled) {
            when (ev.action) {
                MotionEvent.ACTION_MOVE -> {
                    touching = true
                    userScrolled = true
                    scrolling = true
                }
                MotionEvent.ACTION_CANCEL -> {
                    touching = false
                }
                MotionEvent.ACTION_UP -> {
                    touching = false
                }
            }
            return super.onTouchEvent(ev)
        }

        return true
    }

    fun setScroll(scroll: Boolean) {
        scrollEnabled = scroll
    }

    fun setScrollViewListener(onScrollListener: ScrollViewListener) {
        scrollListener = onScrollListener
    }

}
