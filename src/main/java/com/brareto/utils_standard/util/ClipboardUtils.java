/*
 * Fetches the ClipboardManager through AppContextHolder on each call; copying replaces the primary
 * clip with one plain-text item labelled "text".
 */
package com.brareto.utils_standard.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Plain text on the system clipboard. */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    private static ClipboardManager manager() {
        return (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void copyText(CharSequence text) {
        manager().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void copy(CharSequence text) {
        copyText(text);
    }

    /** The clip's text, or "" when the clipboard holds none. */
    public static CharSequence getText() {
        ClipData clip = manager().getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            // Only the first item is read; coerceToText turns a URI or intent item into text as
            // well, and a null result gives "".
            CharSequence text = clip.getItemAt(0).coerceToText(AppContextHolder.getContext());
            if (text != null) {
                return text;
            }
        }
        return "";
    }
}
