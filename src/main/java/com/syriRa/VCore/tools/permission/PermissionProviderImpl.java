/*
 * Routed permission service that asks for a set of runtime permissions, putting a rationale dialog
 * in front of the system prompt until a grant has been stored under the caller's key.
 * requestPermission chooses between showing the dialog and requesting directly. requestPermissions
 * issues the RxPermissions request, forwards the merged result to OnPermissionCallback, saves a
 * grant to PrefsStore, and disposes the subscription when the activity is destroyed.
 */
package com.syriRa.VCore.tools.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syriRa.VCore.tools.R;
import com.brareto.route.provider.permission.OnPermissionCallback;
import com.brareto.route.provider.permission.PermissionProvider;
import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.MessageDialogFragment;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.PrefsStore;
import com.brareto.utils_standard.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * 权限申请的具体实现，外界建议通过路由或使用下面声明的 provider 进行获取
 * <p>
 * {@link PermissionProvider}
 */
@Route(path = "/permission/provider")
public class PermissionProviderImpl implements PermissionProvider {

    /**
     * Nothing is prepared here; each request receives everything it needs, including the activity,
     * as arguments.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Precondition: activity must be a FragmentActivity, because both branches cast it, one for
     * the dialog's fragment manager and one for requestPermissions. Any other Activity ends in
     * ClassCastException.
     */
    @Override
    public void requestPermission(Activity activity, String permissionKey, String rationale, String deniedMessage
            , String[] permissions, OnPermissionCallback permissionCallback) {


        // 判断是否已同意权限
        if (!PrefsStore.getInstance().getBoolean(permissionKey, false)) {
            MessageDialogFragment.newMessageDialog(rationale).setTitle(activity.getResources().getString(R.string.permission_permission))
                    .setNegativeListener(new DialogListener.DialogCallback() {
                        @Override
                        public void cancel() {
                            // Tapping the negative button counts as a denial, and no system prompt
                            // is shown.
                            if (permissionCallback != null) {
                                permissionCallback.onPermissionDenied();
                            }
                        }

                        @Override
                        public String getButtonText() {
                            return activity.getResources().getString(R.string.permission_disagree);
                        }
                    }).showWithListener((((FragmentActivity) activity)).getSupportFragmentManager(), new DialogListener.MessageDialogListener() {
                @Override
                public void onConfirm() {
                    requestPermissions(permissionKey, deniedMessage, permissions, (FragmentActivity) activity, permissionCallback);
                }

                @Override
                public String getButtonText() {
                    return activity.getResources().getString(R.string.permission_agree);
                }
            });
        } else {
            requestPermissions(permissionKey, deniedMessage, permissions, (FragmentActivity) activity, permissionCallback);
        }
    }

    /**
     * A null or empty permission array is reported as denied right away, without touching
     * RxPermissions.
     */
    private static void requestPermissions(String permissionKey, String deniedMessage, String[] permissions,
                                           FragmentActivity activity, OnPermissionCallback callback) {
        if (permissions == null || permissions.length == 0) {
            LogUtils.w("发起了申请空的权限请求");
            if (callback != null) {
                callback.onPermissionDenied();
            }
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(activity);
        // The combined request yields one Permission for the whole array, and granted is true only
        // if all were granted, so a partial grant takes the denied branch.
        Disposable disposable = rxPermissions.requestEachCombined(permissions).subscribe(permission -> {
            if (permission.granted) {
                if (callback != null) {
                    callback.onPermissionGranted();
                }
                // The grant is saved after the callback runs. Later calls with the same key then
                // go straight to the system request.
                PrefsStore.getInstance().putBoolean(permissionKey, true);
            } else {
                if (callback != null) {
                    callback.onPermissionDenied();
                }
            }
            // When a message is given, every denial shows the toast in addition to the callback;
            // passing null suppresses it.
            if (deniedMessage != null && !permission.granted) {
                ToastUtils.showToast(deniedMessage);
            }

            // If permission is denied and Android would not show a rationale, the prompt will
            // usually not reappear, so the app's page in system settings is opened for a manual
            // grant.
            if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }
        }, Throwable::printStackTrace);

        // The subscription stays alive until ON_DESTROY. It is then disposed so no result reaches
        // a destroyed activity, and the observer unregisters itself.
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
}
