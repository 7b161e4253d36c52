/*
 * Message-dialog listener that, when the dialog's action button is clicked, asks the given
 * MainActivity to delete its selected scene.
 */
package com.brareto.animation_video.ui.activity;

import com.brareto.ui.dialog.DialogListener;

public final class MainDialogCallback implements DialogListener.MessageDialogListener {
    public final MainActivity activity;

    public MainDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActionClicked() {
        activity.deleteSelectedScene();
    }
}
