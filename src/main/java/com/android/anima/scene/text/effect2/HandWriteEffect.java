/*
 * Reveals each word as if handwritten. Once per word, it builds the glyph outline path and
 * schedules particles. On each frame it strokes the share of that path given by progress into an
 * offscreen mask, and uses DST_IN to keep the normally drawn text only where the stroke lies. A
 * pen picture is then drawn with its tip anchored at the stroke's end, and particles are released
 * from that tip to drift, shrink and fade. Per-word state lives in wordPaths, keyed by wordIndex.
 * Pen size, margin and particle scales come from drawFrame, so drawWord needs drawFrame to have
 * run for the same canvas.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.android.anima.R;
import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.model.TxtSpiltHelper;
import com.syrira.common.utils.util.FileUtils;
import com.syrira.common.utils.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HandWriteEffect extends WordEffect {

    Paint    strokePaint;
    /**
     * Holds, per word index, the outline path, its total length and the particle schedule. Each is
     * built on the first drawWord call that reaches that word.
     */
    SparseArray<WordPath> wordPaths;
    Bitmap   penBitmap;
    Bitmap   particleBitmap;
    Paint    particlePaint;
    Random   random;

    /**
     * These are the pen's source size and tip anchor, in source pixels. They are replaced by the
     * custom pen's dimensions and anchors only when that file decodes, and otherwise stay as they
     * are even with the bundled pen.
     */
    float penWidth      = 100;
    float penHeight     = 146;
    float penDrawWidth;
    float penDrawHeight;
    float penAnchorX    = 18;
    float penAnchorY    = 145;
    float penOffsetX;
    float penOffsetY;
    /**
     * Particles start at 0.8 to 1.0 of maxScale (2.0 to 2.5) and shrink linearly toward minScale
     * over their life.
     */
    float minScale      = 0.2f;
    float maxScale      = 2.5f;
    /**
     * The margin pads the offscreen mask on every side so strokes at the word's edge are not
     * clipped.
     */
    int   margin;
    float particleGap;
    float particleLife;
    /**
     * The fade time is counted in frame-index units: a particle fades out over its final 21
     * frames.
     */
    float fadeDuration;
    float driftScale;
    float fallScale;
    float particleSize;

    public HandWriteEffect(AnimScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);

        new DecelerateInterpolator();
        new AccelerateInterpolator();

        particlePaint = new Paint();
        wordPaths = new SparseArray<>();

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);

        // === 笔尖图 ===
        if (FileUtils.isFileExists(style.handTxtPenPath)) {
            if (style.bmpCacheHm.containsKey(style.handTxtPenPath)) {
                penBitmap = style.bmpCacheHm.get(style.handTxtPenPath);
            } else {
                penBitmap = ImageUtils.getBitmap(style.handTxtPenPath);
                style.bmpCacheHm.put(style.handTxtPenPath, penBitmap);
            }
            if (penBitmap != null) {
                penWidth = penBitmap.getWidth();
                penHeight = penBitmap.getHeight();
                if (!TextUtils.isEmpty(style.handTxtPenAnchorX)) {
                    penAnchorX = Float.parseFloat(style.handTxtPenAnchorX);
                }
                if (!TextUtils.isEmpty(style.handTxtPenAnchorY)) {
                    penAnchorY = Float.parseFloat(style.handTxtPenAnchorY);
                }
            }
        }

        // === 粒子图 ===
        if (FileUtils.isFileExists(style.handTxtParticlePath)) {
            if (style.bmpCacheHm.containsKey(style.handTxtParticlePath)) {
                particleBitmap = style.bmpCacheHm.get(style.handTxtParticlePath);
            } else {
                particleBitmap = ImageUtils.getBitmap(style.handTxtParticlePath);
                style.bmpCacheHm.put(style.handTxtParticlePath, particleBitmap);
            }
        }

        // 兜底：引擎默认资源
        if (particleBitmap == null) {
            if (style.bmpCacheHm.containsKey("kadian_28_heart")) {
                particleBitmap = style.bmpCacheHm.get("kadian_28_heart");
            } else {
                particleBitmap = ImageUtils.getBitmap(R.drawable.txt_ani_heart);
                style.bmpCacheHm.put("kadian_28_heart", particleBitmap);
            }
        }
        if (penBitmap == null) {
            if (style.bmpCacheHm.containsKey("kadian_28_hand")) {
                penBitmap = style.bmpCacheHm.get("kadian_28_hand");
            } else {
                penBitmap = ImageUtils.getBitmap(R.drawable.txt_ani_hand);
                style.bmpCacheHm.put("kadian_28_hand", penBitmap);
            }
        }

        random = new Random();
        fadeDuration = 21.0f;
    }

    @Override
    public void drawFrame(Canvas canvas) {
        super.drawFrame(canvas);
        float pw = canvas.getWidth();
        // The pen is drawn at 10% of canvas width, keeping its aspect, with the anchor scaled
        // alike. On a 1080 px canvas this gives 108x157.68, an anchor offset of 19.44 by 156.6,
        // and a margin of 27.
        penDrawWidth = pw * 0.1f;
        penDrawHeight = penDrawWidth * penHeight / penWidth;
        penOffsetX = penDrawWidth * penAnchorX / penWidth;
        penOffsetY = penDrawHeight * penAnchorY / penHeight;
        margin = (int) (canvas.getWidth() * 0.025f);
        particleGap       = 4.2f;
        particleLife      = 96.0f;
        driftScale        = canvas.getWidth() * 0.002f;
        fallScale         = canvas.getWidth() * 0.005f;
        particleSize      = canvas.getWidth() * 0.03f;
    }

    @Override
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord oneWord, TextPaint textPaint,
                         int startFrameIndex, float progress, int curFrameIndex, float frameDur) {
        // Before its start frame a word draws nothing, not even plain text.
        if (curFrameIndex < startFrameIndex) {
            return;
        }

        WordPath wordPath = wordPaths.get(oneWord.wordIndex);
        if (wordPath == null) {
            wordPath = new WordPath();
            wordPath.path = makeWordPath(canvas.getWidth(), strokePaint, oneWord,
                    (oneWord.textStyle == null) ? scene.txtStyle : oneWord.textStyle);

            // Sums the lengths of all contours, since a glyph outline usually has several and
            // progress spans all of them.
            PathMeasure measure = new PathMeasure(wordPath.path, false);
            wordPath.length = measure.getLength();
            while (measure.nextContour()) {
                wordPath.length += measure.getLength();
            }

            // Particle count grows with duration, using a wider spacing for longer words. With
            // frameDur 30, the ratio is 7.14, so the count is (int)(30/6.3) = 4. With frameDur 12,
            // the ratio is 2.86, so the count stays 1.
            int particleCount = 1;
            float ratio = frameDur / particleGap;
            if (ratio > 10.0f) {
                particleCount = (int) (frameDur / (particleGap * 2.0f));
            } else if (ratio > 5.0f) {
                particleCount = (int) (frameDur / (particleGap * 1.5f));
            } else if (ratio > 3.0f) {
                particleCount = (int) (frameDur / (particleGap * 1.2f));
            }

            // Spawns are spread evenly inside the window. With 4 particles over 30 frames they
            // start 6, 12, 18 and 24 frames after the start, each living 67.2 to 96 frames.
            float spawnInterval = frameDur * 1.0f / (particleCount + 1);
            for (int i = 0; i < particleCount; i++) {
                Particle particle = new Particle();
                particle.startTime = startFrameIndex + (i + 1) * spawnInterval;
                particle.lifeSpan  = particleLife * (0.7f + random.nextFloat() * 0.3f);
                particle.endTime   = particle.startTime + particle.lifeSpan;
                wordPath.particles.add(particle);
            }
            wordPaths.put(oneWord.wordIndex, wordPath);
        }

        // === 沿 path 描边进度 + 笔尖位置 ===
        if (curFrameIndex < startFrameIndex || curFrameIndex >= startFrameIndex + frameDur) {
            // Outside the write window, the full text is drawn without a mask or pen.
            scene.drawTxt(canvas, textPaint, oneWord);
        } else {
            float curLength = wordPath.length * progress;
            float[] mPos = new float[2];

            setupPaint(strokePaint, canvas.getWidth(),
                    (oneWord.textStyle == null) ? scene.txtStyle : oneWord.textStyle);

            // Bitmap.createBitmap throws if either size is not positive.
            int w = (int) oneWord.getWordShowRectF().width()  + margin * 2;
            int h = (int) oneWord.getWordShowRectF().height() + margin * 2;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas wordCanvas = new Canvas(bitmap);
            wordCanvas.save();
            // The path is in canvas coordinates, so this shift maps the word's top-left to
            // (margin, margin) in the mask.
            wordCanvas.translate(-oneWord.getWordShowRectF().left + margin,
                    -oneWord.getWordShowRectF().top + margin);

            PathMeasure measure = new PathMeasure(wordPath.path, false);
            // Walks the contours in order. Whole contours are drawn until the one holding
            // curLength, then only its leading part. For contours 40, 30 and 50 with target 85,
            // the first two are drawn whole and 15 of the third. mPos ends at the last drawn
            // point, which is the pen tip.
            if (measure.getLength() < curLength) {
                Path noUploadPath = new Path();
                measure.getSegment(0, measure.getLength(), noUploadPath, true);
                measure.getPosTan(measure.getLength(), mPos, null);
                wordCanvas.drawPath(noUploadPath, strokePaint);

                float curScanLen = measure.getLength();
                boolean needScan = true;
                while (measure.nextContour() && needScan) {
                    if (measure.getLength() + curScanLen > curLength) {
                        noUploadPath = new Path();
                        float subLen = curLength - curScanLen;
                        measure.getSegment(0, subLen, noUploadPath, true);
                        measure.getPosTan(subLen, mPos, null);
                        wordCanvas.drawPath(noUploadPath, strokePaint);
                        needScan = false;
                    } else {
                        curScanLen += measure.getLength();
                        noUploadPath = new Path();
                        measure.getSegment(0, measure.getLength(), noUploadPath, true);
                        measure.getPosTan(measure.getLength(), mPos, null);
                        wordCanvas.drawPath(noUploadPath, strokePaint);
                    }
                }
            } else {
                Path noUploadPath = new Path();
                measure.getSegment(0, curLength, noUploadPath, true);
                measure.getPosTan(curLength, mPos, null);
                wordCanvas.drawPath(noUploadPath, strokePaint);
            }
            wordCanvas.restore();

            // Inside the layer, the text is drawn first. The mask is then drawn with DST_IN, so
            // text pixels survive only where the stroke has alpha.
            int saveCount = canvas.saveLayer(null, strokePaint);
            scene.drawTxt(canvas, textPaint, oneWord);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(bitmap, oneWord.getWordShowRectF().left - margin,
                    oneWord.getWordShowRectF().top - margin, strokePaint);
            strokePaint.setXfermode(null);
            // The mask is recycled immediately because a fresh one is allocated on every frame.
            bitmap.recycle();
            canvas.restoreToCount(saveCount);

            // Places the pen so its anchor lands on the tip. With the 1080 px sizes and a tip at
            // (500, 300), the rect starts at (480.56, 143.4).
            RectF penRect = new RectF();
            penRect.left   = mPos[0] - penOffsetX;
            penRect.top    = mPos[1] - penOffsetY;
            penRect.right  = penRect.left + penDrawWidth;
            penRect.bottom = penRect.top  + penDrawHeight;
            canvas.drawBitmap(penBitmap, null, penRect, null);

            // A particle is only activated here, on its first frame inside its window while the
            // stroke is drawing. It takes the tip position at that moment; one whose window passes
            // outside this branch is never shown.
            for (Particle particle : wordPath.particles) {
                if (curFrameIndex >= particle.startTime && curFrameIndex < particle.endTime) {
                    if (!particle.active) {
                        particle.activate(mPos[0], mPos[1]);
                    }
                }
            }
        }

        // === 绘制粒子 ===
        for (Particle particle : wordPath.particles) {
            // Motion is linear per frame: x drifts by driftX, and y changes by a negative
            // velocityY, so the particle rises on screen.
            if (curFrameIndex >= particle.startTime && curFrameIndex < particle.endTime && particle.active) {
                float timePassed = curFrameIndex - particle.startTime;
                float currentX      = particle.originX + particle.driftX * timePassed;
                float currentY      = particle.originY + particle.velocityY * timePassed;
                float lifeProgress  = timePassed / particle.lifeSpan;
                float currentScale  = particle.startScale + (minScale - particle.startScale) * lifeProgress;

                float fadeStartTime = particle.endTime - fadeDuration;
                // Alpha falls linearly over the last fadeDuration frames. With endTime 100 at
                // frame 90, fade starts at 79 and alpha is (int)(255*(1-11/21)) = 121.
                if (curFrameIndex > fadeStartTime) {
                    float timeInFade = curFrameIndex - fadeStartTime;
                    float fadeProgress = timeInFade / fadeDuration;
                    int alpha = (int) (255 * (1 - fadeProgress));
                    particlePaint.setAlpha(alpha);
                } else {
                    particlePaint.setAlpha(255);
                }

                canvas.save();
                // Scaling about the particle's own centre makes it shrink in place rather than
                // slide.
                canvas.scale(currentScale, currentScale, currentX, currentY);
                float halfSize = particleSize / 2;
                RectF drawRect = new RectF(currentX - halfSize, currentY - halfSize,
                        currentX + halfSize, currentY + halfSize);
                canvas.drawBitmap(particleBitmap, null, drawRect, particlePaint);
                canvas.restore();
            }
        }
    }

    /**
     * Builds the glyph outline at the word's draw position with the same size, spacing and
     * typeface as the text. This makes the stroke line up with the text that drawWord masks.
     */
    public Path makeWordPath(int realWidth, Paint paint, TxtSpiltHelper.OneWord oneWord,
                             ShotImageTextStyle selfStyleInfo) {
        setupPaint(paint, realWidth, selfStyleInfo);
        Path rePath = new Path();
        paint.getTextPath(oneWord.txt, 0, oneWord.txt.length(), oneWord.drawX, oneWord.drawY, rePath);
        return rePath;
    }

    private void setupPaint(Paint paint, int realWidth, ShotImageTextStyle selfStyleInfo) {
        // The reset clears anything left on the paint, including the Xfermode and style from
        // earlier use, before the text settings are applied.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setLetterSpacing(selfStyleInfo.getLetterSpace());
        paint.setTextSize(TxtSpiltHelper.getRelateTxtSize(selfStyleInfo.getSize(), realWidth));
        Typeface typeface = TxtSpiltHelper.getFontType(selfStyleInfo.getTypeFaceFilePath());
        if (selfStyleInfo.isTxtStyleBold() && selfStyleInfo.isTxtStyleItalics()) {
            paint.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
        } else if (selfStyleInfo.isTxtStyleBold()) {
            paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        } else if (selfStyleInfo.isTxtStyleItalics()) {
            paint.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
        } else {
            paint.setTypeface(typeface);
        }
        // White opaque stroking makes the mask's alpha fully opaque wherever the path is drawn.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setUnderlineText(selfStyleInfo.isTxtStyleUnderline());
        paint.setStrikeThruText(selfStyleInfo.isTxtStyleDeleteLine());
    }

    /**
     * Holds one word's outline, its total length across contours, and its particles. It is built
     * once and reused on later frames.
     */
    class WordPath {
        Path             path;
        float            length;
        List<Particle>   particles = new ArrayList<>();
    }

    class Particle {
        float startTime;
        float endTime;
        float lifeSpan;
        boolean active;
        float originX;
        float originY;
        float driftX;
        float velocityY;
        float startScale;

        /**
         * The active flag makes repeat calls no-op, so origin and motion are fixed at first
         * activation.
         */
        public void activate(float x, float y) {
            if (!active) {
                active = true;
                originX = x;
                originY = y;
                driftX = (random.nextFloat() - 0.5f) * 2.0f;
                velocityY = (-0.45f - random.nextFloat() * 0.55f);

                // Drift starts in [-1, 1) and is pushed 0.2 further from zero when near it, so 0.1
                // becomes 0.3 and -0.05 becomes -0.25. It is then scaled by canvas width.
                if (driftX >= 0 && driftX < 0.2f) {
                    driftX += 0.2f;
                } else if (driftX < 0 && driftX > -0.2f) {
                    driftX -= 0.2f;
                }

                driftX   *= driftScale;
                // velocityY lies in (-1.0, -0.45] before scaling, so every particle moves upward.
                velocityY *= fallScale;

                startScale = maxScale * (0.8f + random.nextFloat() * 0.2f);
            }
        }
    }
}
