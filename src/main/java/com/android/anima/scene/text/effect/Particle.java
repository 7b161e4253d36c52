/*
 * Holds one point particle with a start, an end and a start frame, and draws it at the start or
 * moves it toward the end over the Scatter motion's minimum offset in frames.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.text.TextPaint;

public class Particle {

  public float startX;
  public float startY;
  public float endX;
  public float endY;

  public float velocityX;
  public float velocityY;

  public float startFrame;
  public float currentFrame;
  public int color;
  public Scatter motion;

  /**
   * endX and endY are not set here and stay 0 until assigned.
   */
  public Particle(int colorInt, float startX, float startY, float velocityX, float velocityY,
                  int things, int thingsB, float startFrame) {
    this.startX = startX;
    this.startY = startY;
    this.color = colorInt;
    this.velocityX = velocityX;
    this.velocityY = velocityY;
    this.startFrame = startFrame;
    this.currentFrame = startFrame;
  }

  public void setMotion(Scatter motion) {
    this.motion = motion;
  }

  /**
   * Draws at the start until frame passes currentFrame, interpolates for the next getMinOffset
   * frames, then draws nothing; motion must be set before the second case is reached.
   */
  public void drawPoint(Canvas canvas, TextPaint paint, float frame, int writeCovered) {
    if (currentFrame >= frame) {
      // reset clears everything the caller put on the shared paint, and then only the color is
      // set.
      paint.reset();
      paint.setColor(color);
      canvas.drawPoint(startX, startY, paint);

    } else if (currentFrame + motion.getMinOffset() >= frame) {
      // 在起点与终点之间按帧插值
      float drawX = startX + (endX - startX) * (frame - currentFrame) / motion.getMinOffset();
      // Example: with getMinOffset() 10, four frames past currentFrame gives 4/10, four tenths of
      // the way along.
      float drawY = startY + (endY - startY) * (frame - currentFrame) / motion.getMinOffset();
      paint.reset();
      paint.setColor(color);
      canvas.drawPoint(drawX, drawY, paint);
    }
  }
}
