/*
 * Immutable event returning image-and-text content: a plain text, a JSON string and a bitmap, plus
 * a flag for whether it replaces existing content.
 */
package com.brareto.animation_video.model.event;

import android.graphics.Bitmap;

/**
 * 发送图文携带数据
 */
public class EventRichTextReturn {
    private final boolean replace;
    private final String text;
    private final String json;
    private final Bitmap bitmap;

    /**
     * The bitmap reference is stored as given, so the sender and the receiver share the same
     * Bitmap object.
     */
    public EventRichTextReturn(boolean replace, String text, String json, Bitmap bitmap) {
        this.replace = replace;
        this.text = text;
        this.json = json;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getJson() {
        return json;
    }

    public String getText() {
        return text;
    }

    public boolean isReplace() {
        return replace;
    }
}
