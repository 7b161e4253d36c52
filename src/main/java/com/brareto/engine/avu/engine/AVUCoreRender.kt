/*
 * Drives a native GL SDK from a GLRenderer subclass: on init it creates the SDK with the engine
 * cache directory and applies the project's background color, and on release it destroys it. The
 * frame hooks walk the effect nodes and the registered SurfaceCallback drawables around the SDK's
 * own draw call. Any work that must touch the SDK goes through runOnSdkThread, which runs it at
 * once when already on the renderer's looper and otherwise moves it onto the render dispatcher,
 * then requests a render. When a surface becomes ready, the SDK view is resized, the effects are
 * disposed, the background is applied again and the surface listeners are told.
 */
package com.brareto.engine.avu.engine

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brareto.engine.avu.node.RenderNode
import com.brareto.engine.base.render.GLRenderer
import com.brareto.engine.base.render.RenderTarget
import com.brareto.engine.base.render.SurfaceCallback
import com.brareto.engine.cache.CachePaths
import com.brareto.engine.playback.PlaybackControl
import com.brareto.utils_standard.util.LogUtils
import com.valtara.time3d.render.GLSDKInterface
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class AVUCoreRender(
    avuProject: AVUProject,
    useFrameTime: Boolean,
    timeController: PlaybackControl,
    lifecycleOwner: LifecycleOwner
) : GLRenderer(useFrameTime, timeController, lifecycleOwner) {

    val project: AVUProject = avuProject
    val sdkInterface = GLSDKInterface()
    /**
     * Copy-on-write lists let the frame hooks iterate while other threads add or remove entries,
     * without locking.
     */
    private val drawables = CopyOnWriteArrayList<SurfaceCallback<AVUCoreRender>>()
    private val glCwFactor: Float = GLSDKInterface.MCFX_GL_CW
    val effects = CopyOnWriteArrayList<RenderNode<*, *>>()
    private val surfaceListeners = CopyOnWriteArrayList<(RenderTarget<*>) -> Unit>()

    val effectItems: List<RenderNode<*, *>>
        get() = effects

    /**
     * Disposes every node in the given list; onSurfaceReady passes the full effects list.
     */
    private fun updateEffects(effects: List<RenderNode<*, *>>) {
        effects.forEach {
            it.dispose()
        }
    }

    override fun onRenderInit() {
        LogUtils.log("GLRendererThread", "onCreate")
        sdkInterface.onGLCreate(CachePaths.getEngineCacheDir())
        val backgroundColor = project.config.backgroundColor
        // Each 0–255 channel is scaled to 0–1 and passed in r, g, b, a order, e.g. 0xFF336699
        // gives r 0.2, g 0.4, b 0.6, a 1.0.
        val a = android.graphics.Color.alpha(backgroundColor)
        val r = android.graphics.Color.red(backgroundColor)
        val g = android.graphics.Color.green(backgroundColor)
        val b = android.graphics.Color.blue(backgroundColor)
        sdkInterface.setBackGroundColor(r / 255f, g / 255f, b / 255f, a / 255f)
        requestRender()
    }

    override fun onRenderRelease() {
        LogUtils.log("GLRendererThread", "onDestroy")
        sdkInterface.Destroy()
    }

    override fun onSurfaceAdded(surface: RenderTarget<*>) {
        LogUtils.log("GLRendererThread", "onSurfaceAdded width = ${surface.viewport.width} , height = ${surface.viewport.height}")
        onSurfaceReady(surface)
    }

    override fun onSurfaceRemoved(surface: RenderTarget<*>) {
        LogUtils.log("GLRendererThread", "onSurfaceRemoved width = ${surface.viewport.width} , height = ${surface.viewport.height}")
    }

    override fun onSurfaceReady(surface: RenderTarget<*>) {
        runOnSdkThread { render: AVUCoreRender, sdk: GLSDKInterface ->
            sdk.onGLViewChange(surface.viewport.width, surface.viewport.height)
            // On the looper path this delay blocks the render thread for 10 ms, because
            // runOnSdkThread uses runBlocking there.
            delay(10)
            render.updateEffects(render.effects)
            render.applyBackgroundColor(render.project.config.backgroundColor)
            LogUtils.log(
                "surfaceChanged onGLViewChange",
                "width = ${surface.viewport.width} , height = ${surface.viewport.height}"
            )
            render.surfaceListeners.forEach { it(surface) }
            render.dispatchRenderRequest()
        }
    }

    override fun drawSurface(surface: RenderTarget<*>) = Unit

    /**
     * On the looper, runBlocking makes the action finish before this returns. Elsewhere it returns
     * at once, and the work runs later in the lifecycle scope after a frame, which throws if the
     * scheduler has no dispatcher. The launched work is cancelled when that lifecycle is
     * destroyed. Both paths request a render afterwards.
     */
    fun runOnSdkThread(action: suspend (render: AVUCoreRender, sdk: GLSDKInterface) -> Unit) {
        if (Looper.myLooper() == looper) {
            runBlocking {
                action(this@AVUCoreRender, sdkInterface)
                requestRender()
            }
        } else {
            launchInScope {
                withContext(suspendRequireDispatcher()) {
                    action(this@AVUCoreRender, sdkInterface)
                    requestRender()
                }
            }
        }
    }

    fun launchInScope(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job = lifecycleOwner.lifecycleScope.launch(context, block = block)

    /**
     * Takes alpha first but hands the SDK r, g, b, a; unlike applyBackgroundColor it leaves the
     * project config unchanged.
     */
    fun setBackgroundColor(a: Float, r: Float, g: Float, b: Float) {
        runOnSdkThread { _, sdk ->
            sdk.setBackGroundColor(r, g, b, a)
        }
    }

    fun applyBackgroundColor(color: Int) {
        val a = android.graphics.Color.alpha(color)
        val r = android.graphics.Color.red(color)
        val g = android.graphics.Color.green(color)
        val b = android.graphics.Color.blue(color)
        // Saving the color in the config lets onSurfaceReady apply it again after a surface
        // change.
        project.config.backgroundColor = color
        setBackgroundColor(a / 255f, r / 255f, g / 255f, b / 255f)
    }

    override fun onFrameUpdate(arg: RenderTarget<*>) {
        // After the effects draw, each drawable's onSurfaceDestroyed hook receives this renderer;
        // the overlay is asked to redraw only while the renderer is neither suspended nor
        // released.
        effects.forEach { it.draw(this) }
        drawables.forEach {
            it.onSurfaceDestroyed(this)
        }
        if (!isSuspended() && !isReleased()) {
            project.overlay?.postInvalidate()
        }
    }

    override fun onPrepareFrame(arg: RenderTarget<*>) {
        drawables.forEach {
            it.onSurfaceCreated(this)
        }
        effectItems.forEach { effect ->
            if(effect.isValid) {
                // A valid effect at depth 3, index 5 triggers eraseEleToNewGroup(3, 5, 0) and then
                // has its depth reset to 0, so the next frame skips it until its depth is set
                // again.
                if(effect.depth != 0) {
                    sdkInterface.eraseEleToNewGroup(effect.depth, effect.index, 0)
                }
                effect.depth = 0;
            }
        }

        effects.forEach {
            it.data
        }
    }

    override fun onDrawFrame(arg: RenderTarget<*>) {
        drawables.forEach {
            it.onSurfaceChanged(this)
        }

        if (!isReleased()) {
            // The draw is skipped once released; while suspended it still runs, but with false.
            sdkInterface.onGLViewDraw(!isSuspended())
        }

        effects.forEach {
            it.update(this)
        }
    }

    fun addDrawable(iDrawable: SurfaceCallback<AVUCoreRender>) {
        // The contains check keeps a drawable from being called twice per hook.
        if(!drawables.contains(iDrawable)) {
            drawables.add(iDrawable)
        }
    }

    fun removeDrawable(iDrawable: SurfaceCallback<AVUCoreRender>) {
        drawables.remove(iDrawable)
    }

    fun getWidthScale(): Float {
        // Falls back to a width of 1080 when there is no current surface.
        return (currentSurface?.viewport?.width ?: 1080) / glCwFactor
    }

    fun getEffectCount(): Int {
        return effects.size
    }
}
