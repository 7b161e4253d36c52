/*
 * Gathers a permission list and an optional callback, fills in any missing key, rationale and
 * denial message, and passes everything to ConformancePermissionUtils.requestWithRationale.
 */
package com.syriRa.VCore.tools.permission;

import androidx.fragment.app.FragmentActivity;

import com.brareto.utils_standard.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 使用场景：获取权限用这个
 *
 * @deprecated permission 权限申请的抽象方法
 * {@link com.brareto.route.provider.permission.PermissionProvider}  利用 rxPermission、lifecycle、arouter 进行实现的权限申请
 */
@Deprecated
public class PermissionRequest {
    private final FragmentActivity activity;
    private final List<String> permissions;
    private String title;
    private String rationale;
    private String deniedMessage;
    private PermissionCallback callback;


    public PermissionRequest(FragmentActivity activity, String... permissions) {
        this.activity = activity;
        this.permissions = new ArrayList<>();
        // A null varargs array leaves the list empty, which the downstream request reports as a
        // denial once the dialog is confirmed.
        if (permissions != null) {
            this.permissions.addAll(Arrays.asList(permissions));
        }
    }

    public void request() {
        // The title doubles as the stored grant key: the permissions joined by dots, so {"a.X",
        // "b.Y"} gives "a.X.b.Y". Only with an empty list does the current-time string remain,
        // which makes a new key on each call, so the dialog always shows.
        if (title == null) {
            title = Long.toString(System.currentTimeMillis());
            StringBuilder sb = new StringBuilder();
            for (String p : permissions) {
                sb.append(p);
                sb.append('.');
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            if (!(sb.length() <= 0)) {
                title = sb.toString();
            }
        }
        // rationale and deniedMessage have no setters, so these defaults apply whenever request()
        // runs; the rationale text is formatted with the app name.
        if (rationale == null) {

            rationale = String.format(Locale.getDefault(), "%s需要您的设备权限，以便于制作视频使用"
                    , AppUtils.getAppName());
        }
        if (deniedMessage == null) {
            deniedMessage = "请给与设备权限后再使用功能";
        }

        ConformancePermissionUtils.requestWithRationale(activity, title, rationale, deniedMessage,
                permissions.toArray(new String[0]), callback);
    }

    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }
}
