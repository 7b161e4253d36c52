/*
 * Stateless singleton cancel listener whose cancel calls HomeMainActivity.noop; its tag comes from
 * DialogTexts.defaultTag applied to the instance itself.
 */
package com.brareto.speech.ui.acitivity;

import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.DialogTexts;

public final class HomeMainCancelAction implements DialogListener.OnCancelListener {
    public static final HomeMainCancelAction instance = new HomeMainCancelAction();

    private HomeMainCancelAction() {
    }

    @Override
    public String getTag() {
        return DialogTexts.defaultTag(this);
    }

    @Override
    public final void cancel() {
        HomeMainActivity.noop();
    }
}
