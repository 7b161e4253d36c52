/*
 * Renders a material element as a block showing the bitmap at the clip's path, then range markers
 * for the element's children. Positions come from an anonymous LayoutInfo2 that reads the clip's
 * left, right, width and height on every draw. Marker placement therefore follows the clip without
 * rebuilding this item.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.clip.MaterialElement;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;
import com.brareto.animation_video.editor.timeline.decoration.LayoutInfo2;
import com.brareto.animation_video.engine.util.BitmapCache;

public class ImageTrackItem extends TrackRenderer<MaterialElement> {

    private final Decoration textDecoration;
    private final Decoration layoutDecoration;

    public ImageTrackItem(MaterialElement clip) {
        super(clip);
        // The bitmap is fetched from the cache once, when the item is built.
        textDecoration = Decorations.createBitmap(BitmapCache.getBitmap(clip.getPath()));
        // The clip's children are the range list, so each child's type chooses the marker shape
        // drawn for it.
        layoutDecoration = Decorations.createRangeMarkers(new LayoutInfo2() {
            @Override
            public int getWidth() {
                return (int) (clip.right - clip.left);
            }

            @Override
            public int getStart() {
                // The clip's getWidth result becomes the in-marker's x position, and getHeight
                // becomes the out-marker's distance from the right edge.
                return clip.getWidth();
            }

            @Override
            public int getEnd() {
                return clip.getHeight();
            }
        } ,clip.getChildren());
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#F7A52B");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Restoring here drops the translation the bitmap leaves behind, so the markers start from
        // the block's own origin.
        canvas.save();
        textDecoration.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        canvas.restore();
        layoutDecoration.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
    }
}
