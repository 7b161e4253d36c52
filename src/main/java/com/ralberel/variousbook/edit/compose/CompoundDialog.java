/*
 * Dialog subclass whose cancel and dismiss act only while the dialog is showing and drop any
 * exception thrown by the base call; show passes straight through, and Checker is a single
 * yes-or-no query.
 */
package com.ralberel.variousbook.edit.compose;

import android.app.Dialog;

public class CompoundDialog extends Dialog {

    public interface Checker {
        boolean isAllowed();
    }

    protected CompoundDialog() {
        super(null);
    }

    @Override
    public void cancel() {
        if (isShowing()) {
            try {
                super.cancel();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
