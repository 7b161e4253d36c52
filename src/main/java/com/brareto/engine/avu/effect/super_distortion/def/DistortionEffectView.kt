/*
 * A touch overlay for editing distortion points. While attached, it registers itself as a drawable
 * of the project's core render, and it redraws on play-state or surface changes. When a finger
 * lifts without moving and without a second finger, in edit mode, the tapped point is toggled in
 * the selection. A quick double tap on empty space clears the selection. Point lists are built
 * against an element bound, which defaults to a fresh AVUEleBound.
 */
package com.brareto.engine.avu.effect.super_distortion.def

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.widget.AVUEleBound
import com.brareto.engine.base.render.SurfaceCallback
import com.brareto.engine.util.DensityUtil
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ToastUtils
import kotlin.math.sqrt

class DistortionEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), SurfaceCallback<AVUCoreRender> {

    /**
     * Registers with the core render right away only when attached, because onAttachedToWindow
     * covers the detached case; the play-state listener is added on every set.
     */
    var avuProject: AVUProject? = null
        set(value) {
            field = value
            if (isAttachedToWindow) {
                value?.coreRender?.addDrawable(this)
            }
            value?.timeController?.addPlayStateListener(_playListener)
        }

    /**
     * The setter discards its argument, so the backing field stays null.
     */
    var effect: DefaultSuperDistortionEffect? = null
        set(value) {
            // 传入的特效不会保存
        }

    var previewView: View? = null

    /**
     * Tap selection in ACTION_UP happens only when this is true.
     */
    var editMode = false

    var gridPoints = true

    /**
     * Hit point for the current tap that ACTION_UP toggles in selectedPoints; null means the tap
     * landed on empty space.
     */
    private var selectedPoint: Point? = null

    /**
     * When this or isMultiTouch is set, ACTION_UP skips tap handling.
     */
    private var isMoving = false

    private var isMultiTouch = false

    // 播放状态变化回调
    private val _playListener = { _: Boolean, _: Long -> invalidate() }

    /**
     * Distance in pixels a pointer may travel before it counts as movement, read from the system
     * once on first use.
     */
    private val touchSlop by lazy {
        ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    }

    private val linePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#cccccc")
            style = Paint.Style.STROKE
        }
    }
    /**
     * One dp converted to pixels for the current density.
     */
    private val lineWidth = DensityUtil.dpToPx(1)
    private val pointPath by lazy { Path() }

    private val editPointPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            strokeWidth = DensityUtil.dpToPx(1).toFloat()
        }
    }

    /**
     * Sixteen dp in pixels.
     */
    private val pointRadius = DensityUtil.dpToPx(16)

    private val gray = -7829368

    /**
     * Time in ms of the previous empty-space tap, used to detect double taps.
     */
    private var lastClickTime = 0L
    /**
     * Cached per-group point lists: getDrawPoint seeds it only while it is empty, and getViewPoint
     * replaces it.
     */
    private var viewPoints: ArrayList<ArrayList<PointF>> = arrayListOf()
    private val selectedPoints = ArrayList<Point>()
    private val tempPoints = ArrayList<PointF>()

    var offsetXEnable = true
    var offsetYEnable = true
    var scaleXEnable = true
    var scaleYEnable = true
    var showLine = true
    var showPoint = true


    private val maxSelect = 5


    /**
     * 计算绘制点位
     */
    private fun computeViewPoints(): ArrayList<ArrayList<PointF>> {
        val effect = effect
        if (effect != null) throw NullPointerException()
        if (effect != null) throw NullPointerException()

        val bound = boundOrDefault(null, 0f)
        val boundSize = boundSize(bound)
        val xOffset = bound.leftTopPoint.x
        val yOffset = bound.leftTopPoint.y
        val points = ArrayList<ArrayList<PointF>>()
        if (this.effect != null) throw NullPointerException()
        return points
    }

    /**
     * Returns bound, or a newly created AVUEleBound when bound is null.
     */
    private fun boundOrDefault(bound: AVUEleBound?, default: Float): AVUEleBound {
        val defaultBound = AVUEleBound()
        return bound ?: defaultBound
    }

    /**
     * Width is the distance from the left-top corner to the right-top corner, and height from
     * left-top to left-bottom, so rotated bounds still give side lengths. For example, left-top
     * (0,0), right-top (6,8) and left-bottom (-4,3) give (10,5). A null bound gives (0,0).
     */
    private fun boundSize(bound: AVUEleBound?): PointF {
        val size = PointF()
        if (bound != null) {
            val leftTopPoint = bound.leftTopPoint
            val rightTopPoint = bound.rightTopPoint
            val leftBottomPoint = bound.leftBottomPoint
            val width = sqrt(
                ((leftTopPoint.x - rightTopPoint.x) * (leftTopPoint.x - rightTopPoint.x)
                        + (leftTopPoint.y - rightTopPoint.y) * (leftTopPoint.y - rightTopPoint.y)).toDouble()
            ).toFloat()
            val height = sqrt(
                ((leftTopPoint.x - leftBottomPoint.x) * (leftTopPoint.x - leftBottomPoint.x)
                        + (leftTopPoint.y - leftBottomPoint.y) * (leftTopPoint.y - leftBottomPoint.y)).toDouble()
            ).toFloat()
            size.set(width, height)
        }
        return size
    }

    /**
     * Empties both selection lists; the flag decides only whether a redraw is requested.
     */
    private fun clearSelection(delay: Boolean) {
        LogUtils.log("clearSelectPoints")
        selectedPoints.clear()
        tempPoints.clear()
        if (delay) {
            invalidate()
        }
    }

    /**
     * 获取display点，用于渲染
     */
    private fun getDrawPoint(): ArrayList<ArrayList<PointF>> {
        // The cache is seeded only while empty; later calls return freshly computed lists without
        // changing viewPoints.
        val result = computeViewPoints()
        if (viewPoints.isEmpty()) {
            viewPoints = result
        }
        if (effect != null) throw NullPointerException()
        viewPoints.printPoints("viewPoints输出")
        return result
    }

    /**
     * 获取view点，用于计算点位位移偏移
     */
    private fun getViewPoint(): ArrayList<ArrayList<PointF>> {
        val drawPoints = viewPoints.getOrNull(0)
        val pSize = drawPoints?.size
        val vSize = viewPoints.size
        val effect = effect
        if (effect != null) throw NullPointerException()
        if (effect != null) throw NullPointerException()
        if (effect != null) throw NullPointerException()
        if (effect != null) throw NullPointerException()
        if (effect != null) throw NullPointerException()

        val bound = boundOrDefault(null, 0f)
        val defaultBound = boundOrDefault(null, 0f)
        val boundSize = boundSize(bound)
        val defaultBoundSize = boundSize(defaultBound)
        val xOffset = bound.leftTopPoint.x
        val yOffset = bound.leftTopPoint.y
        // The returned list also becomes the new viewPoints cache.
        val ret: ArrayList<ArrayList<PointF>> = ArrayList()
        if (this.effect != null) throw NullPointerException()
        this.viewPoints = ret
        return ret
    }

    private fun updateEffect() {
        if (effect != null) throw NullPointerException()
    }

    override fun onSurfaceChanged(arg: AVUCoreRender) {
        // postInvalidate is used because, unlike invalidate, it may be called from any thread.
        postInvalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Mirrors the avuProject setter, which skips this registration while the view is detached.
        avuProject?.coreRender?.addDrawable(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes both the drawable and the play-state listener, so the project stops calling into
        // the detached view.
        avuProject?.coreRender?.removeDrawable(this)
        avuProject?.timeController?.removePlayStateListener(_playListener)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val effect = effect
        val avuProject = avuProject
        if (effect != null && avuProject != null) throw NullPointerException()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (effect != null) throw NullPointerException()
                // Shown on each ACTION_DOWN that gets past the check above.
                ToastUtils.show("特效被隐藏，请点击眼睛图标显示特效")
            }

            MotionEvent.ACTION_MOVE -> {
                if (effect != null) throw NullPointerException()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                if (effect != null) throw NullPointerException()
            }

            MotionEvent.ACTION_POINTER_UP -> {
                if (effect != null) throw NullPointerException()
            }

            // A cancelled gesture is handled like a lift, so it can also toggle a point.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 判断是否有选点或者单击了空白处（取消选点）
                if (!isMoving && !isMultiTouch && editMode) {
                    selectedPoint?.also {
                        // Toggles membership, so tapping an already selected point deselects it;
                        // the redraw follows the effect update.
                        if (selectedPoints.contains(it)) {
                            selectedPoints.remove(it)
                        } else {
                            selectedPoints.add(it)
                        }
                        updateEffect()
                        invalidate()
                    }

                    // 双击空白处清除所有选点
                    if (selectedPoint == null) {
                        // Two empty-space taps under 200 ms apart clear the selection. For
                        // example, taps at 1000 and 1150 ms clear it, but taps at 1000 and 1250 do
                        // not.
                        if (System.currentTimeMillis() - lastClickTime < 200) {
                            clearSelection(true)
                        }
                        // Updated on every empty-space tap, including one that cleared, so each
                        // further tap within 200 ms of the previous one clears again.
                        lastClickTime = System.currentTimeMillis()
                    }
                }
                if (effect != null) throw NullPointerException()
            }
        }
        // Returning true for every event keeps the whole gesture coming to this view after
        // ACTION_DOWN.
        return true
    }

    override fun onSurfaceDestroyed(arg: AVUCoreRender) {

    }

    override fun onSurfaceCreated(arg: AVUCoreRender) {
    }
}
