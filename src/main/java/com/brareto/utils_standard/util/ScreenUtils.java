/*
 * Reports screen dimensions in pixels: width and height come from the default display's real size,
 * which includes the system bars, and window height from the resources' display metrics.
 */
package com.brareto.utils_standard.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/** Size of the screen in pixels. */
public class ScreenUtils {

    protected ScreenUtils() {
    }

    private static Point realSize() {
        WindowManager wm = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // The display is queried afresh on every call, so a rotation shows up in the next width or
        // height read.
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static int getScreenWidth() {
        return realSize().x;
    }

    /** The whole screen, bars included. */
    public static int getScreenHeight() {
        return realSize().y;
    }

    /** The height the app's windows get, without the system bars. */
    public static int getWindowHeight() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
