/*
 * Collects permissions and optional texts through chained setters; callPermission then fills in
 * any key, message or denied hint still unset and hands everything to the PermissionProvider
 * registered at ProviderTable.PERMISSION. Setters must be called before callPermission, and the
 * defaults it writes stay in the fields for later calls.
 */
package com.brareto.route.provider.permission;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.route.provider.ProviderTable;
import com.brareto.utils_standard.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConformanceBuilder {
    private final List<String> permissions;
    private final Activity activity;
    private String key;
    private String message;
    private String deniedHint;
    private OnPermissionCallback callback;

    public ConformanceBuilder(Activity activity, String... permissions) {
        this.activity = activity;
        this.permissions = new ArrayList<>();
        // A null varargs array leaves the list empty.
        if(permissions!=null)
            this.permissions.addAll(Arrays.asList(permissions));
    }

    public void callPermission(){
        if(key==null){
            // The key defaults to the permissions joined by dots, so "a" and "b" give "a.b"; with
            // no permissions the builder stays empty and the timestamp is kept as the key.
            key=Long.toString(System.currentTimeMillis());

            StringBuilder sb=new StringBuilder();
            for (String permission : permissions) {
                sb.append(permission).append('.');
            }
            if(sb.length()>0)
                sb.deleteCharAt(sb.length()-1);
            if(sb.length()>0)
                key=sb.toString();
        }
        if(message==null){
            message = String.format(Locale.getDefault(), "%s需要您的设备权限，以便于制作视频使用", AppUtils.getAppName());
        }
        if(deniedHint==null){
            deniedHint = "请给与设备权限后再使用功能";
        }

        PermissionProvider provider = (PermissionProvider) ARouter.getInstance().build(ProviderTable.PERMISSION).navigation();
        // The callback is passed as is, and is null when setCallback was never called.
        provider.requestPermission(activity,key,message,deniedHint, permissions.toArray(new String[0]),callback);
    }

    public ConformanceBuilder setCallback(OnPermissionCallback callback) {
        this.callback = callback;
        return this;
    }


    public ConformanceBuilder setDeniedHint(String deniedHint) {
        this.deniedHint = deniedHint;
        return this;
    }

    public ConformanceBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public ConformanceBuilder setMessage(String message) {
        this.message = message;
        return this;
    }
}
