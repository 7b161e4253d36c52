/*
 * A MessageDialogFragment built from newMessageDialog's arguments, with chainable setters that
 * return TipDialog and a show that takes the confirm button.
 */
package com.brareto.ui.dialog;

import androidx.fragment.app.FragmentManager;

import com.brareto.ui.dialog.option.CancelButton;
import com.brareto.ui.dialog.option.ConfirmButton;

/**
 * A message dialog with a confirm and a cancel button.
 */
public class TipDialog extends MessageDialogFragment {

    public static TipDialog newInstance(String message) {
        TipDialog dialog = new TipDialog();
        dialog.setArguments(newMessageDialog(message).getArguments());
        return dialog;
    }

    @Override
    public TipDialog setTitle(String title) {
        // Overriding only to narrow the return type keeps chained calls typed as TipDialog.
        super.setTitle(title);
        return this;
    }

    public TipDialog setCancelButton(CancelButton button) {
        setNegativeListener(button);
        return this;
    }

    public void show(FragmentManager fragmentManager, ConfirmButton button) {
        showWithListener(fragmentManager, button);
    }
}
