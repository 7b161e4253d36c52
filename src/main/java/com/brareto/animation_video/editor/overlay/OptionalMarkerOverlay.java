/*
 * Renders any clip as a blue base with an optional solid color block on top, chosen once in the
 * constructor.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;

public class OptionalMarkerOverlay extends TrackRenderer<Clip<?>> {
    private final Decoration marker;

    public OptionalMarkerOverlay(Clip<?> drawable, int backgroundColor) {
        super(drawable);
        // Only a color int above zero creates the block; zero or a negative value leaves it null
        // and the clip shows the base alone.
        if (backgroundColor > 0) {
            marker = Decorations.createColorBlock(backgroundColor);
        } else {
            marker = null;
        }
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#0091FF");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The null check matches the constructor's choice.
        if (this.marker != null) {
            marker.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        }
    }
}
