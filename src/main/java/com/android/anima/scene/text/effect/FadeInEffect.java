/*
 * Decides whether a word is drawn. It is drawn while its reveal is in progress, and once fully
 * revealed it stays for fadeDuration more frames while its alpha drops on an accelerating curve;
 * after that it is hidden.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.animation.AccelerateInterpolator;

import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;

public class FadeInEffect extends TextEffect {

  private float fadeDuration = 14;
  AccelerateInterpolator accelerator = new AccelerateInterpolator();

  public FadeInEffect(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
    super(scene, txtInfo);
    // Overrides the initial 14, so the fade lasts 28.2 frames.
    fadeDuration = 28.2f;
  }

  @Override
  public boolean shouldDraw(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int wordStartFrame, float wordFrameRatio, int currentFrame, float totalDuration) {
    if (wordFrameRatio > 0 && wordFrameRatio < 1) {
      return true;
    }
    if (wordFrameRatio == 1) {
      // 字完整显示后逐渐淡出
      if (currentFrame < wordStartFrame+totalDuration + fadeDuration) {
        float ratio = (currentFrame - wordStartFrame - totalDuration) / fadeDuration;
        // E.g. 14.1 frames into the fade gives ratio 0.5, which the default accelerate curve
        // squares to 0.25, for an alpha of 192.
        int alpha = 255 - (int)(255 * accelerator.getInterpolation(ratio));
        // Only lowers alpha, so a lower value set earlier is kept.
        if (alpha < paint.getAlpha()) {
          paint.setAlpha(alpha);
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void afterWordDraw(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int wordStartFrame, float wordFrameRatio, int currentFrame, float totalDuration) {

  }

}
