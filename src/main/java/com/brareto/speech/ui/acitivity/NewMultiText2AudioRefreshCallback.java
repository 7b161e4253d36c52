/*
 * Confirm listener holding one NewMultiText2AudioActivity given at construction; confirming calls
 * its resetList. Unlike the cancel singletons it carries per-activity state, so each instance
 * serves only the activity passed in, and its tag comes from DialogTags.defaultTag.
 */
package com.brareto.speech.ui.acitivity;

import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.DialogTags;

public final class NewMultiText2AudioRefreshCallback implements DialogListener.OnConfirmListener {
    public final NewMultiText2AudioActivity activity;

    public NewMultiText2AudioRefreshCallback(NewMultiText2AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getTag() {
        return DialogTags.defaultTag(this);
    }

    /**
     * Confirming delegates to resetList instead of finishing, unlike
     * NewMultiText2AudioFinishCallback.
     */
    @Override
    public final void onConfirm() {
        this.activity.resetList();
    }
}
