/*
 * Slides a whole line vertically into place over 21 time units from enterStart. Even section
 * indexes enter from one line height above and odd ones from below. beforeLine saves and
 * translates the canvas, and afterLine restores it, under the same time test.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.animation.LinearInterpolator;

import com.android.anima.model.TxtSpiltHelper;

public class SectionSlideEffect extends WordEffect {
    private LinearInterpolator interpolator;
    float lineHeight;

    public SectionSlideEffect(AnimScene scene, TxtSpiltHelper.TxtInfo info) {
        super(scene, info);
        this.enterDuration = 7 * 3.0f;
        this.interpolator = new LinearInterpolator();
    }

    @Override
    public void prepare(Canvas canvas) {
        super.prepare(canvas);
        lineHeight = scene.getRealHeight(20.0f);
    }

    @Override
    public void beforeLine(Canvas canvas, TextPaint mPaint, int lineStart) {
        super.beforeLine(canvas, mPaint, lineStart);
        float elapsedTime = lineStart;

        // The save here must be matched by the restore in afterLine, which uses the same test, so
        // both calls need the same time value.
        if (elapsedTime < this.enterStart + this.enterDuration) {
            float progress = this.interpolator.getInterpolation((elapsedTime - this.enterStart) * 1.0f / this.enterDuration);
            canvas.save();

            if (style.sectionTxtIndex % 2 == 0) {
                // With lineHeight 20 at progress 0.5, even sections sit at -10 and odd sections at
                // +10. Both reach 0 at progress 1.
                float distance = -1.0f + progress;
                canvas.translate(0, lineHeight * distance);
            } else {
                canvas.translate(0, lineHeight * (1.0f - progress));
            }
        }
    }

    @Override
    public void afterLine(Canvas canvas, TextPaint mPaint, int textIndex) {
        // textIndex must equal the lineStart passed to beforeLine, or the save and restore go out
        // of balance.
        if (textIndex < this.enterStart + this.enterDuration) {
            canvas.restore();
        }
        super.afterLine(canvas, mPaint, textIndex);
    }
}
