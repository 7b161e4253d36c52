/*
 * A handle on a built dialog, plus listener and builder types reachable under the MessageDialog
 * name.
 */
package com.brareto.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A message dialog made by a builder.
 */
public interface MessageDialog {

    Dialog getDialog();

    void show();

    /**
     * Listener told when the dialog closes, however it was closed.
     */
    interface MessageDialogListener extends DialogListener.MessageDialogListener {
        /**
         * Making onDismiss abstract lets a lambda act as the dismiss handler, which the builder
         * calls on every close.
         */
        @Override
        void onDismiss();
    }

    class Builder extends DialogListener.MessageDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
