/*
 * A text view the user can drag across the screen, which snaps to the nearer side edge on release.
 * Moves are ignored until the finger passes the system touch slop; after that, each move shifts
 * the view by the change in raw screen coordinates. Once the view has been dragged, the touch is
 * consumed so no click fires.
 */
package com.brareto.engine.debug_tool

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatTextView
import com.brareto.utils_standard.util.ScreenUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class DragButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var downX = 0f // 按下事件位置坐标x
    private var downY = 0f // 按下事件位置坐标y
    private var lastX = 0f // 上次触摸事件位置坐标x，实时刷新
    private var lastY = 0f // 上次触摸事件位置坐标y，实时刷新
    private var isMove = false // 标记是否有拖动视图
    private val touchSlop by lazy {
        ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 1.记录按下事件的位置坐标
                downX = event.rawX
                downY = event.rawY
                lastX = downX
                lastY = downY
                isMove = false
            }

            MotionEvent.ACTION_UP -> {
                // 4.抬起时吸附到屏幕左右边缘
                val x: Int = if (x > ScreenUtils.getScreenWidth() / 2 - width / 2) {
                    ScreenUtils.getScreenWidth() - width
                } else {
                    0
                }
                // Keeps the final top between 20 and the screen height minus the view height minus
                // 100.
                val y: Int = max(min(ScreenUtils.getScreenHeight() - height - 100, y.toInt()), 20)
                animate().x(x.toFloat()).y(y.toFloat()).start()
            }

            MotionEvent.ACTION_MOVE -> {
                // 2.计算移动距离，是否有移动
                isMove = if (!isMove) {
                    abs(event.rawX - downX) > touchSlop ||
                            abs(event.rawY - downY) > touchSlop
                } else {
                    true
                }
                // 3.实时刷新控件位置
                if (isMove) { // 大于误差值才移动处理
                    // lastX starts at the down point, so the first drag step includes the distance
                    // moved within the slop.
                    val distanceX: Float = event.rawX - lastX
                    val distanceY: Float = event.rawY - lastY
                    lastX = event.rawX
                    lastY = event.rawY
                    x = x + distanceX
                    y = y + distanceY
                    invalidate()
                }
            }
        }
        // moveView如果移动了距离就返回true、否则调用父类的点击事件
        return isMove || super.onTouchEvent(event)
    }
}
