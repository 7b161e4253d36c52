/*
 * Dialog listener that closes the voice split activity it holds when the user confirms; its tag
 * comes from DialogTags for this listener.
 */
package com.brareto.ai_generate.ui.voice_split;

import com.brareto.ui.dialog.DialogListener.MessageDialogListener;
import com.brareto.ui.dialog.DialogTags;

public final class VoiceSplitDialogListener implements MessageDialogListener {
  public VoiceSplitDialogListener(VoiceSplitActivity activity) {
    this.activity = activity;
  }

  @Override
  public String tag() {
    return DialogTags.tagOf(this);
  }

  @Override
  public final void onConfirm() {
    VoiceSplitActivity.closeActivity(activity);
  }

  private final VoiceSplitActivity activity;
}
