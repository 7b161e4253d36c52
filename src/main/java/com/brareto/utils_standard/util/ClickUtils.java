/*
 * Gathers click guards: static timed checks forwarded to FastClickUtils, a touch guard on a view's
 * parent, and a listener that drops clicks arriving too soon. The timed checks share
 * FastClickUtils's state; the listener keeps its own times.
 */
package com.brareto.utils_standard.util;

import android.view.View;
import android.view.ViewGroup;

import com.syrira.common.utils.vcoreutil.FastClickUtils;

/**
 * Repeat-click guards. The timed checks are those of {@link FastClickUtils}, which keeps the last
 * accepted click.
 */
public final class ClickUtils {

    private ClickUtils() {
    }

    /** True within 2 s of the last accepted click. */
    public static boolean isFastClick() {
        return FastClickUtils.isFastClick();
    }

    /** True within 1 s of the last accepted click. */
    public static boolean isRapidClick() {
        return FastClickUtils.isQuickClick();
    }

    public static boolean isFastDoubleClick() {
        // Same check as isRapidClick under another name.
        return FastClickUtils.isQuickClick();
    }

    /** True within 6 s of the last accepted long-guarded click. */
    public static boolean isClickedWithinSixSeconds() {
        return FastClickUtils.isFastClickSix();
    }

    /** Forgets the last clicks, so the next one is accepted. */
    public static void reset() {
        FastClickUtils.reset();
    }

    /** The view takes clicks, and no sibling can be tapped in the same touch. */
    public static void enableClickGuard(View view) {
        view.setClickable(true);
        // Turning off splitting on the direct parent stops a second finger from reaching another
        // child while the first touch lasts; ancestors further up are not changed.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).setMotionEventSplittingEnabled(false);
        }
    }

    /** Drops clicks that come within the interval of the last one taken, for this view or for all. */
    public abstract static class OnThrottleClickListener implements View.OnClickListener {

        /**
         * Shared by every instance built with global set, so a click taken by one delays all of
         * them.
         */
        private static long lastGlobalClick;

        private final boolean global;
        private final long interval;
        private long lastClick;

        public OnThrottleClickListener(boolean global, long interval) {
            this.global = global;
            this.interval = interval;
        }

        @Override
        public final void onClick(View v) {
            // elapsedRealtime keeps counting when the wall clock is changed, so the measured gaps
            // stay true.
            long now = android.os.SystemClock.elapsedRealtime();
            long last = global ? lastGlobalClick : lastClick;
            // Zero means no click taken yet, so the first always passes. With interval 500 and
            // clicks at 1000, 1300 and 1500 ms, 1300 is dropped and 1500 accepted. Dropped clicks
            // leave the time unchanged, so the gap counts from the last accepted one.
            if (last != 0 && now - last < interval) {
                return;
            }
            if (global) {
                lastGlobalClick = now;
            } else {
                lastClick = now;
            }
            onThrottleClick(v);
        }

        public abstract void onThrottleClick(View v);
    }
}
