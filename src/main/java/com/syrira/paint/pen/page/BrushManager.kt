/*
 * Holds the brush textures the setting pages offer and turns a texture id into a 64 by 64 bitmap.
 * isAgainSetTexture yields 0 when the id is unchanged, which getBrushBitmap then maps to null, so
 * an unchanged brush produces no new bitmap.
 */
package com.syrira.paint.pen.page

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.res.ResourcesCompat
import com.syrira.paint.R

object BrushManager {

    const val TEXTURE_SIZE = 64

    val brushList = listOf(
        BrushRes(R.drawable.paint_brush_round, false),
        BrushRes(R.drawable.paint_brush_square, true)
    )

    val fillBrushRes = BrushRes(R.drawable.paint_brush_fill, false)

    /**
     * A getter, so each read builds a new config; edits to one never reach the next.
     */
    val defaultBrushInfoConfig: BrushInfoConfig
        get() = BrushInfoConfig(brushList[0], 10)

    /** The texture id to send again when the brush changes from [curId], else 0 (keep the texture). */
    fun isAgainSetTexture(curId: Int, config: BrushInfoConfig): Int =
        if (config.res.id != curId) config.res.id else 0

    /** The brush texture of [id], or null when 0. */
    fun getBrushBitmap(resources: Resources, id: Int): Bitmap? {
        if (id == 0) return null
        val drawable = ResourcesCompat.getDrawable(resources, id, null) ?: return null
        val bitmap = Bitmap.createBitmap(TEXTURE_SIZE, TEXTURE_SIZE, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, TEXTURE_SIZE, TEXTURE_SIZE)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
