/*
 * Dialog listener that, when the user confirms, asks the history activity it holds to delete; its
 * tag is derived from this listener by DialogTags.
 */
package com.brareto.ai_generate.ui;

import com.brareto.ui.dialog.DialogListener.MessageDialogListener;
import com.brareto.ui.dialog.DialogTags;

public final class HistoryDialogListener implements MessageDialogListener {
  public HistoryDialogListener(HistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public String tag() {
    return DialogTags.tagOf(this);

  }

  @Override
  public final void onConfirm() {
    HistoryActivity.confirmDelete(activity);
  }

  private final HistoryActivity activity;
}
