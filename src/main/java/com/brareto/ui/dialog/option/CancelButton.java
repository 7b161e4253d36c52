package com.brareto.ui.dialog.option;

import com.brareto.ui.dialog.DialogListener;

/**
 * Negative button of a TipDialog.
 */
public interface CancelButton extends DialogListener.DialogCallback {
}
