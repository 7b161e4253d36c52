/*
 * Keeps one static Application, set by init or setContext, with the last call winning; getApp
 * falls back to LibApplication.getInstance() while none is set.
 */
package com.brareto.utils_standard.util;

import android.app.Application;
import android.content.Context;

import com.brareto.architecture.base.LibApplication;

/**
 * Holds the application object for code that has no context of its own; until a caller hands one
 * in, it is the running {@link LibApplication}.
 */
public class AppContextHolder {

    private static Application app;

    protected AppContextHolder() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static void setContext(Context context) {
        // Takes the application context of any Context; the cast throws ClassCastException if that
        // is not an Application.
        app = (Application) context.getApplicationContext();
    }

    public static Application getApp() {
        if (app == null) {
            app = LibApplication.getInstance();
        }
        return app;
    }

    public static Context getContext() {
        return getApp();
    }
}
