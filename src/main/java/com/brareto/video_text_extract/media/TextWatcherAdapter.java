/*
 * Abstract TextWatcher with empty before and after hooks, so subclasses implement only
 * onTextChanged.
 */
package com.brareto.video_text_extract.media;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextWatcherAdapter implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
