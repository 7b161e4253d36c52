/*
 * Hosts the project's render view and the bound overlay, and turns touches into drags or taps.
 * Assigning a project creates a SurfaceView- or TextureView-based render view as its config
 * selects, wires the overlay, and subscribes to sceneLiveData so that each selection change
 * redraws this view and the overlay. A gesture becomes a drag once the finger leaves the touch
 * slop. A gesture that never leaves it is a tap, which walks the scenes from last to first and
 * then clears the selection.
 */
package com.brareto.engine.avu.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.lifecycle.Observer
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.RenderViewType
import com.brareto.engine.avu.node.RenderNode
import com.brareto.engine.base.render.RenderTarget
import kotlin.math.abs

class AVUPreviewContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), AVUDisplayView {

    private val observer = Observer<RenderNode<*, *>?> {
        invalidate()
        mEleBoundView.invalidate()
    }

    override var mAVUProject: AVUProject? = null
        set(value) {
            // Unsubscribing from the previous project first stops its later selection changes from
            // redrawing this view; assigning null stops right after this detach step.
            field?.sceneLiveData?.removeObserver(observer)
            field = value
            // 解除旧渲染视图与工程的关联
            renderView?.mAVUProject = null
            value ?: return
            renderView = if (value.config.renderViewType == RenderViewType.SurfaceView) {
                AVURenderViewBySurfaceView(this).apply {
                    this.mAVUProject = value
                }
            } else {
                AVURenderViewByTextureView(this).apply {
                    this.mAVUProject = value
                }
            }
            // observeForever has no lifecycle owner, so the removals in this setter and in
            // onDetachedFromWindow are the only ways the observer is dropped.
            value.sceneLiveData.observeForever(observer)
            mEleBoundView.mAVUProject = value
            value.overlay = this
        }

    override var targetPreviewWidth: Int? = null
        set(value) {
            field = value
            // Only the current render view is updated; the mAVUProject setter does not copy this
            // value into a render view it creates later.
            renderView?.targetPreviewWidth = value
        }

    override var renderView: AVURenderView? = null

    val mEleBoundView: AVUEleBoundView by lazy {
        // Reuses the last AVUEleBoundView among the children. Otherwise it adds one that fills the
        // container.
        var boundView: AVUEleBoundView? = null
        children.forEach {
            if (it is AVUEleBoundView) {
                boundView = it
            }
        }
        boundView ?: AVUEleBoundView(context = context).also {
            addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    var enableCheckEvent: Boolean = false
    var enableDragEvent: Boolean = false

    private val touchSlop: Float by lazy {
        ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    }

    private var lastX = 0f
    private var lastY = 0f
    private var downX = 0f
    private var downY = 0f
    private var movedVertically = false
    private var movedHorizontally = false

    override val view: View
        get() = this

    override val glSurface: RenderTarget<*>
        get() = renderView?.glSurface!!

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        renderView?.onLayout(changed, left, top, right, bottom)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Re-attaching does not subscribe again; that only happens when mAVUProject is assigned.
        mAVUProject?.sceneLiveData?.removeObserver(observer)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = downX
                lastY = downY
                movedVertically = false
                movedHorizontally = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Each axis latches on its own once its distance from the down point reaches the
                // slop. For example, with slop 24 and down x 100, x 124 latches and x 123 does
                // not.
                if (!movedHorizontally && abs(event.x - downX) >= touchSlop) {
                    movedHorizontally = true
                }
                if (!movedVertically && abs(event.y - downY) >= touchSlop) {
                    movedVertically = true
                }

                // lastX and lastY are not advanced while below the slop, so the first delta after
                // latching covers the whole travel from the down point.
                if (!enableDragEvent || (!movedHorizontally && !movedVertically)) return true

                val changeX = event.x - lastX
                val changeY = event.y - lastY
                lastX = event.x
                lastY = event.y

                val node = mAVUProject?.sceneLiveData?.value ?: return true
                node.data!!
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Any latched movement makes the gesture a drag, so no selection check runs.
                if (movedHorizontally || movedVertically) return true

                val activeContentList = mAVUProject?.scenes ?: return true
                if (!enableCheckEvent) return true

                for (index in activeContentList.size - 1 downTo 0) {
                    toRenderViewPoint(PointF(event.x, event.y))
                    val node = activeContentList.getOrNull(index)
                    if (node != null) {
                        node.data!!
                    }
                }
                // Clearing the selection notifies the observer, which redraws this view and the
                // overlay.
                mAVUProject?.sceneLiveData?.value = null
            }
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true
    }

    /**
     * Subtracts the render view's x and y, which include translation; for example, a render view
     * at x 40 maps touch x 100 to 60. With no render view the point is copied unchanged.
     */
    fun toRenderViewPoint(pointF: PointF): PointF {
        return PointF().apply {
            x = pointF.x - (renderView?.view?.x ?: 0f)
            y = pointF.y - (renderView?.view?.y ?: 0f)
        }
    }
}
