/*
 * Turns each call on a proxied data interface into a content provider request. Methods marked
 * DataRead become queries, and Gson parses the single returned string into the method's return
 * type. Methods marked DataWrite send their first argument as Gson JSON through insert. The URI
 * path is the interface's canonical name followed by the method name, which is the layout
 * CenterContentProvider splits apart. Every failure is printed and swallowed, so callers see null.
 */
package com.brareto.data_center.proxy;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.brareto.data_center.engine.DataRead;
import com.brareto.data_center.engine.DataWrite;
import com.brareto.utils_standard.util.AppContextHolder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 代理类配置
 */
public class ProxyInvocationHandler implements InvocationHandler {

    private final Gson gson = new Gson();

    private final Class<?> serviceClass;

    public ProxyInvocationHandler(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Uri uri = Uri.parse(String.format(Locale.getDefault(),
                "%s%s/%s", "content://com.brareto.independent/", serviceClass.getCanonicalName(), method.getName()));
        PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
        ProviderInfo providerInfo = packageManager.resolveContentProvider(uri.getAuthority(), PackageManager.GET_META_DATA);
        // 未安装独立数据提供者时回退到默认 authority
        if (providerInfo == null) {
            uri = Uri.parse(String.format(Locale.getDefault(),
                    "%s%s/%s", "content://com.brareto/", serviceClass.getCanonicalName(), method.getName()));
        }
        try {
            if (method.getAnnotation(DataRead.class) != null) {
                Cursor cursor = AppContextHolder.getContext().getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    // moveToFirst lands on the single row the provider always adds. Column 0 holds
                    // the stored JSON or null, and Gson turns null into a null result.
                    cursor.moveToFirst();
                    String result = cursor.getString(0);
                    cursor.close();
                    return gson.fromJson(result, method.getReturnType());
                }
            } else if (method.getAnnotation(DataWrite.class) != null) {
                ContentValues contentValues = new ContentValues();
                // Only args[0] is sent, so write methods take exactly one argument. A null
                // argument is sent as the JSON text null.
                contentValues.put("key", gson.toJson(args[0]));
                AppContextHolder.getContext().getContentResolver().insert(uri, contentValues);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Also reached for writes, for methods with neither annotation, and when no cursor comes
        // back, so a null result can also mean no stored value.
        return null;
    }
}
