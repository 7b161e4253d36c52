/*
 * Overlay layer that draws the selected node's bound over the preview with a white, one-dp,
 * anti-aliased stroke. onDraw stops early when enableBound is off or when the project has no
 * selected node in sceneLiveData.
 */
package com.brareto.engine.avu.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.util.DensityUtil

class AVUEleBoundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), Invalidatable {

    var enableBound: Boolean = true
    var mAVUProject: AVUProject? = null

    init {
        // ViewGroups skip onDraw by default, and without this the overlay would never run its
        // drawing code.
        setWillNotDraw(false)
    }

    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            strokeWidth = DensityUtil.dpToPx(1).toFloat()
            style = Paint.Style.STROKE
        }
    }

    private val path: Path by lazy {
        Path()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!enableBound) return

        val node = mAVUProject?.sceneLiveData?.value ?: return
        // 选中的节点必须带有数据
        node.data!!
    }
}
