/*
 * Renders a track item holding a list of bitmaps. The constructor wraps each bitmap in its own
 * decoration, in list order, and draw paints them over the yellow base in that same order, so
 * later ones land on top of earlier ones where they overlap.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.clip.TrackItem;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;

import java.util.ArrayList;
import java.util.List;

public class ImageListOverlay extends TrackRenderer<TrackItem<List<Bitmap>>> {
    private final List<Decoration> markers = new ArrayList<>();

    public ImageListOverlay(TrackItem<List<Bitmap>> drawable) {
        super(drawable);
        // The list is read only here; bitmaps added to it later get no decoration, and an empty
        // list leaves just the base.
        for (Bitmap mark : drawable.getValue()) {
            markers.add(Decorations.createBitmap(mark));
        }
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#FFDB74");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Each decoration gets the full canvas width and the fixed clip height.
        for (Decoration marker : markers) {
            marker.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        }
    }
}
