/*
 * Draws each word with a short scale-in, a hold and a fade. While the word fades, a zongzi bitmap
 * slides down through it; during the word's draw window, animated boat frames run beside it.
 * drawWordEffect draws nothing: on a word's first call, it stores a Timing built from that call's
 * startFrame and drawFrames. drawEffectLayer reads that Timing, so it must follow drawWordEffect
 * for the same word. Bitmaps come through loadBitmap, which shares them by resource name in the
 * style's cache.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.SparseArray;

import com.android.anima.R;
import com.android.anima.model.TxtSpiltHelper.Line;
import com.android.anima.model.TxtSpiltHelper.OneWord;
import com.android.anima.model.TxtSpiltHelper.TxtInfo;
import com.android.anima.scene.subtitle.TextScene;
import com.syrira.common.utils.util.AppProvider;
import com.syrira.common.utils.util.ImageUtils;

public class DragonBoatTextEffect extends TextEffect {
    /**
     * Absolute frame bounds of one word's phases; the glow window is the same span as the fade.
     */
    private class Timing {
        float startFrame;
        float scaleEndFrame;
        float holdEndFrame;
        float fadeEndFrame;
        float glowStartFrame;
        float glowEndFrame;
    }

    private SparseArray<Timing> timings = new SparseArray<>();

    /**
     * Field initializers run after the superclass constructor, so style is already set when
     * loadBitmap reads its cache.
     */
    private Bitmap zongziBitmap = loadBitmap(R.drawable.kadian_53_zongzi);
    private Bitmap[] dragonBoatFrames = new Bitmap[20];
    private RectF glowRect;
    private RectF sparkRect;
    private Paint paint;
    private float glowSize;

    public DragonBoatTextEffect(TextScene textScene, TxtInfo txtInfo) {
        super(textScene, txtInfo);
        // Frame i is loaded from the first frame's resource id plus i, which relies on the twenty
        // ids being consecutive.
        for (int i = 0; i < 20; i++) {
            dragonBoatFrames[i] = loadBitmap(R.drawable.kadian_53_dragon_boat001 + i);
        }
        paint = new Paint();
    }

    @Override
    public boolean isContinuous() {
        return true;
    }

    @Override
    public void onPrepare(Canvas canvas) {
        super.onPrepare(canvas);
        // The glow square is at least 40 scene units and grows to the tallest word's show height,
        // so it covers every word; the spark square has twice that side.
        glowSize = scene.getRealWidth(40);
        for (Line line : txtInfo.mLineList) {
            int size = line.words.size();
            for (int i = 0; i < size; i++) {
                float v = line.words.get(i).getWordShowRectF().height();
                if (glowSize < v) {
                    glowSize = v;
                }
            }
        }
        glowRect = new RectF(0, 0, glowSize, glowSize);
        sparkRect = new RectF(0, 0, glowSize * 2, glowSize * 2);
    }

    @Override
    public void drawWordEffect(Canvas canvas, OneWord word, TextPaint paint, int startFrame, float progress, int thisFrameNo, float drawFrames) {
        // Timing is fixed on the first call for a word: with startFrame 100 and drawFrames 10,
        // scaling ends at 104.2, the hold at 114.2, and the fade and glow at 134.2.
        if (timings.get(word.wordIndex) == null) {
            Timing timing = new Timing();
            timing.startFrame = startFrame;
            timing.scaleEndFrame = timing.startFrame + 4.2f;
            timing.holdEndFrame = timing.scaleEndFrame + drawFrames;
            timing.fadeEndFrame = timing.holdEndFrame + drawFrames * 2f;

            timing.glowStartFrame = timing.holdEndFrame;
            timing.glowEndFrame = timing.fadeEndFrame;

            timings.put(word.wordIndex, timing);
        }
    }

    @Override
    public void drawEffectLayer(Canvas canvas, OneWord word, TextPaint paint, int startFrame, float progress, int thisFrameNo, float drawFrames) {

        Timing timing = timings.get(word.wordIndex);

        // Glow alpha stays full for the first third of the fade and then drops to 0.67 by the end;
        // at p 0.5 it is 0.83.
        if (thisFrameNo > timing.glowStartFrame && thisFrameNo < timing.glowEndFrame) {
            float p = (thisFrameNo - timing.glowStartFrame) / (timing.glowEndFrame - timing.glowStartFrame);
            float alpha = 1 - Math.max(0, p - 0.33f);
            this.paint.setAlpha((int) (alpha * 255));
            glowRect.offsetTo(word.getWordShowRectF().centerX() - glowRect.width() / 2, word.getWordShowRectF().centerY() - glowRect.height() / 2);
            // The glow starts centred one square above the word centre and slides down to one
            // square below it as p goes from 0 to 1.
            glowRect.offset(0, (2 * p) * glowRect.height() - glowRect.height());
            canvas.save();
            canvas.drawBitmap(zongziBitmap, null, glowRect, this.paint);
            canvas.restore();
        }

        if (thisFrameNo > timing.startFrame && thisFrameNo <= timing.scaleEndFrame) {
            canvas.save();
            // Scale grows from 0.7 to 1 about the word centre over the 4.2 scale frames.
            float p = (thisFrameNo - timing.startFrame) / (timing.scaleEndFrame - timing.startFrame);
            float s = 0.7f + 0.3f * p;
            canvas.scale(s, s, word.getWordShowRectF().centerX(), word.getWordShowRectF().centerY());
            scene.drawWord(canvas, paint, word, this.scene.txtStyle);
            canvas.restore();
        } else if (thisFrameNo > timing.scaleEndFrame && thisFrameNo <= timing.holdEndFrame) {
            scene.drawWord(canvas, paint, word, this.scene.txtStyle);
        } else if (thisFrameNo > timing.holdEndFrame && thisFrameNo <= timing.fadeEndFrame) {
            canvas.save();
            float p = (thisFrameNo - timing.holdEndFrame) / (timing.fadeEndFrame - timing.holdEndFrame);
            // The word's alpha on the passed paint falls from 255 to 0 over the fade, which lasts
            // twice drawFrames.
            paint.setAlpha((int) (255 - 255 * p));
            scene.drawWord(canvas, paint, word, this.scene.txtStyle);
            canvas.restore();
        }

        // The boat shows only in the draw window plus one frame, and not at progress 0. It is
        // centred one word width right of the word centre and moves one more width as progress
        // reaches 1. Each image is held for two frames.
        if (thisFrameNo < startFrame + drawFrames + 1 && progress != 0) {
            canvas.save();
            canvas.translate(word.getWordShowRectF().width() + word.getWordShowRectF().width() * progress, 0);
            Bitmap bitmap = dragonBoatFrames[thisFrameNo / 2 % dragonBoatFrames.length];

            sparkRect.offsetTo(word.getWordShowRectF().centerX() - sparkRect.width() / 2, word.getWordShowRectF().centerY() - sparkRect.height() / 2);
            canvas.drawBitmap(bitmap, null, sparkRect, null);
            canvas.restore();
        }
    }

    /**
     * Looks up the cache by resource name and decodes and stores on a miss, so effects sharing a
     * style decode each drawable once.
     */
    private Bitmap loadBitmap(int res) {
        String resourceName = AppProvider.getApp().getResources().getResourceName(res);
        Bitmap bitmap = style.bmpCacheHm.get(resourceName);
        if (bitmap != null) {
            return bitmap;
        }
        bitmap = ImageUtils.getBitmap(res);
        style.bmpCacheHm.put(resourceName, bitmap);
        return bitmap;
    }
}
