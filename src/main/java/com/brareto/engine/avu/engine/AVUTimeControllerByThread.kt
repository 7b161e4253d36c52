package com.brareto.engine.avu.engine

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.brareto.engine.playback.AbstractPlayback
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class AVUTimeControllerByThread(
    private val project: AVUProject,
    private val lifecycleOwner: LifecycleOwner
) : AbstractPlayback(){

    private var worker: Thread? = null
    private var playing = AtomicBoolean(false)
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val position2 = AtomicInteger(0)

    override fun getDuration(): Long {
        return project.config.exportDurationMs
    }

    override fun isPlaying(): Boolean {
        return playing.get()
    }

    override fun seekTo(ms: Long) {
        // The position is stored at once on the calling thread; listeners are notified later on
        // the main thread.
        getPositionCounter().set(ms)
        mainHandler.post {
            notifyPosition()
            notifyProgress()
        }
    }

    override fun stop() {
        // The flag is cleared before the interrupt, so a worker woken by it sees playback already
        // stopped. Play-state listeners hear of a real stop on the main thread, as seekTo does.
        synchronized(this) {
            val wasPlaying = playing.getAndSet(false)
            runCatching { worker?.interrupt() }
            if (wasPlaying) mainHandler.post { notifyPlayState() }
        }
    }

}
