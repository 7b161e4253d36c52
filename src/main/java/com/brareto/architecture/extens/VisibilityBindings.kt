/*
 * Visible only for true; null or false hide the view as GONE.
 */
@file:JvmName("VisibilityBindings")

package com.brareto.architecture.extens

import android.view.View

/**
 * 可见性扩展
 */

fun setVisible(view: View, visible: Boolean?) {
    view.visibility = if (visible == true) View.VISIBLE else View.GONE
}
