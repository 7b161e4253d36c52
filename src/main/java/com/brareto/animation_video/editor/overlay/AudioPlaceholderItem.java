/*
 * Renders an audio track placeholder whose look depends on the clip's boolean value. When the
 * value is true, the block gets a blue fill and, if the count is positive, a color block
 * decoration whose width equals that count. When it is false, a darker block shows a small gray
 * prompt text. The constructor picks the decorations once, and draw paints them after the base
 * block.
 */
package com.brareto.animation_video.editor.overlay;

import android.graphics.Canvas;
import android.graphics.Color;

import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.clip.TrackItem;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;
import com.brareto.utils_standard.util.DensityUtil;

public class AudioPlaceholderItem extends TrackRenderer<TrackItem<Boolean>> {

    private final Decoration promptDecoration;
    private final Decoration countDecoration;

    public AudioPlaceholderItem(TrackItem<Boolean> clip, int count) {
        super(clip);
        // The true and false branches pick different decorations, so at most one of the two fields
        // is non-null.
        if (clip.getValue()) {
            promptDecoration = null;
            // A count of zero or less gives no block, because the block's width in pixels is the
            // count itself.
            if (count > 0) {
                countDecoration = Decorations.createColorBlock(count);
            } else {
                countDecoration = null;
            }
        } else {
            countDecoration = null;
            promptDecoration = Decorations.createSizedText("点击添加音频", Color.parseColor("#999999"), DensityUtil.sp2px(10f));
        }
    }

    @Override
    protected int getColor() {
        // The color follows the same boolean flag and is read on every call rather than stored.
        return Color.parseColor(clip.getValue() ? "#0091FF" : "#2C303B");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // These null checks mirror the choices made in the constructor.
        if (promptDecoration != null) {
            promptDecoration.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        }
        if (countDecoration != null) {
            countDecoration.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        }
    }
}
