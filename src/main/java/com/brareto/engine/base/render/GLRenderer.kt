/*
 * Runs a dedicated render thread that owns one EGL display and an OpenGL ES 2 context, and draws
 * frames into RenderTarget surfaces. Other threads post ADD_SURFACE, REMOVE_SURFACE, REQ_RENDER,
 * PAUSE_RENDER and RESUME_RENDER messages whose what is the GLRendererEvent ordinal, and the
 * handler routes each one to the MessageProcessor registered under that key. onLooperPrepared sets
 * up the dispatcher, the coroutine scope, the processors, EGL and onRenderInit before any message
 * is handled, and run tears them down in reverse once the looper quits. The owner's lifecycle
 * starts, pauses, resumes and quits the thread, and renderSurface resumes every coroutine
 * suspended in awaitFrame after each swap.
 */
package com.brareto.engine.base.render

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.brareto.engine.avu.engine.getRenderContext
import com.brareto.engine.playback.PlaybackControl
import com.brareto.utils_standard.util.LogUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

abstract class GLRenderer(
    private val useFrameTime: Boolean,
    private val timeController: PlaybackControl,
    val lifecycleOwner: LifecycleOwner
) : HandlerThread("GLRendererThread", Process.THREAD_PRIORITY_URGENT_DISPLAY), RenderScheduler,
    SurfaceCallback<RenderTarget<*>>, LifecycleObserver {

    /**
     * 渲染线程是否已经启动
     * */
    private var started = false

    /**
     * 当前是否还需要做绘制
     * */
    private var dirty = false

    /**
     * 为 true 时不再请求渲染
     * */
    private var suspended = false

    private var released = false

    /**
     * 当前绑定到 eglContext 上的 surface
     */
    var currentSurface: RenderTarget<*>? = null

    /**
     * 与 eglContext 绑定对应的 config
     */
    private var eglConfig: EGLConfig? = null

    /**
     * EGL 显示设备
     */
    var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
        private set

    /**
     * EGL上下文
     */
    private var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT

    /**
     * 渲染分发器
     */
    private var renderDispatcher: CoroutineDispatcher? = null

    /**
     * Stays null until onLooperPrepared runs on the render thread, and waitRenderThreadCreated
     * polls for it.
     */
    override val dispatcher: CoroutineDispatcher?
        get() = renderDispatcher

    /**
     * 协程作用域渲染
     */
    private var renderScope: CoroutineScope? = null

    /**
     * Keyed by Message.what, which is a GLRendererEvent ordinal; registering the same key twice
     * keeps only the later processor.
     */
    private val processors = HashMap<Int, MessageProcessor>()

    /**
     * Callers of awaitFrame, resumed once the next frame has been swapped.
     */
    private val frameWaiters = java.util.concurrent.CopyOnWriteArrayList<CancellableContinuation<Unit>>()

    /**
     * Lazy because the looper exists only once the thread has started, which is why every public
     * entry point checks isThreadAlive before touching it; a message with no registered processor
     * is still consumed and dropped.
     */
    private val eventHandler by lazy {
        Handler(looper) {
            processors[it.what]?.process(this, it)
            true
        }
    }

    /**
     * Converts the playback position from microseconds to the nanoseconds EGL expects, for example
     * 2_500_000 µs becomes 2_500_000_000 ns.
     */
    private val presentationTime: Long get() = timeController.getPositionMicros() * 1000

    /**
     * Registering here lets the lifecycle callbacks below start, pause, resume and stop the thread
     * with no further calls from the owner.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }


    /**
     * Runs on the render thread and throws a RuntimeException carrying the EGL error code if the
     * display, config or context can't be set up; the config asks for at most one match with 8-bit
     * RGBA, ES2 rendering and window support.
     */
    private fun initEgl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val intArray = IntArray(2)
        if (!EGL14.eglInitialize(eglDisplay, intArray, 0, intArray, 1)) {
            throw RuntimeException("EGL error " + EGL14.eglGetError())
        }
        val attrList = intArrayOf(
            EGL14.EGL_BUFFER_SIZE, 32,
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT,
            EGL14.EGL_NONE
        )
        val numConfig = IntArray(1)
        val configArray = arrayOfNulls<EGLConfig>(1)
        if (!EGL14.eglChooseConfig(
                eglDisplay, attrList, 0, configArray, 0, 1, numConfig, 0
            )
        ) {
            throw RuntimeException("EGL error " + EGL14.eglGetError())
        }
        eglConfig = configArray[0]

        val contextAttrList = intArrayOf(
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL14.EGL_NONE
        )
        eglContext = EGL14.eglCreateContext(
            eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT,
            contextAttrList, 0
        )
        if (eglContext == EGL14.EGL_NO_CONTEXT) {
            throw RuntimeException("EGL error " + EGL14.eglGetError())
        }
        // Makes the context current on this thread with no surface attached; a real surface is
        // bound for each frame in renderSurface.
        EGL14.eglMakeCurrent(
            eglDisplay, EGL14.EGL_NO_SURFACE,
            EGL14.EGL_NO_SURFACE, eglContext
        )
    }

    /**
     * Called from run after onRenderRelease, so subclasses can still free GL objects while the
     * context exists.
     */
    private fun releaseEgl() {
        currentSurface?.let {
            EGL14.eglDestroySurface(eglDisplay, it.eglSurface)
            it.eglSurface = EGL14.EGL_NO_SURFACE
        }
        EGL14.eglDestroyContext(eglDisplay, eglContext)
        eglContext = EGL14.EGL_NO_CONTEXT
        eglDisplay = EGL14.EGL_NO_DISPLAY
    }

    /**
     * Does nothing while there is no current surface; creates the EGLSurface on first use and
     * skips the frame if that fails, then calls the prepare, draw, drawSurface and post-swap hooks
     * in that order.
     */
    fun renderSurface() {
        val surface = currentSurface
        if (surface != null) {
            if (surface.eglSurface == EGL14.EGL_NO_SURFACE) {
                if (!createEglSurface(surface)) {
                    return
                }
            }
            // Rebound on every frame because currentSurface may have been replaced since the
            // previous one.
            EGL14.eglMakeCurrent(eglDisplay, surface.eglSurface, surface.eglSurface, eglContext)
            // 设置viewport，确保渲染到正确区域
            surface.viewport.apply {
                GLES20.glViewport(x, y, width, height)
            }

            onPrepareFrame(surface)
            onDrawFrame(surface)
            drawSurface(surface)
            // The timestamp has to be set before eglSwapBuffers so that it is attached to the
            // frame being queued.
            if (presentationTime != -1L) {
                EGLExt.eglPresentationTimeANDROID(eglDisplay, surface.eglSurface, presentationTime)
            }

            EGL14.eglSwapBuffers(eglDisplay, surface.eglSurface)
            onFrameUpdate(surface)
            // Every caller waiting in awaitFrame sees this frame as delivered.
            frameWaiters.forEach {
                frameWaiters.remove(it)
                if (it.isActive) it.resume(Unit)
            }
        }
    }

    /**
     * Suspends until the next frame that renderSurface actually swaps; cancellation removes the
     * waiter, and while suspended is set the render request is dropped.
     */
    override suspend fun awaitFrame() {
        waitRenderThreadCreated()
        suspendCancellableCoroutine<Unit> { cont ->
            frameWaiters.add(cont)
            cont.invokeOnCancellation { frameWaiters.remove(cont) }
            requestRender()
        }
    }

    open fun pauseRendering() {
        if (!isThreadAlive) return
        // The hasMessages check coalesces requests, so at most one pause message is pending at a
        // time.
        if (!eventHandler.hasMessages(GLRendererEvent.PAUSE_RENDER.ordinal)) {
            eventHandler.sendEmptyMessage(GLRendererEvent.PAUSE_RENDER.ordinal)
        }
    }

    /**
     * Unlike the pause, resume and render requests, removals are not coalesced, so each surface
     * gets its own message with the surface as obj.
     */
    open fun removeSurface(surface: RenderTarget<*>) {
        if (!isThreadAlive) return
        val removeMessage =
            eventHandler.obtainMessage(GLRendererEvent.REMOVE_SURFACE.ordinal, surface)
        eventHandler.sendMessage(removeMessage)
    }

    /**
     * Several calls made before the render thread handles the first one yield a single frame.
     */
    open fun requestRender() {
        if (!isThreadAlive || suspended) return
        if (!eventHandler.hasMessages(GLRendererEvent.REQ_RENDER.ordinal)) {
            eventHandler.sendEmptyMessage(GLRendererEvent.REQ_RENDER.ordinal)
        }
    }

    /**
     * The RESUME message is queued ahead of the render request; if suspended is still true at this
     * point, requestRender drops the request.
     */
    open fun resumeRendering() {
        if (!isThreadAlive) return
        if (!eventHandler.hasMessages(GLRendererEvent.RESUME_RENDER.ordinal)) {
            eventHandler.sendEmptyMessage(GLRendererEvent.RESUME_RENDER.ordinal)
        }
        requestRender()
    }

    fun setSuspended(value: Boolean) {
        this.suspended = value
    }

    fun isSuspended(): Boolean {
        return suspended
    }

    fun setDirty(value: Boolean) {
        this.dirty = value
    }

    fun isReleased(): Boolean {
        return released
    }

    fun setStarted(value: Boolean) {
        this.started = value
    }

    open fun isStarted(): Boolean {
        return started
    }

    fun hasStarted(): Boolean {
        return started
    }

    /**
     * Starts only from Thread.State.NEW, so later calls are ignored; super.start is used because
     * start below is overridden to only log.
     */
    open fun startRenderThread() {
        if (state == Thread.State.NEW) {
            super.start()
            setStarted(true)
        }
    }

    /**
     * quitSafely lets the messages already due be handled before the loop ends and run moves on to
     * cleanup.
     */
    open fun stopRenderThread() {
        if (!isThreadAlive) return
        quitSafely()
    }

    /**
     * Creation and destruction go through the render thread's message queue, while a change is
     * handled at once by attachSurface.
     */
    override fun onSurfaceCreated(surface: RenderTarget<*>) = addSurface(surface)

    override fun onSurfaceChanged(surface: RenderTarget<*>) = attachSurface(surface)

    override fun onSurfaceDestroyed(surface: RenderTarget<*>) = removeSurface(surface)

    /**
     * Calls onSurfaceReady on the caller's thread, not through the message queue, and skips it
     * while suspended.
     */
    open fun attachSurface(surface: RenderTarget<*>) {
        if (!isThreadAlive) return
        if (suspended) return
        onSurfaceReady(surface)
    }


    open fun addSurface(surface: RenderTarget<*>) {
        if (!isThreadAlive) return
        val addMessage = eventHandler.obtainMessage(GLRendererEvent.ADD_SURFACE.ordinal, surface)
        eventHandler.sendMessage(addMessage)
    }


    /**
     * Runs the render processor right away on whichever thread calls it, without going through the
     * message queue.
     */
    protected fun dispatchRenderRequest() {
        processors[GLRendererEvent.REQ_RENDER.ordinal]?.process(this)
    }

    open val isThreadAlive: Boolean
        get() = isAlive

    protected open fun registerProcessor(event: Int, processor: MessageProcessor) {
        processors[event] = processor
    }

    abstract fun onRenderInit()

    abstract fun onRenderRelease()

    abstract fun onSurfaceAdded(surface: RenderTarget<*>)

    abstract fun onSurfaceRemoved(surface: RenderTarget<*>)

    abstract fun onSurfaceReady(surface: RenderTarget<*>)

    abstract fun drawSurface(surface: RenderTarget<*>)

    /** Runs on the render thread before a frame is drawn into the current target. */
    abstract fun onPrepareFrame(arg: RenderTarget<*>)

    /** Draws a frame into the current target, before its buffers are swapped. */
    abstract fun onDrawFrame(arg: RenderTarget<*>)

    /** Runs after a frame has been swapped to the target. */
    abstract fun onFrameUpdate(arg: RenderTarget<*>)

    /**
     * Returns false only for pixmap targets or when creation throws; a pbuffer takes its size from
     * the viewport, so a 1280x720 viewport gives a 1280x720 pbuffer.
     */
    fun createEglSurface(surface: RenderTarget<*>): Boolean {
        try {
            when (surface.surfaceType) {
                GLSurfaceType.WINDOW_SURFACE -> {
                    val surfaceAttrs = intArrayOf(
                        EGL14.EGL_NONE
                    )
                    surface.eglSurface = EGL14.eglCreateWindowSurface(
                        eglDisplay,
                        eglConfig,
                        surface.target,
                        surfaceAttrs,
                        0
                    )
                    // A null is turned into EGL_NO_SURFACE so that renderSurface sees the surface
                    // as missing and tries to create it again on the next frame.
                    if (surface.eglSurface == null) {
                        surface.eglSurface = EGL14.EGL_NO_SURFACE
                    }
                }
                GLSurfaceType.PIXMAP_SURFACE -> {
                    LogUtils.log(TAG, "nonsupport pixmap surface")
                    return false
                }
                GLSurfaceType.P_BUFFER_SURFACE -> {
                    val surfaceAttrs = intArrayOf(
                        EGL14.EGL_WIDTH, surface.viewport.width,
                        EGL14.EGL_HEIGHT, surface.viewport.height,
                        EGL14.EGL_NONE
                    )
                    surface.eglSurface = EGL14.eglCreatePbufferSurface(
                        eglDisplay, eglConfig, surfaceAttrs, 0
                    )
                    if (surface.eglSurface == null) {
                        surface.eglSurface = EGL14.EGL_NO_SURFACE
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            // For example, eglCreateWindowSurface throws IllegalArgumentException when the target
            // is not a type it accepts as a native window.
            LogUtils.log(TAG, "can't create eglSurface", e)
            surface.eglSurface = EGL14.EGL_NO_SURFACE
            return false
        }
        return true
    }

    /**
     * Runs block on the render looper after the delay; it is dropped without notice if the thread
     * isn't alive.
     */
    override fun post(delayMillis: Long, block: () -> Unit) {
        if (!isThreadAlive) return
        eventHandler.postDelayed({ block() }, delayMillis)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    internal open fun onLifecycleCreate() {
        // launchWhenStarted holds the start back until the owner reaches STARTED, and the launch
        // is cancelled if the owner is destroyed first.
        lifecycleOwner.lifecycleScope.launchWhenStarted {

            startRenderThread()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal open fun onLifecycleDestroy() {
        stopRenderThread()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal open fun onLifecycleStart() {
        LogUtils.log("aaaa", "onLifecycleStart")
        resumeRendering()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal open fun onLifecycleStop() {
        LogUtils.log("aaaa", "onLifecycleStop")
        // The pause message is skipped when rendering is already suspended.
        if (!isSuspended()) {
            pauseRendering()
        }
    }


    /**
     * Everything here runs before the looper handles any message, so the processors and EGL are
     * ready before any queued request or coroutine block reaches them.
     */
    override fun onLooperPrepared() {
        renderDispatcher = RenderDispatcher(this)
        // Jobs in this scope run on the render thread and are cancelled along with the owner's
        // lifecycleScope.
        renderScope = this.lifecycleOwner.lifecycleScope + renderDispatcher!!
        registerProcessors()
        initEgl()
        onRenderInit()
    }

    /**
     * super.run blocks in the loop until quit; after it, the scope is cancelled, subclasses
     * release their GL state, and only then is EGL torn down.
     */
    override fun run() {
        super.run()
        renderScope?.cancel()
        onRenderRelease()
        releaseEgl()
    }

    protected open fun registerProcessors() {
        registerProcessor(GLRendererEvent.ADD_SURFACE.ordinal, SetSurfaceProcessor())
        registerProcessor(GLRendererEvent.REMOVE_SURFACE.ordinal, DestroySurfaceProcessor())
        registerProcessor(GLRendererEvent.REQ_RENDER.ordinal, RenderFrameProcessor())
        registerProcessor(GLRendererEvent.PAUSE_RENDER.ordinal, PauseRenderProcessor())
        registerProcessor(GLRendererEvent.RESUME_RENDER.ordinal, ResumeRenderProcessor())
    }

    /**
     * Runs the REQ_RENDER processor in the context returned by getRenderContext and suspends until
     * it returns; it does nothing if no processor is registered.
     */
    open suspend fun renderFrame() {
        withContext(getRenderContext(this)) {
            processors[GLRendererEvent.REQ_RENDER.ordinal]?.process(
               this@GLRenderer)
        }
    }

    /**
     * Overridden so that the thread can be started only through startRenderThread, which also sets
     * started.
     */
    override fun start() {
        LogUtils.log(TAG, "Don't call this function")
    }

    override suspend fun waitRenderThreadCreated() {
        // Keeps yielding until the thread is alive and onLooperPrepared has set both the
        // dispatcher and the scope.
        while (!isThreadAlive || renderDispatcher == null || renderScope == null) {
            yield()
        }
    }


    fun isFrameTimeEnabled(): Boolean {
        return useFrameTime
    }

    companion object {
        private const val TAG = "GLRendererThread"
    }
}
