/*
 * Drives a GLRenderer on Robolectric with a subclass that records its hooks and a playback clock
 * that is never playing. The first test checks that a seek reaches both listener kinds. The second
 * test fills in EGL14's no-object constants through reflection, then starts the render thread and
 * waits for it. It then adds a texture-backed target and waits for one frame, all under a
 * five-second timeout, before it stops the thread and compares the first six log entries.
 */
package com.brareto.engine.base.render

import android.app.Application
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import androidx.fragment.app.FragmentActivity
import com.brareto.engine.playback.AbstractPlayback
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FrameDriverTest {

    /**
     * A clock one second long that never plays. A seek stores the position in the shared counter,
     * then notifies position listeners before progress listeners.
     */
    private class StillClock : AbstractPlayback() {
        override fun getDuration() = 1000L
        override fun isPlaying() = false
        override fun seekTo(ms: Long) {
            getPositionCounter().set(ms)
            notifyPosition()
            notifyProgress()
        }
        override fun stop() = Unit
    }

    /**
     * Each hook that records appends its stage name to the shared log. The release, removal and
     * ready hooks record nothing, so only init, added and the four per-frame stages can appear.
     */
    private class RecordingRenderer(owner: FragmentActivity, val log: MutableList<String>) :
        GLRenderer(false, StillClock(), owner) {
        override fun onRenderInit() { log.add("init") }
        override fun onRenderRelease() = Unit
        override fun onSurfaceAdded(surface: RenderTarget<*>) { log.add("added") }
        override fun onSurfaceRemoved(surface: RenderTarget<*>) = Unit
        override fun onSurfaceReady(surface: RenderTarget<*>) = Unit
        override fun drawSurface(surface: RenderTarget<*>) { log.add("draw") }
        override fun onPrepareFrame(arg: RenderTarget<*>) { log.add("prepare") }
        override fun onDrawFrame(arg: RenderTarget<*>) { log.add("drawFrame") }
        override fun onFrameUpdate(arg: RenderTarget<*>) { log.add("update") }
    }

    /** EGL14's "no object" constants are set by its native class init, which the JVM lacks. */
    private fun <T> noHandle(type: Class<T>): T =
        type.getDeclaredConstructor(Long::class.javaPrimitiveType).apply { isAccessible = true }.newInstance(0L)

    @Test
    fun aSeekTellsThePositionAndProgressListeners() {
        val clock = StillClock()
        val heard = ArrayList<Any>()
        clock.addPositionListener { heard.add(it) }
        clock.addProgressListener { heard.add(it) }
        clock.seekTo(250)
        // Position is heard first, as the Long 250. Progress follows as 250 over the 1000 ms
        // duration, which is 0.25f.
        assertEquals(listOf<Any>(250L, 0.25f), heard)
    }

    @Test
    fun awaitFrameReturnsOnceAFrameRanThroughEveryStage() {
        // These run before the renderer is built or started, so the render thread finds non-null
        // no-object handles.
        EGL14.EGL_NO_DISPLAY = noHandle(EGLDisplay::class.java)
        EGL14.EGL_NO_CONTEXT = noHandle(EGLContext::class.java)
        EGL14.EGL_NO_SURFACE = noHandle(EGLSurface::class.java)
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        // Synchronized because the render thread appends to the log while the test thread later
        // reads it.
        val log = Collections.synchronizedList(ArrayList<String>())
        val renderer = RecordingRenderer(activity, log)
        renderer.startRenderThread()
        runBlocking {
            // If the thread never comes up or no frame completes within 5000 ms, withTimeout fails
            // the test instead of letting it hang.
            withTimeout(5000) {
                renderer.waitRenderThreadCreated()
                // A 16 by 16 target on texture name 0 is enough for the renderer to run its added
                // hook and then a frame.
                renderer.addSurface(RenderTarget.createForTexture(SurfaceTexture(0), 16, 16))
                renderer.awaitFrame()
            }
        }
        renderer.stopRenderThread()
        // Only a prefix of six is compared, because the thread may run further frames before it
        // stops and append more stage names.
        assertEquals(
            listOf("init", "added", "prepare", "drawFrame", "draw", "update"),
            log.take(6)
        )
    }
}
