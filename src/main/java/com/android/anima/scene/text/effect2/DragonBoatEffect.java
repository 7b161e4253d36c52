/*
 * Animates each word through a timed sequence: it scales up into place, holds, then fades out
 * while a rotated bitmap slides across it, and a looping twenty-frame boat animation runs over the
 * word while the word's progress is between 0 and 1. drawWord only records a word's timing the
 * first time that word is seen, keyed by wordIndex, and renderWord reads those timings on every
 * frame. So drawWord must have run for a word before renderWord is called for it. All bitmaps go
 * through the style's shared bitmap map, so effects using the same style reuse decoded images.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.SparseArray;

import com.android.anima.R;
import com.android.anima.model.TxtSpiltHelper;
import com.syrira.common.utils.util.ImageUtils;
import com.syrira.common.utils.util.ResourceUtil;

import java.util.Map;

public class DragonBoatEffect extends WordEffect {
    private Bitmap zongziBitmap;
    private Bitmap[] dragonFrames;

    private SparseArray<WordTiming> timings = new SparseArray<>();
    private float wordSize;
    private RectF bitmapRect;
    private RectF dragonRect;

    public DragonBoatEffect(AnimScene scene, TxtSpiltHelper.TxtInfo info) {
        super(scene, info);
        zongziBitmap = loadCachedBitmap(R.drawable.kadian_53_zongzi);

        // Each boat frame is reached by adding i to the first frame's id, so this relies on the
        // twenty frame ids being consecutive.
        dragonFrames = new Bitmap[20];
        for (int i = 0; i < 20; i++) {
            dragonFrames[i] = loadCachedBitmap(R.drawable.kadian_53_dragon_boat001 + i);
        }
        paint = new Paint();
    }

    private Paint paint;

    @Override
    public void prepare(Canvas canvas) {
        super.prepare(canvas);
        // The icon edge starts at the scaled 40-unit width and grows to the tallest word's
        // show-rect height, so the square icon is at least as tall as every word.
        wordSize = scene.getRealWidth(40.0F);
        for (TxtSpiltHelper.Line line : txtInfo.mLineList) {
            int size = line.words.size();
            for (int i = 0; i < size; i++) {
                TxtSpiltHelper.OneWord word = line.words.get(i);
                float h = word.getWordShowRectF().height();
                if (wordSize < h) {
                    wordSize = h;
                }
            }
        }
        bitmapRect = new RectF(0, 0, wordSize, wordSize);
        // The boat rect has twice the icon's edge; both rects are moved per word with offsetTo, so
        // their origin here does not matter.
        dragonRect = new RectF(0, 0, wordSize * 2, wordSize * 2);
    }

    // 只记录每个字的时间节点，绘制在 renderWord 中完成
    @Override
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint textPaint, int startTime, float wordProgress, int elapsedTime, float wordDuration) {
        // Only the first call for a word stores its timing; later calls with another start or
        // duration change nothing. Example: start 10 and duration 6 give peak 14.2, hold end 20.2
        // and fade end 32.2, and the icon is shown from 20.2 to 32.2.
        if (timings.get(word.wordIndex) == null) {
            WordTiming wt = new WordTiming();
            wt.startTime = startTime;
            wt.peakTime = startTime + 4.2f;
            wt.holdEnd = wt.peakTime + wordDuration;
            wt.fadeEnd = wt.holdEnd + wordDuration * 2;

            wt.rotateStart = wt.holdEnd;
            wt.rotateEnd = wt.fadeEnd;

            timings.put(word.wordIndex, wt);
        }
    }

    @Override
    public void renderWord(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint mPaint, int startTime, float wordProgress, int elapsedTime, float wordDuration) {
        WordTiming timing = timings.get(word.wordIndex);

        if (elapsedTime > timing.rotateStart && elapsedTime < timing.rotateEnd) {
            // pp runs from 0 to 1 over the fade window. At pp 0.5, per is 1 - 0.17 = 0.83 and
            // alpha is about 211; at pp 1, per is 0.33 and alpha is about 85.
            float pp = (elapsedTime - timing.rotateStart) / (timing.rotateEnd - timing.rotateStart);
            float per = 1 - Math.max(0, pp - 0.33f);  // 前1/3不透明
            paint.setAlpha((int) (255 * per));

            bitmapRect.offsetTo(word.getWordShowRectF().centerX() - bitmapRect.width() / 2, word.getWordShowRectF().centerY() - bitmapRect.height() / 2);
            // The shift is width * (1 - 2pp): one width right of the word's centre at pp 0,
            // centred at pp 0.5, and one width left at pp 1.
            bitmapRect.offset(bitmapRect.width() - bitmapRect.width() * pp * 2, 0);

            canvas.save();
            // 从右转出
            canvas.rotate(90, bitmapRect.centerX(), bitmapRect.centerY());
            canvas.drawBitmap(zongziBitmap, null, bitmapRect, paint);
            canvas.restore();
        }

        if (elapsedTime > timing.startTime && elapsedTime <= timing.peakTime) {
            canvas.save();
            // The word grows linearly from 0.7 to 1.0 about its centre; halfway through the
            // 4.2-unit window, ratio is 0.5 and scale is 0.85.
            float ratio = (elapsedTime - timing.startTime) / (timing.peakTime - timing.startTime);
            canvas.scale(0.7f + ratio * 0.3f, 0.7f + ratio * 0.3f, word.getWordShowRectF().centerX(), word.getWordShowRectF().centerY());
            scene.drawTxt(canvas, mPaint, word);
            canvas.restore();
        } else if (elapsedTime > timing.peakTime && elapsedTime <= timing.holdEnd) {
            scene.drawTxt(canvas, mPaint, word);
        } else if (elapsedTime > timing.holdEnd && elapsedTime <= timing.fadeEnd) {
            canvas.save();

            // Alpha falls linearly from 255 at holdEnd to 0 at fadeEnd. The surrounding save and
            // restore cover only the canvas, not the paint.
            mPaint.setAlpha((int) (255 - (elapsedTime - timing.holdEnd) / (timing.fadeEnd - timing.holdEnd) * 255));
            scene.drawTxt(canvas, mPaint, word);

            canvas.restore();
        }

        // 龙舟帧动画
        if (wordProgress > 0 && wordProgress < 1) { // 绘制
            canvas.save();
            // Integer division keeps each frame for two time units; elapsed 45 gives 22 % 20,
            // which is frame 2.
            Bitmap asset = dragonFrames[(elapsedTime / 2) % dragonFrames.length];

            dragonRect.offsetTo(word.getWordShowRectF().centerX() - dragonRect.width() / 2, word.getWordShowRectF().centerY() - dragonRect.height() / 2);

            // After the 90-degree turn about the rect's centre, the x translation moves the frame
            // along the screen's vertical axis, by the word's width times (1 + progress).
            canvas.rotate(90, dragonRect.centerX(), dragonRect.centerY());
            canvas.translate(word.getWordShowRectF().width() * wordProgress + word.getWordShowRectF().width(), 0);

            canvas.drawBitmap(asset, null, dragonRect, null);
            canvas.restore();
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    private class WordTiming {
        float startTime, peakTime, holdEnd, fadeEnd, rotateStart, rotateEnd;
    }

    /**
     * Looks up a decoded bitmap by its resource name in the style's map, and decodes and stores it
     * on a miss.
     */
    private Bitmap loadCachedBitmap(int resId) {
        String key = ResourceUtil.getApp().getResources().getResourceName(resId);
        Map<String, Bitmap> cache = style.bmpCacheHm;
        Bitmap bmp = cache.get(key);
        if (bmp != null) {
            return bmp;
        }
        bmp = ImageUtils.getBitmap(resId);
        cache.put(key, bmp);
        return bmp;
    }
}
