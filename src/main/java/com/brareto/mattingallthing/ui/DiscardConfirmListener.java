/*
 * Positive-button handler for the discard-edit dialog: confirming closes the given matting
 * activity, and the message text is looked up through DialogTags for this listener.
 */
package com.brareto.mattingallthing.ui;

import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.DialogTags;

public final class DiscardConfirmListener implements DialogListener.MessageDialogListener {

    public final MattingActivity activity;

    public DiscardConfirmListener(MattingActivity activity) {

        this.activity = activity;
    }

    @Override
    public String getMessage() {

        return DialogTags.getMessage(this);
    }

    @Override
    public final void onConfirm() {

        activity.finish();
    }
}
