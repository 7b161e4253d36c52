/*
 * Makes each line's words pop out of the mouth point, drop, and slide right into a vertical
 * column. onPrepare must run first. It stores, per word, the cumulative height within its line,
 * the slide distance and the line index, and per line the summed word height, keyed by wordIndex
 * and lineIndex. While a word's progress is between 0 and 1 it is scaled, lowered and moved right
 * by an eased fraction of the slide distance. After finishing, it stays at its slot only while its
 * line is the one most recently animated, so a new line replaces the previous one.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.animation.CycleInterpolator;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

import java.util.Random;

public class SlideRightEffect extends TextEffect {

    SparseArray<WordInfo> wordInfos = new SparseArray<>();
    SparseArray<LineInfo> lineInfos = new SparseArray<>();
    /**
     * Updated by every word that is mid-animation. Finished words are drawn only if their line
     * matches this value.
     */
    private int activeLine = 0;
    private float centerX;
    private float centerY;

    public SlideRightEffect(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
        new CycleInterpolator(0.25f);
        new Random();

        centerX = style.mouthX;
        centerY = style.mouthY;
    }

    @Override
    public void onPrepare(Canvas canvas) {
        super.onPrepare(canvas);

        // Every word slides the same distance: the scene's real width for the style size plus 120.
        float w = scene.getRealWidth(this.style.getSize() + 120f);
        for (int i = 0; i < txtInfo.mLineList.size(); i++) {
            TxtSpiltHelper.Line line = txtInfo.mLineList.get(i);
            int lineWordCount = line.words.size();
            float fullHeight = 0;
            for (int k = 0; k < lineWordCount; k++) {
                TxtSpiltHelper.OneWord word = line.words.get(k);
                WordInfo info = new WordInfo();
                wordInfos.put(word.wordIndex, info);

                float offsetY = 0;
                //计算位置，这里采用逐行滚动渐次滚动显示的过程
                for (int index = 0; index <= k; index++) {
                    // The running sum covers words 0..k, including this word itself. With heights
                    // 30, 50, 30 the offsets are 30, 80, 110.
                    offsetY += line.words.get(index).txtHeight;
                }
                info.offsetY = offsetY;
                info.offsetX = w;
                info.lineIndex = line.lineIndex;
                fullHeight += word.txtHeight;
            }

            LineInfo lineInfo = new LineInfo();
            // The summed height is halved when drawing, which centers the column vertically on the
            // mouth point.
            lineInfo.height = fullHeight;
            lineInfos.put(line.lineIndex, lineInfo);
        }
    }

    @Override
    public void drawFrame(Canvas canvas, TextPaint paint, int frameIndex) {
        super.drawFrame(canvas, paint, frameIndex);
    }

    @Override
    public void drawWordEffect(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint textPaint, int pauseFrame, float process, int frameIndex, float textDuration) {
        WordInfo wordInfo = wordInfos.get(word.wordIndex);
        // Both lookups depend on onPrepare having registered this wordIndex and lineIndex.
        // Otherwise wordInfo is null and this line throws.
        LineInfo lineInfo = lineInfos.get(wordInfo.lineIndex);
        float lineHeight = lineInfo.height;
        if (process > 0 && process < 1) {
            activeLine = wordInfo.lineIndex;
            float scale;
            float desiredHeight;

            canvas.save();

            // The scale rises as 5p to 1.5 at process 0.3, then falls linearly to 1 at process 1.
            // For example, process 0.3 gives 1.5 and process 1 gives 1.
            if (process < 0.3f) {
                //放大
                scale = 5 * process;
            } else if (process <= 1) {
                scale = 1 + (1 - (process - 0.3f) / 0.7f) * 0.5f;
            } else {
                scale = 1;
            }

            // The word first falls to two word heights below center. After process 0.3 that drop
            // blends linearly into its column slot, -lineHeight/2 + offsetY.
            if (process < 0.3f) {
                //下落
                desiredHeight = process / 0.3f * word.txtHeight * 2;
            } else if (process <= 1) {
                desiredHeight = (1 - (process - 0.3f) / 0.7f) * word.txtHeight * 2
                        + (-lineHeight / 2 + wordInfo.offsetY) * ((process - 0.3f) / 0.7f);
            } else {
                desiredHeight = 0;
            }

            canvas.scale(scale, scale, this.centerX, centerY);
            // The eased factor goes from 0 at process 0 to 1 at process 1. At 0.5 it is about 0.29
            // of offsetX to the right.
            float f = 1 - (float) Math.cos(process * Math.PI / 2);//cos曲线,0~1
            word.drawX = centerX - word.getWordShowRectF().width() / 2 + wordInfo.offsetX * f;
            word.drawY = centerY - word.getWordShowRectF().height() / 2 + desiredHeight;
            scene.drawWord(canvas, textPaint, word, scene.txtStyle);
            canvas.restore();

        } else if (process >= 1) {
            // A finished word is placed at the exact end state of the animation, at full offset,
            // unscaled and in its column slot, and only while its line is active.
            if (activeLine == wordInfo.lineIndex) {
                canvas.save();
                word.drawX = centerX - word.getWordShowRectF().width() / 2 + wordInfo.offsetX;
                word.drawY = centerY - word.getWordShowRectF().height() / 2 + (-lineHeight / 2) + wordInfo.offsetY;
                scene.drawWord(canvas, textPaint, word, scene.txtStyle);
                canvas.restore();
            }
        }
    }

    class WordInfo {
        public float offsetY;
        public float offsetX;
        public int lineIndex;
    }

    class LineInfo {
        public float height;
    }
}
