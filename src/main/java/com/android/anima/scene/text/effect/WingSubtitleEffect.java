/*
 * Makes each word rise into place while an animated wing sprite sweeps under the line from that
 * word toward the next. The constructor loads the sprite frames, either from style.wingPathList or
 * from the built-in 38-frame table, and caches them in style.bmpCacheHm under "car_subtitle_" plus
 * the frame index. onPrepare sizes the sprite rect and links each word's WordState to the
 * following word and its line index. drawWordEffect then fades the word in while easing it up by
 * lift, lowers it back over holdFrames, and after the last word keeps the sprite moving right
 * while it fades out.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.CycleInterpolator;

import com.android.anima.R;
import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;
import com.syrira.common.utils.util.ImageUtils;

public class WingSubtitleEffect extends TextEffect {
    Bitmap[] wingBitmaps;
    /**
     * When true, the sprite stops at a word's right edge instead of half a sprite width beyond it.
     */
    boolean rightAnchored = false;
    RectF wingRect;
    Paint wingPaint;
    AccelerateDecelerateInterpolator easeInterpolator;
    /**
     * Set in onPrepare from scaled sizes: lift is how far a word rises, and yOffset is how far the
     * sprite's bottom sits below the word's baseline.
     */
    float yOffset, lift;
    /**
     * Frame counts: 39 frames to settle a word, 36 frames for the final sprite run, a 45-frame
     * sprite cycle, and a 21-frame fade.
     */
    float wingHoldFrames, endWingDuration, wingFrameCycle, wingFadeWidth;
    SparseArray<WordState> wordStates;

    public WingSubtitleEffect(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(1);
        wordStates = new SparseArray<>();
        if (style.wingPathList != null && style.wingPathList.size() > 0) {
            wingBitmaps = new Bitmap[style.wingPathList.size()];
            // If frame 0 is already cached, every slot is read from the cache instead of being
            // decoded again.
            if (style.bmpCacheHm.containsKey("car_subtitle_" + 0)) {
                for (int i = 0; i < wingBitmaps.length; i++) {
                    wingBitmaps[i] = style.bmpCacheHm.get("car_subtitle_" + i);
                }
            } else {
                for (int i = 0; i < wingBitmaps.length; i++) {
                    wingBitmaps[i] = ImageUtils.getBitmap(style.wingPathList.get(i));
                    style.bmpCacheHm.put("car_subtitle_" + i, wingBitmaps[i]);
                }
            }
        } else {
            // 38 slots, so res[0..37] (car_01 to car_38) are all loaded from the table below.
            wingBitmaps = new Bitmap[38];
            if (style.bmpCacheHm.containsKey("car_subtitle_" + 1)) {
                for (int i = 0; i < wingBitmaps.length; i++) {
                    wingBitmaps[i] = style.bmpCacheHm.get("car_subtitle_" + i);
                }
            } else {
                int[] res = new int[]{
                        R.drawable.car_01,
                        R.drawable.car_02,
                        R.drawable.car_03,
                        R.drawable.car_04,
                        R.drawable.car_05,
                        R.drawable.car_06,
                        R.drawable.car_07,
                        R.drawable.car_08,
                        R.drawable.car_09,
                        R.drawable.car_10,
                        R.drawable.car_11,
                        R.drawable.car_12,
                        R.drawable.car_13,
                        R.drawable.car_14,
                        R.drawable.car_15,
                        R.drawable.car_16,
                        R.drawable.car_17,
                        R.drawable.car_18,
                        R.drawable.car_19,
                        R.drawable.car_20,
                        R.drawable.car_21,
                        R.drawable.car_22,
                        R.drawable.car_23,
                        R.drawable.car_24,
                        R.drawable.car_25,
                        R.drawable.car_26,
                        R.drawable.car_27,
                        R.drawable.car_28,
                        R.drawable.car_29,
                        R.drawable.car_30,
                        R.drawable.car_31,
                        R.drawable.car_32,
                        R.drawable.car_33,
                        R.drawable.car_34,
                        R.drawable.car_35,
                        R.drawable.car_36,
                        R.drawable.car_37,
                        R.drawable.car_38,
                };
                // Each of the 38 slots is decoded from the table and cached for later instances
                // that share the style.
                for (int i = 0; i < wingBitmaps.length; i++) {
                    wingBitmaps[i] = ImageUtils.getBitmap(res[i]);
                    style.bmpCacheHm.put("car_subtitle_" + i, wingBitmaps[i]);
                }
            }
        }
        wingPaint = new Paint();
        easeInterpolator = new AccelerateDecelerateInterpolator();
        wingHoldFrames = 39.f;
        endWingDuration = 36.f;
        wingFrameCycle = 45f;
        wingFadeWidth = 21f;
    }

    @Override
    public void onPrepare(Canvas canvas) {
        super.onPrepare(canvas);
        lift = scene.getRealWidth(60.f);
        yOffset = scene.getRealWidth(35.f);
        // Frame 0 sets the aspect ratio used for every sprite frame.
        Bitmap b = wingBitmaps[0];
        float maxH = 100.f;
        if (style.isSupportKaDian(txtInfo)) {
        }
        maxH = scene.getRealWidth(maxH);
        // This is the sprite width, which keeps frame 0's aspect ratio at height maxH. A 300x150
        // frame with maxH 100 gives a width of 200.
        float scale = maxH * b.getWidth() / b.getHeight();

        wingRect = new RectF(0, 0, scale, maxH);
        int lineDC = txtInfo.mLineList.size();
        for (int i = 0; i < lineDC; i++) {
            TxtSpiltHelper.Line line = txtInfo.mLineList.get(i);
            int wordCount = line.words.size();
            for (int w = 0; w < wordCount; w++) {
                TxtSpiltHelper.OneWord word = line.words.get(w);
                WordState st = wordStates.get(word.wordIndex);
                if (st == null) {
                    st = new WordState();
                    wordStates.put(word.wordIndex, st);
                    st.word = word;
                }
                // Lets drawWordEffect tell when the next word has wrapped onto another line.
                st.lineIndex = i;

                // Words are visited in index order, so each word links to the next index,
                // including across line breaks.
                WordState pre = wordStates.get(word.wordIndex - 1);
                if (pre != null) {
                    pre.next = st;
                }
            }
        }
        if (style.showLineMode == 2 || style.rollLineNum > 1) {
            rightAnchored = true;
        }
    }

    class WordState {
        boolean started = false;
        float startFrame;
        float duration;
        TxtSpiltHelper.OneWord word;
        float holdFrames;
        WordState next;
        int lineIndex;
    }

    @Override
    public void drawWordEffect(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint paint, int currWordStartFrame, float progress, int F, float currWordFrames) {

        WordState st = wordStates.get(oneWord.wordIndex);
        if (st == null) {
            st = new WordState();
            st.word = oneWord;
            wordStates.put(oneWord.wordIndex, st);
        }
        // Timing is captured on the first call only; later frames keep these values.
        if (!st.started) {
            st.started = true;
            st.startFrame = currWordStartFrame;
            st.duration = currWordFrames;
            st.holdFrames = wingHoldFrames;
        }

        if (F >= currWordStartFrame) {
            //入场文字
            if (F < currWordStartFrame + currWordFrames) {
                // Eased lift from 0 to the full lift over the word's own frames.
                float yProgress = easeInterpolator.getInterpolation(progress);
                float alphaProgress = progress;
                // Words of at least 21 frames reach full alpha after 21 frames whatever their
                // length; shorter words fade in over their progress. Ten frames in gives an alpha
                // of 10 + 245·10/21, about 126.
                if (currWordFrames >= wingFadeWidth) {
                    alphaProgress = (F - currWordStartFrame) / wingFadeWidth;
                }
                paint.setAlpha((int) (10 + 245 * Math.min(1f, alphaProgress)));
                canvas.save();
                canvas.translate(0, -lift * yProgress);
                scene.drawWord(canvas, paint, oneWord, scene.txtStyle);
                canvas.restore();
                // Restores full alpha so later drawing with this paint is not faded.
                paint.setAlpha(255);

                //翅膀位置
                float frameProgress = (F % wingFrameCycle) / wingFrameCycle;
                // The sprite frame follows the global frame F, one full cycle every 45 frames.
                // With 38 frames, F = 50 gives (5/45)*38 = 4.22, so index 4.
                int wingIndex = (int) (wingBitmaps.length * frameProgress) % wingBitmaps.length;
                Bitmap bitmap = wingBitmaps[wingIndex];
                // Translating by yy minus wingRect.bottom puts the sprite's bottom edge yOffset
                // below the word's drawY.
                float yy = st.word.drawY + yOffset;
                float fromX = st.word.getWordShowRectF().left;
                // Target for the sprite's right edge: the next word's left edge when it is on the
                // same line, otherwise this word's right edge. For the last word it is the right
                // edge, or half a sprite width past it when not rightAnchored.
                float endX = st.next == null ? (rightAnchored ? st.word.getWordShowRectF().right : (st.word.getWordShowRectF().right + wingRect.width() / 2f)) : (st.next.lineIndex == st.lineIndex ? st.next.word.getWordShowRectF().left : st.word.getWordShowRectF().right);

                canvas.save();
                // Subtracting the width makes the sprite trail its right edge as that edge slides
                // from fromX to endX in step with progress.
                canvas.translate((fromX + (endX - fromX) * progress) - wingRect.width(), yy - wingRect.bottom);
                canvas.drawBitmap(bitmap, null, wingRect, wingPaint);
                canvas.restore();
            } else if (F < currWordStartFrame + currWordFrames + st.holdFrames) {
                canvas.save();
                // Runs from 1 to 0 over holdFrames, bringing the word back down from lift to its
                // resting line.
                float yProgress = 1 - (F - currWordStartFrame - currWordFrames) / st.holdFrames;
                canvas.translate(0, -lift * yProgress);
                scene.drawWord(canvas, paint, oneWord, scene.txtStyle);
                canvas.restore();
            } else {
                scene.drawWord(canvas, paint, oneWord, scene.txtStyle);
            }
        }

        //最后一个字播完继续放翅膀
        if (oneWord.wordIndex == txtInfo.totalWordCount - 1 && F >= currWordStartFrame + currWordFrames && F < currWordStartFrame + currWordFrames + endWingDuration) {
            float frameProgress = (F % wingFrameCycle) / wingFrameCycle;
            int wingIndex = (int) (wingBitmaps.length * frameProgress) % wingBitmaps.length;
            Bitmap bitmap = wingBitmaps[wingIndex];
            float progressOfEnd = (F - currWordStartFrame - currWordFrames) / endWingDuration;
            float alphaProgress = 1;
            // Alpha stays at 1 for the first 15 frames (36 - 21), then falls as 1 - (e - 15)/21,
            // where e is the frames since the word ended. At e = 25.5 it is 0.5.
            if (F - currWordStartFrame - currWordFrames > endWingDuration - wingFadeWidth) {
                alphaProgress = 1 - (wingFadeWidth - (endWingDuration - (F - currWordStartFrame - currWordFrames))) / wingFadeWidth;
            }

            float yy = st.word.drawY + yOffset;
            // The sprite resumes from where the main phase stopped and travels to 1.25 sprite
            // widths past the word's right edge.
            float fromX = rightAnchored ? st.word.getWordShowRectF().right : (st.word.getWordShowRectF().right + wingRect.width() / 2f);
            float endX = st.word.getWordShowRectF().right + wingRect.width() * 1.25f;

            wingPaint.setAlpha((int) (alphaProgress * 255));
            canvas.save();
            canvas.translate((fromX + (endX - fromX) * progressOfEnd) - wingRect.width(), yy - wingRect.bottom);
            canvas.drawBitmap(bitmap, null, wingRect, wingPaint);
            canvas.restore();
            // Resets the shared wingPaint so later sprite draws start fully opaque.
            wingPaint.setAlpha(255);
        }
    }
}
