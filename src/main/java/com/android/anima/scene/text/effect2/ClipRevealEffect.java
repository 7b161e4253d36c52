/*
 * Reveals each word from the top down by clipping its drawing to a rectangle whose bottom edge
 * follows the progress diff. Nothing is drawn below 0, and the whole word is drawn above 1.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.android.anima.model.TxtSpiltHelper;

public class ClipRevealEffect extends WordEffect {

    public ClipRevealEffect(AnimScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    @Override
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint paint, int totalTime, float diff, int localTime, float alphaDuration) {
        if (diff<0.0f){
            // 尚未开始，不绘制
        }else if (diff>1.0f){
            scene.drawTxt(canvas, paint, oneWord);
        }else {
            canvas.save();

            // 自上而下逐步显示
            float x=10.0f;
            float y=10.0f;
            // 10 pixels of slack to the left, right and above keep glyph edges inside the clip.
            // Diff 0.25 shows the top quarter, and diff exactly 1 still goes through this clip at
            // full height.
            RectF wordRect=new RectF(oneWord.getWordShowRectF().left-x,oneWord.getWordShowRectF().top-y,
                    oneWord.getWordShowRectF().right+x,oneWord.getWordShowRectF().top+diff*oneWord.getWordShowRectF().height());
            canvas.clipRect(wordRect);

            scene.drawTxt(canvas,paint,oneWord);

            canvas.restore();
        }
    }
}
