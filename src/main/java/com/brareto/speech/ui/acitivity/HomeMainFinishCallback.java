/*
 * Confirm listener bound at construction to one HomeMainActivity; onConfirm calls that activity's
 * finish, so each instance serves only the activity passed in, and the tag comes from
 * DialogTags.defaultTag.
 */
package com.brareto.speech.ui.acitivity;

import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.DialogTags;

/**
 * HomeMainActivity finish对话框回调
 */
public final class HomeMainFinishCallback implements DialogListener.OnConfirmListener {
    public final HomeMainActivity activity;

    public HomeMainFinishCallback(HomeMainActivity homeMainActivity) {
        this.activity = homeMainActivity;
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
