/*
 * Renders a motion element as a block with its name as text, followed by range markers for its
 * keyframes. The text and marker decorations are built once. The anonymous LayoutInfo2 reads the
 * clip's bounds on every draw, so the marker positions track the clip.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.clip.MotionElement;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;
import com.brareto.animation_video.editor.timeline.decoration.LayoutInfo2;

public class SubtitleTrackItem extends TrackRenderer<MotionElement> {

    private final Decoration textDecoration;
    private final Decoration layoutDecoration;

    public SubtitleTrackItem(MotionElement clip) {
        super(clip);
        // createText gives white text at 12sp, and the name is read only here.
        textDecoration = Decorations.createText(clip.getName());

        layoutDecoration = Decorations.createRangeMarkers(new LayoutInfo2() {
            @Override
            public int getWidth() {
                return (int) (clip.right - clip.left);
            }

            @Override
            public int getStart() {
                // The start position comes from the clip's getWidth, and the end comes from
                // getHeight.
                return clip.getWidth();
            }

            @Override
            public int getEnd() {
                return clip.getHeight();
            }
        } , clip.getKeyframes2());
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#40D5DC");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The restore removes the text's shift of INSET plus its width, so the markers start at
        // the block's left edge instead of after the name.
        canvas.save();
        textDecoration.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        canvas.restore();
        layoutDecoration.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
    }
}
