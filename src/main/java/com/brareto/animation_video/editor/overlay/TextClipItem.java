/*
 * Renders a caption element as a block with its text and range markers built from its subtitles
 * list. Unlike the other marker tracks, no save or restore separates the text from the markers.
 * The markers therefore begin where the text left the canvas, shifted by INSET plus the text
 * width, before adding their own INSET.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.CaptionElement;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;
import com.brareto.animation_video.editor.timeline.decoration.LayoutInfo2;

public class TextClipItem extends TrackRenderer<CaptionElement> {

    private final Decoration textDecoration;
    private final Decoration layoutDecoration;

    public TextClipItem(CaptionElement clip) {
        super(clip);
        // The caption text is captured once, so later text changes need a new item.
        textDecoration = Decorations.createText(clip.getText());

        layoutDecoration = Decorations.createRangeMarkers(new LayoutInfo2() {
            @Override
            public int getWidth() {
                return (int) (clip.right - clip.left);
            }

            @Override
            public int getStart() {
                // The in-marker's x comes from getWidth, and the out-marker's offset from the
                // right comes from getHeight.
                return clip.getWidth();
            }

            @Override
            public int getEnd() {
                return clip.getHeight();
            }
        } , clip.getSubtitles());
    }

    @Override
    protected int getColor() {
        return Color.parseColor("#31DB75");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        textDecoration.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        layoutDecoration.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
    }
}
