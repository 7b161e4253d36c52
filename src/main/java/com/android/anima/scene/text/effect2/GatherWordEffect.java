/*
 * Animates each word out of the style's mouth point: it scales up, rises and drifts left, then
 * comes to rest in a vertical column for its line. prepareLayout precomputes each word's resting
 * offsets and each line's total height. drawWord writes the animated position back into the word's
 * drawX and drawY. Only the line whose word animated most recently keeps its finished words on
 * screen, so a line vanishes once the next line starts. prepareLayout must run first, because
 * drawWord uses its states without null checks.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.animation.CycleInterpolator;

import com.android.anima.model.TxtSpiltHelper;

import java.util.Random;

// 字符从中心点放大出现，再向左移动并按行纵向排列
public class GatherWordEffect extends WordEffect {

    private float pivotX, pivotY;

    class WordState {
        public float offsetX;
        public float offsetY;
        public int lineIndex;
    }

    class LineInfo {
        public float lineHeight;
    }

    
    /**
     * Keyed by wordIndex, while lineInfos is keyed by the line's own lineIndex rather than its
     * position in the list.
     */
    SparseArray<WordState> wordStates = new SparseArray<>();
    SparseArray<LineInfo> lineInfos = new SparseArray<>();
    /**
     * Line of the word most recently mid-animation. Finished words are drawn only while it matches
     * their line.
     */
    private int activeLine = 0;

    public GatherWordEffect(AnimScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);

        CycleInterpolator cycleInterpolator=new CycleInterpolator(0.25f);
        Random random=new Random();

        pivotX=style.mouthX;
        pivotY=style.mouthY;
    }

    @Override
    public void prepareLayout(Canvas canvas) {
        super.prepareLayout(canvas);

        // Every word drifts the same horizontal distance, taken from the style size plus 120.
        float offset=scene.getRealWidth(style.getSize()+120.0f);
        int lineCount=txtInfo.mLineList.size();
        for (int i = 0; i < lineCount; i++) {
            TxtSpiltHelper.Line line=txtInfo.mLineList.get(i);
            int wordNum=line.words.size();

            // 当前行文字高度之和
            float lineHeight=0.0f;

            for (int j = 0; j < wordNum; j++) {
                TxtSpiltHelper.OneWord word=line.words.get(j);

                WordState ws=new WordState();
                wordStates.put(word.wordIndex,ws);

                float offsetY=0.0f;
                // offsetY includes the word's own height: heights 40, 40, 40 give offsets 40, 80,
                // 120 and a line height of 120.
                for (int k = 0; k <=j; k++) {
                    offsetY+=line.words.get(k).txtHeight;
                }

                ws.offsetY=offsetY;
                ws.offsetX=offset;
                ws.lineIndex=line.lineIndex;
                lineHeight+=word.txtHeight;
            }

            LineInfo lineInfo=new LineInfo();
            lineInfo.lineHeight=lineHeight;
            lineInfos.put(line.lineIndex,lineInfo);
        }

    }

    @Override
    public void drawBeforeWords(Canvas canvas, TextPaint paint, int totalTime) {
        super.drawBeforeWords(canvas,paint,totalTime);
    }

    @Override
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint paint, int totalTime, float diff, int time, float alphaDuration) {
        WordState wordState=wordStates.get(oneWord.wordIndex);

        LineInfo lineInfo=lineInfos.get(wordState.lineIndex);
        float lineOffset=lineInfo.lineHeight;

        // 前30%进度为出现阶段
        float duration=0.3f;
        float riseHeight=0.0f;

        // Nothing is drawn at diff 0 or below, nor for a finished word once another line has
        // become active.
        if (diff>0&&diff<1.0f) {
            activeLine=wordState.lineIndex;

            // 出现
            canvas.save();
            float scale = 0.0f;
            if (diff < duration) {
                // Scale climbs from 0 to 1.5 over the first 30% of progress, then eases back to 1.
                // Both formulas give 1.5 at diff 0.3, so there is no jump.
                scale = 5.0f * diff;
            } else if (diff <= 1.0f) {
                float rate = (diff - duration) / (1.0f - duration);
                scale = 1.0f + (1.0f - rate) * 0.5f;
            } else {
                scale = 1.0f;
            }

            if (diff<duration){
                // 纵向偏移逐渐增大到两倍字高
                riseHeight=(diff/duration)*oneWord.txtHeight*2;
            }else if (diff<=1.0f){
                float rate=((diff-duration)/(1.0f-duration));

                // Blends from two word heights toward the resting offset -lineHeight/2 + offsetY.
                // With the heights above, this leaves the three word tops 40 units apart around
                // the pivot.
                riseHeight=(-lineOffset/2.0f+wordState.offsetY)*rate;
                riseHeight+=(1.0f-rate)*oneWord.txtHeight*2;
            }

            // Scaling about the pivot also scales the word's distance from it, so early in the
            // animation the word stays near the mouth point.
            canvas.scale(scale, scale, pivotX, pivotY);

            // Eased drift factor: 0 at the start, about 0.29 at diff 0.5 and 1 at the end, where
            // it meets the resting drawX below.
            float xpos=(1.0f-(float)Math.cos(diff*(Math.PI/2.0f)));

            oneWord.drawX=pivotX - oneWord.getWordShowRectF().width() / 2.0f-wordState.offsetX*xpos;
            oneWord.drawY=pivotY-oneWord.getWordShowRectF().height()/2.0f+riseHeight;

            scene.drawTxt(canvas, paint, oneWord);

            canvas.restore();

        }else if (diff>=1.0f&&activeLine==wordState.lineIndex){
            // 保持静止
            canvas.save();

            // Resting place: the full offsetX left of center and the final riseHeight, drawn at
            // scale 1.
            oneWord.drawX=pivotX - oneWord.getWordShowRectF().width() / 2.0f-wordState.offsetX;

            oneWord.drawY=pivotY-oneWord.getWordShowRectF().height()/2.0f-lineOffset/2.0f+wordState.offsetY;

            scene.drawTxt(canvas, paint, oneWord);

            canvas.restore();
        }
    }

}
