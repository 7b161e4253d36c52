/*
 * Converts dp to pixels using the system display density, rounding to the nearest pixel.
 */
package com.brareto.engine.util

import android.content.res.Resources

object DensityUtil {
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
