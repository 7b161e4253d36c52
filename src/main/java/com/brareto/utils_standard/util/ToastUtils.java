/*
 * Shows toasts from any thread: every show variant ends in show(text, duration), which builds the
 * toast on the main thread, running directly there or posting otherwise. Only one toast is
 * tracked, and each new one cancels the previous, so rapid calls replace rather than queue.
 */
package com.brareto.utils_standard.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Toasts from any thread. The show* names other than showLong are the same short toast.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Only read and written inside the main-thread task, so it needs no locking.
     */
    private static Toast current;

    protected ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId) {
        // The resource is resolved on the caller's thread before the toast is scheduled.
        showShort(AppContextHolder.getContext().getString(resId));
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void show(CharSequence text) {
        showShort(text);
    }

    public static void showToast(CharSequence text) {
        showShort(text);
    }

    public static void showError(CharSequence text) {
        showShort(text);
    }

    public static void showError(@StringRes int resId) {
        showShort(resId);
    }

    public static void showHint(CharSequence text) {
        showShort(text);
    }

    public static void showNotice(CharSequence text) {
        showShort(text);
    }

    public static void showSuccess(@StringRes int resId) {
        showShort(resId);
    }

    public static void showText(CharSequence text) {
        showShort(text);
    }

    private static void show(CharSequence text, int duration) {
        // A null text is shown as the literal "null"; the final copy lets the lambda capture it.
        final CharSequence message = text == null ? "null" : text;
        Runnable task = () -> {
            if (current != null) {
                current.cancel();
            }
            current = Toast.makeText(AppContextHolder.getContext(), message, duration);
            current.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
