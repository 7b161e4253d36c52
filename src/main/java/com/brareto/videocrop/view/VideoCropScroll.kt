/*
 * Shows a strip of video thumbnails in a horizontal scroll and converts between scroll offset and
 * playback time. Each second of video spans one fixed thumbWidth, so offset x corresponds to x /
 * thumbWidth seconds. Half-screen padding on both ends lets offset 0 place the strip's start at
 * screen center. Position reports go to iScrollListener only while the user drags, so seekTo does
 * not normally feed back as position changes.
 */
package com.brareto.videocrop.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.brareto.utils_standard.util.DensityUtil
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.videocrop.R
import com.brareto.videocrop.ffmpeg.FrameExtractor

class VideoCropScroll @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    interface ScrollListener {
        fun onPositionChanged(position: Float)
    }

    // single thumbnail width
    private val thumbWidth = DensityUtil.dp2px(40f)
    private val padding = ScreenUtils.getScreenWidth() / 2  // first and last thumb padding for adjust to the center of screen

    private lateinit var scrollView: VideoCropObservableHorizontalScrollView
    internal lateinit var thumbList: LinearLayout

    var iScrollListener: ScrollListener? = null
    private var totalWidth: Float = 0.toFloat()
    private var duration: Float = 0.toFloat()

    private var videoPath: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.video_crop_scroll_view, this)
        scrollView = this.findViewById(R.id.scrollview)!!
        thumbList = this.findViewById(R.id.thumb_list)!!

        thumbList.setPadding(padding, 0, padding, 0)
        scrollView.setScrollViewListener(object : VideoCropObservableHorizontalScrollView.ScrollViewListener {
            override fun onScrollChanged(scrollView: VideoCropObservableHorizontalScrollView, x: Int, y: Int, oldx: Int, oldy: Int, scrolling: Boolean) {
                // Skips programmatic scrolls and the state before setVideo has set a positive
                // width.
                if (!scrolling || totalWidth <= 0) {
                    return
                }
                // With thumbWidth 120 px and duration 10 s, totalWidth is 1200, so x = 600 reports
                // 5.0 s.
                iScrollListener?.onPositionChanged((duration * x) / totalWidth)
            }
        })
    }

    private fun loadThumbnails(context: Context, uri: Uri, startMs: Long, endMs: Long, thumbCount: Int, itemWidth: Float) {
        thumbList.removeAllViews()
        FrameExtractor.extractFrames(context, uri, thumbCount, startMs, endMs, ThumbnailCallback(context, itemWidth, this))
    }

    fun setVideo(videoPath: String, duration: Float) {
        this.videoPath = videoPath
        this.duration = duration
        // Timeline width in pixels: one thumbWidth per second of duration.
        totalWidth = duration * thumbWidth
        val width = DensityUtil.dp2px(60f)
        // Thumbnails are about 60dp apart, roughly two per three seconds; with totalWidth 1200 and
        // 180 px this gives 6 thumbnails of 200 px each, filling totalWidth exactly. A video
        // shorter than about 1.5 s gives a count of zero.
        val thumbCount = (totalWidth / width).toInt()
        val uri = Uri.parse(videoPath)
        loadThumbnails(this.context,uri,0,  (duration * 1000).toLong() , thumbCount, totalWidth / thumbCount)
    }

    fun seekTo(ms: Long) {
        if (totalWidth <= 0 || duration <= 0) {
            return
        }
        // Inverse of the scroll mapping: with totalWidth 1200 and duration 10 s, 2500 ms gives x =
        // 300.
        val x = (totalWidth * ms.toFloat() / 1000 / duration).toInt()
        scrollView.animateScrollTo(x, 0)
    }

    fun setScrollListener(iScrollListener: ScrollListener) {
        this.iScrollListener = iScrollListener
    }

}
