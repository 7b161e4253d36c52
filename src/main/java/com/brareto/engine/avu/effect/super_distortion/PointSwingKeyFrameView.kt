/*
 * A view that registers as a render surface callback and only redraws when the surface changes;
 * creation and destruction do nothing.
 */
package com.brareto.engine.avu.effect.super_distortion

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.base.render.SurfaceCallback

class PointSwingKeyFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), SurfaceCallback<AVUCoreRender> {
    override fun onSurfaceCreated(arg: AVUCoreRender) {

    }

    override fun onSurfaceChanged(arg: AVUCoreRender) {
        // postInvalidate schedules the redraw and, unlike invalidate, may be called from any
        // thread.
        postInvalidate()
    }

    override fun onSurfaceDestroyed(arg: AVUCoreRender) {

    }
}
