/*
 * Draws a looping car sprite that drives across each word and clips the word away behind it, then
 * drives on past the last word and fades out. The constructor loads the sprite frames once, either
 * from the style's path list or from the bundled drawables, and shares them through the style's
 * bitmap cache. onPrepare sizes the sprite. It also links each word's state to the state of the
 * next word index and records the word's line, so drawWordEffect can decide how far the car
 * travels. Each drawWordEffect call handles one word at one frame, recording that word's timing on
 * its first call.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;

import com.android.anima.R;
import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;
import com.syrira.common.utils.util.ImageUtils;

public class CarTextEffect extends TextEffect {
    /**
     * Per-word timing and layout record, created in onPrepare or on a word's first draw and kept
     * in wordStates for the effect's lifetime.
     */
    class WordState {
        int lineIndex;
        float startFrame;
        float moveDuration;
        float duration;
        TxtSpiltHelper.OneWord word;
        /**
         * State of the word whose index is one higher, or null for the last word; set in
         * onPrepare.
         */
        WordState nextState;
        /**
         * Guards the timing fields so that only the first drawWordEffect call for a word fills
         * them.
         */
        boolean started = false;
    }

    LinearInterpolator interpolator;
    RectF wingRect;
    /**
     * Sprite frames cycled by frame number; instances using the same style share them through
     * style.bmpCacheHm.
     */
    Bitmap[] wingFrames;
    Paint paint;
    /**
     * Distance below the word's drawY at which the sprite's bottom edge sits.
     */
    float wingOffsetY;

    /**
     * Length in frames of the tail after the last word, during which the car keeps driving right.
     */
    float fadeOutFrames;
    float durationFrames;
    /**
     * Frames for one full pass through wingFrames; the phase uses the absolute frame number, so it
     * runs on without a jump from one word to the next.
     */
    float cycleFrames;
    /**
     * Length of the closing alpha ramp at the end of that tail.
     */
    float fadeInFrames;

    SparseArray<WordState> wordStates;

    public CarTextEffect(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(1f);
        wordStates = new SparseArray<>();
        int i;
        // A path list in the style takes priority over the bundled frames, and its size sets the
        // frame count.
        if (style.wingPathList != null && style.wingPathList.size() > 0) {
            wingFrames = new Bitmap[style.wingPathList.size()];
            // Key suffix i matches frame i, so a hit on the first key is taken to mean the whole
            // set is cached, and nothing is decoded.
            if (style.bmpCacheHm.containsKey("car_subtitle_" + 0)) {
                for (i = 0; i < wingFrames.length; i++) {
                    wingFrames[i] = style.bmpCacheHm.get("car_subtitle_" + i);
                }
            } else {
                for (i = 0; i < wingFrames.length; i++) {
                    wingFrames[i] = ImageUtils.getBitmap(style.wingPathList.get(i));
                    style.bmpCacheHm.put("car_subtitle_" + i, wingFrames[i]);
                }
            }
        } else {
            // Without custom paths, the 38 bundled drawables are used and stored under the same
            // car_subtitle_ keys.
            wingFrames = new Bitmap[38];
            if (style.bmpCacheHm.containsKey("car_subtitle_" + 1)) {
                for (i = 0; i < wingFrames.length; i++) {
                    wingFrames[i] = style.bmpCacheHm.get("car_subtitle_" + i);
                }
            } else {
                int[] RES_IDS = {R.drawable.car_01, R.drawable.car_02, R.drawable.car_03, R.drawable.car_04, R.drawable.car_05,
                        R.drawable.car_06,R.drawable.car_07,R.drawable.car_08,R.drawable.car_09,R.drawable.car_10,
                        R.drawable.car_11,R.drawable.car_12,R.drawable.car_13,R.drawable.car_14,R.drawable.car_15,
                        R.drawable.car_16,R.drawable.car_17,R.drawable.car_18,R.drawable.car_19,R.drawable.car_20,
                        R.drawable.car_21,R.drawable.car_22,R.drawable.car_23,R.drawable.car_24,R.drawable.car_25,
                        R.drawable.car_26,R.drawable.car_27,R.drawable.car_28,R.drawable.car_29,R.drawable.car_30,
                        R.drawable.car_31,R.drawable.car_32,R.drawable.car_33,R.drawable.car_34,R.drawable.car_35,
                        R.drawable.car_36,R.drawable.car_37,R.drawable.car_38
                };
                for (i = 0; i < wingFrames.length; i++) {
                    wingFrames[i] = ImageUtils.getBitmap(RES_IDS[i]);
                    style.bmpCacheHm.put("car_subtitle_" + i, wingFrames[i]);
                }
            }
        }
        paint = new Paint();
        interpolator = new LinearInterpolator();
        // durationFrames is copied into each word's moveDuration on its first draw.
        durationFrames = 39;
        fadeOutFrames = 36;
        this.cycleFrames = 45;
        fadeInFrames = 21f;
    }

    @Override
    public void onPrepare(Canvas canvas) {
        super.onPrepare(canvas);
        float wingWidth = scene.getRealWidth(60);
        wingOffsetY = scene.getRealWidth(25);
        Bitmap wing = wingFrames[0];
        float wingHeight = style.isSupportKaDian(txtInfo) ? scene.getRealWidth(100) : scene.getRealWidth(100);
        // Height is fixed at 100 scene units, and width follows the first frame's aspect ratio;
        // e.g. a 300x150 frame with a 100 px height gives a 200 px wide rect.
        wingWidth = wingHeight * wing.getWidth() / wing.getHeight();
        wingRect = new RectF(0, 0, wingWidth, wingHeight);

        // Walks every word on every line, reusing any state that drawWordEffect already created.
        int lineCount = txtInfo.mLineList.size();
        for (int i = 0; i < lineCount; i++) {
            TxtSpiltHelper.Line line = txtInfo.mLineList.get(i);
            int wordCount = line.words.size();
            for (int j = 0; j < wordCount; j++) {
                TxtSpiltHelper.OneWord word = line.words.get(j);
                WordState state = wordStates.get(word.wordIndex);
                if (state == null) {
                    state = new WordState();
                    wordStates.put(word.wordIndex, state);
                    state.word = word;
                }
                state.lineIndex = i;
                // Links the previous index to this one, which assumes word indices run on across
                // lines, so the last word of one line points to the first word of the next.
                WordState preState = wordStates.get(word.wordIndex - 1);
                if (preState != null) {
                    preState.nextState = state;
                }
            }
        }
    }

    @Override
    public void drawWordEffect(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int startFrame, float progress, int thisFrameNo, float drawFrames) {

        WordState state = wordStates.get(word.wordIndex);
        if (state == null) {
            state = new WordState();
            state.word = word;
            wordStates.put(word.wordIndex, state);
        }
        // Timing comes from the first call only; later calls with other arguments leave the stored
        // values as they are.
        if (!state.started) {
            state.started = true;
            state.startFrame = startFrame;
            state.duration = drawFrames;
            state.moveDuration = durationFrames;
        }

        // Before its start frame, the word is drawn whole and no car is shown.
        if (thisFrameNo < startFrame) {
            scene.drawWord(canvas, paint, word, this.scene.txtStyle);
        } else if (thisFrameNo < startFrame + drawFrames) {
            float pro = interpolator.getInterpolation(progress);
            canvas.save();
            // The clip's left edge moves right with progress, so the word is erased behind the
            // car: at progress 0.25 of an 80 px word, only the part from 20 px in is kept, and 5
            // px pads the top, right and bottom.
            canvas.clipRect(word.getWordShowRectF().left + pro * word.getWordShowRectF().width(), word.getWordShowRectF().top - 5, word.getWordShowRectF().right + 5, word.getWordShowRectF().bottom + 5);
            scene.drawWord(canvas, paint, word, this.scene.txtStyle);
            canvas.restore();

            // For example, frame 100 gives 100 % 45 / 45 = 0.222, times 38 frames = index 8.
            float p = thisFrameNo % cycleFrames / cycleFrames;
            int frame = (int) (p * wingFrames.length);
            Bitmap bitmap = wingFrames[frame % wingFrames.length];

            float y = state.word.drawY + wingOffsetY;
            float wingLeftX;
            float wingRightX;
            // On the same line, the car drives from this word's left edge to the next word's left
            // edge, covering any gap between them; after a line break or on the last word, it
            // spans only this word.
            if (state.nextState != null) {
                if (state.nextState.lineIndex == state.lineIndex) {
                    // 同一行的飞词
                    wingLeftX = state.word.getWordShowRectF().left;
                    wingRightX = state.nextState.word.getWordShowRectF().left;
                } else {
                    // 换行，由飞词的位置去扫描
                    wingLeftX = state.word.getWordShowRectF().left;
                    wingRightX = state.word.getWordShowRectF().right;
                }
            } else {
                // 最后一个词
                wingLeftX = state.word.getWordShowRectF().left;
                wingRightX = state.word.getWordShowRectF().right;
            }
            canvas.save();

            // Subtracting the rect width puts the car's right edge at the sweep point, and
            // subtracting wingRect.bottom puts its bottom at y.
            canvas.translate(wingLeftX + (wingRightX - wingLeftX) * progress - wingRect.width(), y - wingRect.bottom);
            canvas.drawBitmap(bitmap, null, wingRect, this.paint);
            canvas.restore();
        }

        // The last word adds a tail after its own window: the car leaves from the word's right
        // edge and travels 1.25 car widths further over fadeOutFrames.
        if (word.wordIndex == txtInfo.totalWordCount - 1) {
            if (thisFrameNo >= startFrame + drawFrames && thisFrameNo < startFrame + drawFrames + fadeOutFrames) {
                float p = thisFrameNo % cycleFrames / cycleFrames;
                int frame = (int) (p * wingFrames.length);
                Bitmap bitmap = wingFrames[frame % wingFrames.length];
                // totalProgress runs from 0 to just under 1 across the 36 tail frames.
                float totalProgress = (thisFrameNo - startFrame - drawFrames) / fadeOutFrames;
                float alpha = 1f;
                float frames = thisFrameNo - startFrame - drawFrames;
                // Alpha stays 1 for the first 15 tail frames and then falls linearly; at tail
                // frame 25 it is 1 - (21 - 11) / 21, about 0.52.
                if (frames > fadeOutFrames - fadeInFrames) {
                    alpha = 1f - (fadeInFrames - (fadeOutFrames - frames)) / fadeInFrames;
                }
                float wingTopX = state.word.drawY + wingOffsetY;
                float wingLeftX = state.word.getWordShowRectF().right;
                float wingRightX = state.word.getWordShowRectF().right + this.wingRect.width() * 1.25f;
                // The shared sprite paint takes this alpha only for the tail draw and is reset to
                // opaque afterwards, so sprites in the main window stay fully opaque.
                this.paint.setAlpha((int) (255 * alpha));
                canvas.save();
                canvas.translate(wingLeftX + (wingRightX - wingLeftX) * totalProgress - wingRect.width(), wingTopX - wingRect.bottom);
                canvas.drawBitmap(bitmap, null, wingRect, this.paint);
                canvas.restore();
                this.paint.setAlpha(255);
            }
        }
    }


}
