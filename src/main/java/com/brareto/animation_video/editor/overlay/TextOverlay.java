/*
 * Renders a string track item over a pink base by drawing the bitmap BitmapCache returns for the
 * item's value. The bitmap is looked up once, in the constructor, and wrapped in a single
 * decoration that draw reuses.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.clip.TrackItem;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;
import com.brareto.animation_video.engine.util.BitmapCache;

public class TextOverlay extends TrackRenderer<TrackItem<String>> {
    private final Decoration marker;

    public TextOverlay(TrackItem<String> drawable) {
        super(drawable);
        // The value is used as a cache key, so the text is not rendered here.
        marker = Decorations.createBitmap(BitmapCache.getBitmap(drawable.getValue()));
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#F83E75");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        marker.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
    }
}
