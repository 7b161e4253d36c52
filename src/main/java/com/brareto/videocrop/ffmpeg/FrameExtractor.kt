/*
 * Produces thumbnail frames spread evenly across a time range of a video. extractFrames probes one
 * frame on the calling thread to pick a small target size, then queues a FrameTask on
 * TaskExecutor. That task walks the range with MediaMetadataRetriever and passes each Bitmap with
 * its index to the callback. If the retriever path throws, the task falls back to FFmpeg
 * extraction through BitmapHelper, and the shared stopRequested flag can cut the retriever loop
 * short.
 */
package com.brareto.videocrop.ffmpeg

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import com.brareto.utils_standard.util.FileUtils
import com.brareto.videocrop.thread.Callback2
import com.brareto.videocrop.thread.TaskExecutor

/**
 * 帧解析工具类
 */
object FrameExtractor {
    /**
     * Shared by all tasks: setStopRequested sets it, and the task that notices it clears it. A
     * flag set while no task is running stops the next task after its first fetch.
     */
    private var stopRequested: Boolean = false

    /**
     * @param context  上下文
     * @param uri      Video source for extract frames
     * @param number   Number of frames to extract
     * @param callback 获得帧bitmap后的回调
     */
    fun extractFrames(
        context: Context?, uri: Uri?,
        number: Int, start: Long, end: Long, callback: Callback2<Bitmap?, Int?>
    ) {

        //计算宽高像素最大为 32640
        val path = FileUtils.getPath(context, uri)
        // The probe frame is used only for its size. It comes from FFmpeg, with a second try at
        // 0.1 s when the first frame cannot be decoded.
        var bitmap = BitmapHelper.loadBitmap(path)
        if (bitmap == null) {
            bitmap = BitmapHelper.loadFrame(path, 0.1f)
        }


        // 136x240 is used when both probes fail, and its area equals the 32640 limit, so it is not
        // halved. Larger sizes are halved with the aspect ratio kept: 1920x1080 becomes 960x540,
        // then 480x270, then 240x135 (32400).
        var w = bitmap?.width ?: 136
        var h = bitmap?.height ?: 240

        //限制最大宽高
        while (w * h > 32640) {
            w /= 2
            h /= 2
        }

        bitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }


        val taskId = System.currentTimeMillis().toString()

        taskIds.add(taskId)

        val task =
            FrameTask(taskId, context, uri, start, end, number, w, h, callback, path)
        TaskExecutor.enqueue(task)
    }


    class FrameTask(
        taskId: String,
        private val context: Context?,
        private val uri: Uri?,
        private val start: Long,
        private val end: Long,
        private val number: Int,
        private val w: Int,
        private val h: Int,
        private val callback: Callback2<Bitmap?, Int?>,
        private val path: String,
    ) : TaskExecutor.Task(taskId, 0, "") {
        override fun execute() {
            try {
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(context, uri)
                // start and end are in milliseconds: 0 to 10000 with number 11 gives a step of
                // 1000. Each time is multiplied by 1000 because the retriever takes microseconds.
                val step = (end - start) / (number - 1)
                // 最近一次缩放成功的帧，取帧失败时沿用
                var bitmap: Bitmap? = null
                for (i in 0..<number) {
                    val time = start + i * step
                    // 本次回调的帧
                    var frameBitmap: Bitmap?
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        // On API 27 and later the retriever scales the frame itself, trying the
                        // closest sync frame first and then the previous one.
                        frameBitmap = retriever.getScaledFrameAtTime(
                            time * 1000,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                            w, h
                        )
                        if (frameBitmap == null) {
                            frameBitmap = retriever.getScaledFrameAtTime(
                                time * 1000,
                                MediaMetadataRetriever.OPTION_PREVIOUS_SYNC,
                                w, h
                            )
                        }
                    } else {
                        var frame = retriever.getFrameAtTime(
                            time * 1000,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                        )
                        if (frame == null) {
                            frame = retriever.getFrameAtTime(
                                time * 1000,
                                MediaMetadataRetriever.OPTION_PREVIOUS_SYNC
                            )
                        }
                        // Older APIs scale by hand. When no frame is found, the last scaled frame
                        // is reused, which is null before the first success. If scaling throws,
                        // the unscaled frame is sent instead.
                        frameBitmap = bitmap
                        if (frame != null) {
                            try {
                                bitmap = Bitmap.createScaledBitmap(frame, w, h, false)
                                frameBitmap = bitmap
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                frameBitmap = frame
                            }
                        }
                    }

                    // The check runs after each fetch and before delivery, so the frame just
                    // fetched is dropped. The flag is cleared for the next task, and the retriever
                    // is still released after the break.
                    if (stopRequested) {
                        setStopRequested(false)
                        break
                    }
                    callback.accept(frameBitmap, i)
                }
                retriever.release()
                return
            } catch (e: Throwable) {
                // 错误情况 采用FFMPEG 来解析img
                val step = (end - start) / (number - 1)
                // The fallback restarts at index 0, so indices already delivered may arrive again.
                // Times are converted to seconds, and a failed frame is replaced by the frame at
                // 0.1 s.
                for (i in 0..<number) {
                    val time = start + step * i
                    val resultBitmap =
                        BitmapHelper.loadScaledFrame(path, time / 1000f, w, h)
                    if (resultBitmap != null) {
                        callback.accept(resultBitmap, i)
                    } else {
                        val resultSecondBitmap = BitmapHelper.loadScaledFrame(path, 0.1f, w, h)
                        callback.accept(resultSecondBitmap, i)
                    }
                }
            }
        }
    }

    private val taskIds: MutableList<String> = ArrayList<String>()

    @JvmStatic
    fun isStopRequested(): Boolean {
        return stopRequested
    }

    @JvmStatic
    fun setStopRequested(requested: Boolean) {
        stopRequested = requested
    }
}
