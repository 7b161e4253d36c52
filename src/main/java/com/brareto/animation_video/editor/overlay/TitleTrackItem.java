/*
 * Renders a string-valued track item as a block with its value as white 12sp text. The text
 * decoration is built once, and the value is not read again after construction.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.clip.TrackItem;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;

public class TitleTrackItem extends TrackRenderer<TrackItem<String>> {

    private final Decoration decoration;

    public TitleTrackItem(TrackItem<String> clip) {
        super(clip);
        decoration = Decorations.createText(clip.getValue());
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#36FFB2");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The canvas comes back shifted right by INSET plus the text's bounds width.
        decoration.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
    }
}
