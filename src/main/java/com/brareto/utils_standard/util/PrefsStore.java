/*
 * Wraps one private SharedPreferences file per name and caches a single wrapper per name, so every
 * getInstance, getDefault, named or of call with the same name shares it. Reads go straight to the
 * preferences with the caller's default. Every typed put funnels into put(key, value, commit),
 * which picks the editor method from the value's runtime type and then applies or commits.
 */
package com.brareto.utils_standard.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences by name, one instance a name. A missing string reads as "".
 */
public class PrefsStore {

    protected static final String DEFAULT_NAME = "prefs_store";
    /**
     * Guarded by the synchronized getInstance(String); every factory reaches the map only through
     * that method.
     */
    private static final Map<String, PrefsStore> STORES = new HashMap<>();

    private final SharedPreferences sp;

    protected PrefsStore(String name) {
        sp = AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    /**
     * The lock makes check-then-create atomic, so two threads asking for a new name still get the
     * same instance.
     */
    public static synchronized PrefsStore getInstance(String name) {
        PrefsStore store = STORES.get(name);
        if (store == null) {
            store = new PrefsStore(name);
            STORES.put(name, store);
        }
        return store;
    }

    public static PrefsStore getDefault() {
        return getInstance();
    }

    public static PrefsStore named(String name) {
        return getInstance(name);
    }

    public static PrefsStore of(String name) {
        return getInstance(name);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void put(String key, Object value) {
        put(key, value, false);
    }

    /** Stores a String, Boolean, Integer, Long or Float; commit writes at once, else in the background. */
    public void put(String key, Object value, boolean commit) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, for example a Double, is stored as its toString text; a null value
            // goes to putString with null, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        apply(editor, commit);
    }

    public void remove(String key) {
        // Removal is always written in the background, whatever the caller may want.
        apply(sp.edit().remove(key), false);
    }

    public void clear(boolean commit) {
        apply(sp.edit().clear(), commit);
    }

    /**
     * commit writes synchronously on the calling thread and its success flag is ignored; apply
     * updates memory at once and writes the file later.
     */
    private static void apply(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
