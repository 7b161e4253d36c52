/*
 * Renders a clip of any value type as a plain track block in a fixed color, with no decorations,
 * using the base renderer's draw as is.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;

public class EffectTrackItem extends TrackRenderer<Clip<?>> {

    public EffectTrackItem(Clip<?> clip) {
        super(clip);
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#C536FF");
    }
}
