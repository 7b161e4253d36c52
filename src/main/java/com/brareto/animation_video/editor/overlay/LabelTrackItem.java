/*
 * Renders a track item as a block with one bitmap, fetched from the bitmap cache using the item's
 * string value. The constructor requires a string-valued item even though the class is typed for
 * any value. The value is read only once, at construction.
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

public class LabelTrackItem extends TrackRenderer<TrackItem<?>> {

    private final Decoration decoration;

    public LabelTrackItem(TrackItem<String> clip) {
        super(clip);
        decoration = Decorations.createBitmap(BitmapCache.getBitmap(clip.getValue()));
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#6236FF");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // No save or restore wraps this call, so the canvas returns shifted by the bitmap's INSET
        // plus its drawn width.
        decoration.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
    }
}
