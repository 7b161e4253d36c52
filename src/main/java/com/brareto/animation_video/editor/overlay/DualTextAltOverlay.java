/*
 * Renders a string track item as a blue base with a text decoration and, optionally, a solid color
 * block on top. The constructor builds both decorations once from the item's value and the given
 * color, and draw layers them over the inherited base in that order.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.clip.TrackItem;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;

public class DualTextAltOverlay extends TrackRenderer<TrackItem<String>> {
    private final Decoration primaryMarker;
    private final Decoration secondaryMarker;

    public DualTextAltOverlay(TrackItem<String> drawable, int backgroundColor) {
        super(drawable);
        primaryMarker = Decorations.createText(drawable.getValue());
        // Only a color int above zero gets a block; zero or a negative value leaves the field
        // null.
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
        // The block was built only for a positive color, so this check is what skips it.
        if (this.secondaryMarker != null) {
            secondaryMarker.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        }
    }
}
