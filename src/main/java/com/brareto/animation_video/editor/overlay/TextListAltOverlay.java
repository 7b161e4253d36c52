/*
 * Renders a track item holding a list of strings, each resolved to a cached bitmap, over a cyan
 * base. The constructor builds one bitmap decoration per string in list order, and draw paints
 * them all in that order on each call.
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

public class TextListAltOverlay extends TrackRenderer<TrackItem<List<String>>> {
    private final List<Decoration> markers = new ArrayList<>();

    public TextListAltOverlay(TrackItem<List<String>> drawable) {
        super(drawable);
        for (String mark : drawable.getValue()) {
            // Each string is used as a BitmapCache key, so the bitmap, not the text itself, is
            // drawn.
            markers.add(Decorations.createBitmap(BitmapCache.getBitmap(mark)));
        }
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#40D5DC");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // An empty list leaves only the base; every decoration gets the canvas width and the clip
        // height.
        for (Decoration marker : markers) {
            marker.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        }
    }
}
