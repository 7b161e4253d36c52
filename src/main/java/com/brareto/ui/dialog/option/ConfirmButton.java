package com.brareto.ui.dialog.option;

import com.brareto.ui.dialog.DialogListener;

/**
 * Positive button of a TipDialog.
 */
public interface ConfirmButton extends DialogListener.OnConfirmListener {
}
