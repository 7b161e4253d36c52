/*
 * Draws each word being uncovered from the top down while a wing bitmap, turned 90 degrees and
 * cycling through its frames, slides down beside it, and keeps the last word's wing moving through
 * a short fading tail. The constructor loads the frames, either from the style's path list or from
 * 38 bundled drawables, and stores them in the style's bitmap cache under indexed keys so later
 * instances can read them back. prepareLayout sizes the wing rectangle and links each word's state
 * to the word with the next index. wingRect and wingOffset are set only there, so prepareLayout
 * has to run before drawWord.
 */
package com.android.anima.scene.text.effect2;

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
import com.syrira.common.utils.util.ImageUtils;

public class AnimatedWingEffect extends WordEffect {

    /**
     * 单词的绘制状态
     */
    class WordState{
        TxtSpiltHelper.OneWord word;
        float startPos;
        float span;
        float travel;
        /**
         * Set on the first drawWord call for this word, so startPos, span and travel keep the
         * values from that first call and are not overwritten on later frames.
         */
        boolean started=false;
        // 当前单词所在的行
        int lineIndex;

        // 下一个单词
        // 最后一个单词的翅膀需要特殊处理
        WordState next;
    }


    /**
     * Keyed by wordIndex and filled by prepareLayout; drawWord adds an entry itself for any word
     * it meets that is not yet here.
     */
    SparseArray<WordState> wordStates;

    /**
     * These lengths share the time units of localTime: the wing plays all its frames once per
     * framePeriod (45), and the last word's wing keeps going for tailLength (36) after its reveal,
     * fading over the final fadeLength (21) of that tail.
     */
    float travelLength;
    float tailLength;
    float framePeriod;
    float fadeLength;

    Bitmap[] wingFrames;
    Paint wingPaint;

    RectF wingRect;

    float wingOffset;

    // 按翅膀宽度计算的纵向偏移比例
    float wingOffsetRatio=0.7f;

    LinearInterpolator interpolator;

    public AnimatedWingEffect(AnimScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);

        CycleInterpolator cycleInterpolator=new CycleInterpolator(1.0f);

        wordStates=new SparseArray<>();
        if (style.wingPathList != null && style.wingPathList.size() > 0) {
            wingFrames = new Bitmap[style.wingPathList.size()];

            // A cached first frame is taken to mean the whole set is cached, so every frame is
            // read from the cache instead of being decoded again.
            if (style.bmpCacheHm.containsKey("car_subtitle_" + 0)) {
                for (int i = 0; i < wingFrames.length; i++) {
                    wingFrames[i] = style.bmpCacheHm.get("car_subtitle_" + i);
                }
            } else {
                for (int i = 0; i < wingFrames.length; i++) {
                    wingFrames[i] = ImageUtils.getBitmap(style.wingPathList.get(i));
                    style.bmpCacheHm.put("car_subtitle_" + i, wingFrames[i]);
                }
            }

        } else {

            // 使用默认素材
            wingFrames = new Bitmap[38];
            if (style.bmpCacheHm.containsKey("car_subtitle_" + 1)) {
                for (int i = 0; i < wingFrames.length; i++) {
                    wingFrames[i] = style.bmpCacheHm.get("car_subtitle_" + i);
                }
            } else {
                // Array order is playback order: entry i becomes wingFrames[i] and is cached under
                // the key ending in i.
                int[] wingResIds={
                        R.drawable.car_01,R.drawable.car_02,R.drawable.car_03,R.drawable.car_04,R.drawable.car_05,R.drawable.car_06,R.drawable.car_07,R.drawable.car_08,R.drawable.car_09,R.drawable.car_10,R.drawable.car_11,R.drawable.car_12,R.drawable.car_13,R.drawable.car_14,R.drawable.car_15,R.drawable.car_16,R.drawable.car_17,R.drawable.car_18,R.drawable.car_19,R.drawable.car_20,R.drawable.car_21,R.drawable.car_22,R.drawable.car_23,R.drawable.car_24,R.drawable.car_25,R.drawable.car_26,R.drawable.car_27,R.drawable.car_28,R.drawable.car_29,R.drawable.car_30,R.drawable.car_31,R.drawable.car_32,R.drawable.car_33,R.drawable.car_34,R.drawable.car_35,R.drawable.car_36,R.drawable.car_37,R.drawable.car_38
                };
                for (int i = 0; i < wingFrames.length; i++) {
                    wingFrames[i] = ImageUtils.getBitmap(wingResIds[i]);
                    style.bmpCacheHm.put("car_subtitle_" + i, wingFrames[i]);
                }

            }
        }

        wingPaint=new Paint();

        interpolator=new LinearInterpolator();

        travelLength=39.0f;

        tailLength=36.0f;

        framePeriod=45.0f;

        fadeLength=21.0f;
    }

    @Override
    public void prepareLayout(Canvas canvas) {
        super.prepareLayout(canvas);

        float wingWidth=scene.getRealWidth(60.0f);

        wingOffset=scene.getRealWidth(25.0f);

        // 计算单个翅膀的宽高
        Bitmap wingShowSample=wingFrames[0];

        boolean isKaDian=style.isSupportKaDian(txtInfo);

        // The height is a fixed 100 scene units run through getRealWidth, and the width keeps the
        // first frame's aspect ratio: a 50x200 frame at height 300 gives width 75. Every frame is
        // drawn into this one rectangle, so wingFrames must hold at least one bitmap.
        float wingHeight=scene.getRealWidth(100.0f);

        wingWidth=wingShowSample.getWidth()*wingHeight/wingShowSample.getHeight();


        // The origin is at (0,0), so drawWord can place the wing with one translate and then
        // rotate it about the rectangle's center.
        wingRect=new RectF(0,0,wingWidth,wingHeight);


        int lineCount=txtInfo.mLineList.size();
        for (int i = 0; i < lineCount; i++) {
            TxtSpiltHelper.Line line=txtInfo.mLineList.get(i);

            // 单行单词
            int wordNum=line.words.size();

            for (int j = 0; j < wordNum; j++) {
                TxtSpiltHelper.OneWord word=line.words.get(j);

                // If prepareLayout runs again, existing states are reused, so only lineIndex and
                // the next links are refreshed.
                WordState ws=wordStates.get(word.wordIndex);
                if (ws==null){
                    ws=new WordState();
                    wordStates.put(word.wordIndex,ws);
                    ws.word=word;
                }

                ws.lineIndex=i;

                // The link is made only when the word with the preceding index already has a
                // state, meaning it was visited earlier in this loop or in an earlier call. A word
                // that no later word links to keeps next as null.
                WordState prev = wordStates.get(word.wordIndex-1);
                if(prev!=null){
                    prev.next=ws;
                }
            }
        }
    }

    @Override
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint paint, int totalTime, float diff, int localTime, float alphaDuration) {
        // A state made here has no next link and line index 0, so its wing takes the single-word
        // path below.
        WordState wordState=wordStates.get(oneWord.wordIndex);
        if(wordState==null){
            wordState=new WordState();
            wordState.word=oneWord;
            wordStates.put(oneWord.wordIndex,wordState);
        }

        if(!wordState.started){
            wordState.started=true;
            wordState.startPos=totalTime;
            wordState.span=alphaDuration;
            wordState.travel=travelLength;
        }

        // totalTime：word的出现时间
        if(localTime>=totalTime){
            // Only the reveal window [totalTime, totalTime + alphaDuration) animates. Before it
            // nothing of the word is drawn, and after it only the plain text is drawn.
            if(localTime<totalTime+alphaDuration){
                // 翅膀移动
                float offset=interpolator.getInterpolation(diff);

                canvas.save();
                // 翅膀遮挡区域
                canvas.clipRect(oneWord.getWordShowRectF().left-5.0f,oneWord.getWordShowRectF().top,oneWord.getWordShowRectF().right+5.0f,oneWord.getWordShowRectF().top+offset*oneWord.getWordShowRectF().height());
                scene.drawTxt(canvas,paint,oneWord);
                canvas.restore();


                // 按帧周期选取翅膀帧
                float fps=framePeriod;
                // Frame from the time within the current cycle. With 38 frames, localTime 100
                // gives 10 of 45, so frame 8.
                float lifecycle=localTime%fps;
                int frame=(int)((lifecycle/fps)*wingFrames.length)%wingFrames.length;
                Bitmap wingBmp=wingFrames[frame];

                TxtSpiltHelper.OneWord word=wordState.word;
                float wingX=word.drawX-wingOffset;
                float wingTopY=0.0f;
                float wingBottomY=0.0f;
                // Vertical path of the wing: if the next word is on the same line, the wing runs
                // from this word's top to the next word's top; otherwise it covers this word's own
                // height. Both ends are pushed down by wingOffsetRatio times the wing width.
                if(wordState.next!=null){
                    WordState next=wordState.next;
                    if(next.lineIndex==wordState.lineIndex){
                        wingTopY=word.getWordShowRectF().top+wingRect.width()*wingOffsetRatio;
                        wingBottomY=wordState.next.word.getWordShowRectF().top+wingRect.width()*wingOffsetRatio;
                    }else{
                        wingTopY=word.getWordShowRectF().top+wingRect.width()*wingOffsetRatio;
                        wingBottomY=wingTopY+wordState.word.getWordShowRectF().height();
                    }
                }else{
                    wingTopY=word.getWordShowRectF().top+wingRect.width()*wingOffsetRatio;
                    wingBottomY=wingTopY+wordState.word.getWordShowRectF().height();
                }
                canvas.save();
                float cr=diff;
                // Puts the rectangle's left edge at wingX and its bottom edge at the point diff of
                // the way along the path. The 90-degree turn about its center then lays the wing
                // on its side without moving that center.
                canvas.translate(wingX-wingRect.left,wingTopY+(wingBottomY-wingTopY)*cr-wingRect.height());
                canvas.rotate(90.0f,wingRect.centerX(),wingRect.centerY());
                canvas.drawBitmap(wingBmp,null,wingRect,wingPaint);
                canvas.restore();

            }else{
                // 仅绘制text
                scene.drawTxt(canvas, paint, oneWord);
            }
        }

        // 最后一个字单独处理翅膀
        if(oneWord.wordIndex==this.txtInfo.totalWordCount-1){
            // Runs for the last word only, during the tailLength window right after its reveal
            // ends. The wing keeps cycling frames and drops a further 0.755 wing widths below the
            // word as tailPassed goes from 0 to 1.
            if(localTime>=(totalTime+alphaDuration)&&localTime<(totalTime+alphaDuration+tailLength)){
                float fps=framePeriod;
                float lifecycle=localTime%fps;
                int frame=(int)((lifecycle/fps)*wingFrames.length)%wingFrames.length;
                Bitmap wingBmp=wingFrames[frame];

                float tailPassed=(localTime-totalTime-alphaDuration)/tailLength;
                float startFade=tailLength-fadeLength;
                // Alpha stays 1 for the first tailLength - fadeLength = 15 units of the tail, then
                // falls linearly to 0. For example, 25 units in gives 1 - (21 - 11) / 21 ≈ 0.52,
                // and 36 units gives 0.
                float alpha=(localTime-totalTime-alphaDuration)>startFade?1.0f-(fadeLength-(tailLength-(localTime-totalTime-alphaDuration)))/fadeLength:1.0f;
                TxtSpiltHelper.OneWord word=wordState.word;
                float wingX=word.drawX-wingOffset;
                float wingTopY=word.getWordShowRectF().top+wingRect.width()*wingOffsetRatio+word.getWordShowRectF().height();
                float wingBottomY=wingTopY+wingRect.width()*0.755f;
                wingPaint.setAlpha((int)(alpha*255));
                canvas.save();
                float cr=tailPassed;
                canvas.translate(wingX-wingRect.left,wingTopY+(wingBottomY-wingTopY)*cr-wingRect.height());
                canvas.rotate(90.0f,wingRect.centerX(),wingRect.centerY());
                canvas.drawBitmap(wingBmp,null,wingRect,wingPaint);
                canvas.restore();
                // wingPaint is shared by every word's wing, so full alpha is restored before the
                // next draw.
                wingPaint.setAlpha(255);
            }
        }

    }
}
