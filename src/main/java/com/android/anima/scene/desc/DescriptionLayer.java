/*
 * Shows the shot's description as a caption for the length that duration gives. When build asks
 * for it, the background picture is stretched over the whole canvas under the caption.
 */
package com.android.anima.scene.desc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.android.anima.AniDrawer;
import com.android.anima.layer.CaptionLayer;
import com.android.anima.model.ShotImage;
import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.scene.FrameRange;

/**
 * The title shot's description: its text as a caption over the shot's length (94.8 frames per unit
 * of time ratio), optionally over a background picture.
 */
public class DescriptionLayer extends CaptionLayer {
    private final Bitmap background;
    private boolean showBackground;

    public DescriptionLayer(Bitmap background, ShotImage image, ShotImageTextStyle style, float duration) {
        // Example: duration 2 gives (int) 189.6 = 189 frames, numbered 0 to 188.
        super(image.getPhotoDesc(), new FrameRange(0, (int) (94.8f * duration)), style);
        this.background = background;
    }

    public AniDrawer build(boolean showBackground) {
        // showBackground stays false until build sets it, and build returns this so the call can
        // be chained.
        this.showBackground = showBackground;
        return this;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int index) {
        // The background is drawn only within the caption's frames, and before the caption so the
        // text lands on top.
        if (showBackground && background != null && range.contains(index)) {
            canvas.drawBitmap(background, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        }
        super.draw(canvas, paint, index);
    }
}
