/*
 * Draws a bitmap inside the body of a thumb-line flag, inset by 3 dp on every side. setImageStream
 * stores the bitmap, records its full bounds as the source rectangle and requests a redraw;
 * drawContent then scales that whole bitmap into the area the base class passes in.
 */
package com.brareto.animation_video.editor.thumbline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.brareto.utils_standard.util.DensityUtil;

public class ImageThumbLineFlag extends ThumbLineFlag {
    /**
     * Both rectangles are reused across draws so onDraw allocates nothing.
     */
    private final Rect sourceRect = new Rect();
    private final Rect targetRect = new Rect();
    public static final int INSET = DensityUtil.dp2px(3);
    private Bitmap image;

    public ImageThumbLineFlag(Context context) {
        super(context);
    }

    @Override
    protected void drawContent(Canvas canvas, int width, int height) {
        // With no bitmap the flag shows only its colored body and arrow.
        if (image == null) return;
        // E.g. width 60 with INSET 9 px gives a target from 9 to 51 horizontally.
        targetRect.set(INSET, INSET, width - INSET, height - INSET);
        canvas.drawBitmap(image, sourceRect, targetRect, null);
    }

    public void setImageStream(Bitmap inputStream) {
        this.image = inputStream;
        if (this.image != null) {
            // The source covers the whole bitmap, so it is scaled, not cropped, into the target.
            this.sourceRect.set(0, 0, this.image.getWidth(), this.image.getHeight());
        }
        this.invalidate();
    }
}
