/*
 * Forwards the message dialog's dismiss event to the owning SingleVoiceFragment so that it resets
 * its text.
 */
package com.brareto.speech.multivoice;

import com.brareto.ui.dialog.MessageDialog;

public final class DialogActionAdapter implements MessageDialog.MessageDialogListener {

  public final SingleVoiceFragment owner;

  public DialogActionAdapter(SingleVoiceFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onDismiss() {
    owner.resetText();
  }

}
