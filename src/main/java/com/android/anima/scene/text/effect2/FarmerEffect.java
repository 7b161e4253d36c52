/*
 * Animates each word with a pop in scale and, through drawFarmer, lays a farmer picture over the
 * word that drops and sways while a seedling picture grows up from the word's bottom edge.
 * drawFrame measures the tallest word on every frame and resizes the two picture rects from it, so
 * drawFarmer depends on drawFrame having run first. Both pictures are decoded once in the
 * constructor through a cache keyed by resource name.
 */
package com.android.anima.scene.text.effect2;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.R;
import com.android.anima.model.TxtSpiltHelper;
import com.syrira.common.utils.util.ImageUtils;
import com.syrira.common.utils.util.Utils;

public class FarmerEffect extends WordEffect {

    private Bitmap farmerBitmap;
    private Bitmap seedlingBitmap;
    private Paint paint;
    private RectF farmerRect = new RectF(), seedlingRect = new RectF();

    private float glyphHeight;
    private ValueAnimator anim;

    public FarmerEffect(AnimScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);

        farmerBitmap = loadBitmap(R.drawable.kadian_51_farmer);
        seedlingBitmap = loadBitmap(R.drawable.kadian_51_seedling);
        paint = new Paint();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        super.drawFrame(canvas);

        // glyphHeight is the tallest word's show-rect height, but never below
        // scene.getRealWidth(40). Both rects are rebuilt from it on every frame.
        glyphHeight = scene.getRealWidth(40);
        for(TxtSpiltHelper.Line line : txtInfo.mLineList) {
            for (int i = 0, count = line.words.size(); i < count; i++) {
                TxtSpiltHelper.OneWord word = line.words.get(i);
                float height = word.getWordShowRectF().height();
                if(glyphHeight < height)
                    glyphHeight = height;
            }
        }

        // The farmer is 10% larger than the glyph height and the seedling matches it, so
        // glyphHeight 60 gives 66x66 and 60x60. Both start at the origin, and drawFarmer positions
        // them with offsetTo.
        farmerRect = new RectF(0, 0, glyphHeight * 1.1f, glyphHeight * 1.1f);
        seedlingRect = new RectF(0, 0, glyphHeight, glyphHeight);

        anim = new ValueAnimator();
        anim.setFloatValues(0, glyphHeight / 2, 0);
    }

    @Override
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint textPaint, int startFrameIndex, float progress, int curFrameIndex, float frameDur) {

        if (progress <= 0) {
            return;
        }

        canvas.save();

        // A word that has not started is skipped above, and progress past 1 is clamped here, so a
        // finished word rests at scale 1.
        float p = progress > 1 ? 1 : progress;

        // Scale rises from 0.68 at p 0 to a peak of 1.36 at p 0.5, then falls to exactly 1 at p 1.
        // Both branches give 1.36 at 0.5, so there is no jump.
        float scale;
        if (p < 0.5f)
            scale = 1.36f * (p + 0.5f);
        else
            scale = 1.72f + (-0.72f * p);

        canvas.scale(scale, scale, oneWord.getWordShowRectF().centerX(), oneWord.getWordShowRectF().centerY());
        scene.drawTxt(canvas, textPaint, oneWord);

        canvas.restore();
    }

    @Override
    public boolean hasCustomDraw() {
        return true;
    }

    @Override
    public void drawFarmer(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint textPaint, int startFrameIndex, float progress, int curFrameIndex, float frameDur) {

        // Both pictures are visible only strictly between progress 0 and 1. At or beyond either
        // end, the shared paint hides them.
        if (progress > 0 && progress < 1) {
            paint.setAlpha(255);
        } else {
            paint.setAlpha(0);
        }

        canvas.save();
        // The farmer drops one word height over the first 60%, for example 50 px at 0.3 for a 100
        // px word. It sways right to 0.15 of the height at 0.3, then back to 0 by 0.6.
        float offsetY = progress < 0.6? (progress / 0.6f) * oneWord.getWordShowRectF().height(): oneWord.getWordShowRectF().height();
        float offsetX = progress < 0.3f ? oneWord.getWordShowRectF().height() * progress / 2 :
                progress < 0.6f ? oneWord.getWordShowRectF().height() * (0.6f - progress) / 2 : 0;
        canvas.translate(offsetX, offsetY);

        farmerRect.offsetTo(oneWord.getWordShowRectF().centerX() - farmerRect.width()/2,
                oneWord.getWordShowRectF().centerY() - farmerRect.height() / 2);
        canvas.drawBitmap(farmerBitmap, null, farmerRect, paint);
        canvas.restore();

        canvas.save();
        // The seedling grows from 0 to 0.85 of its size over the first 60%, scaled about the word
        // centre. The translate then shifts it down to offset part of the shrink.
        float seedlingScale = progress < 0.6f ? 0.85f * (progress/0.6f) : 0.85f;
        canvas.scale(seedlingScale, seedlingScale, oneWord.getWordShowRectF().centerX(), oneWord.getWordShowRectF().centerY());
        canvas.translate(0, (seedlingRect.height() - seedlingRect.height() * seedlingScale) / 2);
        seedlingRect.offsetTo(oneWord.getWordShowRectF().centerX() - seedlingRect.width()/2,
                oneWord.getWordShowRectF().bottom - seedlingRect.height());
        canvas.drawBitmap(seedlingBitmap, null, seedlingRect, paint);
        canvas.restore();
    }

    /**
     * On a cache miss, the drawable is decoded and stored, so later calls with the same resource
     * name reuse that bitmap.
     */
    private Bitmap loadBitmap(int resId) {
        String key = Utils.getApp().getResources().getResourceName(resId);
        Bitmap bitmap = style.bmpCacheHm.get(key);
        if(bitmap == null) {
            bitmap = ImageUtils.getBitmap(resId);
            style.bmpCacheHm.put(key, bitmap);
        }
        return bitmap;
    }
}
