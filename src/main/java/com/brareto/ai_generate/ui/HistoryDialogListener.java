package com.brareto.ai_generate.ui;

import com.brareto.ui.dialog.DialogListener.MessageDialogListener;
import com.brareto.ui.dialog.DialogTags;

/**
 * Confirming the message dialog deletes through HistoryActivity.confirmDelete on the activity
 * passed in.
 */
public final class HistoryDialogListener implements MessageDialogListener {
  public HistoryDialogListener(com.brareto.ai_generate.ui.HistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public String tag() {
    return DialogTags.tagOf(this);

  }

  @Override
  public final void onConfirm() {
    com.brareto.ai_generate.ui.HistoryActivity host = this.activity;
    com.brareto.ai_generate.ui.HistoryActivity.confirmDelete(host);
  }

  private final com.brareto.ai_generate.ui.HistoryActivity activity;
}
