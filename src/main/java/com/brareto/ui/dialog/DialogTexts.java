/*
 * Two static methods forwarding to DialogTags, so both classes always return the same tag and
 * message.
 */
package com.brareto.ui.dialog;

/**
 * Other name of {@link DialogTags}.
 */
public final class DialogTexts {

    private DialogTexts() {
    }

    public static String defaultTag(Object listener) {
        return DialogTags.defaultTag(listener);
    }

    public static String getMessage(Object listener) {
        return DialogTags.getMessage(listener);
    }
}
