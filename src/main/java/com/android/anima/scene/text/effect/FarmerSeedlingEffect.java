/*
 * Animates each word with a farmer image that slides across it and a seedling image that grows
 * under it, while the word itself swells and then settles. The constructor fetches both images
 * through the style's shared bitmap map. onPrepare must run before drawing, because it sizes both
 * image squares from the tallest word. drawEffectLayer and drawWordEffect each compute their
 * motion from the timePercent they are given, from 0 to 1.
 */
package com.android.anima.scene.text.effect;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.R;
import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.model.TxtSpiltHelper.TxtInfo;
import com.android.anima.scene.subtitle.TextScene;
import com.syrira.common.utils.util.ImageUtils;
import com.syrira.common.utils.util.Utils;

import java.util.Map;

public class FarmerSeedlingEffect extends TextEffect {

    /**
     * Height of the tallest word's show rect, with scene.getRealWidth(40) as the floor; both image
     * squares are sized from it.
     */
    private float maxHeight;
    private ValueAnimator animator;
    private Bitmap farmerBitmap;
    private Bitmap seedlingBitmap;
    private Paint paint;
    private RectF farmerRect;
    private RectF seedlingRect;

    public FarmerSeedlingEffect(TextScene scene, TxtInfo txtInfo) {
        super(scene, txtInfo);
        // loadBitmap reads style's cache, so style must already be set once super(...) returns.
        farmerBitmap = loadBitmap(R.drawable.kadian_51_farmer);
        seedlingBitmap = loadBitmap(R.drawable.kadian_51_seedling);
        paint = new Paint();
        farmerRect = new RectF();
        seedlingRect = new RectF();
    }

    @Override
    public void onPrepare(Canvas mainCanvas) {
        super.onPrepare(mainCanvas);
        maxHeight = scene.getRealWidth(40);
        for (TxtSpiltHelper.Line line : txtInfo.mLineList) {
            for (int i = 0, lineWordSize = line.words.size(); i < lineWordSize; i++) {
                TxtSpiltHelper.OneWord word = line.words.get(i);
                RectF wordRect = word.getWordShowRectF();
                if (maxHeight < wordRect.height()) {
                    maxHeight = wordRect.height();
                }
            }
        }

        // The farmer square is 10% larger than the seedling square; for example, maxHeight 80
        // gives sides of 88 and 80. Both start at the origin and are moved per word with offsetTo.
        farmerRect = new RectF(0, 0, maxHeight * 1.1f, maxHeight * 1.1f);
        seedlingRect = new RectF(0, 0, maxHeight * 1.0f, maxHeight * 1.0f);
        animator = new ValueAnimator();
        animator.setFloatValues(0, maxHeight / 2, 0);
    }

    @Override
    public void drawEffectLayer(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint mainPaint,
                                   int startFrame, float timePercent, int currentFrame, float durationFrame) {
        // Both images are hidden at exactly 0 and 1 and outside that range, so they show only
        // while the word is mid-animation.
        if (timePercent > 0 && timePercent < 1) {
            paint.setAlpha(255);
        } else {
            paint.setAlpha(0);
        }

        canvas.save();
        float translateX;
        float translateY = 0;

        // The farmer walks right by the word's width over the first 60% of the time; for example,
        // width 200 at t=0.3 gives 100.
        if (timePercent < 0.6) {  // 前60%时移动
            float ratio = timePercent / 0.6f;
            translateX = ratio * oneWord.getWordShowRectF().width();
        } else {
            translateX = oneWord.getWordShowRectF().width();  // 停留在终点
        }
        // The hop peaks at t=0.3 with a lift of 15% of the word height. Both branches give the
        // same value there (0.3 and 0.6 - 0.3), so the path has no jump, and it is back to 0 at
        // t=0.6.
        if (timePercent < 0.3f) {  // 起始阶段，向上抬起
            translateY = -(oneWord.getWordShowRectF().height() * timePercent / 2);
        } else if (timePercent < 0.6f) {  // 中间阶段，回落到原始位置
            float ratio = (0.6f - timePercent);
            translateY = -(oneWord.getWordShowRectF().height() * ratio / 2);
        } else {  // 结束阶段，保持在原始位置
            translateY = 0;  // 保持在原始位置
        }

        canvas.translate(translateX, translateY);
        // Centres the farmer on the word, so the translation above is relative to the word centre.
        farmerRect.offsetTo(oneWord.getWordShowRectF().centerX() - farmerRect.width() / 2,
                oneWord.getWordShowRectF().centerY() - farmerRect.height() / 2);

        canvas.drawBitmap(farmerBitmap, null, farmerRect, paint);
        canvas.restore();

        canvas.save();
        float scale = 0.85f;
        // The seedling grows from scale 0 to 0.85 over the first 60%, then holds at 0.85.
        if (timePercent < 0.6) {
            float ratio = timePercent / 0.6f;
            scale = ratio * 0.85f;
        }
        canvas.scale(scale, scale, oneWord.getWordShowRectF().centerX(), oneWord.getWordShowRectF().centerY());
        // Pushes the scaled seedling down by half the height lost to scaling. This translate comes
        // after scale, so it is itself scaled: height 80 at scale 0.85 gives 6 units, which is 5.1
        // pixels on screen.
        float translateYOffset = (seedlingRect.height() - seedlingRect.height() * scale) / 2;
        canvas.translate(0, translateYOffset); // 调整图片向下移动的偏移量
        // The unscaled seedling's bottom sits on the word's bottom edge, centred horizontally.
        seedlingRect.offsetTo(oneWord.getWordShowRectF().centerX() - seedlingRect.width() / 2,
                oneWord.getWordShowRectF().bottom - seedlingRect.height());
        canvas.drawBitmap(seedlingBitmap, null, seedlingRect, paint);
        canvas.restore();
    }

    @Override
    public void drawWordEffect(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint mainPaint,
                                  int startFrame, float timePercent, int currentFrame, float durationFrame) {
        // Before the word's turn, the word is not drawn at all.
        if (timePercent <= 0) {
            return;
        }

        canvas.save();
        float scale;
        // Scale rises from 0.68 at t=0 to a peak of 1.36 at t=0.5, then falls linearly to 1.0 at
        // t=1. Both formulas give 1.36 at 0.5, so there is no jump.
        if (timePercent < 0.5f) {
            scale = (timePercent + 0.5f) * 1.36f;
        } else {
            scale = timePercent * -0.72f + 1.72f;
        }
        canvas.scale(scale, scale, oneWord.getWordShowRectF().centerX(), oneWord.getWordShowRectF().centerY());
        scene.drawWord(canvas, mainPaint, oneWord, scene.txtStyle);
        canvas.restore();
    }

    /**
     * Caches by resource name in the style's map, so later instances reading the same map reuse
     * the decoded bitmap. A null decode is stored too, but get then returns null, so the decode is
     * retried on the next call.
     */
    private Bitmap loadBitmap(int resourceID) {
        String key = Utils.getApp().getResources().getResourceName(resourceID);
        Map<String, Bitmap> bitmapHashMap = style.bmpCacheHm;
        Bitmap cached = bitmapHashMap.get(key);
        if (cached != null) {
            return cached;
        } else {
            Bitmap bmp = ImageUtils.getBitmap(resourceID);
            bitmapHashMap.put(key, bmp);  // 添加到缓存中
            return bmp;
        }
    }

    @Override
    public boolean isContinuous() {
        return true;
    }
}
