/*
 * A subclass adding nothing to MessageDialogBuilder; its setters still return the base builder
 * type.
 */
package com.brareto.ui.dialog.option;

import android.content.Context;

import com.brareto.ui.dialog.DialogListener;

/**
 * Other name of {@link DialogListener.MessageDialogBuilder}.
 */
public class AlertDialogBuilder extends DialogListener.MessageDialogBuilder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
