/*
 * Reveals each word left to right with a clip while a looping sprite travels across it. After the
 * last word, the sprite keeps moving past the text and fades out. The constructor loads the sprite
 * frames either from style.wingPathList or from 38 bundled drawables, and shares them through
 * style.bmpCacheHm under "car_subtitle_<i>" keys. onPrepare sizes the sprite from the first frame,
 * sets wingOffsetY, and links each word's WordState to the word with the next wordIndex.
 * drawWordEffect uses that link to sweep the sprite from one word toward the next on the same
 * line, so onPrepare must run before any drawing.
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

public class WingFrameEffect extends TextEffect {

    Bitmap[] frames;
    /**
     * The sprite's right edge starts 0.7 of its width past the word's left edge, so 70% of the
     * sprite overlaps the start of the word.
     */
    float overlapRatio = 0.7f;
    float wingOffsetY;
    LinearInterpolator interpolator;
    float startDuration;//开始时长
    float fadeOutDistance;//最后淡出时长
    float frameLength;//帧长
    RectF bounds;//bitmap大小
    Paint paint;
    float fadeInWidth;//淡出时候的距离

    /**
     * Keyed by wordIndex. A state is created in onPrepare, or on first draw if onPrepare missed
     * that word.
     */
    SparseArray<WordState> wordStates;//一个word的绘制状态

    public WingFrameEffect(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
        new CycleInterpolator(1f);

        interpolator = new LinearInterpolator();
        wordStates = new SparseArray<>();

        if (style.wingPathList != null && style.wingPathList.size() > 0) {
            frames = new Bitmap[style.wingPathList.size()];
            // Only key 0 is probed. When it is present, every index is read from the cache without
            // loading anything.
            if (style.bmpCacheHm.containsKey("car_subtitle_" + 0)) {
                for (int i = 0; i < frames.length; i++) {
                    String file = "car_subtitle_" + i;
                    frames[i] = style.bmpCacheHm.get(file);
                }
            } else {
                for (int i = 0; i < frames.length; i++) {
                    // Each loaded bitmap is cached under its index, so later effects sharing this
                    // style read it instead of loading it again.
                    frames[i] = ImageUtils.getBitmap(style.wingPathList.get(i));
                    String file = "car_subtitle_" + i;
                    style.bmpCacheHm.put(file, frames[i]);
                }
            }
        } else {
            // The default sequence has 38 frames, ids[0] to ids[37] of the listed resources.
            frames = new Bitmap[38];

            // For the bundled sequence the probe key is index 1. A hit reads all 38 indices from
            // the cache.
            if (style.bmpCacheHm.containsKey("car_subtitle_" + 1)) {
                for (int i = 0; i < frames.length; i++) {
                    String file = "car_subtitle_" + i;
                    frames[i] = style.bmpCacheHm.get(file);
                }
            } else {
                int[] ids = new int[]{
                        R.drawable.car_01, R.drawable.car_02, R.drawable.car_03, R.drawable.car_04,
                        R.drawable.car_05, R.drawable.car_06, R.drawable.car_07, R.drawable.car_08,
                        R.drawable.car_09, R.drawable.car_10, R.drawable.car_11, R.drawable.car_12,
                        R.drawable.car_13, R.drawable.car_14, R.drawable.car_15, R.drawable.car_16,
                        R.drawable.car_17, R.drawable.car_18, R.drawable.car_19, R.drawable.car_20,
                        R.drawable.car_21, R.drawable.car_22, R.drawable.car_23, R.drawable.car_24,
                        R.drawable.car_25, R.drawable.car_26, R.drawable.car_27, R.drawable.car_28,
                        R.drawable.car_29, R.drawable.car_30, R.drawable.car_31, R.drawable.car_32,
                        R.drawable.car_33, R.drawable.car_34, R.drawable.car_35, R.drawable.car_36,
                        R.drawable.car_37, R.drawable.car_38,
                };
                for (int i = 0; i < frames.length; i++) {
                    frames[i] = ImageUtils.getBitmap(ids[i]);
                    String file = "car_subtitle_" + i;
                    style.bmpCacheHm.put(file, frames[i]);
                }
            }
        }

        paint = new Paint();

        // fadeOutDistance is the number of frames the sprite trails after the last word.
        // frameLength is the sprite loop length in frames. startDuration is copied into each
        // WordState.
        startDuration = 39f;
        fadeOutDistance = 36;
        frameLength = 45;

        // 21 frames: the trailing sprite's alpha falls to 0 over the last 21 of the 36 fade-out
        // frames.
        fadeInWidth = 7*3f;
    }


    @Override
    public void onPrepare(Canvas canvas) {
        super.onPrepare(canvas);

        scene.getRealWidth(60f);
        // The sprite's bottom edge sits this far below the word's drawY.
        wingOffsetY = scene.getRealWidth(25f);

        Bitmap bmp = frames[0];
        style.isSupportKaDian(txtInfo);
        // The sprite height is the scene's real width for 100, and its width keeps the first
        // frame's aspect. For example, a 200x100 frame with height 150 gives width 300.
        float height = scene.getRealWidth(100);
        float width = height * bmp.getWidth() / bmp.getHeight();
        bounds = new RectF(0, 0, width, height);

        int lineCount = txtInfo.mLineList.size();
        for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
            TxtSpiltHelper.Line line = txtInfo.mLineList.get(lineIndex);
            int wordCount = line.words.size();
            for (int i = 0; i < wordCount; i++) {
                TxtSpiltHelper.OneWord word = line.words.get(i);

                WordState wordState = wordStates.get(word.wordIndex);
                if (wordState == null) {
                    wordState = new WordState();
                    wordStates.put(word.wordIndex, wordState);
                    wordState.word = word;
                }

                // This index is the position in mLineList, which is what the same-line test in
                // drawWordEffect compares.
                wordState.lineIndex = lineIndex;
                //建立连续的链表
                WordState lastWord = wordStates.get(word.wordIndex - 1);
                if (lastWord != null) {
                    lastWord.next = wordState;
                }
            }
        }
    }

    class WordState {
        TxtSpiltHelper.OneWord word;
        float startX;
        float startY;
        WordState next;
        float duration;
        boolean started = false;
        int lineIndex;
    }

    @Override
    public void drawWordEffect(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint textPaint, int pauseFrame, float process, int frameIndex, float textDuration) {
        WordState wordState = wordStates.get(word.wordIndex);
        // A state made here has no next link and lineIndex 0, so the sprite sweeps one word width.
        if (wordState == null) {
            wordState = new WordState();
            wordState.word = word;
            wordStates.put(word.wordIndex, wordState);
        }
        // These values are recorded once, on the word's first draw. startX holds textDuration and
        // startY holds pauseFrame.
        if (!wordState.started) {
            wordState.started = true;
            wordState.startX = textDuration;
            wordState.startY = pauseFrame;
            wordState.duration = startDuration;
        }

        if (frameIndex >= pauseFrame) {
            if (frameIndex < pauseFrame + textDuration) {

                // LinearInterpolator returns process unchanged. The clip shows that fraction of
                // the word's width, with a 5-pixel margin on the left, top and bottom.
                float outValue = interpolator.getInterpolation(process);

                canvas.save();
                canvas.clipRect(word.getWordShowRectF().left - 5, word.getWordShowRectF().top - 5, word.getWordShowRectF().left + outValue * word.getWordShowRectF().width(), word.getWordShowRectF().bottom + 5);
                scene.drawWord(canvas, textPaint, word, scene.txtStyle);
                canvas.restore();

                //再绘制光
                float frameIdx = frameIndex % frameLength;
                // The sprite frame depends only on the global frame index, so every word shows the
                // same 45-frame loop. For example, frame 60 gives p = 1/3 and idx = (int)(38 / 3)
                // = 12 with 38 frames.
                float p = frameIdx / frameLength;//随着帧的变换分次绘制
                int idx = (int) (frames.length * p) % frames.length;
                Bitmap bmp = frames[idx];

                TxtSpiltHelper.OneWord oneWord = wordState.word;
                // The translate subtracts bounds.bottom, so the sprite's bottom edge lands at this
                // centerY.
                float centerY = oneWord.drawY + wingOffsetY;

                //此时总是出现新的单词的情况下
                float left;
                float right;
                // If the next word is on the same line, the sprite sweeps from this word's start
                // to the next word's start. Otherwise, or for the final word, it sweeps one word
                // width.
                if (wordState.next != null) {
                    if (wordState.next.lineIndex == wordState.lineIndex) {
                        left = oneWord.getWordShowRectF().left + overlapRatio * bounds.width();
                        right = wordState.next.word.getWordShowRectF().left + overlapRatio * bounds.width();
                    } else {
                        left = oneWord.getWordShowRectF().left + overlapRatio * bounds.width();
                        right = left + wordState.word.getWordShowRectF().width();
                    }
                } else {
                    left = oneWord.getWordShowRectF().left + overlapRatio * bounds.width();
                    right = left + wordState.word.getWordShowRectF().width();
                }
                // centerX is the sprite's right edge. For example, left 100, right 160 and process
                // 0.5 give 130.
                float centerX = left + (right - left) * process;

                canvas.save();
                canvas.translate(centerX - bounds.width(), centerY - bounds.bottom);
                canvas.drawBitmap(bmp, null, bounds, paint);
                canvas.restore();
            } else {
                // After its reveal a word is drawn unclipped and without the sprite. Before
                // pauseFrame nothing is drawn.
                scene.drawWord(canvas, textPaint, word, scene.txtStyle);
            }
        }

        //最后一个字且已经显示了，开始显示光逐渐淡出
        if (word.wordIndex == txtInfo.totalWordCount - 1 && frameIndex >= pauseFrame + textDuration && frameIndex < pauseFrame + textDuration + fadeOutDistance) {
            // Runs only for the last word, during the fadeOutDistance frames after its reveal
            // ends, using the same global sprite loop.
            float frameIdx = frameIndex % frameLength;
            float p = frameIdx / frameLength;//随着帧的变换分次绘制
            int idx = (int) (frames.length * p) % frames.length;
            Bitmap bmp = frames[idx];

            float interval = frameIndex - pauseFrame - textDuration;
            // fp is the fraction of the fade window that has passed, which drives the sprite's
            // travel.
            float fp = interval / fadeOutDistance;

            float alpha;
            // Alpha stays full until the last fadeInWidth frames, then drops linearly. For
            // example, interval 25 gives diff 21 - 11 = 10 and alpha 1 - 10/21, about 0.52, or
            // 133.
            if (interval > fadeOutDistance-fadeInWidth) {
                float diff = fadeInWidth-(fadeOutDistance-interval);
                alpha = 1-diff/fadeInWidth;
            } else {
                alpha = 1;
            }

            TxtSpiltHelper.OneWord oneWord = wordState.word;
            float centerY = oneWord.drawY + wingOffsetY;
            // The trail starts just past the word's right edge plus the overlap, and it moves
            // 0.755 sprite widths across the window.
            float left = oneWord.getWordShowRectF().left + overlapRatio * bounds.width() + wordState.word.getWordShowRectF().width();
            float right = left + 0.755f * bounds.width();
            float centerX = left + (right - left) * fp;

            paint.setAlpha((int) (alpha*255));
            canvas.save();
            canvas.translate(centerX - bounds.width(), centerY - bounds.bottom);
            canvas.drawBitmap(bmp, null, bounds, paint);
            canvas.restore();
            // The paint is shared by every sprite draw, so its alpha is reset to full for the next
            // word and frame.
            paint.setAlpha(255);
        }
    }
}
