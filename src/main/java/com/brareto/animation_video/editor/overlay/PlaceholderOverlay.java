/*
 * Gives an empty track item only the inherited base drawing, in a fixed yellow, with nothing drawn
 * over it.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.TrackItem;

public class PlaceholderOverlay extends TrackRenderer<TrackItem<Void>> {
    public PlaceholderOverlay(TrackItem<Void> drawable) {
        super(drawable);
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#F8CF3E");
    }
}
