/*
 * Backs the data-center proxy. Each URI carries an interface class name and a method name as its
 * last two path segments, and that method's DataBinding annotation says which PrefsStore stores
 * and keys to use. query looks up the value and returns it as a cursor with one column and one
 * row. insert stores the ContentValues "key" entry unchanged as the JSON text the proxy built.
 * delete and update change nothing and report zero rows.
 */
package com.brareto.data_center.engine;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.brareto.utils_standard.util.PrefsStore;

import java.lang.reflect.Method;
import java.util.List;

public class CenterContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // There is nothing to set up here. Each call finds its store by name through
        // PrefsStore.named.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Returns the same type for every URI, whatever the path.
        return "application/json";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> pathSegments = uri.getPathSegments();
        Class<?> clz = null;
        try {
            // Example: for .../com.brareto.data_center.bean.UserDataInterface/getToken, this loads
            // UserDataInterface, and the last segment, getToken, names the method. If the class
            // fails to load, query returns null.
            clz = Class.forName(pathSegments.get(pathSegments.size() - 2));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clz == null) {
            return null;
        }
        Method method = null;
        try {
            // getMethod with no parameter types finds only public methods that take no arguments,
            // which fits getters. A missing method makes query return null.
            method = clz.getMethod(pathSegments.get(pathSegments.size() - 1));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (method == null) {
            return null;
        }
        DataBinding annotation = method.getAnnotation(DataBinding.class);
        String value = null;
        // 按顺序查找各存储与键,取第一个非空值
        if (annotation != null) {
            // With name {"spUtils", "config"}, a non-empty value in spUtils ends both loops at
            // once. config is read only when spUtils gives null or an empty string, and its result
            // is kept even if that is empty too.
            for (String name : annotation.name()) {
                for (String key : annotation.key()) {
                    value = PrefsStore.named(name).getString(key);
                    if (value != null && !value.isEmpty()) {
                        break;
                    }
                }
                if (value != null && !value.isEmpty()) {
                    break;
                }
            }
        }
        // The cursor always holds exactly one row, even when nothing was found. A missing value
        // therefore reaches the caller as a null string, not as an empty cursor.
        MatrixCursor cursor = new MatrixCursor(new String[]{"key"});
        cursor.addRow(new Object[]{value});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<String> pathSegments = uri.getPathSegments();
        Class<?> clz = null;
        try {
            clz = Class.forName(pathSegments.get(pathSegments.size() - 2));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clz == null) {
            return uri;
        }
        Method base = null;
        String methodName = pathSegments.get(pathSegments.size() - 1);
        // Matches by name alone, because setters take a parameter and getMethod would need its
        // type. The first method in the array with that name wins, so overloads sharing a name are
        // not told apart.
        Method[] methods = clz.getMethods();
        for (Method method : methods) {
            if (TextUtils.equals(methodName, method.getName())) {
                base = method;
                break;
            }
        }
        if (base == null) {
            return uri;
        }
        DataBinding annotation = base.getAnnotation(DataBinding.class);
        // The value is the proxy's JSON text and is stored unchanged. For a two-store binding like
        // user info, the write lands only in spUtils, while reads still fall back to config.
        String value = values.getAsString("key");
        // 写入第一个存储的最后一个键
        PrefsStore.named(annotation.name()[0]).put(annotation.key()[annotation.key().length - 1], value);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
