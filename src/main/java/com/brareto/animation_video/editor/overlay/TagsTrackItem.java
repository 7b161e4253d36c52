/*
 * Renders a list of string tags as a block followed by one text decoration per tag. Each tag is
 * its own one-item TextListDecoration, so no "+" separators appear between tags. Each draw moves
 * the canvas by INSET plus that tag's text width, which places the tags one after another.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.clip.TrackItem;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;

import java.util.ArrayList;
import java.util.List;

public class TagsTrackItem extends TrackRenderer<TrackItem<List<String>>> {

    private final List<Decoration> decorations = new ArrayList<>();

    public TagsTrackItem(TrackItem<List<String>> clip) {
        super(clip);
        // The tag list is read once here, and an empty list draws just the base block.
        for (String tag : clip.getValue()) {
            decorations.add(Decorations.createText(tag));
        }
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#31DB75");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        for (Decoration decoration : decorations) {
            decoration.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        }
    }
}
