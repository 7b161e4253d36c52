/*
 * Singleton cancel listener for the text-to-audio dialog: cancelling forwards to the static
 * BaseText2AudioActivity.onDialogCanceled, and the tag comes from DialogTexts.defaultTag applied
 * to this instance.
 */
package com.brareto.speech.ui.acitivity;

import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.DialogTexts;

/**
 * 文字转语音 对话框取消操作
 */
public final class BaseText2AudioCancelAction implements DialogListener.OnCancelListener {
	public static final BaseText2AudioCancelAction instance = new BaseText2AudioCancelAction();

	private BaseText2AudioCancelAction() {
	}

	@Override
	public String getTag() {
		return DialogTexts.defaultTag(this);
	}

	@Override
	public final void cancel() {
		BaseText2AudioActivity.onDialogCanceled();
	}
}
