/*
 * Adapts a message dialog's confirm button to SceneTagFragment: confirming calls the fragment's
 * onVipConfirm, and the dialog tag comes from DialogTags for this listener instance.
 */
package com.brareto.animation_video.fragment;

import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.DialogTags;

public final class OpenVipListener implements DialogListener.MessageDialogListener {
    public final SceneTagFragment fragment;

    public OpenVipListener(SceneTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getDialogTag() {
        return DialogTags.getDefaultTag(this);
    }

    @Override
    public final void onConfirm() {
        fragment.onVipConfirm();
    }
}
