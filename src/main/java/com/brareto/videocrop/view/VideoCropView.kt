/*
 * A FrameLayout that lays a crop frame over a video preview, with a thumbnail strip for scrubbing
 * and a play button. setVideoUri resolves the source to a file path, copying content URIs into the
 * cache, then loadVideo decodes a cover bitmap, sizes both views, attaches listeners and hands the
 * path to the VideoView. Playback and scrubbing share one main-thread handler that drives
 * progressRunnable to keep the strip and time label in step. startCrop reads the crop frame into
 * rectList and passes it, with the path and preview width, to VideoCropper; after release the
 * player reference is null and playback calls do nothing.
 */
package com.brareto.videocrop.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.devbrackets.android.exomedia.listener.OnCompletionListener
import com.devbrackets.android.exomedia.listener.OnErrorListener
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.isseiaoki.simplecropview.CropImageView
import com.brareto.utils_standard.util.ClickUtils
import com.brareto.utils_standard.util.DensityUtil
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.videocrop.R
import com.brareto.videocrop.ffmpeg.BitmapHelper
import com.brareto.videocrop.ffmpeg.CacheFiles
import com.brareto.videocrop.ffmpeg.TimeFormatter
import com.brareto.videocrop.ffmpeg.VideoCropper
import com.brareto.videocrop.ffmpeg.VideoHelper
import java.io.File

class VideoCropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    private var videoView: VideoView? = null
    private val cropView: CropImageView
    private val timeText: TextView
    private val thumbnailScroll: VideoCropScroll
    private val playButton: ImageView
    private var videoDuration: Float = 0f
    private var videoPath: String = ""
    private var cropWidth: Int = 0
    private var cropHeight: Int = 0
    private var playbackCompleted: Boolean = false
    private var sourceUri: String = ""
    private val handler: Handler = Handler(Looper.getMainLooper())
    var rectList: ArrayList<Rect> = ArrayList<Rect>()
    var videoCover: Bitmap? = null
    var videoCoverAlpha: Bitmap? = null
    var picWidth: Float = 0f
    var picHeight: Float = 0f

    /**
     * Each read refreshes rectList from the crop view, so callers get the same mutable list
     * holding the current single rect.
     */
    val cropRectList: List<Rect>
        get() {
            updateCropRect()
            return rectList
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.video_crop_view, this, true)
        videoView = findViewById(R.id.vv)
        // The non-null assertions throw at construction if the inflated layout lacks any of these
        // ids.
        cropView = findViewById(R.id.iv_cover)!!
        timeText = findViewById(R.id.tv_time)!!
        thumbnailScroll = findViewById(R.id.thumbnail_scroll_view)!!
        playButton = findViewById(R.id.iv_play)!!

        cropView.setCropMode(CropImageView.CropMode.FREE)
        setupPlayButton()
    }

    // Keeps the thumbnail strip and time label in sync with playback
    private val progressRunnable = object : Runnable {
        // Reschedules itself every 30 ms until removed from the handler; the position is in
        // milliseconds and is divided by 1000 because the formatter takes seconds, so 12345 ms
        // shows as 12.
        override fun run() {
            if (videoView != null) {
                val currentPosition = if (videoView != null) videoView!!.currentPosition else 0L
                thumbnailScroll.seekTo(currentPosition)
                timeText.text = TimeFormatter.formatDuration(currentPosition / 1000)
                handler.postDelayed(this, 30)
            }
        }
    }

    private fun updateCropRect() {
        rectList.clear()
        rectList.add(cropView.cropRect)
    }

    // Looks up the file path behind a content uri and copies the file into the cache directory
    private fun resolveContentUri(uri: Uri): String {
        val projection = arrayOf(MediaStore.Video.Media.DATA)
        // Returns an empty string when there is no row, no DATA column or an empty value, which
        // setVideoUri treats as an unsupported video.
        val cursor = context?.contentResolver?.query(uri, projection, null, null, null)
        val filePath = cursor?.use {
            val columnIndex = it.getColumnIndex(projection[0])
            if (it.moveToFirst() && columnIndex >= 0) it.getString(columnIndex) else null
        }
        if (filePath.isNullOrEmpty()) {
            return ""
        }
        val srcFile = File(filePath)
        // The copy keeps the source file name, so a same-named file already in the cache directory
        // is the destination.
        val destFile = File(CacheFiles.getCacheDir(), FileUtils.getFileName(filePath))
        FileUtils.copy(srcFile, destFile)
        return destFile.absolutePath
    }

    private fun stopPlayback() {
        if (videoView?.isPlaying == true) {
            videoView?.pause()
        }
        playButton.isSelected = false
        handler.removeCallbacks(progressRunnable)
    }

    private fun startPlayback() {
        // Completion sets playbackCompleted, so the next press restarts from the beginning instead
        // of calling start.
        if (playbackCompleted) {
            videoView?.restart()
            playbackCompleted = false
        } else {
            videoView?.start()
        }
        playButton.isSelected = true
        handler.postDelayed(progressRunnable, 50)
    }


    private fun loadVideo(): Boolean {
        videoCover = BitmapHelper.loadBitmap(videoPath)
        // The duration is in seconds and sets the length of the thumbnail strip.
        videoDuration = VideoHelper.getVideoMeta(null, videoPath).getDurationSec()
        thumbnailScroll.setVideo(videoPath, videoDuration)
        // Everything below runs only when a cover bitmap was decoded; otherwise the function
        // returns false and setVideoUri reports the failure.
        videoCover?.let { srcBmp ->
            picWidth = srcBmp.width.toFloat()
            picHeight = srcBmp.height.toFloat()
            // The crop view shows an alpha-adjusted copy of the cover, sized the same as the video
            // view beneath it so the frame lines up with the video.
            videoCoverAlpha = BitmapHelper.applyAlpha(srcBmp, 0x00)
            updateLayoutSize()
            cropView.setImageBitmap(videoCoverAlpha)
            // Posted to the view's queue, so the path is set after the new layout params have been
            // applied in this call.
            videoView?.post {
                videoView?.setVideoPath(videoPath)
                videoView?.seekTo(0)
            }
            thumbnailScroll.seekTo(0)
            timeText.text = TimeFormatter.formatDuration(0)
            videoView?.setOnErrorListener(object : OnErrorListener {
                // Returning true marks the error as handled after restoring the cover in the crop
                // view.
                override fun onError(e: Exception): Boolean {
                    cropView.setImageBitmap(videoCoverAlpha)
                    return true
                }
            })
            thumbnailScroll.setScrollListener(object : VideoCropScroll.ScrollListener {
                // Position is in seconds: scrubbing pauses playback and removes progress updates
                // so they don't pull the strip back, then 2.5 seeks to 2500 ms and the label shows
                // 2.
                override fun onPositionChanged(position: Float) {
                    if (videoView?.isPlaying == true) {
                        stopPlayback()
                    } else {
                        handler.removeCallbacks(progressRunnable)
                    }
                    playButton.isSelected = false
                    videoView?.seekTo((position * 1000).toLong())
                    timeText.text = TimeFormatter.formatDuration(position.toLong())
                }
            })
            videoView?.setOnCompletionListener(object : OnCompletionListener {
                override fun onCompletion() {
                    playButton.isSelected = false
                    handler.removeCallbacks(progressRunnable)
                    playbackCompleted = true
                }
            })
            // Clears rects left from a previously loaded video.
            resetRectList()
            return true
        } ?: return false
    }

    // Shrinks the preview in 5% steps of the screen width until it fits the available height
    private fun updateLayoutSize() {
        // Tries widths from 100% down to 55% of the screen; if none fits, the 55% size is kept
        // even if too tall. With a 1080x2340 screen where 235dp is 705 px, maxHeight is 1635, and
        // a 1080x1920 cover fits at 918x1632.
        val maxWidth = ScreenUtils.getScreenWidth()
        val maxHeight = ScreenUtils.getScreenHeight() - DensityUtil.dp2px(235f)
        val aspectRatio = picHeight / picWidth
        var width: Int = 0
        var height: Int = 0
        for (i in 0 until 10) {
            width = ((1 - i * 0.05) * maxWidth).toInt()
            height = (width * aspectRatio).toInt()
            if (height < maxHeight) {
                break
            }
        }
        // The same LayoutParams object is given to both views so the video and crop frame stay the
        // same size.
        val layoutParams = cropView.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        videoView?.setLayoutParams(layoutParams)
        cropView.setLayoutParams(layoutParams)
        cropWidth = width
        cropHeight = height
    }

    fun startCrop(activity: Activity, maxSize: Int, callback: VideoCropper.CropCallback) {
        // A second tap in quick succession is ignored.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        // Pausing first also stops the progress runnable while cropping runs.
        stopPlayback()
        updateCropRect()
        val cropper = VideoCropper(activity)
        cropper.setMaxSize(maxSize)
        // cropWidth is the preview width chosen in updateLayoutSize, not the video's own width.
        cropper.setVideoSource(videoPath, cropWidth)
        cropper.setRectList(rectList)
        cropper.setCallback(callback)
        cropper.startCrop()
    }

    fun setupPlayButton() {
        playButton.setOnClickListener {
            // isSelected doubles as the playing state for the toggle.
            if (playButton.isSelected) {
                stopPlayback()
            } else {
                startPlayback()
            }
        }
    }

    fun resetRectList() {
        rectList.clear()
    }

    fun setVideoUri(videoURI: String) {
        sourceUri = videoURI
        // Only the content: scheme goes through the media store; any other string is used directly
        // as a file path.
        videoPath = if (sourceUri.startsWith("content:")) {
            resolveContentUri(Uri.parse(sourceUri))
        } else {
            videoURI
        }
        videoView?.reset()
        // An empty path or failed load shows a short toast and finishes the hosting activity when
        // the context is one.
        if (TextUtils.isEmpty(videoPath) || !loadVideo()) {
            ToastUtils.showShort("视频不支持，请更换视频")
            if (context is Activity) {
                (context as Activity).finish()
            }
        }
    }

    fun setCropRatio(ratio: String) {
        var cropMode = CropImageView.CropMode.FREE
        // Unrecognised ratios fall back to FREE.
        when (ratio) {
            "FREE" -> cropMode = CropImageView.CropMode.FREE
            "1:1" -> cropMode = CropImageView.CropMode.SQUARE
            "16:9" -> cropMode = CropImageView.CropMode.RATIO_16_9
            "9:16" -> cropMode = CropImageView.CropMode.RATIO_9_16
            "4:3" -> cropMode = CropImageView.CropMode.RATIO_4_3
            "3:4" -> cropMode = CropImageView.CropMode.RATIO_3_4
            else -> {}
        }
        // Posted so the mode is applied once the crop view has been laid out.
        cropView.post{
            cropView.setCropMode(cropMode)
        }
    }

    fun release() {
        // Listeners are cleared before release and the reference nulled, so no callbacks reach
        // this view and later calls on videoView are skipped.
        videoView?.setOnErrorListener(null)
        videoView?.setOnPreparedListener(null)
        videoView?.setOnCompletionListener(null)
        videoView?.release()
        videoView = null
    }
}
