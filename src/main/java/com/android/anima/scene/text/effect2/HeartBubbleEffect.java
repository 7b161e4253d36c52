/*
 * Animates each subtitle word in phases: a full flip about its vertical axis, a slight scale-up,
 * then a drift in which the word shrinks and fades outward while a spinning copy, a rotating
 * bubble and two coloured hearts fly off. drawWord only creates one randomised Particle per word
 * index holding frame windows and angles. drawHeartWord reads those particles to draw, so drawWord
 * must have run for a word before it is drawn there. onDraw sets the white-text border style, the
 * flip delay and the rectangles sized from the tallest word. Bitmaps are shared through the
 * style's cache keyed by resource name.
 */
package com.android.anima.scene.text.effect2;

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
import com.syrira.common.utils.util.AppUtils;
import com.syrira.common.utils.util.DimenUtils;
import com.syrira.common.utils.util.ImageUtils;

import java.util.Random;

public class HeartBubbleEffect extends WordEffect {

    private float delay; // 字翻转动画的起始延迟帧数

    public HeartBubbleEffect(AnimScene scene, TxtSpiltHelper.TxtInfo info) {
        super(scene, info);

        // Seven heart colours; drawHeartWord picks one per word by index modulo 7.
        hearts[0] = loadBitmap(R.drawable.kadian_52_heart_red);
        hearts[1] = loadBitmap(R.drawable.kadian_52_heart_orange);
        hearts[2] = loadBitmap(R.drawable.kadian_52_heart_yellow);
        hearts[3] = loadBitmap(R.drawable.kadian_52_heart_green);
        hearts[4] = loadBitmap(R.drawable.kadian_52_heart_blueness);
        hearts[5] = loadBitmap(R.drawable.kadian_52_heart_blue);
        hearts[6] = loadBitmap(R.drawable.kadian_52_heart_purple);

        // Sized to the bitmap here, but onDraw replaces this rect with one sized from the words.
        heartRect.set(0, 0, hearts[0].getWidth(), hearts[0].getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rebuilt on every onDraw: 3 dp border and no shadow; drawHeartWord sets the border colour
        // per word.
        borderParam = new FixDrawTxtParam();
        borderParam.setFixedBorderWidth(DimenUtils.dp2px(3f));
        borderParam.setFixedTxtColor("#ffffff");
        borderParam.setShadowRadius(0);

        // The flip phase starts at this frame, measured from the subtitle style.
        delay = scene.txtStyle.getTimeDelayFrame() - scene.txtStyle.timeAdvanceShow;

        // Starts at 40 scene units and grows to the tallest word height, e.g. tallest 50 gives a
        // 60 bubble, a 25 heart and a 30 small heart.
        float width = scene.getRealWidth(40);
        for (TxtSpiltHelper.Line line : txtInfo.mLineList) {
            int size = line.words.size();
            for (int i = 0; i < size; i++) {
                TxtSpiltHelper.OneWord word = line.words.get(i);
                float w = word.getWordShowRectF().height();
                if (width < w) {
                    width = w;
                }
            }
        }
        bubbleRect = new RectF(0, 0, width * 1.2f, width * 1.2f);
        heartRect = new RectF(0, 0, width / 2, width / 2);
        smallHeartRect = new RectF(0, 0, heartRect.width() * 1.2f, heartRect.height() * 1.2f);
    }

    @Override
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int startFrame, float progress, int frame, float duration) {
        // Creates the particle once per index and draws nothing; later calls keep the first random
        // values.
        Particle particle = particles.get(word.wordIndex);
        if (particle == null) {
            particle = new Particle();
            // Flips are staggered 6 frames per index and last 12 frames, e.g. delay 10 and index 3
            // give frames 28 to 40.
            particle.startFrame = delay + word.wordIndex * 6;
            particle.peakFrame = particle.startFrame + 12;

            // Scale-up runs over the first half of the word's duration, then the drift lasts one
            // full duration.
            particle.startScale = startFrame;
            particle.peakScale = startFrame + duration / 2;

            particle.driftStart = startFrame + duration / 2;
            particle.driftEnd = particle.driftStart + duration;

            // A roll under 90 gives a drift angle of 45–134 and spin of 45–224 degrees; otherwise
            // drift is 225–314 and spin 225–404.
            particle.driftAngle = random.nextInt(180);
            if (particle.driftAngle < 90) {
                particle.driftAngle += 45;
                particle.spinAngle = random.nextInt(180) + 45;
            } else {
                particle.driftAngle += 135;
                particle.spinAngle = random.nextInt(180) + 225;
            }

            particle.driftDistance = random.nextInt(85) + 35;

            particles.put(word.wordIndex, particle);
        }
    }

    @Override
    public void drawHeartWord(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int startFrame, float progress, int frame, float duration) {
        // One-time pass, needs at least one particle; SparseArray keeps keys ascending, so last is
        // the highest index. Each flip peak is capped at its peak, and a window left empty or
        // inverted becomes one frame long.
        if (!started) {
            started = true;

            Particle last = particles.valueAt(particles.size() - 1);
            for (int i = 0; i < particles.size(); i++) {
                Particle particle = particles.valueAt(i);
                if (particle.peakFrame > last.peakFrame) {
                    particle.peakFrame = last.peakFrame;
                }

                if (particle.startFrame >= particle.peakFrame) {
                    particle.peakFrame = particle.startFrame + 1;
                }
            }
        }

        Particle particle = particles.get(word.wordIndex);
        String borderColor = colors[word.wordIndex % colors.length];
        borderParam.setFixedBorderColor(borderColor);
        borderParam.setFixedTxtColor("#FFFFFFFF");

        // Windows are checked in order, so the flip wins over an overlapping scale or drift
        // window; rate 0 to 1 turns the word 0 to 360 degrees.
        if (frame > particle.startFrame && frame <= particle.peakFrame) {
            canvas.save();

            float rate = (frame - particle.startFrame) / (particle.peakFrame - particle.startFrame);

            float yr = 360 * rate;

            Matrix matrix = buildRotationMatrix(0, yr, 0, word.getWordShowRectF().centerX(), word.getWordShowRectF().centerY());
            // Applies the flip in word coordinates before the canvas's existing transform.
            matrix.postConcat(canvas.getMatrix());
            canvas.setMatrix(matrix);

            scene.drawFixedTxt(canvas, paint, word, borderParam);

            canvas.restore();
        } else if (frame > particle.startScale && frame <= particle.peakScale) {
            canvas.save();
            float rate = (frame - particle.startScale) / (particle.peakScale - particle.startScale);
            // Scale grows from 1 to about 1.2 at the window's end.
            float scale = 1 + rate * 0.20000005f;

            canvas.scale(scale, scale, word.getWordShowRectF().centerX(), word.getWordShowRectF().centerY());

            scene.drawFixedTxt(canvas, paint, word, borderParam);

            canvas.restore();
        } else if (frame > particle.driftStart && frame <= particle.driftEnd) {
            float rate = (frame - particle.driftStart) / (particle.driftEnd - particle.driftStart);

            canvas.save();

            // The word shrinks from full to half size, fades out and moves up to 200 units along
            // driftAngle.
            float scale = 0.5f + 0.5f * (1 - rate);
            canvas.scale(scale, scale, word.getWordShowRectF().centerX(), word.getWordShowRectF().centerY());

            paint.setAlpha((int) (255 * (1 - rate)));

            float dx = (float) (200 * rate * Math.cos(Math.toRadians(particle.driftAngle)));
            float dy = (float) (200 * rate * Math.sin(Math.toRadians(particle.driftAngle)));

            canvas.translate(dx, dy);

            scene.drawFixedTxt(canvas, paint, word, borderParam);

            canvas.restore();

            canvas.save();

            // A second, fully opaque copy moves the opposite way by driftDistance while turning up
            // to 200 degrees about the Y and Z axes.
            dx = (float) (particle.driftDistance * rate * Math.cos(Math.toRadians((particle.driftAngle + 180) % 360)));
            dy = (float) (particle.driftDistance * rate * Math.sin(Math.toRadians((particle.driftAngle + 180) % 360)));

            canvas.translate(dx, dy);

            paint.setAlpha(255);

            // The bubble is centred on the word, then shifted with the second copy and turned up
            // to 180 degrees.
            bubbleRect.offsetTo(word.getWordShowRectF().centerX() - bubbleRect.width() / 2, word.getWordShowRectF().centerY() - bubbleRect.height() / 2);

            Matrix matrix = buildRotationMatrix(0, rate * 200, rate * 200, word.getWordShowRectF().centerX(), word.getWordShowRectF().centerY());

            matrix.postConcat(canvas.getMatrix());
            canvas.setMatrix(matrix);

            scene.drawFixedTxt(canvas, paint, word, borderParam);

            canvas.restore();

            canvas.save();

            canvas.translate(dx, dy);

            canvas.rotate(180 * rate, bubbleRect.centerX(), bubbleRect.centerY());

            canvas.drawBitmap(bubbleBitmap, null, bubbleRect, null);

            canvas.restore();

            canvas.save();

            // The large heart travels along spinAngle and the small one the opposite way, both by
            // driftDistance.
            Bitmap heart = hearts[word.wordIndex % hearts.length];

            dx = (float) (particle.driftDistance * rate * Math.cos(Math.toRadians(particle.spinAngle)));
            dy = (float) (particle.driftDistance * rate * Math.sin(Math.toRadians(particle.spinAngle)));

            heartRect.offsetTo(word.getWordShowRectF().centerX() - heartRect.width() / 2, word.getWordShowRectF().centerY() - heartRect.height() / 2);

            canvas.translate(dx, dy);
            canvas.drawBitmap(heart, null, heartRect, null);

            canvas.restore();

            canvas.save();

            dx = (float) (particle.driftDistance * rate * Math.cos(Math.toRadians((particle.spinAngle + 180) % 360)));
            dy = (float) (particle.driftDistance * rate * Math.sin(Math.toRadians((particle.spinAngle + 180) % 360)));

            smallHeartRect.offsetTo(word.getWordShowRectF().centerX() - smallHeartRect.width() / 2, word.getWordShowRectF().centerY() - smallHeartRect.height() / 2);

            canvas.translate(dx, dy);

            canvas.drawBitmap(heart, null, smallHeartRect, null);

            canvas.restore();
        } else if ((frame >= particle.peakFrame) && (frame <= particle.driftEnd)) {
            paint.setAlpha(60);
            scene.drawFixedTxt(canvas, paint, word, borderParam);
        }
    }

    /**
     * Rotates X, then Y, then Z, skipping zero angles; the pre and post translations pivot the
     * result on the given centre. Camera save/restore leaves the shared camera unchanged for the
     * next call.
     */
    private Matrix buildRotationMatrix(float rx, float ry, float rz, float centerx, float centery) {
        Matrix matrix = new Matrix();

        if (camera == null) {
            camera = new Camera();
        }

        camera.save();

        camera.setLocation(0, 0, -1.5f);

        if (0 != rx) {
            camera.rotateX(rx);
        }

        if (0 != ry) {
            camera.rotateY(ry);
        }

        if (0 != rz) {
            camera.rotateZ(rz);
        }

        camera.getMatrix(matrix);

        matrix.preTranslate(-centerx, -centery);
        matrix.postTranslate(centerx, centery);

        camera.restore();

        return matrix;
    }

    /**
     * Keyed by resource name, so instances share one decoded bitmap and decode only on a cache
     * miss.
     */
    private Bitmap loadBitmap(int resId) {
        String BMP_KEY = AppUtils.getApp().getResources().getResourceName(resId);
        Bitmap bmp = style.bmpCacheHm.get(BMP_KEY);
        if (bmp != null) {
            return bmp;
        } else {
            bmp = ImageUtils.getBitmap(resId);
            style.bmpCacheHm.put(BMP_KEY, bmp);
        }

        return bmp;
    }

    /**
     * Frame fields are in frames, angles in degrees, and driftDistance is in canvas units.
     */
    private class Particle {
        float startFrame;
        float peakFrame;
        float startScale;
        float peakScale;
        float driftStart;
        float driftEnd;
        int driftDistance;
        int driftAngle;
        int spinAngle;
    }

    private FixDrawTxtParam borderParam;

    private RectF bubbleRect = new RectF();

    private RectF heartRect = new RectF();

    private RectF smallHeartRect = new RectF();

    private Random random = new Random();

    private Bitmap[] hearts = new Bitmap[7];

    private String[] colors = {"#ff0000", "#ffa500", "#ffff00", "#00ff00", "#007fff", "#0000ff", "#8b00ff"};

    /**
     * Guards the one-time peak clamp in drawHeartWord.
     */
    private boolean started = false;

    private SparseArray<Particle> particles = new SparseArray<>();

    private Bitmap bubbleBitmap = loadBitmap(R.drawable.kadian_52_bubble);

    @Override
    public boolean isAnimated() {
        return true;
    }
}
