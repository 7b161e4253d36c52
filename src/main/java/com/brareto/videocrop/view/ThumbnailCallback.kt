/*
 * Turns each extracted frame into a center-cropped ImageView appended to the scroll's thumbnail
 * strip.
 */
package com.brareto.videocrop.view

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.brareto.videocrop.thread.Callback2
import com.brareto.videocrop.thread.UiThreadExecutor

class ThumbnailCallback(private val context: Context, private val thumbWidth: Float, private val scroll: VideoCropScroll) : Callback2<Bitmap?, Int?> {

    override fun accept(bitmap: Bitmap?, index: Int?) {
        if (bitmap == null) {
            return
        }
        // Views are built and added on the main thread; the index is ignored, so strip order
        // follows callback order.
        UiThreadExecutor.postDelayed("", Runnable {
            val imageView = ImageView(context)
            imageView.layoutParams = LinearLayout.LayoutParams(thumbWidth.toInt(),ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImageBitmap(bitmap)
            scroll.thumbList.addView(imageView)
        }, 0)
    }
}
