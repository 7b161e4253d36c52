/*
 * Implements PermissionProvider by running ConformancePermissionTool on the activity at the top of
 * ActivityStack, once with a callback and once as a suspend function. Both build the same
 * persistence key: the permission names joined with '.'. For example, [CAMERA, RECORD_AUDIO] gives
 * "CAMERA.RECORD_AUDIO". An empty list falls back to the current time in milliseconds, a key that
 * differs on each call.
 */
package com.ralberel.variousbook.permission

import android.content.Context
import com.ralberel.variousbook.common.provider.permission.PermissionData
import com.ralberel.variousbook.common.provider.permission.PermissionProvider
import com.ralberel.variousbook.common.provider.permission.PermissionResult
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.manager.ActivityStack
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class PermissionImpl : PermissionProvider {


    override fun init(context: Context) {
        super.init(context)
    }

    override fun requestPermission(data: PermissionData, callback: (PermissionResult) -> Unit) {
        // With no activity on the stack, this returns without ever calling the callback.
        val activity: LibActivity<*> = ActivityStack.peek() ?: return
        // 授权结果持久化 唯一id
        var uniqueId = System.currentTimeMillis().toString()
        val builder = StringBuilder()
        data.permissions.forEach {
            builder.append(it).append('.')
        }
        // Drops the trailing '.' left by the loop, e.g. "A.B." becomes "A.B".
        if (builder.isNotEmpty()) builder.deleteCharAt(builder.length - 1)
        // An empty builder, from an empty permission list, keeps the timestamp key.
        if (builder.isNotEmpty()) uniqueId = builder.toString()
        // 执行权限申请
        ConformancePermissionTool()
            .requestPermissionWithDialog(activity, uniqueId, data, callback)
    }

    override suspend fun suspendRequestPermission(data: PermissionData): PermissionResult =
        suspendCoroutine {
            // With no activity, the coroutine resumes at once with Fail instead of suspending
            // forever.
            val activity: LibActivity<*> =
                ActivityStack.peek() ?: return@suspendCoroutine it.resume(
                    PermissionResult.Fail
                )
            var uniqueId = System.currentTimeMillis().toString()
            val builder = StringBuilder()
            data.permissions.forEach {
                builder.append(it).append('.')
            }
            if (builder.isNotEmpty()) builder.deleteCharAt(builder.length - 1)
            if (builder.isNotEmpty()) uniqueId = builder.toString()
            // 执行权限申请
            ConformancePermissionTool()
                .requestPermissionWithDialog(activity, uniqueId, data) { result ->
                    it.resume(result)
                }
        }
}
