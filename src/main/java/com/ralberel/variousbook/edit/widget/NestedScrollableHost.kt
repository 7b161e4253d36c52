/*
 * Wraps a single scrollable child inside a ViewPager2 and decides, gesture by gesture, whether the
 * pager or the child gets the touch stream. On each intercepted event it finds the nearest
 * ViewPager2 ancestor and records the down point. On move it weighs the drag against the touch
 * slop and toggles requestDisallowInterceptTouchEvent, which Android passes up through every
 * ancestor. It never consumes events itself.
 */
package com.ralberel.variousbook.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * 嵌套滑动layout
 */
class NestedScrollableHost : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Scaled slop in pixels; any drag below it on both weighted axes changes nothing.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var initialX = 0f
    private var initialY = 0f

    /**
     * Only the first child is considered.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // Dragging the finger one way scrolls content the other way, so the sign is negated: a
        // delta of 30 gives direction -1, asking whether the child can scroll back toward its
        // start.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        // Walks up the ancestors until it reaches a ViewPager2 or a non-View parent; with no pager
        // found, events are left alone.
        while (v != null && v !is ViewPager2) v = v.parent as? View
        return v as? ViewPager2
    }

    private fun handleTouchEvent(ev: MotionEvent) {
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation

        // Early return if child can't scroll in same direction as parent
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = ev.x
                initialY = ev.y
                // By default, child handles its own touch events
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - initialX
                val dy = ev.y - initialY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // Calculate swipe direction weighting
                val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

                when {
                    // Only proceed once movement exceeds the touch slop
                    scaledDx > touchSlop || scaledDy > touchSlop -> {
                        when {
                            // 交给父类控制滑动 VIEWPAGE
                            isVpHorizontal == (scaledDy > scaledDx) -> {
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                            // Check if child can scroll in the requested direction
                            else -> {
                                // Along the pager's axis, the child keeps the gesture only while
                                // it can still scroll that way; at its edge, the pager takes over
                                // and turns the page.
                                val scrollDistance = if (isVpHorizontal) dx else dy
                                if (canChildScroll(orientation, scrollDistance)) {
                                    // Child can scroll, let it handle the touch events
                                    parent.requestDisallowInterceptTouchEvent(true)
                                } else {
                                    // Child can't scroll, let parent handle it
                                    parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleTouchEvent(ev)
        // Returns the default result, so this view never steals events from its child; it only
        // adjusts whether its ancestors may intercept.
        return super.onInterceptTouchEvent(ev)
    }
}
