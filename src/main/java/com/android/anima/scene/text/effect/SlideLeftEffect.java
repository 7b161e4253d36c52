/*
 * Makes each line's words pop out of the mouth point, drop, and slide left into a vertical column.
 * onPrepare must run before drawWordEffect. It records, per word, the cumulative height within its
 * line, the slide distance and the line index, and per line the total height. These are keyed by
 * wordIndex and lineIndex. While a word's progress is between 0 and 1 it is scaled, lowered and
 * slid left. Once finished it is redrawn at its column slot only while its line is the last one
 * animated, so earlier lines disappear when a new line starts.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.SparseArray;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

public class SlideLeftEffect extends TextEffect {

    SparseArray<WordInfo> wordInfos = new SparseArray<>();
    SparseArray<LineInfo> lineInfos = new SparseArray<>();
    /**
     * Set by each word that is mid-animation. Finished words are drawn only when their line equals
     * this value.
     */
    private int activeLine = 0;
    private float centerX;
    private float centerY;

    public SlideLeftEffect(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);

        centerX = style.mouthX;
        centerY = style.mouthY;
    }

    @Override
    public void onPrepare(Canvas canvas) {
        super.onPrepare(canvas);

        // The slide distance is the same for every word: the scene's real width for the style size
        // plus 120.
        float w = scene.getRealWidth(this.style.getSize()+120f);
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
                    // The sum runs over words 0..k, so it includes the word's own height. With
                    // heights 40, 40, 40 the offsets are 40, 80, 120.
                    offsetY += line.words.get(index).txtHeight;
                }
                info.offsetY = offsetY;
                info.offsetX = w;
                info.lineIndex = line.lineIndex;
                fullHeight += word.txtHeight;
            }

            LineInfo lineInfo = new LineInfo();
            // The total line height centers the column, because a finished word ends at -height/2
            // + offsetY from the mouth point.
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
        // These lookups assume onPrepare registered this word and its line. An unregistered
        // wordIndex yields null and throws here.
        LineInfo lineInfo = lineInfos.get(wordInfo.lineIndex);
        float lineHeight = lineInfo.height;

        if (process > 0 && process < 1) {
            activeLine = wordInfo.lineIndex;
            float scale;
            float desiredHeight;

            canvas.save();

            // The scale grows from 0 to 1.5 via 5p up to process 0.3, then falls linearly back to
            // 1 at process 1. For example, process 0.65 gives 1 + 0.5 * 0.5 = 1.25.
            if (process < 0.3f) {
                //放大
                scale = 5 * process;
            } else if (process <= 1) {
                scale = 1 + (1 - (process - 0.3f) / 0.7f) * 0.5f;
            } else {
                scale = 1;
            }

            // During the first 0.3 of progress the word drops to 2 word heights below center. It
            // then blends linearly toward its column slot, -lineHeight/2 + offsetY.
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
            // f eases from 0 to 1. At process 0.5, f is about 0.29, so the word has slid 29% of
            // offsetX to the left.
            float f = 1 - (float) Math.cos(process * Math.PI / 2);//cos曲线,0~1
            word.drawX = centerX - word.getWordShowRectF().width() / 2 - wordInfo.offsetX * f;
            word.drawY = centerY - word.getWordShowRectF().height() / 2 + desiredHeight;
            scene.drawWord(canvas, textPaint, word, scene.txtStyle);
            canvas.restore();

        } else if (process >= 1) {
            // The finished position matches where the animation ends, with scale 1, f at 1 and the
            // drop at the column slot, so the word does not jump.
            if (activeLine == wordInfo.lineIndex) {
                canvas.save();
                word.drawX = centerX - word.getWordShowRectF().width() / 2 - wordInfo.offsetX;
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
