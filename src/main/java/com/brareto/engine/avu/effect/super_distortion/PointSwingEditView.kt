/*
 * Draws numbered groups of edit points over a preview view and turns touches into point edits. A
 * tap adds a point to the group chosen by curGroupNum and records it, after coordinate conversion,
 * in a shared ActionRecord. One-finger drags shift the stored points, and two-finger gestures
 * track pinch distance and angle. onDraw takes a playback path or an editing path depending on the
 * time controller's play state, and a play-state listener seeks back to zero when playback stops.
 * While attached and given an avuProject, the view registers itself as a drawable with the
 * project's core render.
 */
package com.brareto.engine.avu.effect.super_distortion

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brareto.engine.avu.effect.coreRenderOf
import com.brareto.engine.avu.effect.waitEffectCreated
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.geometry.copyPoints
import com.brareto.engine.avu.geometry.offsetPoints
import com.brareto.engine.avu.node.FloatPoint
import com.brareto.engine.avu.node.RenderNode
import com.brareto.engine.base.render.SurfaceCallback
import com.brareto.engine.util.DensityUtil
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.sqrt

class PointSwingEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), SurfaceCallback<AVUCoreRender> {
    /**
     * Cap checked only when a tap adds a point; group 0 is exempt because of the curGroupNum != 0
     * test.
     */
    private val maxPointCount = 20
    private val points = ArrayList<PointF>()
    /**
     * Outer index is the group number matched against curGroupNum; points are in this view's touch
     * coordinates. getInitGroupPoints may replace the whole list.
     */
    private var groupPoints = arrayListOf<ArrayList<PointF>>()
    /**
     * Shared record fetched under the SuperDistortion key; it is cleared whenever a non-null
     * effect is assigned.
     */
    private val actionRecord: ActionRecord =
        ActionRecordsManager.getRecord(ActionRecordsManager.ActionRecordKey.SuperDistortion)
    /**
     * A value of -1 selects no group, and a tap then does nothing because getOrNull(-1) is null.
     * The setter redraws so the highlighted group updates.
     */
    var curGroupNum = -1
        set(value) {
            field = value
            postInvalidate()
        }
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Index within the current group of the last added point, or -1; it is enlarged only when
     * highlightCurrent is true.
     */
    private var curDownPointIndex = -1
    var lifecycleOwner: LifecycleOwner? = null
    var previewView: View? = null
    /**
     * Clearing the effect drops all groups, while assigning a new one resets the action record and
     * brings the tips text back.
     */
    var effect: SuperDistortionEffect? = null
        set(value) {
            field = value
            if (value == null) {
                groupPoints.clear()
            } else {
                actionRecord.clear()
                showTips = true
            }
        }
    private var effectSource: RenderNode<*, *>? = null
    private var pointSelectedListener: OnPointSelectedListener? = null
    /**
     * Each flag is set once the finger passes touchSlop along its axis since ACTION_DOWN, and both
     * are set by any multi-finger move; either one suppresses adding a point on ACTION_UP.
     */
    private var horizontalMoved = false
    private var verticalMoved = false
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Baselines for incremental pinch and rotation, reset at ACTION_POINTER_DOWN so each MOVE
     * applies only the change since the previous event.
     */
    private var lastPointerDistance = 0f
    private var lastPointerAngle = 0f
    private var pendingTransform: FloatPoint? = null
    /**
     * Cleared on every ACTION_DOWN; when set and effectSource holds data, drags update this
     * transform instead of moving points.
     */
    private var dragTransform: FloatPoint? = null
    private var dragEnabled = false
    private var previewOffset: PointF? = null
    private var highlightCurrent = false
    /**
     * Registers as a drawable here only if already attached, because onAttachedToWindow covers the
     * other case. The play listener is added on every assignment and removed in
     * onDetachedFromWindow.
     */
    var avuProject: AVUProject? = null
        set(value) {
            field = value
            if (isAttachedToWindow && value != null) {
                value.coreRender?.addDrawable(this)
            }
            value?.timeController?.addPlayStateListener(playListener)
        }
    /**
     * On stop, rewinds to time zero, redraws when an effect exists, and recomputes the normalized
     * group coordinates.
     */
    private val playListener: (isPlaying: Boolean, playDuration: Long) -> Unit = { isPlaying, _ ->
        if (!isPlaying) {
            avuProject?.timeController?.seekTo(0)
            if (effect != null) {
                postInvalidate()
            }
            refreshGroupPoints()
        }
    }
    private var originalPlaybackOffset = PointF()
    private var playbackScale = 1f
    var originalOffset = PointF()
    var originalScale = 1f
    var originalRotation = 0f

    private val touchSlop: Float by lazy { ViewConfiguration.get(context).scaledTouchSlop.toFloat() }

    /**
     * Used as a diameter: circles are drawn with radius editPointRadius / 2, so 7dp normally and
     * 14dp when highlighted at scale 2.
     */
    private val editPointRadius: Float = DensityUtil.dpToPx(14).toFloat()

    private val editPointPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            strokeWidth = DensityUtil.dpToPx(1).toFloat()
        }
    }
    /**
     * drawPoints resets the label paint to this size for every point, so a new value takes effect
     * on the next draw.
     */
    var pointTextSize: Float = DensityUtil.dpToPx(10).toFloat()
    private val pointTextPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = pointTextSize
        }
    }

    private val tipsTextPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#66FFFFFF")
            textSize = DensityUtil.dpToPx(12).toFloat()
        }
    }
    /**
     * Drawn centred at y = 200px on every draw until the first ACTION_DOWN sets showTips to false.
     */
    private val tipsText = "单击添加摇摆点，双指缩放和移动画布"
    private var showTips = true

    interface OnPointSelectedListener {
        /**
         * [index] 当前选中的点index，未选中点为 -1
         */
        fun onPointSelected(index: Int)
    }
    /**
     * Drops the effect source's data and recomputes normalized groups; setVisibility calls this
     * when the view becomes GONE.
     */
    private fun releaseEffectSources() {
        if (effectSource?.data != null) {
            effectSource?.data = null
        }
        if (effectSource?.data != null) {
            effectSource?.data = null
        }
        if (effectSource?.data != null) {
            effectSource?.data = null
        }
        refreshGroupPoints()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        avuProject?.coreRender?.addDrawable(this)
    }

    /**
     * Unregisters from the render and the play-state listener; the listener returns only when
     * avuProject is assigned again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        avuProject?.coreRender?.removeDrawable(this)
        avuProject?.timeController?.removePlayStateListener(playListener)
    }

    /**
     * During playback with a created render, clears the selected point (notifying the listener on
     * each such frame) and draws getCurrentPointsGroup in edit style. Otherwise it draws the
     * stored groups, creating two empty ones if none hold points.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (effect == null || avuProject == null) {
            return
        }
        if (avuProject!!.timeController.isPlaying() && effect!!.coreRenderOf() != null) {
            setCurDownPointIndex(-1)
            val groupPointsList = getCurrentPointsGroup()
            for (groupNum in groupPointsList.indices) {
                drawPoints(
                    groupPointsList[groupNum],
                    canvas,
                    groupNum,
                    curGroupNum == groupNum,
                    isEdit = true
                )
            }
        } else {
            val groups = getInitGroupPoints()
            for (groupNum in groups.indices) {
                drawPoints(groups[groupNum], canvas, groupNum, curGroupNum == groupNum)
            }
        }
    }

    /**
     * Paints are mutated per point, so stroke width, text size and colour must be set before each
     * draw call. Inside the current group, every point of group 0 is red, while other groups
     * colour only index 0 red. Non-current groups get translucent fill and ring. The tips text is
     * drawn once per call, and so once per group.
     */
    private fun drawPoints(
        points: ArrayList<PointF>,
        canvas: Canvas,
        groupNum: Int = -1,
        isCurGroup: Boolean = false,
        isEdit: Boolean = false
    ) {
        if (showTips) {
            val width = tipsTextPaint.measureText(tipsText)
            canvas.drawText(
                tipsText,
                (this.width / 2 - width / 2),
                200f,
                tipsTextPaint
            )
        }
        for (i in points.indices) {
            val point = points[i]
            var scale = 1
            if (highlightCurrent && i == curDownPointIndex) {
                scale = 2
                editPointPaint.strokeWidth = DensityUtil.dpToPx(2).toFloat()
                pointTextPaint.textSize = pointTextSize * 2
            } else {
                editPointPaint.strokeWidth = DensityUtil.dpToPx(1).toFloat()
                pointTextPaint.textSize = pointTextSize
            }
            if (isEdit) {
                if (isCurGroup) {
                    editPointPaint.color = if (groupNum == 0) {
                        Color.RED
                    } else {
                        if (i == 0) {
                            Color.RED
                        } else {
                            Color.parseColor("#499BFF")
                        }
                    }
                } else {
                    editPointPaint.color =
                        Color.parseColor("#19499BFF")
                }
            } else {
                if (isCurGroup) {
                    editPointPaint.color = if (groupNum == 0) {
                        Color.RED
                    } else {
                        if (i == 0) {
                            Color.RED
                        } else {
                            Color.parseColor("#499BFF")
                        }
                    }
                } else {
                    editPointPaint.color =
                        Color.parseColor("#19499BFF")
                }
            }
            // Fill is drawn first, then a ring of the same radius on top: white for the current
            // group, translucent otherwise.
            editPointPaint.style = Paint.Style.FILL
            canvas.drawCircle(
                point.x,
                point.y,
                editPointRadius / 2 * scale,
                editPointPaint
            )
            editPointPaint.style = Paint.Style.STROKE
            if (isCurGroup) {
                editPointPaint.color = Color.WHITE
            } else {
                editPointPaint.color = Color.parseColor("#33FFFFFF")
            }
            canvas.drawCircle(point.x, point.y, editPointRadius / 2 * scale, editPointPaint)

            if (!isEdit) {
                if (isCurGroup) {
                    // Roughly centres the label: one digit shifts left by a quarter of the text
                    // size, two digits by half. For example, with pointTextSize 30px and i = 12 it
                    // shifts 15px, or 30px when highlighted at scale 2; the baseline drops 10px.
                    var textOffset =
                        if (i < 10) pointTextSize / 4 else pointTextSize / 2
                    textOffset *= scale
                    val textHeightOffset = pointTextSize / 3 * scale
                    canvas.drawText(
                        "$i",
                        point.x - textOffset,
                        point.y + textHeightOffset,
                        pointTextPaint
                    )
                }

            }
        }
    }

    /**
     * Always returns true, so this view consumes the whole gesture stream.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Any touch during playback stops it before editing begins.
                if (avuProject?.timeController?.isPlaying() == true) {
                    avuProject?.timeController?.stop()
                }
                pendingTransform = null
                dragTransform = null
                touchDownX = event.x
                touchDownY = event.y
                lastX = touchDownX
                lastY = touchDownY
                horizontalMoved = false
                verticalMoved = false
                showTips = false
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (avuProject?.timeController?.isPlaying() != true) {
                    lastPointerDistance = getPointerDistance(event)
                    lastPointerAngle = getTwoFingerAngle(event).toFloat()
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                if (avuProject?.timeController?.isPlaying() != true) {
                    // When pointer 0 lifts, tracking continues from pointer 1 so the next
                    // single-finger dx/dy starts from the remaining finger instead of jumping;
                    // otherwise event.x is pointer 0.
                    if (event.actionIndex == 0) {
                        lastX = event.getX(1)
                        lastY = event.getY(1)
                    } else {
                        lastX = event.x
                        lastY = event.y
                    }
                }

            }
            MotionEvent.ACTION_MOVE -> {
                if (avuProject?.timeController?.isPlaying() == true) {
                    return true
                }
                // Scale is relative to the preview width. For example, fingers spreading 54px on a
                // 1080px preview give 1 + 54/1080 = 1.05. The rotation delta is in degrees from
                // getTwoFingerAngle.
                if (event.pointerCount > 1) {
                    horizontalMoved = true
                    verticalMoved = true
                    val currentDistance = getPointerDistance(event)
                    val deltaDistance = currentDistance - lastPointerDistance
                    val targetWidth = previewView?.width ?: width
                    val scaleFactor = 1f + deltaDistance / targetWidth
                    applyScale(scaleFactor)
                    lastPointerDistance = currentDistance

                    val currentAngle = getTwoFingerAngle(event)
                    applyRotation((currentAngle - lastPointerAngle).toFloat())
                    lastPointerAngle = currentAngle.toFloat()
                    postInvalidate()
                } else {
                    // Slop is measured from the touch-down point, but dx/dy come from the previous
                    // event. lastX/lastY advance even before slop is passed, so motion inside the
                    // slop is never applied.
                    if (!horizontalMoved && abs(event.x - touchDownX) >= touchSlop) {
                        horizontalMoved = true
                    }
                    if (!verticalMoved && abs(event.y - touchDownY) >= touchSlop) {
                        verticalMoved = true
                    }
                    val dx = event.x - lastX
                    val dy = event.y - lastY
                    lastX = event.x
                    lastY = event.y
                    if (horizontalMoved || verticalMoved) {
                        dragEnabled = true
                        movePoints(dx, dy)
                    }
                }
            }
            // A tap is an up with no slop exceeded, one pointer and no playback; the new point is
            // placed at the touch-down position, not the up position.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (avuProject?.timeController?.isPlaying() != true && !horizontalMoved && !verticalMoved && event.pointerCount == 1) {
                    val curGroup = groupPoints.getOrNull(curGroupNum) ?: return true
                    if (curGroup.size >= maxPointCount && curGroupNum != 0) {
                        ToastUtils.showShort("最多只能放置${maxPointCount}个点")
                        return true
                    }
                    // The add runs in a coroutine that first waits for the effect to be created,
                    // so the group and record are mutated only afterwards.
                    avuProject?.lifecycleOwner?.lifecycleScope?.launch {
                        effect?.waitEffectCreated()
                        val point = PointF(touchDownX, touchDownY)
                        val pointWidth = previewView?.width ?: 0
                        val pointHeight = previewView?.height ?: 0
                        val percentage = PointF(point.x / pointWidth, point.y / pointHeight)
                        curGroup.add(point)
                        // The record stores the converted point with its group number, while the
                        // view keeps the raw view coordinates.
                        val pointInOriginEffect = toOriginPoints(arrayListOf(point))
                        actionRecord.addPoint(curGroupNum, pointInOriginEffect[0])
                        // The new point becomes the selection and the listener receives its index.
                        setCurDownPointIndex(curGroup.size - 1)
                        refreshGroupPoints()
                        postInvalidate()
                    }
                }
            }
        }
        return true
    }

    fun setPointSelectedListener(listener: OnPointSelectedListener) {
        pointSelectedListener = listener
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.GONE) {
            releaseEffectSources()
        }
    }


    /**
     * When a drag transform and effect source data are present, the drag feeds applyDrag and the
     * data is dropped, leaving the points unchanged. Otherwise every point in every group, and
     * previewOffset, shifts by the same delta.
     */
    private fun movePoints(dx: Float, dy: Float) {
        if (!dragEnabled) {
            return
        }
        val activeDrag = dragTransform
        if (activeDrag != null && effectSource?.data != null) {
            applyDrag(activeDrag, dx, dy)
            effectSource?.data = null
            return
        }
        for (groupIndex in groupPoints.indices) {
            val group = groupPoints[groupIndex]
            for (pointIndex in group.indices) {
                val point = group[pointIndex]
                point.offset(dx, dy)
            }
        }
        previewOffset?.offset(dx, dy)
        postInvalidate()
    }

    private fun applyScale(scaleFactor: Float) {
        if (effectSource?.data != null) {
            effectSource?.data = null
        }
    }

    private fun applyRotation(deltaAngle: Float) {
        if (effectSource?.data != null) {
            effectSource?.data = null
        }
    }

    /**
     * 将视图上的位移换算到渲染坐标中并叠加到 [transform]
     */
    private fun applyDrag(transform: FloatPoint, dx: Float, dy: Float): FloatPoint {
        LogUtils.d("init:${System.currentTimeMillis()}")
        val viewportScale = avuProject?.coreRender?.currentSurface?.scaleX ?: 1f
        val pixelRatio = avuProject?.coreRender?.getWidthScale() ?: 0f
        transform.x = dx / viewportScale / pixelRatio + transform.x
        transform.y = -dy / viewportScale / pixelRatio + transform.y
        return transform
    }

    private fun setCurDownPointIndex(i: Int) {
        curDownPointIndex = i
        pointSelectedListener?.onPointSelected(i)
    }

    /**
     * Only exactly two pointers give an angle; any other count returns 0.
     */
    private fun getTwoFingerAngle(event: MotionEvent): Double {
        if (event.pointerCount != 2) {
            return 0.0
        }
        return calcAngle(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
    }

    /**
     * Uses pointers 0 and 1 even when more fingers are down; with fewer than two it returns 0.
     */
    private fun getPointerDistance(event: MotionEvent): Float {
        return if (event.pointerCount >= 2) {
            val dx = event.getX(0) - event.getX(1)
            val dy = event.getY(0) - event.getY(1)
            sqrt(dx * dx + dy * dy)
        } else {
            0f
        }
    }

    /**
     * If any group holds points, returns the live list. Otherwise replaces groupPoints with a
     * fresh list containing two empty groups and returns that same list.
     */
    private fun getInitGroupPoints(): ArrayList<ArrayList<PointF>> {
        if (!allGroupsEmpty()) {
            return groupPoints
        }
        val viewWidth = previewView?.width ?: 0
        val viewHeight = previewView?.height ?: 0
        val groups = ArrayList<ArrayList<PointF>>()
        groupPoints = groups
        val builder = StringBuilder()
        for (groupNum in groupPoints.indices) {
            builder.append("组${groupNum}:[${pointsToString(groupPoints[groupNum])}]\n")
        }
        if (groupPoints.isEmpty()) {
            groupPoints.add(arrayListOf())
            groupPoints.add(arrayListOf())
            refreshGroupPoints()
        }
        return groups
    }

    private fun pointsToString(points: ArrayList<PointF>?): String {
        val buffer = StringBuffer()
        points?.forEach { point ->
            buffer.append("(${point.x},${point.y})")
        }
        return buffer.toString()
    }

    /**
     * Copies each group, shifts it by the preview view's position and divides by its size to get
     * fractions. For example, point (300,500) with the preview at (100,100) and sized 800x800
     * becomes (0.25,0.5). The results stay in a local list.
     */
    private fun refreshGroupPoints() {
        val viewWidth = previewView?.width ?: 0
        val viewHeight = previewView?.height ?: 0
        val groups = ArrayList<ArrayList<PointF>>()
        groupPoints.forEach { points ->
            val tempPoints = points.copyPoints()
            var previewX = 0f
            if (previewView != null) {
                previewX = previewView!!.x
            }
            var previewY = 0f
            if (previewView != null) {
                previewY = previewView!!.y
            }

            tempPoints.offsetPoints(-previewX, -previewY)
            val percentage = tempPoints.map { point ->
                PointF(point.x / viewWidth, point.y / viewHeight)
            }
            groups.add(ArrayList(percentage))
        }
        val builder = StringBuilder()
        for (groupNum in groups.indices) {
            builder.append("组${groupNum}:[${pointsToString(groups[groupNum])}]\n")
        }
        if (effect == null) {
            return
        }
    }

    /**
     * Returns the live group for curGroupNum, so edits to it change groupPoints, or a new empty
     * list when the index is out of range.
     */
    private fun getCurrentGroup(): ArrayList<PointF> {
        var currentGroup = arrayListOf<PointF>()
        val group = groupPoints.getOrNull(curGroupNum)
        if (group != null) {
            currentGroup = group
        }
        return currentGroup
    }

    /**
     * Every shown path returns a new empty list, so playback frames draw no points.
     */
    private fun getCurrentPointsGroup(): ArrayList<ArrayList<PointF>> {
        val viewWidth = previewView?.width ?: 0
        val viewHeight = previewView?.height ?: 0
        val groups = ArrayList<ArrayList<PointF>>()
        try {
            if (effect == null) {
                return groups
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return groups
    }

    /**
     * Returns the signed angle in degrees between the start-to-end vector and screen-up (0,-1),
     * negative when end lies left of start, so the range is -180 to 180. For example, end directly
     * right of start gives cos 0, so 90; directly above gives 0.
     */
    private fun calcAngle(
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float
    ): Double {
        val rad = acos(angleBetween(endX, endY, startX, startY))
        val angle = 180 * rad / Math.PI
        return if (endX < startX) -angle else angle
    }

    private fun angleBetween(
        ax: Float,
        ay: Float,
        bx: Float,
        by: Float
    ): Double {
        // The argument order makes the vector end minus start.
        return dotCosine(arrayOf((ax - bx), (ay - by)), arrayOf(0, -1))
    }

    /**
     * 两个向量夹角的余弦值
     */
    private fun dotCosine(vector: Array<Float>, axis: Array<Int>): Double {
        return (vector[0] * axis[0] + vector[1] * axis[1]) /
                (sqrt(vector[0] * vector[0] + vector[1] * vector[1]) *
                        sqrt((axis[0] * axis[0] + axis[1] * axis[1]).toDouble()))
    }

    /**
     * Works on copies so the caller's points are not moved; the offset uses a (0,0) centre, so the
     * copies keep the input coordinates.
     */
    private fun toOriginPoints(points: ArrayList<PointF>): ArrayList<PointF> {
        val originPoints = points.copyPoints()
        if (effect == null) {
            return originPoints
        }
        val previewCenterPoint = PointF(0f, 0f)
        originPoints.forEach { point ->
            point.offset(-previewCenterPoint.x, previewCenterPoint.y)
        }
        return originPoints
    }

    /**
     * 判断是否全部组是空的
     */
    private fun allGroupsEmpty(): Boolean {
        // it.size > 0 ：组大小大于0，则不为空
        return groupPoints.none { it.size > 0 }
    }

    /**
     * A surface change only schedules a redraw; creation and destruction need no work here.
     */
    override fun onSurfaceChanged(render: AVUCoreRender) {
        postInvalidate()
    }

    override fun onSurfaceCreated(render: AVUCoreRender) {
    }

    override fun onSurfaceDestroyed(render: AVUCoreRender) {
    }

}
