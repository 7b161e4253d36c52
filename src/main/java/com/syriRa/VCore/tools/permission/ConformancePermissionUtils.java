/*
 * Asks the user for a group of runtime permissions, first showing an explanatory dialog unless a
 * stored flag says a grant was already recorded for the same key. requestWithRationale decides
 * whether the dialog is needed and, on confirmation, calls requestPermissions. That method runs
 * the RxPermissions request, reports the combined outcome to the callback, records success under
 * the key, and ties disposal of the subscription to the activity's destruction.
 */
package com.syriRa.VCore.tools.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.syriRa.VCore.tools.R;
import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.MessageDialogFragment;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.PrefsStore;
import com.brareto.utils_standard.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * 权限申请的工具类
 *
 * @see PermissionProviderImpl
 */
@Deprecated
public class ConformancePermissionUtils {

    /**
     * An empty or null permission array counts as a denial and is reported at once, without asking
     * the system. Otherwise RxPermissions attaches to the activity and an observer is added to its
     * lifecycle.
     */
    private static void requestPermissions(String permissionKey, String deniedMessage, String[] permissions, FragmentActivity activity, PermissionCallback callback) {
        if (permissions == null || permissions.length == 0) {
            LogUtils.w("发起了申请空的权限请求");
            if (callback != null) {
                callback.onPermissionDenied();
            }
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(activity);
        // requestEachCombined merges all permissions into one result, so granted is true only when
        // every permission in the array was granted.
        Disposable disposable = rxPermissions.requestEachCombined(permissions).subscribe(permission -> {
            if (permission.granted) {
                if (callback != null) {
                    callback.onPermissionGranted();
                }
                // Storing true under permissionKey makes the next requestWithRationale with that
                // key skip the dialog. No code here clears the flag.
                PrefsStore.getInstance().putBoolean(permissionKey, true);
            } else {
                if (callback != null) {
                    callback.onPermissionDenied();
                }
            }
            if (deniedMessage != null && !permission.granted) {
                ToastUtils.showToast(deniedMessage);
            }

            // When permission is denied and the system would not show a rationale, the prompt
            // usually cannot appear again, so the app's details screen in system settings is
            // opened instead.
            if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }
        }, Throwable::printStackTrace);

        // Disposing on ON_DESTROY stops the subscription from calling back into a destroyed
        // activity; the observer then removes itself from the lifecycle.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                    activity.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    public static void requestWithRationale(FragmentActivity activity, String permissionKey, String rationale, String deniedMessage
            , String[] permissions, PermissionCallback callback) {
        // The flag defaults to false, so the dialog appears until a grant has been recorded for
        // this key. Cancelling the dialog reports a denial without asking the system, and
        // confirming starts the real request.
        if (!PrefsStore.getInstance().getBoolean(permissionKey, false)) {
            MessageDialogFragment.newMessageDialog(rationale).setTitle(activity.getResources().getString(R.string.permission_permission))
                    .setNegativeListener(new DialogListener.DialogCallback() {
                        @Override
                        public void cancel() {
                            if (callback != null) {
                                callback.onPermissionDenied();
                            }
                        }

                        @Override
                        public String getButtonText() {
                            return activity.getResources().getString(R.string.permission_disagree);
                        }
                    }).showWithListener(activity.getSupportFragmentManager(), new DialogListener.MessageDialogListener() {
                @Override
                public void onConfirm() {
                    requestPermissions(permissionKey, deniedMessage, permissions, activity, callback);
                }

                @Override
                public String getButtonText() {
                    return activity.getResources().getString(R.string.permission_agree);
                }
            });
        } else {
            requestPermissions(permissionKey, deniedMessage, permissions, activity, callback);
        }
    }
}
