/*
 * Renders a track item holding one bitmap: the constructor wraps the bitmap in a decoration once,
 * and draw paints it over the inherited yellow base.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.clip.TrackItem;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;

public class ImageOverlay extends TrackRenderer<TrackItem<Bitmap>> {
    private final Decoration marker;

    public ImageOverlay(TrackItem<Bitmap> drawable) {
        super(drawable);
        // The decoration is given the bitmap, not the item, so setting a new value on the item
        // later does not change what is drawn.
        marker = Decorations.createBitmap(drawable.getValue());
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#FFDB74");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        marker.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
    }
}
