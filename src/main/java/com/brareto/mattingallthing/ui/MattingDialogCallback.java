/*
 * Field-less singleton dialog callback: the message is looked up in DialogTexts for this instance,
 * and cancel forwards to the static MattingActivity.onDialogCanceled.
 */
package com.brareto.mattingallthing.ui;

import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.DialogTexts;

public final class MattingDialogCallback implements DialogListener.DialogCallback {
    public static final MattingDialogCallback INSTANCE = new MattingDialogCallback();

    private MattingDialogCallback() {
    }

    @Override
    public String getMessage() {
        return DialogTexts.getMessage(this);
    }

    @Override
    public final void cancel() {
        MattingActivity.onDialogCanceled();
    }
}
