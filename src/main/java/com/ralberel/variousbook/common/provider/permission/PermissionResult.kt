/*
 * Three permission outcomes as singleton objects; the companion factories return those same
 * instances, so results can be matched by identity.
 */
package com.ralberel.variousbook.common.provider.permission

sealed class PermissionResult {

    companion object {

        fun onSuccess(): Success {
            return Success
        }

        fun onFail(): Fail {
            return Fail
        }

        fun onCancel(): Cancel {
            return Cancel
        }
    }
    object Success : PermissionResult()
    object Fail : PermissionResult()
    object Cancel : PermissionResult()
}
