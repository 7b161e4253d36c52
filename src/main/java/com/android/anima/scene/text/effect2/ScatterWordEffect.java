/*
 * Makes each word appear at the style's mouth point, growing and rising as it slides right, until
 * it settles in a vertical column for its line. prepareLayout stores per-word resting offsets and
 * per-line height sums. drawWord derives each frame's position from diff and writes it into the
 * word's drawX and drawY. Finished words remain visible only while their line is the one most
 * recently animating, so a new line replaces the previous one. drawWord relies on the states from
 * prepareLayout and does not check them for null.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.animation.CycleInterpolator;

import com.android.anima.model.TxtSpiltHelper;

import java.util.Random;

/**
 * 字符从中心点放大出现的效果
 * 1. 放大字符出现
 * 2. 从中心点向右移动
 * 3. 按行纵向排列显示
 */
public class ScatterWordEffect extends WordEffect{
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
     * Word states are keyed by wordIndex; line infos are keyed by the line's lineIndex field.
     */
    SparseArray<WordState> wordStates = new SparseArray<>();
    SparseArray<LineInfo> lineInfos = new SparseArray<>();
    /**
     * Updated by every word that is mid-animation, and it decides which finished words still get
     * drawn.
     */
    private int activeLine = 0;

    public ScatterWordEffect(AnimScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
        CycleInterpolator cycleInterpolator=new CycleInterpolator(0.25f);
        Random random=new Random();

        pivotX=style.mouthX;
        pivotY=style.mouthY;
    }

    @Override
    public void prepareLayout(Canvas canvas) {
        super.prepareLayout(canvas);

        // One shared horizontal travel for all words, derived from the style size plus 120 scene
        // units.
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
                // Sums the heights of this word and every word before it on the line: heights 30,
                // 50 give offsets 30 and 80 and a line height of 80.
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

        if (diff>0&&diff<1.0f) {
            activeLine=wordState.lineIndex;

            canvas.save();

            // 放大出现
            float scale = 0.0f;
            if (diff < duration) {
                // Scale reaches 1.5 at diff 0.3 and then shrinks linearly to 1 at diff 1; both
                // branches agree at 0.3.
                scale = 5.0f * diff;
            } else if (diff <= 1.0f) {
                float rate = (diff - duration) / (1.0f - duration);
                scale = 1.0f + (1.0f - rate) * 0.5f;
            } else {
                scale = 1.0f;
            }

            // 从汇聚位置到外部显示

            if (diff<duration){

                riseHeight=(diff/duration)*oneWord.txtHeight*2;
            }else if (diff<=1.0f){
                float rate=((diff-duration)/(1.0f-duration));

                // Moves from a lift of two word heights toward -lineHeight/2 + offsetY. With the
                // 30, 50 example the targets are -10 and 40, which become the resting tops after
                // the half-height shift in drawY.
                riseHeight=(-lineOffset/2.0f+wordState.offsetY)*rate;
                riseHeight+=(1.0f-rate)*oneWord.txtHeight*2;
            }

            canvas.scale(scale, scale, pivotX, pivotY);

            // 1 - cos(diff·π/2) starts slowly and speeds up: about 0.29 at diff 0.5, reaching the
            // full offsetX at diff 1.
            float xpos=(1.0f-(float)Math.cos(diff*(Math.PI/2.0f)));

            oneWord.drawX=pivotX - oneWord.getWordShowRectF().width() / 2.0f+wordState.offsetX*xpos;
            oneWord.drawY=pivotY-oneWord.getWordShowRectF().height()/2.0f+riseHeight;

            scene.drawTxt(canvas, paint, oneWord);

            canvas.restore();

        }else if (diff>=1.0f&&activeLine==wordState.lineIndex){
            // 保持静止
            canvas.save();

            // Final resting place, offsetX right of center at scale 1, matching where the last
            // moving frame ends.
            oneWord.drawX=pivotX - oneWord.getWordShowRectF().width() / 2.0f+wordState.offsetX;

            oneWord.drawY=pivotY-oneWord.getWordShowRectF().height()/2.0f-lineOffset/2.0f+wordState.offsetY;

            scene.drawTxt(canvas, paint, oneWord);

            canvas.restore();

        }
    }

}
