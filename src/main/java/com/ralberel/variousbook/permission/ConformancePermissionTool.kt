/*
 * Shows an explanation dialog before a runtime permission request, then asks for the permissions
 * through RxPermissions and reports success, failure or cancel to the caller's callback.
 * requestPermissionWithDialog is the entry point. The dialog's OK button, or a stored flag, leads
 * to requestAndroidPermission, whose result goes to onPermissionResult. State across calls lives
 * only in PrefsStore: a granted result writes true under the key, and later calls with that key
 * skip the dialog.
 */
package com.ralberel.variousbook.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralberel.variousbook.common.R
import com.ralberel.variousbook.common.dialog.DoubleDialog
import com.ralberel.variousbook.common.provider.permission.PermissionData
import com.ralberel.variousbook.common.provider.permission.PermissionResult
import com.ralberel.variousbook.common.tools.ToastHelper
import com.brareto.utils_standard.util.PrefsStore
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

class ConformancePermissionTool {

    // 请求权限
    private fun requestAndroidPermission(key: String, bean: PermissionData, activity: FragmentActivity, callback: (PermissionResult) -> Unit) {
        val rxPermissions = RxPermissions(activity)
        // requestEachCombined merges all of bean.permissions into one Permission result, so the
        // callback sees one outcome for the whole set.
        val disposable = rxPermissions
            .requestEachCombined(*bean.permissions.toTypedArray())
            .subscribe({
                onPermissionResult(callback, key, bean, activity, it)
            }, {
                logError(it)
            })
        // When the activity is destroyed, the subscription is disposed so no result is delivered
        // to a dead activity. The observer then removes itself so it fires only once.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose()
                    activity.lifecycle.removeObserver(this)
                }
            }
        })
    }

    // 权限结果
    private fun onPermissionResult(
        callback: (PermissionResult) -> Unit,
        key: String,
        bean: PermissionData,
        activity: FragmentActivity,
        result: Permission
    ) {
        // The callback runs before the flag is stored.
        if (result.granted) {
            callback(PermissionResult.onSuccess())
            // Only success writes the flag, and nothing here sets it back to false. From then on
            // requestPermissionWithDialog skips the dialog for this key.
            PrefsStore.getInstance().put(key, true)
        } else {
            callback(PermissionResult.onFail())
        }
        if (!result.granted) ToastHelper.showToast(bean.deniedContent)
        // A denial with no rationale to show, as after the user chose not to be asked again, means
        // the system dialog will not appear. So the user is sent to this app's settings page
        // instead.
        if (!result.granted && !result.shouldShowRequestPermissionRationale) {
            // Open the app's system settings page
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The "package:" URI names this app, so the settings screen opens its details page.
            intent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivity(intent)
        }
    }

    private fun logError(it: Throwable) {
        it.printStackTrace()
    }

    fun requestPermissionWithDialog(
        activity: FragmentActivity,
        key: String,
        data: PermissionData,
        callback: (PermissionResult) -> Unit
    ) {
        // An absent or false flag means the dialog is shown first; true means the permissions are
        // requested directly.
        if (!PrefsStore.getInstance().getBoolean(key, false)) {
            val doubleDialog = DoubleDialog.newInstance(
                data.title,
                data.content,
                data.sure,
                data.cancel
            )
            // OK starts the system request. Cancel reports onCancel and requests nothing.
            doubleDialog.setClickListener(object : DoubleDialog.ClickCallback {
                override fun onOk() {
                    requestAndroidPermission(key, data, activity, callback)
                }

                override fun cancel() {
                    callback(PermissionResult.onCancel())
                }
            })
            val fragmentManager: FragmentManager = activity.supportFragmentManager
            // The tag is the dialog class's simple name, so this code adds at most one
            // DoubleDialog per fragment manager. If one is found, the new instance and its
            // listener are never shown.
            val dialog: Fragment? = fragmentManager.findFragmentByTag(doubleDialog.javaClass.simpleName)
            if (dialog is DoubleDialog) {
                // the dialog is already shown
            } else {
                // The dialog fragment is added with slide-in and slide-out animations.
                fragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.common_anim_translate_bottom_in, R.anim.common_anim_translate_bottom_out)
                    .add(doubleDialog, doubleDialog.javaClass.simpleName)
                    .commit()
            }
        } else {
            requestAndroidPermission(key, data, activity, callback)
        }
    }
}
