/*
 * Adjusts an activity's status bar: making it transparent with content drawn beneath it, switching
 * icon colour, and reporting the full screen height through ScreenUtils. Each change ORs into or
 * masks out the decor view's existing system UI flags, so flags set earlier survive.
 */
package com.brareto.utils_standard.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar look of an activity. */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Lays the content out under a transparent status bar. */
    public static void transparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and bar-background drawing enabled, because the window
        // only paints the colour given to setStatusBarColor when it draws the bar background
        // itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Dark status bar icons when light mode is on, light ones otherwise. */
    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }
}
