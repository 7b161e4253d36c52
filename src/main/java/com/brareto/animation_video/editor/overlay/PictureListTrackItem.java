/*
 * Renders a track item that holds a list of image paths as a block followed by one bitmap per
 * path, in list order. The bitmaps are fetched from the cache once, in the constructor. At draw
 * time each bitmap decoration moves the canvas right by INSET plus its drawn width, so the images
 * line up with no explicit positions.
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

public class PictureListTrackItem extends TrackRenderer<TrackItem<List<String>>> {

    private final List<Decoration> decorations = new ArrayList<>();

    public PictureListTrackItem(TrackItem<List<String>> clip) {
        super(clip);

        // An empty list leaves no decorations, so draw paints just the base block. Paths added to
        // the list later are not picked up.
        for (String path : clip.getValue()) {
            decorations.add(Decorations.createBitmap(BitmapCache.getBitmap(path)));
        }
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#F8593E");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        for (Decoration decoration : decorations) {
            decoration.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        }
    }
}
