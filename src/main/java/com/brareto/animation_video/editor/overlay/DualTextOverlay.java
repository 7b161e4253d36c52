/*
 * Renders a string track item as a blue base with a label decoration and, optionally, a solid
 * color block. Both decorations are built once in the constructor from the item's value and the
 * given color; draw paints the base, then the label, then the block.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.clip.TrackItem;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;

public class DualTextOverlay extends TrackRenderer<TrackItem<String>> {
    private final Decoration primaryMarker;
    private final Decoration secondaryMarker;

    public DualTextOverlay(TrackItem<String> drawable, int backgroundColor) {
        super(drawable);
        primaryMarker = Decorations.createLabel(drawable.getValue());
        // Zero or a negative color leaves the block null; only a color int above zero creates one.
        if (backgroundColor > 0) {
            secondaryMarker = Decorations.createColorBlock(backgroundColor);
        } else {
            secondaryMarker = null;
        }
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#0091FF");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        primaryMarker.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        // Skipped whenever no block was built in the constructor.
        if (this.secondaryMarker != null) {
            secondaryMarker.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        }
    }
}
