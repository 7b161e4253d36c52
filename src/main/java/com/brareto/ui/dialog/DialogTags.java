/*
 * Supplies the default answers of the DialogListener methods: the tag methods return DEFAULT_TAG
 * and ignore their argument, and the text methods give null, so the builder's own or fallback text
 * is used.
 */
package com.brareto.ui.dialog;

/**
 * Default values of the DialogListener types, for listeners that restate them.
 */
public final class DialogTags {

    public static final String DEFAULT_TAG = "dialog";

    private DialogTags() {
    }

    public static String defaultTag(Object listener) {
        return DEFAULT_TAG;
    }

    public static String getDefaultTag(Object listener) {
        return defaultTag(listener);
    }

    public static String tagOf(Object listener) {
        return defaultTag(listener);
    }

    public static String getTag(Object listener) {
        return defaultTag(listener);
    }

    /**
     * The listener's label; null means the dialog's own text.
     */
    public static String getPositiveText(Object listener) {
        // Any object that is not a MessageDialogListener gets null.
        return listener instanceof DialogListener.MessageDialogListener ? ((DialogListener.MessageDialogListener) listener).getLabel() : null;
    }

    /**
     * No message of its own: the dialog's message is shown.
     */
    public static String getMessage(Object listener) {
        return null;
    }
}
