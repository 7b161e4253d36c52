package com.brareto.utils_standard.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/** Shows, hides and watches the soft keyboard. */
public class KeyboardUtils {

    /** Below this many pixels of covered window the keyboard counts as hidden. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    protected KeyboardUtils() {
    }

    private static InputMethodManager imm() {
        return (InputMethodManager) AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm().showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        showSoftInput(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(View view) {
        imm().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInputFromView(View view) {
        hideSoftInput(view);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        hideSoftInput(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void toggleSoftInput() {
        imm().toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /** Height of the window part the keyboard covers. */
    private static int coveredHeight(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        return Math.max(0, decor.getRootView().getHeight() - visible.bottom);
    }

    public static boolean isSoftInputVisible(Activity activity) {
        return coveredHeight(activity) >= MIN_KEYBOARD_HEIGHT;
    }

    /** Calls the listener with the keyboard height (0 when hidden) each time it changes. */
    public static void registerSoftInputChangedListener(Activity activity, SoftInputListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        final int[] last = {-1};
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int covered = coveredHeight(activity);
                int height = covered >= MIN_KEYBOARD_HEIGHT ? covered : 0;
                if (height != last[0]) {
                    last[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        });
    }

    public interface SoftInputListener {
        void onSoftInputChanged(int height);
    }

    public interface OnSoftInputChangedListener extends SoftInputListener {
    }
}
