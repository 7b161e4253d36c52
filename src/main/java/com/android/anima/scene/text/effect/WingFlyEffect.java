/*
 * Animates a word that rises and shrinks away. Before its start frame the word is drawn normally.
 * During its reveal a cycling wing sprite rises and shrinks with it. The word keeps rising and
 * shrinking until trailFrames after the reveal, fading out over the last fadeFrames frames, and is
 * not drawn after that. Wing bitmaps load from the style's path list or 14 built-in drawables
 * through the style bitmap cache, and each word's end frame and rise speed are fixed on its first
 * draw.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.SparseArray;

import com.android.anima.R;
import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;
import com.syrira.common.utils.util.ImageUtils;

/**
 * 单个字，开始时飘动的翅膀
 */
public class WingFlyEffect extends TextEffect {

    SparseArray<WingFlyState> wingStates = new SparseArray<>();

    /**
     * Scale reached at endFrame; word and wing shrink linearly from 1 to this value.
     */
    float minScale = 0.3f;

    float trailFrames;
    float cycleFrames;
    float fadeFrames;

    Bitmap[] wingBitmaps;
    float wingWidth;

    public WingFlyEffect(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
        if (style.wingPathList != null && style.wingPathList.size() > 0) {
            wingBitmaps = new Bitmap[style.wingPathList.size()];
            // Both branches write the same wing_ keys into the cache, so whichever set is cached
            // first is reused.
            if (style.bmpCacheHm.containsKey("wing_0")) {
                for (int i=0; i<wingBitmaps.length; i++){
                    wingBitmaps[i] = style.bmpCacheHm.get("wing_"+i);
                }
            }else {
                for (int i=0; i<wingBitmaps.length; i++){
                    wingBitmaps[i] = ImageUtils.getBitmap(style.wingPathList.get(i));
                    style.bmpCacheHm.put("wing_"+i, wingBitmaps[i]);
                }
            }
        }else {
            wingBitmaps = new Bitmap[14];
            if (style.bmpCacheHm.containsKey("wing_1")) {
                for (int i=0; i<wingBitmaps.length; i++){
                    wingBitmaps[i] = style.bmpCacheHm.get("wing_"+i);
                }
            }else {
                int[] resIds = new int[] {R.drawable.wing_01,R.drawable.wing_02,R.drawable.wing_03,R.drawable.wing_04,R.drawable.wing_05,
                        R.drawable.wing_06,R.drawable.wing_07,R.drawable.wing_08,R.drawable.wing_09,R.drawable.wing_10,
                        R.drawable.wing_11,R.drawable.wing_12,R.drawable.wing_13,R.drawable.wing_14
                };
                for (int i=0; i<wingBitmaps.length; i++){
                    wingBitmaps[i] = ImageUtils.getBitmap(resIds[i]);
                    style.bmpCacheHm.put("wing_"+i, wingBitmaps[i]);
                }
            }
        }
        trailFrames = 30;
        cycleFrames = 45;
        fadeFrames = 30;
    }

    @Override
    public void onPrepare(Canvas canvas) {
        super.onPrepare(canvas);
        // Total rise distance, from a reference width of 150 converted by the scene.
        wingWidth = scene.getRealWidth(150);
    }

    @Override
    public void drawWordEffect(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int wordStartFrame, float wordFrameRatio, int currentFrame, float totalDuration) {
        WingFlyState wordState = wingStates.get(word.wordIndex);
        if (wordState == null) {
            wordState = new WingFlyState();
            wordState.endFrame = wordStartFrame + totalDuration + trailFrames;
            // Negative, so the word moves up; spread over fadeFrames plus totalDuration frames, it
            // reaches the full wingWidth at endFrame because fadeFrames and trailFrames are both
            // 30.
            wordState.riseSpeed = -wingWidth / (fadeFrames + totalDuration);
            wingStates.put(word.wordIndex, wordState);
        }

        if (currentFrame < wordStartFrame) {
            scene.drawWord(canvas, paint, word, scene.txtStyle);
        }else if (currentFrame >= wordStartFrame && currentFrame < wordStartFrame+totalDuration){
            Bitmap wing = null;
            // Reveals longer than 45 frames loop the bitmaps every 45 frames; shorter ones spread
            // one pass over the word's progress.
            if (totalDuration > cycleFrames) {
                int cycleIdx = (int) (((currentFrame - wordStartFrame) % cycleFrames) / cycleFrames * wingBitmaps.length);
                wing = wingBitmaps[cycleIdx % wingBitmaps.length];
            } else {
                int idx = (int) (wordFrameRatio * wingBitmaps.length);
                wing = wingBitmaps[idx % wingBitmaps.length];
            }
            // E.g. halfway from start to endFrame the scale is 0.3 + 0.7 × 0.5 = 0.65.
            float scale = minScale + (1 - minScale) * (1 - (currentFrame - wordStartFrame) * 1.0f / (wordState.endFrame-wordStartFrame));
            float widthScale = word.getWordShowRectF().width() / wing.getWidth();
            float wingScale = Math.max(word.getWordShowRectF().height()/wing.getHeight(), widthScale) * style.wingScaleRatio * scale;
            float wingY = word.getWordShowRectF().centerY() - word.getWordShowRectF().height() * style.wingOffsetHRatio;
            canvas.save();
            // The wing takes the same rise offset as the word, so the two move together.
            canvas.translate(0, wordState.riseSpeed * (currentFrame - wordStartFrame));
            canvas.scale(wingScale, wingScale, word.getWordShowRectF().centerX(), wingY);
            canvas.drawBitmap(wing, word.getWordShowRectF().centerX() - wing.getWidth()/2,
                    wingY - wing.getHeight() / 2, null);
            canvas.restore();
        }

        // After endFrame nothing is drawn, so the word disappears once its fade ends.
        if (currentFrame >= wordStartFrame && currentFrame < wordState.endFrame) {
            if (currentFrame >= wordState.endFrame - fadeFrames) {
                // E.g. 15 frames before endFrame the fade fraction is 0.5 and alpha is 128.
                paint.setAlpha(255 - (int) ((currentFrame - wordState.endFrame + fadeFrames)/fadeFrames * 255));
            }

            float scaleSize = minScale + (1 - minScale) * (1 - (currentFrame-wordStartFrame) * 1.0f / (wordState.endFrame-wordStartFrame));
            canvas.save();
            canvas.translate(0, wordState.riseSpeed * (currentFrame - wordStartFrame));
            canvas.scale(scaleSize, scaleSize, word.getWordShowRectF().centerX(), word.getWordShowRectF().centerY());
            scene.drawWord(canvas, paint, word, scene.txtStyle);
            canvas.restore();
            if (currentFrame >= wordState.endFrame - fadeFrames) {
                // Restores full alpha so the fade does not carry over to later draws on the shared
                // paint.
                paint.setAlpha(255);
            }
        }

    }

    /**
     * Per-word values fixed on the first draw and keyed by word index.
     */
    class WingFlyState{
        float riseSpeed;
        float endFrame;
    }
}
