/*
 * Draws each word in fixed mode, with isFixedDraw returning true and drawParam fixing the color,
 * in two phases. While percent is below 1, the word grows from normal size to twice its size. Once
 * percent reaches 1, it shrinks to 1.8 times while fading to transparent over distance time units,
 * and after that it is not drawn.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.animation.DecelerateInterpolator;

import com.android.anima.model.FixDrawTxtParam;
import com.android.anima.model.TxtSpiltHelper;

// 逐字放大出现，停留期间缩小并淡出
public class FadeScaleEffect extends WordEffect {

    public FadeScaleEffect(AnimScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
    }

    private float startScale = 2.0f;
    private float endScale = 1.8f;
    private String fixedColor= String.valueOf(Color.WHITE);
    private DecelerateInterpolator interpolator = new DecelerateInterpolator();

    //终了后经过（文字停留时间）
    private float distance = 21.6f;
    /**
     * Relies on fixedColor being set above, because field initializers run in declaration order.
     * The color is passed as the decimal string of the color int.
     */
    FixDrawTxtParam drawParam = FixDrawTxtParam.builder().setDrawType(1).setFixedTxtColor(fixedColor);

    @Override
    public void drawFixedWord(Canvas canvas, TxtSpiltHelper.OneWord drawWord, TextPaint textPaint, int wordTotalInDestTime, float percent, int sourcePlayTimePosition, float outDuration) {
        if (percent > 0) {

            if (sourcePlayTimePosition < wordTotalInDestTime + outDuration + distance) {
                //出现动画
                int curAlpha = textPaint.getAlpha();
                int alpha;
                float scale;
                if (percent < 1) {
                    alpha = 255;
                    // Growth slows toward the end: percent 0.5 gives 1 + 0.75 = 1.75. It ends at
                    // startScale, so the stay phase starts without a jump.
                    scale = 1 + (startScale - 1) * interpolator.getInterpolation(percent);
                } else {
                    //字体停留
                    float wordStayTime = sourcePlayTimePosition - wordTotalInDestTime - outDuration;
                    float wordStayPercent = wordStayTime / distance;
                    // Halfway through the stay, at 10.8 units, alpha is 127 and scale is 1.9.
                    alpha = (int) (255 * (1 - wordStayPercent));
                    scale = startScale - (startScale - endScale) * wordStayTime / distance;
                    if (alpha < 0) {
                        alpha = 0;
                    }
                }
                // The word is never drawn brighter than the paint already is. The paint's alpha is
                // restored after drawing, so the next word starts from the same value.
                alpha = (alpha > curAlpha) ? curAlpha : alpha;

                textPaint.setAlpha(alpha);
                canvas.save();
                // Scales about the word's center, so the word grows and shrinks in place.
                canvas.scale(scale, scale, drawWord.drawX + drawWord.txtWidth / 2.0f, drawWord.bottomY - drawWord.txtHeight / 2.0f);
                scene.drawFixedTxt(canvas, textPaint, drawWord, drawParam);
                canvas.restore();
                textPaint.setAlpha(curAlpha);

            }
        }
    }

    @Override
    public boolean isFixedDraw() {
        return true;
    }



}
