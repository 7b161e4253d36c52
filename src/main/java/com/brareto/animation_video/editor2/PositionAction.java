/*
 * Dialog listener that remembers a list position. Its positive label comes from DialogTags, and
 * confirming calls owner.requestVip with the stored position.
 */
package com.brareto.animation_video.editor2;

import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.DialogTags;

public final class PositionAction implements DialogListener.MessageDialogListener {

    public final EditMenuPresenter owner;
    public final int position;

    public PositionAction(EditMenuPresenter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public String getPositiveText() {
        return DialogTags.getPositiveText(this);
    }

    @Override
    public final void onPositive() {
        owner.requestVip(position);
    }
}
