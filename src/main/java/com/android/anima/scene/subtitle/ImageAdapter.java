/*
 * Renders the measured text once into a bitmap sized to the block and then draws that bitmap at
 * the block's corner with the inherited visibility as its alpha. onDestroy frees the bitmap.
 */
package com.android.anima.scene.subtitle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.anima.AniDrawer;
import com.android.anima.model.ShotImageCustStyle;
import com.android.anima.model.TxtSpiltHelper;

/**
 * A fixed text rendered once into a bitmap (the video's time label), then drawn as an image on every
 * frame it shows.
 */
public class ImageAdapter extends CustStyleAdapter {
    private Bitmap image;
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ImageAdapter(AniDrawer drawer, ShotImageCustStyle style) {
        super(drawer, style);
    }

    @Override
    protected void initOnce(Canvas canvas) {
        super.initOnce(canvas);
        // The bitmap is as wide as the widest line, rounded up, and as tall as the text block.
        image = TxtSpiltHelper.richTxtToBitmap(txtInfo, canvasWidth, canvasWidth, (int) Math.ceil(txtInfo.lineMaxWidth),
                txtInfo.totalHeight, style.getVerticalAlign(), style.getAlign());
    }

    @Override
    public void afterDraw(Canvas canvas, Paint p, int index) {
        float visible = visibility(index);
        // Nothing is drawn when the bitmap could not be made or has already been freed by
        // onDestroy.
        if (visible <= 0 || image == null) {
            return;
        }
        imagePaint.setAlpha((int) (255 * visible));
        // left and top come from the placement done in CustStyleAdapter.initOnce.
        canvas.drawBitmap(image, left, top, imagePaint);
    }

    @Override
    public void onDestroy() {
        // Clearing the field after recycling makes later afterDraw calls draw nothing rather than
        // touch a recycled bitmap.
        if (image != null) {
            image.recycle();
            image = null;
        }
    }
}
