/*
 * Animates a single word flapping up and back. While the word's reveal runs, a wing sprite cycles
 * above it. From the word's start frame until delayFrames2 frames after the reveal, the word fades
 * in and bobs vertically on a sine curve, and the wing follows the same offset; after that the
 * word is drawn still. Wing bitmaps come from the style's path list or from 14 built-in drawables
 * and are cached in the style bitmap cache under keys wing_0, wing_1 and so on.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.animation.CycleInterpolator;

import com.android.anima.R;
import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;
import com.syrira.common.utils.util.ImageUtils;

/**
 * 单个字，拍翅膀
 */
public class WingFlapEffect extends TextEffect {

    /**
     * One full sine cycle over input 0 to 1; only its second half is used, which dips to -1 and
     * returns to 0.
     */
    CycleInterpolator flapInterpolator = new CycleInterpolator(1);

    float cycleFrames;
    float fadeFrames;
    float delayFrames2;

    Bitmap[] wingBitmaps;
    float wingWidth;

    SparseArray<WingFlapState> wingStates = new SparseArray<>();

    public WingFlapEffect(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
        if (style.wingPathList != null && style.wingPathList.size() > 0) {
            wingBitmaps = new Bitmap[style.wingPathList.size()];
            // Both branches write the same wing_ keys into the cache, so whichever set is cached
            // first is read by later constructions.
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
        // Frames for one full pass through the wing bitmaps; fadeFrames is the fade-in length, and
        // delayFrames2 is the bob time after the reveal.
        cycleFrames = 45;
        fadeFrames = 21;

        delayFrames2 = 30;
    }

    @Override
    public void onPrepare(Canvas canvas) {
        super.onPrepare(canvas);
        // Peak bob distance, from a reference width of 90 converted by the scene.
        wingWidth = scene.getRealWidth(90);
    }

    @Override
    public void drawWordEffect(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int wordStartFrame, float wordFrameRatio, int currentFrame, float totalDuration) {
        WingFlapState wordState = wingStates.get(word.wordIndex);
        if (wordState == null) {
            wordState = new WingFlapState();
            // Set once per word index on the first draw, so the end frame stays fixed on later
            // calls.
            wordState.endFrame = wordStartFrame + totalDuration + delayFrames2;
            wingStates.put(word.wordIndex, wordState);
        }

        if (currentFrame >= wordStartFrame && currentFrame < wordStartFrame+totalDuration){
            Bitmap wing = null;
            // Reveals longer than 45 frames loop the bitmaps every 45 frames, e.g. 14 bitmaps at
            // 20 frames in give index 6; shorter reveals spread one pass over the word's own
            // progress.
            if (totalDuration > cycleFrames) {
                int cycleIdx = (int) (((currentFrame - wordStartFrame) % cycleFrames) / cycleFrames * wingBitmaps.length);
                wing = wingBitmaps[cycleIdx % wingBitmaps.length];
            } else {
                int idx = (int) (wordFrameRatio * wingBitmaps.length);
                wing = wingBitmaps[idx % wingBitmaps.length];
            }

            // Ratio runs over the whole bob span of totalDuration plus 30 frames, so the wing
            // disappears while the word is still moving.
            float ratio = (currentFrame - wordStartFrame) * 1.0f / (wordState.endFrame-wordStartFrame);
            // E.g. ratio 0.5 feeds 0.75 to the interpolator, giving -1, so wing and word sit
            // wingWidth above rest; the value is applied as a vertical translate.
            float translateX = flapInterpolator.getInterpolation(0.5f + ratio/2) * wingWidth;
            float widthScale = word.getWordShowRectF().width() / wing.getWidth();
            float wingScale = Math.max(word.getWordShowRectF().height()/wing.getHeight(), widthScale) * style.wingScaleRatio;
            // The scale pivot and the bitmap center sit above the word center by wingOffsetHRatio
            // of the word height.
            float wingY = word.getWordShowRectF().centerY() - word.getWordShowRectF().height() * style.wingOffsetHRatio;

            canvas.save();
            canvas.translate(0, translateX);
            canvas.scale(wingScale, wingScale, word.getWordShowRectF().centerX(), wingY);
            canvas.drawBitmap(wing, word.getWordShowRectF().centerX() - wing.getWidth()/2,
                    wingY - wing.getHeight() / 2, null);
            canvas.restore();
        }

        if (currentFrame >= wordStartFrame && currentFrame < wordState.endFrame) {
            if (currentFrame < wordStartFrame + fadeFrames) {
                // E.g. 7 frames in gives alpha 85; after the 21st frame this method no longer sets
                // alpha.
                paint.setAlpha((int)((currentFrame - wordStartFrame) * 255 / fadeFrames));
            }
            float ratio = (currentFrame - wordStartFrame) * 1.0f / (wordState.endFrame-wordStartFrame);
            float translateX = flapInterpolator.getInterpolation(0.5f + ratio/2) * wingWidth;
            canvas.save();
            canvas.translate(0, translateX);
            scene.drawWord(canvas, paint, word, scene.txtStyle);
            canvas.restore();
        }else if (currentFrame >= wordStartFrame) {
            // Once the bob span ends the word is drawn at rest; before wordStartFrame this method
            // draws nothing.
            scene.drawWord(canvas, paint, word, scene.txtStyle);
        }

    }

    class WingFlapState{
        float endFrame;
    }
}
