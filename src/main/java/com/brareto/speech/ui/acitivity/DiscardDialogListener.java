/*
 * Finishes the given text-to-audio activity when the discard-confirmation dialog is confirmed; its
 * dialog tag comes from DialogTags.defaultTag for this listener.
 */
package com.brareto.speech.ui.acitivity;

import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.DialogTags;

public final class DiscardDialogListener implements DialogListener.MessageDialogListener {
    public final BaseText2AudioActivity activity;

    public DiscardDialogListener(BaseText2AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getTag() {
        return DialogTags.defaultTag(this);
    }

    @Override
    public final void onConfirm() {
        activity.finish();
    }
}
