/*
 * Provides a default measure that returns 0, whatever decoration and sizes are passed.
 */
package com.brareto.animation_video.editor.timeline.decoration;

public final class DecorationDefaults {
    public static int measureDefault(Decoration decoration, int right, int width) {
        return 0;
    }
}
