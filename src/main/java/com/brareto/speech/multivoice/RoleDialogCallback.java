/*
 * Receives the confirm action of a message dialog and tells the owning SingleTextSpeechFragment to
 * clear its input.
 */
package com.brareto.speech.multivoice;

import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.DialogTags;

/**
 * description: 自定义事件响应
 */
public final class RoleDialogCallback implements DialogListener.MessageDialogListener {

    public final SingleTextSpeechFragment host;

    public RoleDialogCallback(SingleTextSpeechFragment host) {
        this.host = host;
    }

    @Override
    public String getTag() {
        // The tag is derived from this listener instance through DialogTags.
        return DialogTags.getTag(this);
    }

    @Override
    public final void onConfirm() {
        /* 清空输入 */
        host.clearInput();
    }
}
