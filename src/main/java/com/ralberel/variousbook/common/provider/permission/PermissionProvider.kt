/*
 * Contract for requesting the permissions in a PermissionData, either with a callback or as a
 * suspend call returning a PermissionResult.
 */
package com.ralberel.variousbook.common.provider.permission

import android.content.Context
import com.brareto.architecture.provider.BaseProvider

interface PermissionProvider : BaseProvider {

    /**
     * Overrides init only to delegate to BaseProvider.
     */
    override fun init(context: Context) {
        super.init(context)
    }

    /**
     * 请求权限
     * */
    fun requestPermission(permissionData: PermissionData, callback: (PermissionResult) -> Unit)

    /**
     * 请求权限 挂起 一般在协程或者suspend方法中调用
     * * */
    suspend fun suspendRequestPermission(permissionData: PermissionData): PermissionResult
}
