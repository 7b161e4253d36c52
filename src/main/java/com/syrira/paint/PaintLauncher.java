/*
 * Wraps a context and starts PaintMainActivity for a result under the caller's request code. Only
 * an Activity context can start it; with any other context start() does nothing and reports no
 * error.
 */
package com.syrira.paint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syrira.paint.pen.page.PaintMainActivity;

/**
 * Starts the painting page for a result (the saved picture's path, see PaintHelper).
 */
public class PaintLauncher {

    private final Context context;

    private PaintLauncher(Context context) {
        this.context = context;
    }

    public static PaintLauncher with(Context context) {
        return new PaintLauncher(context);
    }

    public void start(int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(context, PaintMainActivity.class), requestCode);
        }
    }
}
