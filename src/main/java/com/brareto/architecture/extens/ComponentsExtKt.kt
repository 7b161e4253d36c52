/*
 * Helpers for pixel conversion and for starting activities with an optional result callback.
 * launchActivity builds an Intent with the given extras, stores the callback in
 * atyLauncherCallback and launches through atyLauncher; launchFromFragment routes through it when
 * its host is a LibActivity. The await functions wrap these callbacks in suspendCoroutine.
 */
package com.brareto.architecture.extens

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.core.app.ActivityOptionsCompat
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

fun dpToPx(dp: Int): Int {
    val density = Resources.getSystem().displayMetrics.density
    // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28
    // px.
    return (dp * density + 0.5f).toInt()
}

/**
 * 在Activity中启动Activity
 */
fun com.brareto.architecture.base.LibActivity<*>.launchActivity(
    activityClass: Class<*>,
    bundle: Bundle? = null,
    options: ActivityOptionsCompat? = null,
    callback: ((ActivityResult) -> Unit)? = null
) {
    Intent(this, activityClass)
        .apply {
            bundle?.let {
                putExtras(it)
            }
        }
        .also {
            atyLauncherCallback = callback
            atyLauncher.launch(it, options)
        }
}

fun com.brareto.architecture.base.LibDialogFragment<*>.launchFromFragment(
    activityClass: Class<*>,
    bundle: Bundle? = null,
    options: ActivityOptionsCompat? = null,
    callback: ((ActivityResult) -> Unit)? = null
) {
    val activity = this.activity
    if (activity != null && activity is com.brareto.architecture.base.LibActivity<*>) {
        activity.launchActivity(activityClass, bundle, options, callback)
    } else if (activity != null) {
        val intent = Intent(activity, activityClass).apply {
            bundle?.let {
                putExtras(it)
            }
        }

        startActivity(intent)
        callback?.invoke(ActivityResult(Activity.RESULT_OK, null))
    }
}

/**
 * 协程相关
 */
//协程的方式，获取Activity返回的数据
suspend fun com.brareto.architecture.base.LibActivity<*>.awaitActivityResult(
    activityClass: Class<*>,
    options: ActivityOptionsCompat? = null,
    bundle: Bundle? = null
) = suspendCoroutine<ActivityResult> { continuation ->
    launchActivity(activityClass, bundle, options) {
        // The coroutine stays suspended until the launch callback delivers the result.
        continuation.resume(it)
    }
}

//协程的方式，获取Activity返回的数据
suspend fun com.brareto.architecture.base.LibDialogFragment<*>.awaitFragmentResult(
    activityClass: Class<*>,
    bundle: Bundle? = null
) = suspendCoroutine<ActivityResult> { continuation ->
    launchFromFragment(activityClass, bundle, null) {
        continuation.resume(it)
    }
}
