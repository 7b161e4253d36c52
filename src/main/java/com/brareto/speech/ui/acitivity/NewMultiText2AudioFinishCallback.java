/*
 * Confirm listener bound at construction to one NewMultiText2AudioActivity; confirming calls that
 * activity's finish, and the tag comes from DialogTags.defaultTag rather than DialogTexts as the
 * cancel listeners use.
 */
package com.brareto.speech.ui.acitivity;

import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.DialogTags;

public final class NewMultiText2AudioFinishCallback implements DialogListener.OnConfirmListener {
    public final NewMultiText2AudioActivity activity;

    public NewMultiText2AudioFinishCallback(NewMultiText2AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getTag() {
        return DialogTags.defaultTag(this);
    }

    @Override
    public final void onConfirm() {
        this.activity.finish();
    }
}
