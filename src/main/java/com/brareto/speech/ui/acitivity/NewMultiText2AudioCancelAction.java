/*
 * Singleton cancel listener for the multi-text-to-audio dialog; cancelling forwards to the static
 * NewMultiText2AudioActivity.onDialogCanceled, and the tag is produced by DialogTexts.defaultTag
 * from this instance.
 */
package com.brareto.speech.ui.acitivity;

import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.DialogTexts;

public final class NewMultiText2AudioCancelAction implements DialogListener.OnCancelListener {
    public static final NewMultiText2AudioCancelAction instance = new NewMultiText2AudioCancelAction();

    private NewMultiText2AudioCancelAction() {
    }

    @Override
    public String getTag() {
        return DialogTexts.defaultTag(this);
    }

    @Override
    public final void cancel() {
        NewMultiText2AudioActivity.onDialogCanceled();
    }
}
