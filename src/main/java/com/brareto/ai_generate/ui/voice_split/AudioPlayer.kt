/*
 * Wraps one lazily created MediaPlayer and keeps an optional play icon and time label in step with
 * it. setFilePath must run first, because play, pause, changePlayOrPause and release all return
 * early while filePath is null. Starting playback swaps the icon to pause and starts a poll that
 * refreshes the time label every 33 ms until isPause becomes true. pause() sets that flag before
 * toggling. When a track ends, the completion listener rewinds to 0 and resets the icon and label.
 */
package com.brareto.ai_generate.ui.voice_split

import android.media.MediaPlayer
import android.widget.ImageView
import android.widget.TextView
import com.brareto.ai_generate.R
import com.brareto.ai_generate.utils.TimeUtils
import java.util.Locale

/**
 * Tracks playback state; playing is true while playing, when the icon shows pause.
 */
class AudioPlayer {
    private var playing = false
    /**
     * isPause gates the progress poll: startMonitorPlayer schedules its next run only while this
     * is false.
     */
    private var isPause = true
    private var filePath: String? = null

    /**
     * 播放图标
     */
    var playIcon: ImageView? = null

    /**
     * 播放时间
     */
    var playTime: TextView? = null

    /**
     * 播放器
     */
    private val mp: MediaPlayer by lazy {
        MediaPlayer().apply {
            setOnCompletionListener {
                playing = false
                // Rewinding on completion makes the next start play the track from its beginning
                // rather than at its end.
                it.seekTo(0)
                isPause = false
                playIcon?.setImageResource(R.mipmap.ai_generate_play2)
                playTime?.text = String.format(Locale.getDefault(), "00:00")
            }
        }
    }

    fun play() {
        if (filePath != null) {
            if (!playing) {
                changePlayOrPause()
            }
        }
    }

    fun pause() {
        isPause = true
        if (filePath != null) {
            // 当前游览状态为播放(图标为暂停)
            if (playing) {
                changePlayOrPause()
            }
        }
    }

    fun getFilePath() = filePath

    fun setFilePath(path: String) {
        filePath = path
        // prepare() is synchronous, so this call blocks until the file is ready; the player is
        // only made ready here and is not started.
        mp.setDataSource(path)
        mp.prepare()
    }

    /**
     * 切换播放或暂停
     */
    fun changePlayOrPause() {
        if (filePath == null) return
        if (playing) {  // 暂停音乐
            playing = false
            // 显示播放图片
            playIcon?.setImageResource(R.mipmap.ai_generate_play2)
            mp.pause()

        } else {   // 播放
            playing = true   // 变成播放状态

            // 设置暂停图片
            playIcon?.setImageResource(R.mipmap.ai_generate_pause2)
            mp.start()
            isPause = false
            startMonitorPlayer()
        }
    }

    /**
     * Frees the player when its screen is destroyed; the progress poll then stops and no longer
     * reads it.
     */
    fun release() {
        if (filePath == null) return
        isPause = true
        filePath = null
        mp.release()
    }

    /**
     * 监听正在播放的进度
     */
    private fun startMonitorPlayer() {
        // The label changes only while a file is set and the player reports a positive duration;
        // the raw position in milliseconds is passed to TimeUtils.convertTime.
        if (filePath != null && mp.duration > 0) {
            playTime?.text = TimeUtils.convertTime(mp.currentPosition.toLong())
        }
        if (!isPause) {
            // The next run is posted through the icon's view, so it runs on that view's thread;
            // with no icon set, the poll ends after this pass.
            playIcon?.postDelayed({ startMonitorPlayer() }, 33)
        }
    }
}
