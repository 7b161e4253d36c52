/*
 * Turns video frames into Bitmaps: VideoHelper writes a PNG through FFmpeg, and the PNG file is
 * then decoded. It also builds copies of images with a uniform alpha.
 */
package com.brareto.videocrop.ffmpeg

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Bitmap辅助工具类 (需要安装依赖库)
 */
object BitmapHelper {
    /**
     * 解析视频中的Bitmap
     */
    fun loadBitmap(path: String): Bitmap? {
        // decodeFile returns null when FFmpeg produced no readable file, and callers rely on that
        // to try another frame.
        return BitmapFactory.decodeFile(VideoHelper.extractFirstFrame(path))
    }

    /**
     * 解析视频中的Bitmap
     */
    fun loadFrame(path: String, frameSec: Float): Bitmap? {
        return BitmapFactory.decodeFile(VideoHelper.extractFrameAt(path, frameSec))
    }

    /**
     * 解析视频中的Bitmap
     */
    fun loadScaledFrame(path: String, frameSec: Float, w: Int, h: Int): Bitmap? {
        return BitmapFactory.decodeFile(VideoHelper.extractScaledFrameAt(path, frameSec, w, h))
    }

    /**
     * 图片透明化
     */
    fun applyAlpha(sourceImg: Bitmap, number: Int): Bitmap {
        var number = number
        val argb = IntArray(sourceImg.width * sourceImg.height)
        sourceImg.getPixels(argb, 0, sourceImg.width, 0, 0, sourceImg.width, sourceImg.height) //获得图片的ARGB值

        // number is a percentage: 50 gives 50*255/100 = 127, so every pixel gets alpha 0x7F while
        // its RGB bits are kept.
        number = number * 255 / 100
        for (i in argb.indices) {
            argb[i] = (number shl 24) or (argb[i] and 0x00FFFFFF) //修改最高2位的值
        }
        return Bitmap.createBitmap(argb, sourceImg.width, sourceImg.height, Bitmap.Config.ARGB_8888)
    }
}
