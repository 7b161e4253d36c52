/*
 * Draws a camera-movement clip as a block with one frame icon per keyframe time, placed along the
 * strip at that time's frame position. The keyframe whose index equals the clip's order gets a
 * second icon. The constructor fetches both icons from the bitmap cache, passing the clip's width
 * and height fields. It keeps the first icon's pixel width so each icon can be shifted back by
 * half of it.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.CameraMovementElement;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;
import com.brareto.animation_video.engine.util.BitmapCache;

public class FrameStripItem extends TrackRenderer<CameraMovementElement> {

    private final Decoration frameDecoration;
    private final int frameWidth;
    private final Decoration selectedFrameDecoration;

    public FrameStripItem(CameraMovementElement clip) {
        super(clip);
        Bitmap frame = BitmapCache.getDrawable(clip.width);
        frameWidth = frame.getWidth();
        frameDecoration = Decorations.createBitmap(frame);
        Bitmap selected = BitmapCache.getDrawable(clip.height);
        selectedFrameDecoration = Decorations.createBitmap(selected);
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#5B6F7E");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The outer save pairs with the restore after the loop. Each keyframe also gets its own
        // save and restore, because the bitmap decoration moves the canvas by its drawn width and
        // that shift must not carry over to the next icon.
        canvas.save();
        for (int i = 0; i < clip.keyframeTimes.size(); i++) {
            long time = clip.keyframeTimes.get(i);
            canvas.save();
            // Cancels the INSET that BitmapDecoration.draw translates by, then moves left by half
            // the icon width. For example, with INSET 16 px and a 20 px icon, the canvas moves -26
            // and the decoration adds back 16, so the icon's area starts 10 px before the keyframe
            // position.
            canvas.translate(-Decoration.INSET - frameWidth / 2f, 0);
            // toFrames turns the keyframe time into a horizontal offset, cast to float for
            // translate.
            canvas.translate((float) clip.getTimeline().toFrames(time), 0);
            if (clip.order == i) {
                selectedFrameDecoration.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
            } else {
                frameDecoration.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
            }
            canvas.restore();
        }
        canvas.restore();
    }
}
