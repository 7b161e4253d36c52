/*
 * Both static methods accept a cancel listener and its dialog; their bodies are empty, so a call
 * has no effect.
 */
package com.syrira.common.utils.vcoreutil;

import android.app.Dialog;

public final class DialogEventHelper {
    public static void notifyUserDismiss(ProgressDialogUtil.DialogCancelListener onCancelListener, Dialog dialog) {
    }

    public static void notifyBackEventDismiss(ProgressDialogUtil.DialogCancelListener onCancelListener, Dialog dialog) {
    }
}
