/*
 * Vibrates the device once for the given milliseconds at default strength, doing nothing when
 * there is no vibrator service or hardware.
 */
package com.brareto.utils_standard.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/** A short buzz of the device. */
public final class VibrateUtils {

    private VibrateUtils() {
    }

    public static void vibrate(long millis) {
        Vibrator vibrator = (Vibrator) AppContextHolder.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // createOneShot rejects a zero or negative duration with IllegalArgumentException.
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
