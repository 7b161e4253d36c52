/*
 * Renders a track item holding a list of strings over a pink base, drawing for each string the
 * bitmap BitmapCache returns for it. Decorations are created once in the constructor, in list
 * order, and painted in that order on every draw.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.clip.TrackItem;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;
import com.brareto.animation_video.engine.util.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class TextListOverlay extends TrackRenderer<TrackItem<List<String>>> {
    private final List<Decoration> markers = new ArrayList<>();

    public TextListOverlay(TrackItem<List<String>> drawable) {
        super(drawable);
        for (String mark : drawable.getValue()) {
            // Strings added to the item's list after construction get no decoration.
            markers.add(Decorations.createBitmap(BitmapCache.getBitmap(mark)));
        }
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#F83E75");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Later entries paint over earlier ones where their areas overlap.
        for (Decoration marker : markers) {
            marker.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        }
    }
}
