/*
 * Crops a video with one FFmpeg command built from the first rectangle in rectList, optionally
 * scaling the result so its longer side equals maxSize. setVideoSource must run first to record
 * the path and the display size, with width and height swapped for 90 or 270 degree rotation.
 * setRectList, setMaxSize and setCallback configure the job, and startCrop runs it.
 * CropFfmpegUtils executes the command, and its ExportListener events are forwarded to
 * CropCallback.
 */
package com.brareto.videocrop.ffmpeg

import android.app.Activity
import android.graphics.Rect
import com.brareto.utils_standard.util.FileUtils
import com.brareto.videocrop.export.ExportListener
import java.io.File
import kotlin.math.max

/**
 * Video cropper to crop videos
 */
class VideoCropper(private val activity: Activity) {
    private var scale = 1f
    private var videoPath: String? = null
    private var videoWidth = 0
    private var videoHeight = 0
    private var callback: CropCallback? = null

    private var rectList: MutableList<Rect> = ArrayList()

    /**
     * 最大边的限制
     */
    private var maxSize = -1

    private fun executeCrop() {
        val outPath = CacheFiles.createCachePath(System.currentTimeMillis().toString(), ".mp4")

        val cmd: MutableList<String> = ArrayList<String>()

        cmd.add("-i")
        cmd.add(videoPath!!)


        // 添加滤镜
        cmd.add("-vf")

        // Only the first rectangle is used. Clamping edits that Rect in place, so the list passed
        // to setRectList sees the change.
        val rect = rectList[0]

        if (rect.right > videoWidth) {
            rect.right = videoWidth - 1
        }

        if (rect.bottom > videoHeight) {
            rect.bottom = videoHeight - 1
        }

        val width = rect.right - rect.left
        val height = rect.bottom - rect.top

        // Scaling applies only when a limit is set and it does not exceed the video's width or
        // height. Example: maxSize 720 with rect 0,0,1000,600 gives ratio 0.72 and an output of
        // 720x432.
        if (maxSize > 0 && (maxSize <= videoWidth || maxSize <= videoHeight)) {
            // 裁剪 + 缩放的情况
            val limitSize = max(rect.width(), rect.height())
            val ratio = maxSize * 1.0f / limitSize

            var outWidth = (rect.width() * ratio).toInt()
            var outHeight = (rect.height() * ratio).toInt()

            // 画面高宽 必须是2的倍数
            if (outWidth % 2 != 0) outWidth += 1
            // Odd output sizes are raised by one so both dimensions are even, e.g. 431 becomes
            // 432.
            if (outHeight % 2 != 0) outHeight += 1

            // The FFmpeg crop filter takes width:height:x:y, and the scale filter follows in the
            // same chain.
            cmd.add("crop=" + width + ":" + height + ":" + rect.left + ":" + rect.top + ",scale=" + outWidth + ":" + outHeight)
        } else {
            // 仅裁剪的情况
            cmd.add("crop=" + width + ":" + height + ":" + rect.left + ":" + rect.top)
        }

        cmd.add("-max_muxing_queue_size")
        cmd.add("9999")

        // -y allows overwriting, though createCachePath has already removed any file with this
        // name.
        cmd.add("-y")
        cmd.add(outPath)

        val arrayCmd = cmd.toTypedArray<String>()


        val cmds = arrayOf<Array<String>>(arrayCmd)
        val weights = arrayOf(0.8f)
        // The duration in seconds goes to the chain runner together with one weight for the single
        // command.
        val durationS = VideoHelper.getDurationMs(videoPath) / 1000f
        CropFfmpegUtils.executeChain(activity, durationS, cmds, weights,
            object : ExportListener() {
                override fun onError(code: Int) {
                    if (callback != null) {
                        callback!!.onFailed()
                    }
                }

                override fun onFinish(outFile: File?, progress: Float) {
                    // Success is reported only when the output file exists at outPath.
                    if (FileUtils.isFileExists(outPath)) {
                        if (callback != null) {
                            callback!!.onSuccess(outPath)
                        }
                    }
                }

                override fun onProgressUpdate(progress: Float) {
                    if (callback != null) {
                        callback!!.onProgress(progress)
                    }
                }

                override fun onStart() {

                }
            })
    }

    /**
     * 开始裁剪
     */
    fun startCrop() {
        // onStart fires before the command is built and run.
        if (callback != null) callback!!.onStart()
        executeCrop()
    }

    /**
     * 设置回调函数
     */
    fun setCallback(callBack: CropCallback) {
        callback = callBack
    }

    /**
     * 设置边界阈值 宽或者高中任意一个超过即可出发
     */
    fun setMaxSize(size: Int) {
        maxSize = size
    }

    /**
     * 设置裁剪区域
     */
    fun setRectList(rectList: MutableList<Rect>) {
        this.rectList = rectList
    }

    /**
     * 设置视频源
     */
    fun setVideoSource(videoPath: String, realWidth: Int) {
        this.videoPath = videoPath
        val meta = VideoHelper.getVideoMeta(activity, videoPath)
        videoWidth = meta.getWidth()
        videoHeight = meta.getHeight()

        val info = VideoHelper.getVideoInfo(videoPath)

        // 旋转 90/270 度时交换宽高
        if (info.rotation % 180 == 90) {
            videoWidth = meta.getHeight()
            videoHeight = meta.getWidth()
        }

        // The ratio of the video's width to realWidth, e.g. 1080 over 360 gives 3.
        scale = videoWidth * 1f / realWidth
    }

    interface CropCallback {
        fun onProgress(progress: Float)
        fun onFailed()
        fun onStart()
        fun onSuccess(path: String)
    }
}
