/*
 * Draws a sticker clip on its track: the inherited renderer paints the base in a fixed green, then
 * a bitmap looked up by the clip's label and a set of range markers are layered over it. Both
 * decorations are built once in the constructor. The range markers get the clip's start frame, end
 * frame and width through an anonymous LayoutInfo2 that reads the clip on each call rather than
 * copying the values.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.clip.StickerClip;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;
import com.brareto.animation_video.editor.timeline.decoration.LayoutInfo2;
import com.brareto.animation_video.engine.util.BitmapCache;

public class ClipOverlay extends TrackRenderer<StickerClip> {
    private final Decoration textMarker;
    private final Decoration trackMarker;

    public ClipOverlay(StickerClip drawable) {
        super(drawable);
        // The label is resolved to a bitmap through BitmapCache once, at construction.
        textMarker = Decorations.createBitmap(BitmapCache.getBitmap(drawable.getLabel()));
        trackMarker = Decorations.createRangeMarkers(new LayoutInfo2() {
            @Override
            public int getStart() {
                return drawable.getStartFrame();
            }

            @Override
            public int getWidth() {
                Clip<?> clip = drawable;
                // Width is the clip's horizontal extent truncated to int; e.g. left 10.5 and right
                // 110.9 give 100.
                return (int) (clip.right - clip.left);
            }

            @Override
            public int getEnd() {
                return drawable.getEndFrame();
            }
        }, drawable.getSubElements());
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#36FFB2");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The save/restore pair keeps any canvas state the bitmap decoration changes from reaching
        // the range markers drawn next.
        canvas.save();
        textMarker.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        canvas.restore();
        trackMarker.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
    }
}
