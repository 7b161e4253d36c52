/*
 * Drives a text sticker layer through up to three effects per frame: an enter effect between
 * enterStart and enterEnd, an exit fade from exitStart to exitEnd, and a looping repeat effect
 * from enterEnd until the total duration. The constructor turns the AnimateParam second values
 * into microsecond timestamps and takes the starting geometry from it. run then picks each effect
 * by its type code and sets position, scale, rotation, alpha or visible rect on the layer. Both
 * inner helpers are used by the repeat effects: the ping-pong curve reads the enclosing
 * accelerate-decelerate interpolator, and the jitter table supplies the shake offsets.
 */
package com.ralberel.variousbook.edit.compose;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.lansosdk.box.Animation;
import com.lansosdk.box.Layer;
import com.brareto.sticker_controller.AnimateParam;
import com.brareto.sticker_controller.TextControllerInfo;

/**
 * 字幕动画
 * manage sticker text animation effect in video.
 */
public class StickerTextAnimation extends Animation {
      /**
       * Base position, size and rotation. The constructor first takes them from the layout values
       * of info and then, when an AnimateParam exists, replaces them with its move-start values.
       */
      float x;
      float y;
      float width,height;
    /**
     *  rotation of rotate.
     */
      float rotation; // 角度

      /**
       * Enter window in microseconds; both values stay 0 unless the constructor sets them from the
       * AnimateParam.
       */
      long enterStart,  // 进入开始时间
              enterEnd; //进入结束时间

      /**
       * Exit window in microseconds, set only when the title order is 0.
       */
      long exitStart,     // 退出开始时间
              exitEnd;       //退出结束时间
    /**
     * End of the repeat window, compared directly with presentation times in microseconds.
     */
    private final long totalDuration;      //总时间
    //进入的偏移,位置。
    private float shiftX = 0.15f;    //X轴偏移15%。
    /**
     * run multiplies these fractions by dirX or dirY, so the real slide and bob offsets scale with
     * those values.
     */
    private float shiftY = 0.08f;    //Y轴偏移8%。

    /**
     * Created only when an AnimateParam exists. The ping-pong curve depends on it, and run returns
     * early without an AnimateParam, so it is never read while null.
     */
    AccelerateDecelerateInterpolator accelInterpolator;
    DecelerateInterpolator decelInterpolator;

    // 循环动画的系数。
    CycleInterpolator cycleInterpolator;
    /**
     * Created lazily on first use in run and then shared by every repeat case that needs it.
     */
    PingPongInterpolator pingPongInterpolator;
    JitterTable jitterTable;

    /**
     * Repeat period in microseconds. The constructor overwrites this default with the AnimateParam
     * repeat time.
     */
    private long repeatPeriod = 2 * 1_000_000;

    private AnimateParam animParam;
    /**
     * Multipliers applied to the slide, bob and jitter offsets.
     */
    private int dirX;
    private int dirY;

    /**
     * scale multiplies every size and position read from info. totalDuration is in microseconds,
     * like the presentation times passed to run.
     */
    public StickerTextAnimation(TextControllerInfo info, float scale, long totalDuration, int dirX, int dirY) {
        this.dirX = dirX;
        this.dirY = dirY;
        this.totalDuration=totalDuration;
        width = info.getPicRealWidth() * info.getScale() * scale;
        height = info.getPicRealHeight() * info.getScale() * scale;
        x = info.getLayoutX() * scale;
        y = info.getLayoutY() * scale;
        rotation = VideoComposer.normalizeAngle(info.getRotateAngle());

        animParam = info.getAnimateParam();

        // Without an AnimateParam only the layout geometry is kept, and run does nothing.
        if (animParam == null)
            return;

        if (animParam.getAniTypeEnter() != 0) { //有进入动画效果
            this.enterEnd = (long) (animParam.getTimeEnter() * 1_000_000f);
        }

        // A positive text start time shifts the whole enter window. For example, timeEnter 0.5 s
        // and start 1.0 s give enterStart 1,000,000 µs and enterEnd 1,500,000 µs.
        if (animParam.getTxtAniStartTime() > 0){
            this.enterStart = (long) (animParam.getTxtAniStartTime() * 1_000_000f);
            this.enterEnd += this.enterStart;
        }

     // Order 0 places the exit after the title has stayed for titleDuring past enterEnd. For
     // example, enterEnd 1.5 s, titleDuring 3 s and timeExit 0.5 s give an exit window from 4.5 s
     // to 5 s.
     if(info.getAnimateParam().getTitleOrder()==0){
         //最后退出
             this.exitStart = (long) (info.getAnimateParam().getTitleDuring() * 1_000_000f);
             this.exitStart=this.exitStart + this.enterEnd;
             this.exitEnd = (long) (this.exitStart+info.getAnimateParam().getTimeExit() * 1_000_000f);

     }else if(info.getAnimateParam().getTitleOrder()==2){
         // 全程贴合。
          long  t=(long)(info.getAnimateParam().getTitleDuring() * 1_000_000f);
          // Order 2 anchors the enter so that it finishes titleDuring before the end. For example,
          // total 10 s, titleDuring 3 s and timeEnter 1 s give an enter window from 6 s to 7 s.
          this.enterEnd=totalDuration-t;
           this.enterStart=this.enterEnd- (long)(animParam.getTimeEnter() * 1_000_000f);
           // If the clip is too short for that, the enter starts at 0 and lasts timeEnter.
           if(this.enterStart<0){
               this.enterStart=0;
               this.enterEnd=(long)(animParam.getTimeEnter() * 1_000_000f);
           }
     }

        // These move-start values replace the layout geometry set above, so info's own scale is
        // not used here.
        width = info.getPicRealWidth() * animParam.getMoveStartScale() * scale;
        height = info.getPicRealHeight() * animParam.getMoveStartScale() * scale;
        x = (int) (animParam.getMoveStartX() * scale);
        y = (int) (animParam.getMoveStartY() * scale);
        rotation = VideoComposer.normalizeAngle(animParam.getMoveStartRotate());

        accelInterpolator = new AccelerateDecelerateInterpolator();
        decelInterpolator = new DecelerateInterpolator();

        repeatPeriod = (long) (animParam.getTimeRepeate() * 1_000_000f);
    }

    @Override
    public void run(Layer layer, long presentationTimeUs) {
        if (animParam == null)
            return;
        // 在没有动画进入之前要设置不可见。

        if (presentationTimeUs < enterStart){
            // The layer stays hidden until enterStart and is shown from then on.
            layer.setVisibility(View.INVISIBLE);
        }else {
            // Visibility is decided every frame, before the effects, so no frame before enterStart
            // shows the layer.
            layer.setVisibility(View.VISIBLE);
        }

        if (animParam.getAniTypeExit() != 0){
            // The window runs 40,000 µs past exitEnd, so the frames near the end get the full
            // effect.
            if(presentationTimeUs>=this.exitStart && presentationTimeUs <(this.exitEnd + 40000L)){
                // Fraction of the exit elapsed, about 0 at exitStart and 1 at exitEnd. Only code
                // 13 uses it, fading alpha from 1 down to 0.
                float percent = 1f * (presentationTimeUs - exitStart + 1) / (exitEnd - exitStart);
                switch (animParam.getAniTypeExit()){
                    case 13:
                        layer.setRGBAPercent(1f - percent);
                        break;
                    default:
                        break;
                }
            }
        }

        if (animParam.getAniTypeEnter() != 0) {
            // Each enter frame first resets scale, position and rotation to the base values, so
            // the effects below start from a known state.
            if (presentationTimeUs >= enterStart && presentationTimeUs < (enterEnd + 40000L)) { //进入之前动画
                layer.setScaledValue(width, height);
                layer.setPosition(x, y);
                layer.setRotate(rotation);

                // Elapsed seconds divided by timeEnter, so 0 at enterStart and 1 timeEnter seconds
                // later. For example, 0.25 s into a 0.5 s enter gives 0.5.
                float percent = 1f * (presentationTimeUs - enterStart) / 1_000_000 / animParam.getTimeEnter();
                switch (animParam.getAniTypeEnter()) {
                    case 12:
                    case 1:
                        layer.setRGBAPercent(percent);
                        break;
                    // Code 2 fades in while growing from zero to full size along a decelerating
                    // curve.
                    case 2: {
                        float interpolated = decelInterpolator.getInterpolation(percent);
                        layer.setRGBAPercent(percent);
                        layer.setScaledValue(width * interpolated, height * interpolated);

                        break;
                    }
                    case 3: {
                        // Starts at 1.5 times the size and settles to 1: an interpolated value of
                        // 0 gives zoom 1.5, and 1 gives zoom 1.
                        float zoom = 1f + 0.5f * (1 - decelInterpolator.getInterpolation(percent));
                        layer.setScaledValue(width * zoom, height * zoom);
                        layer.setRGBAPercent(percent);

                        break;
                    }
                    // Codes 4 to 7 fade in while sliding, with easing, from an offset of shiftX
                    // times dirX or shiftY times dirY back to the base position.
                    case 4: // 左
                        layer.setPosition(x - dirX * shiftX * (1 - decelInterpolator.getInterpolation(percent)), y);
                        layer.setRGBAPercent(percent);
                        break;
                    case 5: // 右
                        layer.setPosition(x + dirX * shiftX * (1 - decelInterpolator.getInterpolation(percent)), y);
                        layer.setRGBAPercent(percent);
                        break;
                    case 6: // 上
                        layer.setPosition(x, y - dirY * shiftY * (1 - decelInterpolator.getInterpolation(percent)));
                        layer.setRGBAPercent(percent);
                        break;
                    case 7: // 下
                        layer.setPosition(x, y + dirY * shiftY * (1 - decelInterpolator.getInterpolation(percent)));
                        layer.setRGBAPercent(percent);
                        break;
                    // Codes 8 to 11 reveal the layer by moving one setVisibleRect argument with
                    // the progress, and each code moves a different argument.
                    case 8:
                        layer.setVisibleRect(0, percent, 0, 1);
                        break;
                    case 9:
                        layer.setVisibleRect(1 - percent, 1, 0, 1);
                        break;
                    case 10:
                        layer.setVisibleRect(0, 1, 0, percent);
                        break;
                    case 11:
                        layer.setVisibleRect(0, 1, 1 - percent, 1);
                        break;
                    default:
                        break;
                }
            }

        }

        if (animParam.getAniTypeRepeate() != 0){
            // Repeat effects start once the enter has ended and run until 40,000 µs past the total
            // duration.
            if(presentationTimeUs>=enterEnd && presentationTimeUs < (totalDuration + 40000L)){ // 出现之后。
                // Position inside the current period, in [0, 1). For example, a 2 s period at 5 s
                // after enterEnd gives 1 s / 2 s = 0.5.
                float percent = 1.0f * (presentationTimeUs - enterEnd) % repeatPeriod / repeatPeriod;
                switch (animParam.getAniTypeRepeate()){
                    // Code 1 bobs the layer up and back by up to dirY times shiftY each period.
                    case 1:
                        if (pingPongInterpolator == null)
                            pingPongInterpolator = new PingPongInterpolator();
                        layer.setPosition(x, y - pingPongInterpolator.getInterpolation(percent) * dirY * shiftY);
                        break;
                    case 2:
                        if (cycleInterpolator == null)
                            cycleInterpolator = new CycleInterpolator(1);
                        // Code 2 swings the rotation by 20 times one sine cycle per period, so by
                        // up to 20 either way before normalizing.
                        layer.setRotate(rotation + VideoComposer.normalizeAngle(cycleInterpolator.getInterpolation(percent) * 20));
                        break;
                    case 10:
                        // Code 10 fades out over the first half of the period and back in over the
                        // second. Percent 0.25 gives alpha 0.5, and 0.75 also gives 0.5.
                        if(percent<0.5f){
                           layer.setRGBAPercent(1.0f-percent*2);
                          }else{
                          layer.setRGBAPercent((percent-0.5f)*2);
                         }
                         break;
                    case 4:// 顺时针
                        // Codes 4 and 5 turn a full 360 each period; clockwise adds the angle and
                        // counterclockwise subtracts it.
                        layer.setRotate(rotation + VideoComposer.normalizeAngle(percent * 360));
                        break;
                    case 5:// 逆时针
                        layer.setRotate(rotation - VideoComposer.normalizeAngle(percent * 360));
                        break;
                    case 8:
                        if (pingPongInterpolator == null)
                            pingPongInterpolator = new PingPongInterpolator();
                        // Code 8 pulses the size up to 1.3 times at mid-period and back down.
                        layer.setScaledValue(width * (0.3f * pingPongInterpolator.getInterpolation(percent) + 1f),
                                height * (0.3f * pingPongInterpolator.getInterpolation(percent) + 1f));
                        break;
                    case 9:
                        if (cycleInterpolator == null)
                            cycleInterpolator = new CycleInterpolator(1);
                        cycleInterpolator.getInterpolation(percent);
                        break;
                    case 11:
                        if (cycleInterpolator == null)
                            cycleInterpolator = new CycleInterpolator(1);
                        if (pingPongInterpolator == null)
                            pingPongInterpolator = new PingPongInterpolator();
                        // Code 11 combines a sine width change of up to 20% with a height drop of
                        // up to 22% taken from the ping-pong curve.
                        float cycle = cycleInterpolator.getInterpolation(percent);
                        float reverse = pingPongInterpolator.getInterpolation(percent);
                        layer.setScaledValue(width * (1f + (0.2f * cycle)),
                                height * (1f - (reverse * 0.22f)));
                        break;
                    case 3: // 模拟抖动
                        if(jitterTable==null){
                            jitterTable = new JitterTable();
                        }

                        // Code 3 moves the layer by table offsets scaled by 0.03 times dirX and
                        // 0.015 times dirY.
                        float[] offset= jitterTable.offsetAt(percent);

                        float tempX=x+dirX*0.03f*offset[0];
                        float tempY=y+dirY*0.015f*offset[1];

                        layer.setPosition(tempX,tempY);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * ping pong curve interpolator.
     */
    class PingPongInterpolator implements Interpolator {

        /**
         * Maps the input to a hill shape. Inputs below 0 give 0. The value rises to 1 along the
         * accelerate-decelerate curve over the first half and falls back to 0 over the second. For
         * example, 0.25 gives the curve's value at 0.5.
         */
        @Override
        public float getInterpolation(float input) {
            if (input < 0){
                return 0;
            }else if (input <= 0.5f){
                return accelInterpolator.getInterpolation(input * 2);
            }else {
                return 1f-accelInterpolator.getInterpolation((input - 0.5f) * 2);
            }
        }
    }

    /***
     * 模拟抖动的偏移表
     */
    class JitterTable {
      /**
       * Eighteen x/y offset pairs, stepped through in order over one repeat period.
       */
      float [][] offsets ={
              {-0.8f,-0.9f},
              {-0.5f,-0.6f},
              {0.0f,0.1f},

                {0.6f,0.8f},
                {0.6f,-1.0f},
                {-1.0f,-0.9f},

                {0.2f,-1.0f},
                {0.0f,0.8f},
                {0.2f,0.0f},

                {-0.5f,0.8f},
                {0.0f,0.0f},
                {-0.8f,0.9f},

                {-1.0f,0.6f},
                {0.7f,1.0f},
                {-1.0f,0.0f},

                {0.5f,0.0f},
                {0.8f,0.5f},
                {0.0f,0.0f},
      };
      /**
       * Picks row floor(percent * 17), so percent 0.5 gives row 8. percent must be in [0, 1] for
       * the index to stay in range.
       */
      public float[] offsetAt(float percent){
          int index =(int) (percent*(offsets.length-1));
          return offsets[index];
      }
    }
}
