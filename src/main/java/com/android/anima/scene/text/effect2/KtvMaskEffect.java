/*
 * Draws karaoke-style fills. Words not yet reached use the plain style; finished words use the
 * mask style, whose fill, border and shader come from the text style. The current word gets the
 * mask revealed from its top downward in proportion to progress. An optional time-shot effect
 * draws layers below and above the current word. An optional particle effect is fed every word and
 * draws after each line.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.android.anima.model.FixDrawTxtParam;
import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.text.effect.TimeShotEffect;

public class KtvMaskEffect extends WordEffect {
    ParticleEffect particleEffect;
    TimeShotEffect shotEffect;
    FixDrawTxtParam maskParam;
    public KtvMaskEffect(AnimScene scene, TxtSpiltHelper.TxtInfo info) {
        super(scene, info);
        // Uses a red fill when the style gives no mask colour.
        String mask = TextUtils.isEmpty(scene.txtStyle.ktvMaskColor) ? "#FF0000" : scene.txtStyle.ktvMaskColor;
        maskParam = FixDrawTxtParam.builder()
                .setFixedTxtColor(mask)
                .setFixedBorderColor(scene.txtStyle.ktvMaskBorderColor)
                .setFixedBorderWidth(scene.txtStyle.ktvMaskBorderWidth)
                .setFixShaderPath(scene.txtStyle.ktvMaskShaderPath);
    }

    @Override
    public void prepare(Canvas canvas) {
        super.prepare(canvas);

        if (style.ktvTimeWordShot) {
            shotEffect = new TimeShotEffect(txtInfo);
        }

        if (!TextUtils.isEmpty(scene.txtStyle.particleId)) {
            particleEffect = new ParticleEffect(scene, txtInfo);
            // The particle effect is prepared with the same canvas, so its setup matches this
            // effect's.
            particleEffect.prepare(canvas);
        }
    }

    @Override
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint mPaint, int lineIndex, float wordProgress, int elapsedTime, float wordDuration) {
        if (particleEffect != null) {
            // The particle effect receives every word, whatever its progress.
            particleEffect.updateWord(oneWord);
        }

        if (wordProgress < 0) {
            //没唱到
            scene.drawTxt(canvas, mPaint, oneWord);
        } else if (wordProgress > 1) {
            //全唱完
            scene.drawFixedTxt(canvas, mPaint, oneWord, maskParam);
        } else {
            // 唱到某个字
            TimeShotEffect shotEffect2 = shotEffect;
            if (shotEffect2 != null) {
                shotEffect2.drawBelow(canvas, oneWord, wordProgress);
            }
            // The plain text goes down first and the clipped mask over it, so the part of the word
            // not yet reached keeps the plain look.
            scene.drawTxt(canvas, mPaint, oneWord);
            canvas.save();
            // The clip keeps a 10-pixel margin on the sides and the top, and its bottom edge moves
            // down with progress. Height 50 at progress 0.4 shows the mask down to top + 20.
            canvas.clipRect(new RectF(oneWord.getWordShowRectF().left - 10, oneWord.getWordShowRectF().top - 10, oneWord.getWordShowRectF().right + 10, oneWord.getWordShowRectF().top + oneWord.getWordShowRectF().height() * wordProgress));
            scene.drawFixedTxt(canvas, mPaint, oneWord, maskParam);
            canvas.restore();
            TimeShotEffect timeShotEffect3 = shotEffect;
            if (timeShotEffect3 != null) {
                timeShotEffect3.drawAbove(canvas, oneWord, wordProgress);
            }
        }
    }

    @Override
    public void afterLine(Canvas canvas, TextPaint mPaint, int lineIndex) {
        super.afterLine(canvas, mPaint, lineIndex);
        if (particleEffect != null) {
            // Particles are drawn once per line, after all of that line's words.
            particleEffect.afterLine(canvas, mPaint, lineIndex);
        }
    }
}
