/*
 * Animates each subtitle word sliding right from its place and fading in, then easing back. While
 * a word moves in, an animated car bitmap, turned a quarter turn, travels down past it from its
 * top. After the last word, the car keeps going down and fades out. The constructor loads the car
 * frame bitmaps from style-supplied paths or from bundled drawables, sharing them through the
 * style's bitmap cache. onDraw sizes the car and links each word's state to the state of the next
 * word index, recording its line. drawWord reads those links, the car rect and the offsets, so
 * onDraw must have set them first.
 */
package com.android.anima.scene.text.effect2;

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
import com.syrira.common.utils.util.ImageUtils;

/**
 * 车流字幕特效
 */
public class CarSubtitleEffect extends WordEffect {

    /**
     * Car animation frames, picked by frame number modulo the loop period; onDraw sizes the car
     * from element 0's aspect ratio.
     */
    Bitmap[] frames;

    CycleInterpolator carTransY = new CycleInterpolator(1);

    /**
     * Per-word state keyed by word index; entries persist across frames, so values captured on the
     * first drawWord call stay fixed.
     */
    SparseArray<WordState> wordStates = new SparseArray<>();

    Paint paint;

    AccelerateDecelerateInterpolator wordInterpolator;

    // 每个字进入时向右平移的距离
    float charOffsetX;
    // 车帧动画的循环周期
    float loopDuration;

    // 字移入完成后回位的持续时间
    float compeleteDuration;

    // 最后一个字移入后车继续驶出的持续时间
    float carCycleTime;

    // 车相对字左侧的偏移
    float firsyWordDeltaX;

    // 渐变时间
    float alphaDuration;

    /**
     * Per-word record: the word, a link to the state of the next word index and its line index,
     * which together choose where the car heads; startY and startX keep the start frame and
     * duration from the first call.
     */
    class WordState {
        TxtSpiltHelper.OneWord word;

        /**
         * Set in onDraw to the state one index higher; stays null for the last word or when that
         * state was never stored.
         */
        WordState next;
        int lineIndex;
        float startY;
        float startX;
        float endOffset;

        /**
         * Flipped on the first drawWord call so later frames keep the captured values.
         */
        boolean justInitiated = false;
    }

    /**
     * Car bounds at the origin; drawWord moves the canvas instead of moving this rect.
     */
    RectF carRectF;

    /**
     * Set once more than one vertical line fits on screen, and never reset; it drops the extra
     * half-car drop for the last word.
     */
    boolean isVertical = false;

    public CarSubtitleEffect(AnimScene scene, TxtSpiltHelper.TxtInfo info) {
        super(scene, info);

        // Style-supplied paths give one frame per path; otherwise the bundled drawables below are
        // used.
        if (style.wingPathList != null && style.wingPathList.size() > 0) {
            frames = new Bitmap[style.wingPathList.size()];

            // Bitmaps are shared through style.bmpCacheHm under keys car_subtitle_0 to
            // car_subtitle_(n-1), so later instances reuse them instead of decoding again.
            if (!style.bmpCacheHm.containsKey("car_subtitle_" + 0)) {
                for (int i = 0; i < frames.length; i++) {
                    frames[i] = ImageUtils.getBitmap(style.wingPathList.get(i));
                    style.bmpCacheHm.put("car_subtitle_" + i, frames[i]);
                }
            } else {
                for (int i = 0; i < frames.length; i++) {
                    frames[i] =  style.bmpCacheHm.get("car_subtitle_" + i);
                }
            }

        } else {
            // All 38 listed drawables are loaded.
            frames = new Bitmap[38];

            // Decodes and caches every drawable only when this key is absent; otherwise all 38
            // entries are read back from the cache.
            if (!style.bmpCacheHm.containsKey("car_subtitle_" + 1)) {
                int[] ids = new int[]{R.drawable.car_01, R.drawable.car_02, R.drawable.car_03, R.drawable.car_04, R.drawable.car_05,
                        R.drawable.car_06, R.drawable.car_07, R.drawable.car_08, R.drawable.car_09, R.drawable.car_10,
                        R.drawable.car_11, R.drawable.car_12, R.drawable.car_13, R.drawable.car_14, R.drawable.car_15,
                        R.drawable.car_16, R.drawable.car_17, R.drawable.car_18, R.drawable.car_19, R.drawable.car_20,
                        R.drawable.car_21, R.drawable.car_22, R.drawable.car_23, R.drawable.car_24, R.drawable.car_25,
                        R.drawable.car_26, R.drawable.car_27, R.drawable.car_28, R.drawable.car_29, R.drawable.car_30,
                        R.drawable.car_31, R.drawable.car_32, R.drawable.car_33, R.drawable.car_34, R.drawable.car_35,
                        R.drawable.car_36, R.drawable.car_37, R.drawable.car_38,
                };

                for (int i = 0; i < frames.length; i++) {
                    frames[i] = ImageUtils.getBitmap(ids[i]);
                    style.bmpCacheHm.put("car_subtitle_" + i, frames[i]);
                }
            } else {
                for (int i = 0; i < frames.length; i++) {
                    frames[i] =  style.bmpCacheHm.get("car_subtitle_" + i);
                }
            }
        }

        paint = new Paint();

        wordInterpolator = new AccelerateDecelerateInterpolator();

        // All timings are in frames: a 45-frame car loop, 39 frames for text to slide back, 36
        // frames of car exit after the last word, and a 21-frame fade.
        loopDuration = 45;
        compeleteDuration = 39;
        carCycleTime = 36;
        alphaDuration = 21;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 字向右平移的距离
        charOffsetX = scene.getRealWidth(60);

        // 车相对字左侧的偏移
        firsyWordDeltaX = scene.getRealWidth(35);

        Bitmap bitmap = frames[0];

        style.isSupportKaDian(txtInfo);

        // Car height is 100 scene units and width keeps the bitmap ratio, e.g. a 200×100 bitmap
        // gives a car twice as wide as tall.
        float carHeight = scene.getRealWidth(100);

        float carWidth = carHeight * bitmap.getWidth() / bitmap.getHeight();

        carRectF = new RectF(0, 0, carWidth, carHeight);

        int totalLineCount = txtInfo.mLineList.size();
        // Words are visited in line order, so when a word looks up index - 1 the previous word's
        // state is usually already stored and gets linked to it.
        for (int i = 0; i < totalLineCount; i++) {
            TxtSpiltHelper.Line line = txtInfo.mLineList.get(i);
            int linesize = line.words.size();
            for (int j = 0; j < linesize; j++) {
                TxtSpiltHelper.OneWord word = line.words.get(j);
                WordState wordState = wordStates.get(word.wordIndex);
                if (wordState == null) {
                    wordState = new WordState();
                    wordStates.put(word.wordIndex, wordState);
                    wordState.word = word;
                }

                // Recomputed on every onDraw call, so a word that changes line updates its line
                // index here.
                wordState.lineIndex = i;

                WordState preWordState = wordStates.get(word.wordIndex - 1);
                if (preWordState != null) {
                    preWordState.next = wordState;
                }
            }
        }

        if (style.getMaxVerticalLinesInScreen() > 1) {
            isVertical = true;
        }
    }

    @Override
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int startFrame, float progress, int frame, float duration) {
        // Creates the state if onDraw did not; such a state has no next link or line index set.
        WordState wordState = wordStates.get(word.wordIndex);
        if (wordState == null) {
            wordState = new WordState();
            wordState.word = word;
            wordStates.put(word.wordIndex, wordState);
        }

        if (!wordState.justInitiated) {
            wordState.justInitiated = true;
            wordState.startY = startFrame;
            wordState.startX = duration;
            wordState.endOffset = compeleteDuration;
        }


        float alpha = 1;


        // Nothing is drawn before startFrame; after it come three phases: move-in for duration
        // frames, slide-back for endOffset frames, then static text.
        if (frame >= startFrame) {
            // 进入 movein
            if (frame < startFrame + duration) {
                float rate = wordInterpolator.getInterpolation(progress);
                // 渐变
                alpha = progress;
                // Short move-ins fade with progress; from 21 frames up the fade is linear over 21
                // frames, e.g. 7 frames in gives 1/3 and paint alpha 10 + 245/3 ≈ 91.
                if (duration >= alphaDuration) {
                    alpha = (frame - startFrame) / alphaDuration;
                }
                if (alpha > 1) {
                    alpha = 1;
                }
                // Alpha never drops below 10 during move-in.
                paint.setAlpha((int) (10 + 245 * alpha));
                // 向右平移的偏移
                canvas.save();
                // The eased offset reaches charOffsetX at progress 1; the next phase returns it to
                // zero.
                float offX = rate * charOffsetX;
                canvas.translate(offX, 0);
                scene.drawTxt(canvas, paint, word);
                canvas.restore();
                paint.setAlpha(255);

                // 车从当前字移向下一个字
                float cycle = loopDuration;
                // Spreads frames.length images over a 45-frame loop. For example, with 38 images
                // at frame 50: 50 % 45 = 5, 38 * 5 / 45 = 4.22, giving index 4.
                int index = (int) (frames.length * (frame % cycle / cycle)) % frames.length;
                Bitmap bitmap = frames[index];

                // The car sits firsyWordDeltaX to the left of the word's draw position.
                float left = wordState.word.drawX - firsyWordDeltaX;
                float startTop;
                float endTop;

                // Same line: car moves from this word's top to the next word's top; line change or
                // last word: to this word's bottom, plus half a car width for the horizontal last
                // word, so the exit phase starts where this ends.
                if (wordState.next != null) {
                    WordState nextWordState = wordState.next;
                    // 下一个字与当前字在同一行
                    if (nextWordState.lineIndex == wordState.lineIndex) {
                        startTop = wordState.word.getWordShowRectF().top;
                        endTop = nextWordState.word.getWordShowRectF().top;
                    } else {
                        startTop = wordState.word.getWordShowRectF().top;
                        endTop = wordState.word.getWordShowRectF().bottom;
                    }
                } else {
                    startTop = wordState.word.getWordShowRectF().top;
                    if (isVertical) {
                        // 竖排
                        endTop = wordState.word.getWordShowRectF().bottom;
                    } else {
                        endTop = wordState.word.getWordShowRectF().bottom + carRectF.width() / 2;
                    }

                }

                // Linear in raw progress, e.g. startTop 100, endTop 160, progress 0.5 gives 130.
                float top = (endTop - startTop) * progress + startTop;

                canvas.save();
                // Subtracting the height puts the car's bottom edge at top; the rotation then
                // turns the bitmap a quarter turn about its own centre.
                canvas.translate(left - carRectF.left, top - carRectF.height());

                canvas.rotate(90, carRectF.centerX(), carRectF.centerY());

                canvas.drawBitmap(bitmap, null, carRectF, this.paint);
                canvas.restore();

            } else if (frame < startFrame + duration + wordState.endOffset) {
                canvas.save();
                // Linear return: full charOffsetX when the phase starts, zero endOffset frames
                // later, e.g. halfway with a 60-unit offset gives 30.
                float offX = charOffsetX * (1 - (frame - startFrame - duration) / wordState.endOffset);
                canvas.translate(offX, 0);
                scene.drawTxt(canvas, paint, word);
                canvas.restore();
            } else {
                scene.drawTxt(canvas, paint, word);
            }
        }


        // Exit phase exists only for the last word, for carCycleTime frames after its move-in
        // ends.
        if (word.wordIndex == txtInfo.totalWordCount - 1) {
            if (frame >= startFrame + duration && frame < startFrame + duration + carCycleTime) {
                float deltaY;
                float cycle = loopDuration;
                int index = (int) (frames.length * (frame % cycle / cycle)) % frames.length;

                // Runs from 0 to 1 across the 36 exit frames and drives the downward travel.
                deltaY = (frame - startFrame - duration) / carCycleTime;

                // Fades over the final 21 exit frames: alpha = (36 - elapsed) / 21, e.g. elapsed
                // 25 gives 11/21 ≈ 0.52.
                if ((frame - startFrame - duration) > carCycleTime - alphaDuration) {
                    alpha = 1.0f - (alphaDuration - (carCycleTime - (frame - startFrame - duration))) / alphaDuration;
                }
                Bitmap bitmap = frames[index];

                float left = wordState.word.drawX - firsyWordDeltaX;
                float startTop, endTop;

                if (isVertical) {
                    // 竖排
                    startTop = wordState.word.getWordShowRectF().bottom;
                } else {
                    startTop = wordState.word.getWordShowRectF().bottom + carRectF.width() / 2;
                }

                // 车驶出的终点
                endTop = wordState.word.getWordShowRectF().bottom + carRectF.width() * 1.25f;

                float top = (endTop - startTop) * deltaY + startTop;

                // This is the car paint, not the text paint; it is reset to 255 afterwards so
                // later car draws start opaque.
                this.paint.setAlpha((int) (255 * alpha));

                canvas.save();
                canvas.translate(left - carRectF.left, top - carRectF.height());
                canvas.rotate(90, carRectF.centerX(), carRectF.centerY());
                canvas.drawBitmap(bitmap, null, carRectF, this.paint);
                canvas.restore();

                this.paint.setAlpha(255);
            }
        }
    }

}
