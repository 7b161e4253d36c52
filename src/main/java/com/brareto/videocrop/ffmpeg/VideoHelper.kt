/*
 * Wraps MediaPlayer and mobile-ffmpeg to read video facts and pull single frames. Each frame
 * function runs an FFmpeg command that writes one PNG into the CacheFiles folder, then returns
 * that path whether or not the command succeeded; BitmapHelper decodes the file. Duration, size
 * and info are read by preparing a MediaPlayer synchronously and releasing it right afterwards.
 */
package com.brareto.videocrop.ffmpeg

import android.content.Context
import android.media.MediaPlayer
import android.text.TextUtils
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import java.io.IOException

/**
 * 视频辅助工具类 (需要安装依赖库)
 */
object VideoHelper {
    private fun runFFmpeg(cmdAr: Array<String>): String? {
        // Both mobile-ffmpeg callbacks are cleared before each run. FFmpeg.execute blocks until
        // the command ends, after which the output of that last command is read.
        Config.enableStatisticsCallback(null)
        Config.enableLogCallback(null)
        FFmpeg.execute(cmdAr)
        return Config.getLastCommandOutput()
    }

    /**
     * 获取视频时长 单位毫秒
     */
    fun getDurationMs(path: String?): Int {
        // A null or empty path returns 0 without creating a MediaPlayer.
        if (TextUtils.isEmpty(path)) return 0
        var duration = 0
        val player = MediaPlayer()
        try {
            // prepare() runs synchronously, and an IOException from it or from setDataSource is
            // only printed.
            player.setDataSource(path)
            player.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        duration = player.duration
        player.release()
        return duration
    }

    /**
     * 解析视频中第一帧的Bitmap
     */
    fun extractFirstFrame(srcPath: String): String {
        // File names come from the current time in milliseconds, and createCachePath removes any
        // leftover file with that name.
        val path = CacheFiles.createCachePath(System.currentTimeMillis().toString(), ".png")
        // -ss before -i seeks in the input, -frames 1 takes a single frame, image2 writes it as an
        // image, and -y allows overwriting.
        val cmd = arrayOf(
            "-ss",
            "0",
            "-i",
            srcPath,
            "-frames",
            "1",
            "-f",
            "image2",
            "-y",
            path
        )
        runFFmpeg(cmd)
        return path
    }

    /**
     * 解析视频中指定时刻的Bitmap
     */
    fun extractFrameAt(srcPath: String, sec: Float): String {
        val path = CacheFiles.createCachePath(System.currentTimeMillis().toString(), ".png")
        val cmd: Array<String> = arrayOf(
            "-ss",
            sec.toString(),
            "-i",
            srcPath,
            "-frames",
            "1",
            "-f",
            "image2",
            "-y",
            path
        )
        // The command output is discarded; the caller receives only the path.
        return runFFmpeg(cmd)
            .run {
                path
            }
    }

    /**
     * 解析视频中指定时刻的指定尺寸的Bitmap
     */
    fun extractScaledFrameAt(srcPath: String, sec: Float, width: Int, height: Int): String {
        val path = CacheFiles.createCachePath(System.currentTimeMillis().toString(), ".png")
        // -s WxH makes FFmpeg scale the frame to the requested size, e.g. 240x135.
        val cmd = arrayOf(
            "-ss",
            sec.toString(),
            "-i",
            srcPath,
            "-frames",
            "1",
            "-s",
            "${width}x${height}",
            "-f",
            "image2",
            "-y",
            path
        )

        return runFFmpeg(cmd)
            .run {
                path
            }
    }

    /**
     * 获取视频信息 width height duration
     */
    fun getVideoMeta(context: Context?, path: String?): VideoMeta {
        val meta: VideoMeta = VideoMeta()
        var width = 0
        var height = 0
        var duration = 0
        val player = MediaPlayer()
        try {
            player.setDataSource(path)
            player.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        width = player.videoWidth
        height = player.videoHeight
        duration = player.duration
        player.release()
        meta.setSize(width, height)
        // Milliseconds are converted to seconds, so 12500 becomes 12.5.
        meta.setDurationSec(duration / 1000f)
        return meta
    }

    fun getVideoInfo(path: String?): VideoInfo {
        var width = 0
        var height = 0
        var duration = 0
        val player = MediaPlayer()
        try {
            player.setDataSource(path)
            player.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        width = player.videoWidth
        height = player.videoHeight
        duration = player.duration
        player.release()
        return VideoInfo(width, height, duration, 0, true)
    }

    /**
     * Holds width, height, duration in milliseconds, rotation and an audio flag; only rotation can
     * be read from outside.
     */
    class VideoInfo(
        private val videoWidth: Int,
        private val videoHeight: Int,
        private val durationMs: Int,
        val rotation: Int,
        private val isHasAudio: Boolean
    )

    /**
     * A mutable holder filled by getVideoMeta, with the pixel size set through setSize and the
     * duration stored in seconds.
     */
    class VideoMeta {
        private var width: Int = 0
        private var height: Int = 0
        private var duration: Float = 0f

        fun getWidth(): Int {
            return width
        }

        fun getHeight(): Int {
            return height
        }

        fun getDurationSec(): Float {
            return duration
        }

        fun setSize(width: Int, height: Int) {
            this.width = width
            this.height = height
        }

        fun setDurationSec(duration: Float) {
            this.duration = duration
        }
    }
}
