/*
 * Animates each word through a series of frame windows, with hearts and a bubble flying out of it.
 * drawWordEffect runs per word and, on the first call for a word index, creates a HeartParticle
 * with staggered frame windows and random angles and distances. drawEffectLayer then picks a phase
 * by the global frame F: a spin about the Y axis, a grow to 1.2x, a burst that drifts and fades
 * the word while a rotated copy, a spinning bubble and two hearts fly outward, and a dim hold.
 * drawEffectLayer reads the particle without a null check, so drawWordEffect must already have run
 * for that word. onPrepare sizes the bubble, heart and spark rects from the tallest word.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.SparseArray;

import com.android.anima.R;
import com.android.anima.model.FixDrawTxtParam;
import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.subtitle.TextScene;
import com.syrira.common.utils.util.AppContextUtils;
import com.syrira.common.utils.util.DimenUtils;
import com.syrira.common.utils.util.ImageUtils;

import java.util.Random;

public class HeartBurstEffect extends TextEffect {
    private FixDrawTxtParam textParam;
    /**
     * Placeholder only; onPrepare replaces it with a square 1.2 times the tallest word height.
     */
    private RectF bubbleRect = new RectF();
    /**
     * Holds the heart bitmap's pixel size until onPrepare replaces it with a square half the
     * tallest word height.
     */
    private RectF heartRect = new RectF();
    private RectF sparkRect = new RectF();

    /**
     * Frame at which word 0 starts its spin: the style's delay minus its advance-show frames.
     */
    private float startFrame;

    private Random random = new Random();
    /**
     * Filled in the same order as heartColors, and both are indexed by wordIndex mod 7, so a
     * word's border color matches its heart bitmap.
     */
    private Bitmap[] heartBitmaps = new Bitmap[7];
    private String[] heartColors = {"#ff0000", "#ffa500", "#ffff00", "#00ff00", "#007fff", "#0000ff", "#8b00ff"};

    /**
     * Guards the one-time fix-up of particle frame windows on the first drawEffectLayer call.
     */
    private boolean initialized = false;
    private Bitmap bubbleBitmap;
    /**
     * One particle per word, keyed by wordIndex.
     */
    private SparseArray<HeartParticle> particles;

    public HeartBurstEffect(TextScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
        particles = new SparseArray<>();
        bubbleBitmap = loadBitmap(R.drawable.kadian_52_bubble);
        heartBitmaps[0] = loadBitmap(R.drawable.kadian_52_heart_red);
        heartBitmaps[1] = loadBitmap(R.drawable.kadian_52_heart_orange);
        heartBitmaps[2] = loadBitmap(R.drawable.kadian_52_heart_yellow);
        heartBitmaps[3] = loadBitmap(R.drawable.kadian_52_heart_green);
        heartBitmaps[4] = loadBitmap(R.drawable.kadian_52_heart_blueness);
        heartBitmaps[5] = loadBitmap(R.drawable.kadian_52_heart_blue);
        heartBitmaps[6] = loadBitmap(R.drawable.kadian_52_heart_purple);
        heartRect.set(0, 0, heartBitmaps[0].getWidth(), heartBitmaps[0].getHeight());
    }

    /**
     * Builds a 3D rotation about the pivot (px, py), with angles in degrees and zero angles
     * skipped. preTranslate moves the pivot to the origin before the camera rotation, and
     * postTranslate moves it back afterwards. save and restore leave the shared camera unchanged
     * for the next call.
     */
    private Matrix buildRotationMatrix(float rotX, float rotY, float rotZ, float px, float py) {
        Matrix mMatrix = new Matrix();
        if (camera == null) {
            camera = new Camera();
        }
        camera.save();

        // 设置相机位置
        camera.setLocation(0, 0, -1.5f * 1);

        // 先在相机中进行旋转变换
        if (rotX != 0) {
            camera.rotateX(rotX);
        }
        if (rotY != 0) {
            camera.rotateY(rotY);
        }
        if (rotZ != 0) {
            camera.rotateZ(rotZ);
        }
        // Copies the camera's rotated projection into the matrix before restore discards the
        // rotation.
        camera.getMatrix(mMatrix);

        // 调整变换矩阵的中心点
        mMatrix.preTranslate(-px, -py); // 将画布坐标系的原点移到旋转中心
        mMatrix.postTranslate(px, py); // 再将画布坐标系的原点移回原位

        camera.restore();
        return mMatrix;
    }

    @Override
    public void onPrepare(Canvas canvas) {
        // White fill with a 3dp border and no shadow; drawEffectLayer sets the border color for
        // each word.
        super.onPrepare(canvas);
        textParam = new FixDrawTxtParam();
        textParam.setFixedBorderWidth(DimenUtils.dp2px(3f));
        textParam.setFixedTxtColor("#ffffff");
        textParam.setShadowRadius(0);

        startFrame = scene.txtStyle.getTimeDelayFrame();
        startFrame -= scene.txtStyle.timeAdvanceShow;
        // Starts at 40 scaled units and grows to the tallest word height. For example, a tallest
        // word of 60 gives a bubble of 72, a heart of 30 and a spark of 36.
        float bubbleSizeEx = scene.getRealWidth(40);
        for (TxtSpiltHelper.Line line : txtInfo.mLineList) {
            int wordCount = line.words.size();
            for (int i = 0; i < wordCount; i++) {
                TxtSpiltHelper.OneWord word = line.words.get(i);
                float txtHeight = word.getWordShowRectF().height();
                if (bubbleSizeEx < txtHeight) {
                    bubbleSizeEx = txtHeight;
                }
            }
        }
        float bubbleSize = bubbleSizeEx * 1.2f;
        bubbleRect = new RectF(0, 0, bubbleSize, bubbleSize);

        bubbleSizeEx /= 2.f;
        heartRect = new RectF(0, 0, bubbleSizeEx, bubbleSizeEx);

        bubbleSizeEx *= 1.2f;
        sparkRect = new RectF(0, 0, bubbleSizeEx, bubbleSizeEx);
    }

    @Override
    public void drawEffectLayer(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint paint, int currWordStartFrame, float progress, int F, float currWordFrames) {
        // On the first draw, caps each spin window and keeps it non-empty.
        if (!initialized) {
            initialized = true;
            // SparseArray keeps its keys sorted, so the last value belongs to the highest word
            // index.
            HeartParticle last = particles.valueAt(particles.size() - 1);
            for (int i = 0; i < particles.size(); i++) {
                HeartParticle particle = particles.valueAt(i);
                if (particle.arriveFrame > last.arriveFrame) {
                    particle.arriveFrame = last.arriveFrame;
                }
                // Keeps arriveFrame strictly after spawnFrame, so the rotateProgress divisor is
                // never zero.
                if (particle.spawnFrame >= particle.arriveFrame) {
                    particle.arriveFrame = particle.spawnFrame + 1;
                }
            }
        }
        HeartParticle particle = particles.get(oneWord.wordIndex);
        // The color cycles every seven words: word 8 takes index 1.
        String heartc = heartColors[oneWord.wordIndex % heartColors.length];
        textParam.setFixedBorderColor(heartc);
        textParam.setFixedTxtColor("#FFFFFFFF");
        // The windows are tested in order, so a frame that falls inside several windows takes the
        // first matching branch.
        if (F > particle.spawnFrame && F <= particle.arriveFrame) {
            canvas.save();
            // Runs from 0 to 1 across the spin. With spawn 10, arrive 22 and F 16 it is 0.5, which
            // gives a 180 degree turn.
            float rotateProgress = (F - particle.spawnFrame) / (particle.arriveFrame - particle.spawnFrame);
            Matrix newMatrix = buildRotationMatrix(0, rotateProgress * 360, 0, oneWord.getWordShowRectF().centerX(), oneWord.getWordShowRectF().centerY());
            // Applying the canvas's current matrix after the rotation makes the spin happen in the
            // word's own coordinates around its center.
            newMatrix.postConcat(canvas.getMatrix());
            canvas.setMatrix(newMatrix);
            scene.drawWordWithParam(canvas, paint, oneWord, scene.txtStyle, textParam);
            canvas.restore();
        } else if (F > particle.startY && F <= particle.peakFrame) {
            canvas.save();
            float scaleProgress = (F - particle.startY) / (particle.peakFrame - particle.startY);
            // Grows linearly from 1 to 1.2. Halfway through the window the scale is 1.1.
            float scale = 1 + (1.2f - 1) * scaleProgress;
            canvas.scale(scale, scale, oneWord.getWordShowRectF().centerX(), oneWord.getWordShowRectF().centerY());
            scene.drawWordWithParam(canvas, paint, oneWord, scene.txtStyle, textParam);
            canvas.restore();
        } else if (F > particle.fadeStart && F <= particle.fadeEnd) {
            float progressOfMove = (F - particle.fadeStart) / (particle.fadeEnd - particle.fadeStart);
            canvas.save();
            // The word shrinks from 1 to 0.5 and fades out.
            float scale = 0.5f + 0.5f * (1 - progressOfMove);
            canvas.scale(scale, scale, oneWord.getWordShowRectF().centerX(), oneWord.getWordShowRectF().centerY());
            paint.setAlpha((int) ((1 - progressOfMove) * 255));
            // The word drifts up to 200 pixels along particle.angle.
            float textMoveRadius = 200f * progressOfMove;
            float stX = (float) (textMoveRadius * Math.cos(Math.toRadians(particle.angle)));
            float stY = (float) (textMoveRadius * Math.sin(Math.toRadians(particle.angle)));

            canvas.translate(stX, stY);
            scene.drawWordWithParam(canvas, paint, oneWord, scene.txtStyle, textParam);
            canvas.restore();

            //draw bubble
            canvas.save();
            // A second copy of the word moves the opposite way, by up to particle.distance.
            stX = (float) (particle.distance * progressOfMove * Math.cos(Math.toRadians((particle.angle + 180) % 360)));
            stY = (float) (particle.distance * progressOfMove * Math.sin(Math.toRadians((particle.angle + 180) % 360)));
            canvas.translate(stX, stY);
            // Puts alpha back to full, so the rotated copy and the bitmaps are not faded with the
            // word.
            paint.setAlpha(255);
            bubbleRect.offsetTo(oneWord.getWordShowRectF().centerX() - bubbleRect.width() / 2f, oneWord.getWordShowRectF().centerY() - bubbleRect.height() / 2f);
            // textMoveRadius is reused as an angle in degrees, so this copy turns up to 200
            // degrees about both the Y and Z axes.
            Matrix newMatrix = buildRotationMatrix(0, textMoveRadius, textMoveRadius, oneWord.getWordShowRectF().centerX(), oneWord.getWordShowRectF().centerY());
            newMatrix.postConcat(canvas.getMatrix());
            canvas.setMatrix(newMatrix);
            scene.drawWordWithParam(canvas, paint, oneWord, scene.txtStyle, textParam);
            canvas.restore();

            canvas.save();
            // The bubble follows the rotated copy's offset and turns through 180 degrees around
            // its own center.
            canvas.translate(stX, stY);
            canvas.rotate(180 * progressOfMove, bubbleRect.centerX(), bubbleRect.centerY());
            canvas.drawBitmap(bubbleBitmap, null, bubbleRect, null);
            canvas.restore();

            //heart
            canvas.save();
            // Picks the same slot as the border color.
            Bitmap heart = heartBitmaps[oneWord.wordIndex % heartBitmaps.length];
            // One heart flies along angle2.
            float heartx = (float) (particle.distance * progressOfMove * Math.cos(Math.toRadians(particle.angle2)));
            float hearty = (float) (particle.distance * progressOfMove * Math.sin(Math.toRadians(particle.angle2)));
            heartRect.offsetTo(oneWord.getWordShowRectF().centerX() - heartRect.width() / 2f, oneWord.getWordShowRectF().centerY() - heartRect.height() / 2f);
            canvas.translate(heartx, hearty);
            canvas.drawBitmap(heart, null, heartRect, null);
            canvas.restore();

            canvas.save();
            // The second heart uses the smaller spark rect and flies opposite to angle2.
            heartx = (float) (particle.distance * progressOfMove * Math.cos(Math.toRadians((particle.angle2 + 180) % 360)));
            hearty = (float) (particle.distance * progressOfMove * Math.sin(Math.toRadians((particle.angle2 + 180) % 360)));
            sparkRect.offsetTo(oneWord.getWordShowRectF().centerX() - sparkRect.width() / 2f, oneWord.getWordShowRectF().centerY() - sparkRect.height() / 2f);
            canvas.translate(heartx, hearty);
            canvas.drawBitmap(heart, null, sparkRect, null);
            canvas.restore();
        } else if (F >= particle.arriveFrame && F <= particle.fadeEnd) {
            paint.setAlpha(60);
            scene.drawWordWithParam(canvas, paint, oneWord, scene.txtStyle, textParam);
        }
    }

    @Override
    public void drawWordEffect(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint paint, int currWordStartFrame, float progress, int F, float currWordFrames) {
        // Builds the particle once per word index; later calls leave it untouched.
        HeartParticle particle = particles.get(oneWord.wordIndex);
        if (particle == null) {
            particle = new HeartParticle();
            // Spins are staggered 6 frames apart and last 12 frames. With startFrame 0, word 3
            // spins from frame 18 to frame 30.
            particle.spawnFrame = startFrame + oneWord.wordIndex * 6;
            particle.arriveFrame = particle.spawnFrame + 12;
            particle.startY = currWordStartFrame;
            // The grow runs over the first half of the word's frames, and the burst lasts one full
            // word duration after that. With start 30 and 20 frames, the grow runs 30 to 40 and
            // the burst 40 to 60.
            particle.peakFrame = currWordStartFrame + currWordFrames / 2;
            particle.fadeStart = particle.peakFrame;
            particle.fadeEnd = particle.fadeStart + currWordFrames;
            // angle starts in 0..179. Values under 90 become 45..134, with angle2 in 45..224. The
            // rest become 225..314, with angle2 in 225..404; cos and sin handle angles past 360.
            particle.angle = random.nextInt(180);
            if (particle.angle < 90) {
                particle.angle += 45;
                particle.angle2 = 45 + random.nextInt(180);
            } else {
                particle.angle += 90 + 45;
                particle.angle2 = 225 + random.nextInt(180);
            }
            // Travel distance in pixels, from 35 to 119.
            particle.distance = random.nextInt(85) + 35;
            particles.put(oneWord.wordIndex, particle);
        }
    }

    /**
     * Uses the resource name as the key in style.bmpCacheHm, so effects that share the style
     * decode each drawable only once.
     */
    private Bitmap loadBitmap(int id) {
        String resName = AppContextUtils.getApp().getResources().getResourceName(id);
        Bitmap cacheBmp = style.bmpCacheHm.get(resName);
        if (cacheBmp != null) {
            return cacheBmp;
        }
        cacheBmp = ImageUtils.getBitmap(id);
        style.bmpCacheHm.put(resName, cacheBmp);
        return cacheBmp;
    }

    @Override
    public boolean isContinuous() {
        return true;
    }

    /**
     * Frame values are global frame numbers. Angles are in degrees, and distance is in pixels.
     */
    private class HeartParticle {
        int distance;
        int angle;
        int angle2;
        float startY, spawnFrame, arriveFrame;
        float peakFrame;
        float fadeStart;
        float fadeEnd;
    }
}
