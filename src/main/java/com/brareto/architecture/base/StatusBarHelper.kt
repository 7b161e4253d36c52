/*
 * Switches the status-bar icon colour of an activity by toggling one system UI flag on its decor
 * view.
 */
package com.brareto.architecture.base

import android.app.Activity
import android.view.View

object StatusBarHelper {
    /** Dark status-bar icons on a light bar when light is true, light icons otherwise. */
    @JvmStatic
    fun setLightMode(activity: Activity, light: Boolean) {
        val decor = activity.window.decorView
        // Read-modify-write keeps every other flag as it was.
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
