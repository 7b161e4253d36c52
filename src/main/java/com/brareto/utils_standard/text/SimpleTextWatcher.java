package com.brareto.utils_standard.text;

/** The same empty TextWatcher as {@link com.brareto.utils_standard.listener.SimpleTextWatcher}. */
public abstract class SimpleTextWatcher extends com.brareto.utils_standard.listener.SimpleTextWatcher {
}
