/*
 * Renders a string track item as small white text on a dark base. The text decoration is built
 * once in the constructor, and draw shifts it left before painting it.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.clip.TrackItem;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;
import com.brareto.utils_standard.util.DensityUtil;

public class ShadowTextOverlay extends TrackRenderer<TrackItem<String>> {
    private final Decoration marker;

    public ShadowTextOverlay(TrackItem<String> drawable) {
        super(drawable);
        // Text size is 8 sp converted to pixels by DensityUtil, so it follows the device's density
        // rather than a fixed pixel count.
        marker = Decorations.createSizedText(drawable.getValue(), Color.WHITE, DensityUtil.sp2px(8));
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#20232C");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        // Moves the text one Decoration.INSET toward the left; the restore below undoes the shift
        // so anything drawn later on this canvas is unaffected.
        canvas.translate(-Decoration.INSET, 0);
        marker.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        canvas.restore();
    }
}
