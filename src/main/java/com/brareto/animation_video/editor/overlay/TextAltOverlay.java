/*
 * Renders a string track item as a purple base with a text decoration over it. The decoration is
 * created once from the item's value in the constructor and reused by every draw call.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.clip.TrackItem;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;

public class TextAltOverlay extends TrackRenderer<TrackItem<String>> {
    private final Decoration marker;

    public TextAltOverlay(TrackItem<String> drawable) {
        super(drawable);
        marker = Decorations.createText(drawable.getValue());
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#C536FF");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The decoration spans the full canvas width at the fixed clip height.
        marker.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
    }
}
