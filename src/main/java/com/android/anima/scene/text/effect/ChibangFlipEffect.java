/*
 * Draws each word in timed phases keyed to its start frame. Before the start it fades in with a
 * staggered delay and a small vertical drift. For totalDuration plus flipFrames frames after the
 * start, the word slides down inside its own box while a half-transparent mirrored copy is drawn,
 * and drawEffectLayer adds an animated ring and wing sprite in the same window. Seven wing sets
 * and seven ring sets of 23 frames each are loaded in the constructor and shared through the style
 * bitmap cache. drawWordEffect creates each word's FlipWordState on first sight, and
 * drawEffectLayer reads that state, so drawWordEffect must run for a word first.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.SparseArray;

import com.android.anima.R;
import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;
import com.syrira.common.utils.util.ImageUtils;

import java.lang.reflect.Field;

public class ChibangFlipEffect extends TextEffect {

  private SparseArray<FlipWordState> wordStates = new SparseArray<>();
  /**
   * Extra frames added to totalDuration for the flip and sprite phase, so with totalDuration 20
   * the phase lasts 56 frames.
   */
  private final float flipFrames = 36;
  private Bitmap[][] chibangFrames;//翅膀帧动画
  private Bitmap[][] colorCircleFrames;//圆环帧动画

  private Paint fillPaint = new Paint();

  private final RectF clipRect = new RectF();
  /**
   * Frame at which the first word's fade-in begins; each later word starts 3.6 frames after the
   * one before it.
   */
  private final float flipStartFrame;

  public ChibangFlipEffect(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
    super(scene, txtInfo);
    fillPaint.setStyle(Paint.Style.FILL);
    flipStartFrame = scene.txtStyle.getTimeDelayFrame() - scene.txtStyle.timeAdvanceShow;
    chibangFrames = new Bitmap[7][];
    chibangFrames[0] = loadFrames("chibang_0"+1);
    chibangFrames[1] = loadFrames("chibang_0"+2);
    chibangFrames[2] = loadFrames("chibang_0"+3);
    chibangFrames[3] = loadFrames("chibang_0"+4);
    chibangFrames[4] = loadFrames("chibang_0"+5);
    chibangFrames[5] = loadFrames("chibang_0"+6);
    chibangFrames[6] = loadFrames("chibang_0"+7);

    colorCircleFrames = new Bitmap[7][];
    colorCircleFrames[0] = loadFrames("lanse_yuan0"+1);
    colorCircleFrames[1] = loadFrames("lanse_yuan0"+2);
    colorCircleFrames[2] = loadFrames("lanse_yuan0"+3);
    colorCircleFrames[3] = loadFrames("lanse_yuan0"+4);
    colorCircleFrames[4] = loadFrames("lanse_yuan0"+5);
    colorCircleFrames[5] = loadFrames("lanse_yuan0"+6);
    colorCircleFrames[6] = loadFrames("lanse_yuan0"+7);
  }

  @Override
  public boolean isContinuous() {
    return true;
  }

  @Override
  public void onPrepare(Canvas canvas) {
    super.onPrepare(canvas);

  }

  @Override
  public void drawEffectLayer(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int wordStartFrame, float wordFrameRatio, int currentFrame, float totalDuration) {
    FlipWordState wordState = wordStates.get(word.wordIndex);
    // Uses the same window as the flip phase in drawWordEffect, so ratio runs from 0 up to just
    // under 1.
    if (currentFrame >= wordStartFrame && currentFrame < wordStartFrame + totalDuration + flipFrames) {
      float ratio = (currentFrame - wordStartFrame) / (totalDuration + flipFrames);
      // Ratio picks the animation frame, e.g. 23 frames and ratio 0.5 give index 11; the modulo
      // keeps the index inside the array.
      Bitmap colorBmp = wordState.colorFrames[(int) (ratio * wordState.colorFrames.length) % wordState.colorFrames.length];
      float widthScale = word.getWordShowRectF().width() / colorBmp.getWidth();
      // The larger of the height and width fit ratios is tripled, so the ring spans about three
      // times the word box.
      float colorScale = Math.max(word.getWordShowRectF().height()/colorBmp.getHeight(), widthScale) * 3f;

      canvas.save();
      canvas.scale(colorScale, colorScale, word.getWordShowRectF().centerX(), word.getWordShowRectF().centerY());
      // The bitmap is centered horizontally on the word, with its top placed so its lower third
      // hangs below the word's bottom edge before the scale about the word center applies.
      canvas.drawBitmap(colorBmp, word.getWordShowRectF().centerX() - colorBmp.getWidth()/2f,
              word.getWordShowRectF().centerY() + word.getWordShowRectF().height()/2f-colorBmp.getHeight()*2/3f, null);
      canvas.restore();

      Bitmap chibang = wordState.chibangFrames[(int) (ratio * wordState.chibangFrames.length) % wordState.chibangFrames.length];
      float chibangWidthScale = word.getWordShowRectF().width() / chibang.getWidth();
      float chibangScale = Math.max(word.getWordShowRectF().height()/chibang.getHeight(), chibangWidthScale) * 1.8f;
      // The wing bitmap's bottom edge sits on the word's vertical center, so the sprite rises
      // above the word's middle; it is then scaled to 1.8 times the fit about that center.
      float wingY = word.getWordShowRectF().centerY() - chibang.getHeight();
      canvas.save();
      canvas.scale(chibangScale, chibangScale, word.getWordShowRectF().centerX(), word.getWordShowRectF().centerY());
      canvas.drawBitmap(chibang, word.getWordShowRectF().centerX() - chibang.getWidth() / 2f,
              wingY, null);
      canvas.restore();
    }
  }

  @Override
  public void drawWordEffect(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int wordStartFrame, float wordFrameRatio, int currentFrame, float totalDuration) {
    FlipWordState flipWordState = wordStates.get(word.wordIndex);
    if (flipWordState == null) {
      flipWordState = new FlipWordState();
      flipWordState.bind(word);
      wordStates.put(word.wordIndex, flipWordState);
    }

    // Reset on every call to undo the fade alpha or the reflection alpha of 120 left on the shared
    // paint by an earlier call.
    paint.setAlpha(255);
    if (currentFrame < wordStartFrame) {
      // 按字序错开淡入，奇偶字上下轻微位移
      float ddelay = flipStartFrame + word.wordIndex*3.6f  ;
      // The denominator reduces to 14.4 frames; e.g. flipStartFrame 0 and word 2 give a delay of
      // 7.2, and at frame 14.4 ratioA is 0.5, mapped to 0.55 and alpha 140.
      float ratioA = (currentFrame - ddelay) / (ddelay + 14.4f - ddelay);
      // At the word's delay frame alpha is already 25 instead of 0; it reaches 255 after 14.4
      // frames.
      ratioA = ratioA * 0.9f + 0.1f;
      if(ratioA < 0){
        ratioA = 0;
      }
      if(ratioA > 1){
        ratioA = 1;
      }

      canvas.save();
      // Even-indexed words settle from 4 units lower and odd ones from 4 units higher, with the
      // offset shrinking to zero as ratioA reaches 1.
      if(word.wordIndex % 2 == 0){
        canvas.translate(0, Math.max(0,(1.0f - ratioA)) * 4.0f);
      }else{
        canvas.translate(0, Math.max(0,(1.0f - ratioA)) * -4.0f);
      }
      int alphaB = (int) (255f * ratioA);
      paint.setAlpha(alphaB);
      scene.drawWord(canvas, paint, word, scene.txtStyle);


      canvas.restore();
    } else if (currentFrame < wordStartFrame + totalDuration + flipFrames) {
      // 字随进度下移，只保留原位置内的部分
      canvas.save();
      float ratio = (currentFrame - wordStartFrame) / (totalDuration + flipFrames);
      float topFilpOffset = word.getWordShowRectF().height() * ratio;
      canvas.translate(0, topFilpOffset);
      clipRect.set(word.getWordShowRectF());
      // The clip is set after the translate, so shifting it back by the same offset keeps it on
      // the word's original on-screen box.
      clipRect.offset(0, -topFilpOffset);
      canvas.clipRect(clipRect);
      scene.drawWord(canvas, paint, word, scene.txtStyle);
      canvas.restore();

      // 绕X轴翻转180度的半透明倒影
      canvas.save();
      paint.setAlpha(120);
      Matrix m = buildFlipMatrix(180, 0, 0, word.getWordShowRectF().centerX(), word.getWordShowRectF().centerY());
      // postConcat applies the flip first and the canvas's existing transform after it, so
      // setMatrix keeps the scene's current placement.
      m.postConcat(canvas.getMatrix());
      canvas.setMatrix(m);
      // In the mirrored space vertical offsets act reversed on screen: the copy starts one word
      // height below the word and rises into the box, while the clip stays on the band just below
      // the box, so less of the copy shows as the phase advances.
      canvas.translate(0, topFilpOffset - word.getWordShowRectF().height());
      clipRect.set(word.getWordShowRectF());
      clipRect.offset(0, -topFilpOffset);
      canvas.clipRect(clipRect);
      scene.drawWord(canvas, paint, word, scene.txtStyle);
      canvas.restore();
    }
  }

  private Bitmap[] loadFrames(String filePrefix){
    // Frames are named with a five-digit suffix, e.g. prefix chibang_01 and i 12 give the drawable
    // chibang_01_00012.
    final int frameCnt = 23;
    Bitmap[] frames = new Bitmap[frameCnt];
    // A cached frame 1 is taken to mean the whole set for this prefix is cached under prefix plus
    // index.
    if (style.bmpCacheHm.containsKey(filePrefix+"1")) {
      for (int i=0; i<frames.length; i++) {
        frames[i] = style.bmpCacheHm.get(filePrefix+i);
      }
    }else {
      try {
        int[] resids = new int[frameCnt+2];
        for (int i = 0; i < frameCnt; i++) {
          String name = filePrefix;
          if (i < 10) {
            name = name + "_0000" + i;
          } else {
            name = name + "_000" + i;
          }
          // Looks up the drawable id by field name through reflection; for a static field the
          // argument passed to getInt is ignored.
          Field field = R.drawable.class.getField(name);
          resids[i] = field.getInt(field.getName());
          frames[i] = ImageUtils.getBitmap(resids[i]);
          style.bmpCacheHm.put(filePrefix+i, frames[i]);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return frames;
  }

  private Matrix buildFlipMatrix(float xDeg, float yDeg, float zDeg, float centerX, float centerY) {
    Matrix m = new Matrix();
    if (camera == null) {
      camera = new Camera();
    }

    // save and restore bracket the rotations so the reused Camera starts from the same state on
    // each call.
    camera.save();
    camera.setLocation(0, 0, -1.5f);
    if (xDeg != 0) {
      camera.rotateX(xDeg);
    }
    if (yDeg != 0) {
      camera.rotateY(yDeg);
    }
    if (zDeg != 0) {
      camera.rotateZ(zDeg);
    }
    camera.getMatrix(m);
    // Translating by the center before and after makes the rotation pivot on the given point
    // instead of the origin.
    m.preTranslate(-centerX, -centerY);
    m.postTranslate(centerX, centerY);
    camera.restore();
    return m;
  }

  /**
   * Holds the sprite sets chosen for one word; bind picks set wordIndex mod 7, so word 9 uses the
   * third set of each kind.
   */
  class FlipWordState{
    public Bitmap[] chibangFrames;
    public Bitmap[] colorFrames;
    public void bind(TxtSpiltHelper.OneWord word){
      chibangFrames = ChibangFlipEffect.this.chibangFrames[word.wordIndex % ChibangFlipEffect.this.chibangFrames.length];
      colorFrames = ChibangFlipEffect.this.colorCircleFrames[word.wordIndex % ChibangFlipEffect.this.colorCircleFrames.length];
    }
  }

}
