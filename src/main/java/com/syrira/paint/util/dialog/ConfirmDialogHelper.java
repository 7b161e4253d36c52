/*
 * Builds and shows a two-button message dialog in one call, returning the dialog already on screen
 * so the caller can keep or dismiss it.
 */
package com.syrira.paint.util.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class ConfirmDialogHelper {

    /** Asks [message]; the listener runs on confirm, cancel just closes the dialog. */
    public static AlertDialog show(Context context, String message, DialogInterface.OnClickListener onConfirm) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
