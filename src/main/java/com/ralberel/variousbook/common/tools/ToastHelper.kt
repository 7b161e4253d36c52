/*
 * Shows a short toast on the activity returned by ActivityStack.peek, doing nothing when that
 * returns null.
 */
package com.ralberel.variousbook.common.tools

import android.widget.Toast
import com.brareto.architecture.manager.ActivityStack

object ToastHelper {
    @JvmStatic
    fun showToast(msg: String) {

        val context = ActivityStack.peek()
        context?.let {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
