/*
 * Reveals each word by tracing its outline stroke a little further each frame, masking the
 * rendered word to that partial stroke, and drawing a pen image at the stroke's leading point.
 * Small images drift upward from where the pen passed. The constructor picks the pen and particle
 * bitmaps from the style's file paths or from built-in drawables. onPrepare must run first, to
 * size the pen and particles from the canvas width. On its first call for a word index,
 * drawWordEffect builds and caches the outline and a particle schedule; each later frame draws the
 * mask, the pen and the live particles.
 */
package com.android.anima.scene.text.effect;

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
import com.android.anima.model.TxtSpiltHelper.OneWord;
import com.android.anima.model.TxtSpiltHelper.TxtInfo;
import com.android.anima.scene.subtitle.TextScene;
import com.syrira.common.utils.util.FileUtils;
import com.syrira.common.utils.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Pen trail text reveal effect.
 * <p>
 * A pen moves along the glyph outline, revealing the word. Particles are
 * launched from the pen position and drift upward while fading out.
 */
public class PenTrailEffect extends TextEffect {

    /**
     * Pen width as a fraction of canvas width; a 1080-wide canvas gives a 108-pixel pen.
     */
    private static final float HEAD_RESIZE = 0.1f;


    private Bitmap penBitmap;
    private float rectWidth, rectHeight;
    private float offsetX, offsetY;
    /**
     * Pixel in the pen image that must land on the stroke's leading point. Like the image size, it
     * is replaced only when a pen bitmap loads from handTxtPenPath, so the fallback hand image
     * uses these defaults.
     */
    private float anchorX = 18;
    private float anchorY = 145;
    private float imageWidth = 100;
    private float imageHeight = 146;
    /**
     * Margin in pixels around the word in the per-frame mask bitmap, so stroke width reaching past
     * the word's show rect is not clipped.
     */
    private int padding;

    /**
     * Frames per particle slot when deriving particleCount; it is compared with durationFrame, not
     * with path length.
     */
    private float stepLength;
    private Paint particlePaint;
    private float minParticleScale = 0.2f;
    private float maxParticleScale = 2.5f;
    /**
     * Base particle lifetime in frames, set in onPrepare; each particle lives 70% to 100% of it.
     */
    private float particleLife;
    /**
     * Frames at the end of a particle's life over which its alpha fades from 255 to 0.
     */
    float fadeDuration = 21;
    private Bitmap particleBitmap;
    private Paint strokePaint;
    /**
     * Outline and particle schedule per word index, built on the first frame a word is drawn and
     * reused afterwards.
     */
    SparseArray<Glyph> glyphCache;
    Random random;
    /**
     * Pixels per frame for a unit velocity, derived from canvas width in onPrepare.
     */
    private float driftX;
    private float driftY;
    /**
     * Side of the square particle before its per-particle scale.
     */
    private float particleSize;

    /**
     * One drifting image, with times in frames. launch fixes its origin and velocity only once, so
     * later frames, and replays of earlier frames, keep the first values.
     */
    private class TrailParticle {
        float originX;
        float originY;
        float startTime;
        float endTime;
        float duration;
        float scale;
        float velocityX;
        float velocityY;
        boolean launched;

        public void launch(float originX, float originY) {
            if (launched) {
                return;
            }
            launched = true;
            this.originX = originX;
            this.originY = originY;
            // Horizontal speed starts in [-1, 1), and values within 0.2 of zero are pushed out by
            // 0.2, so each particle drifts sideways. For example, 0.05 becomes 0.25 and -0.1
            // becomes -0.3.
            velocityX = (random.nextFloat() - 0.5f) * 2;
            // Vertical speed lies in (-1.0, -0.45], so particles always move up the screen.
            velocityY = -0.45f - random.nextFloat() * 0.55f;

            if (velocityX >= 0 && velocityX < 0.2f) {
                velocityX += 0.2f;
            } else if (velocityX < 0 && velocityX > -0.2f) {
                velocityX -= 0.2f;
            }

            velocityX *= driftX;
            velocityY *= driftY;
            // The final scale is 80% to 100% of maxParticleScale, so 2.0 to 2.5.
            scale = maxParticleScale * (0.8f + random.nextFloat() * 0.2f);
        }
    }

    /**
     * length is the sum over all contours, because PathMeasure measures one contour at a time.
     */
    private class Glyph {
        Path path;
        float length;
        List<TrailParticle> particles = new ArrayList<>();
    }

    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();


    public PenTrailEffect(TextScene scene, TxtInfo txtInfo) {
        super(scene, txtInfo);
        particlePaint = new Paint();
        glyphCache = new SparseArray<>();
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);

        // A custom pen image is cached under its file path, and its real size replaces the default
        // image size. The anchors are parsed from the style's strings, and non-numeric text throws
        // NumberFormatException.
        if (FileUtils.isFileExists(style.handTxtPenPath)) {
            if (style.bmpCacheHm.containsKey(style.handTxtPenPath)) {
                penBitmap = style.bmpCacheHm.get(style.handTxtPenPath);
            } else {
                penBitmap = ImageUtils.getBitmap(style.handTxtPenPath);
                style.bmpCacheHm.put(style.handTxtPenPath, penBitmap);
            }
            if (penBitmap != null) {
                imageWidth = penBitmap.getWidth();
                imageHeight = penBitmap.getHeight();
                if (!TextUtils.isEmpty(style.handTxtPenAnchorX)) {
                    anchorX = Float.parseFloat(style.handTxtPenAnchorX);
                }
                if (!TextUtils.isEmpty(style.handTxtPenAnchorY)) {
                    anchorY = Float.parseFloat(style.handTxtPenAnchorY);
                }
            }
        }

        if (FileUtils.isFileExists(style.handTxtParticlePath)) {
            if (style.bmpCacheHm.containsKey(style.handTxtParticlePath)) {
                particleBitmap = style.bmpCacheHm.get(style.handTxtParticlePath);
            } else {
                particleBitmap = ImageUtils.getBitmap(style.handTxtParticlePath);
                style.bmpCacheHm.put(style.handTxtParticlePath, particleBitmap);
            }
        }

        // The fallbacks use fixed cache keys, so instances reading the same style map share one
        // decoded heart and one decoded hand.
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
    }

    @Override
    public void onPrepare(Canvas mainCanvas) {
        super.onPrepare(mainCanvas);
        final float a = HEAD_RESIZE;
        // The pen rect keeps the image's aspect ratio, and the offsets scale the anchor from image
        // pixels to rect pixels. A 1080-wide canvas with the default 100x146 image gives
        // 108x157.68 and offsets of 19.44 and about 156.6.
        rectWidth = a * mainCanvas.getWidth();
        rectHeight = rectWidth * imageHeight / imageWidth;
        offsetX = rectWidth * anchorX / imageWidth;
        offsetY = rectHeight * anchorY / imageHeight;
        // 2.5% of canvas width, so 27 pixels at a width of 1080.
        padding = (int) (0.025f * mainCanvas.getWidth());
        stepLength = 4.2f;
        // 96 frames, so particles live 67.2 to 96 frames.
        particleLife = 8 * 12;
        driftX = 0.002f * mainCanvas.getWidth();
        driftY = 0.005f * mainCanvas.getWidth();
        particleSize = 0.03f * mainCanvas.getWidth();
    }

    @Override
    public void drawWordEffect(Canvas canvas, OneWord oneWord, TextPaint mainPaint,
            int startFrame, float timePercent, int currentFrame, float durationFrame) {
        if (currentFrame < startFrame) {
            return;
        }

        final float duration = durationFrame;
        // The glyph is built with this call's startFrame and durationFrame. Later calls for the
        // same word index reuse those particle times, even if the arguments change.
        Glyph glyph = glyphCache.get(oneWord.wordIndex);
        if (glyph == null) {
            glyph = new Glyph();
            final float start = startFrame;
            glyph.path = createGlyphPath(canvas.getWidth(),
                    strokePaint, oneWord,
                    oneWord.textStyle == null ? scene.txtStyle : oneWord.textStyle);
            // A new PathMeasure starts on the first contour; nextContour advances it, so the loop
            // adds the length of every remaining contour.
            PathMeasure pathMeasure = new PathMeasure(glyph.path, false);
            glyph.length = pathMeasure.getLength();
            while (pathMeasure.nextContour()) {
                glyph.length += pathMeasure.getLength();
            }
            int particleCount;
            // Particles get sparser as duration grows relative to stepLength. Duration 60 gives a
            // ratio of about 14.3, so 60 / 8.4 yields 7 particles; duration 10 gives a ratio of
            // 2.4, so 1 particle.
            if ((duration / stepLength) > 10) {
                particleCount = (int) (duration / (stepLength * 2));
            } else if ((duration / stepLength) > 5) {
                particleCount = (int) (duration / (stepLength * 1.5f));
            } else if ((duration / stepLength) > 3) {
                particleCount = (int) (duration / (stepLength * 1.2f));
            } else {
                particleCount = 1;
            }
            // Spreads start times evenly inside the duration, skipping both ends. With 7 particles
            // over 60 frames, they start 7.5, 15, ... up to 52.5 frames after startFrame.
            float frameStep = duration * 1.f / (particleCount + 1);
            for (int i = 0; i < particleCount; i++) {
                TrailParticle particle = new TrailParticle();
                particle.startTime = start + frameStep * ((float) i + 1);
                particle.duration = particleLife * (0.7f + random.nextFloat() * 0.3f);
                particle.endTime = particle.startTime + particle.duration;
                glyph.particles.add(particle);
            }

            glyphCache.put(oneWord.wordIndex, glyph);
        }

        // Once the duration has passed, the whole word is drawn without the pen; particles still
        // in flight continue in the loop below.
        if (currentFrame < startFrame || currentFrame >= startFrame + duration) {
            scene.drawWord(canvas, mainPaint, oneWord, scene.txtStyle);
        } else {
            // The target stroke length grows linearly with timePercent across all contours, in
            // path order.
            final float length = glyph.length * timePercent;
            applyTextStyle(strokePaint, canvas.getWidth(), oneWord.textStyle == null ? scene.txtStyle : oneWord.textStyle);
            // The mask covers the word rect plus padding on each side. The translate maps the
            // glyph path's canvas coordinates into it, placing the word's top-left at (padding,
            // padding).
            Bitmap textBitmap = Bitmap.createBitmap((int) oneWord.getWordShowRectF().width() + padding * 2,
                    (int) oneWord.getWordShowRectF().height() + padding * 2,
                    Bitmap.Config.ARGB_8888);
            Canvas shapeCanvas = new Canvas(textBitmap);
            shapeCanvas.save();
            shapeCanvas.translate(
                    -oneWord.getWordShowRectF().left + padding,
                    -oneWord.getWordShowRectF().top + padding
            );
            float[] penPos = new float[2];
            PathMeasure pathMeasure = new PathMeasure(glyph.path, false);
            // If the first contour is shorter than the target, it is drawn whole. Following
            // contours are then added whole until one would pass the target, and that one is drawn
            // only up to the target. Otherwise only part of the first contour is drawn. In every
            // case penPos ends at the last drawn point.
            if (pathMeasure.getLength() < length) {
                Path currentPath = new Path();
                pathMeasure.getSegment(0, pathMeasure.getLength(), currentPath, true);
                pathMeasure.getPosTan(pathMeasure.getLength(), penPos, null);
                shapeCanvas.drawPath(currentPath, strokePaint);
                float pathLength = pathMeasure.getLength();
                boolean pathWorking = true;
                while (pathMeasure.nextContour() && pathWorking) {
                    if (pathMeasure.getLength() + pathLength > length) {
                        currentPath = new Path();
                        pathWorking = false;
                        pathMeasure.getSegment(0, length - pathLength, currentPath, true);
                        pathMeasure.getPosTan(length - pathLength, penPos, null);
                        shapeCanvas.drawPath(currentPath, strokePaint);
                    } else {
                        pathLength += pathMeasure.getLength();
                        currentPath = new Path();
                        pathMeasure.getSegment(0, pathMeasure.getLength(), currentPath, true);
                        pathMeasure.getPosTan(pathMeasure.getLength(), penPos, null);
                        shapeCanvas.drawPath(currentPath, strokePaint);
                    }
                }
            } else {
                Path currentPath = new Path();
                pathMeasure.getSegment(0, length, currentPath, true);
                pathMeasure.getPosTan(length, penPos, null);
                shapeCanvas.drawPath(currentPath, strokePaint);
            }
            shapeCanvas.restore();

            // The word is drawn into an offscreen layer, and the mask is composited with DST_IN,
            // which keeps word pixels only where the traced stroke is opaque.
            final int saved = canvas.saveLayer(null, strokePaint);
            scene.drawWord(canvas, mainPaint, oneWord, scene.txtStyle);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(textBitmap,
                    oneWord.getWordShowRectF().left - padding,
                    oneWord.getWordShowRectF().top - padding, strokePaint);
            // strokePaint is shared with glyph building and masking, so the xfermode is cleared to
            // let later uses draw normally.
            strokePaint.setXfermode(null);
            // A new mask bitmap is allocated and recycled on every frame.
            textBitmap.recycle();
            canvas.restoreToCount(saved);

            RectF penRect = new RectF();
            // Positions the pen so its anchor pixel sits on the stroke's leading point.
            penRect.left = penPos[0] - offsetX;
            penRect.top = penPos[1] - offsetY;
            penRect.right = penRect.left + rectWidth;
            penRect.bottom = penRect.top + rectHeight;

            canvas.drawBitmap(penBitmap, null, penRect, null);
            final float now = currentFrame;
            for (TrailParticle particle : glyph.particles) {
                // Particles launch only while the pen is shown, from its current position, on the
                // first frame inside their window.
                if (now >= particle.startTime && now < particle.endTime && !particle.launched) {
                    particle.launch(penPos[0], penPos[1]);
                }
            }
        }

        // This loop runs even after the word is complete, so launched particles finish their
        // flight; particles that never launched are never drawn.
        for (TrailParticle particle : glyph.particles) {
            final float now = currentFrame;
            if (now >= particle.startTime && now < particle.endTime && particle.launched) {
                // dt counts from the scheduled startTime, so motion is linear from the origin. A
                // velocityY of -2.7 (raw -0.5 times driftY 5.4) moves 27 pixels up after 10
                // frames.
                final float dt = now - particle.startTime;
                float x = particle.originX + particle.velocityX * dt;
                float y = particle.originY + particle.velocityY * dt;
                final float factor = dt / particle.duration;
                // Scale grows linearly from minParticleScale to the particle's own scale over its
                // life.
                float scale = minParticleScale + factor * (particle.scale - minParticleScale);
                if (now > particle.endTime - fadeDuration) {
                    // Alpha fades linearly over the last fadeDuration frames; endTime 100 and now
                    // 90 give 255 * 10 / 21, about 121.
                    int alpha = (int) (255 * (1 - ((now - (particle.endTime - fadeDuration)) / fadeDuration)));
                    particlePaint.setAlpha(alpha);
                } else {
                    particlePaint.setAlpha(255);
                }
                canvas.save();
                // Scaling about the particle's centre keeps it centred. Its drawn size is
                // particleSize times scale, for example 32.4 * 2.5 = 81 pixels at a width of 1080.
                canvas.scale(scale, scale, x, y);
                final float half = particleSize / 2.f;
                canvas.drawBitmap(particleBitmap, null,
                        new RectF(x - half, y - half, x + half, y + half),
                        particlePaint);
                canvas.restore();
            }
        }
    }

    /**
     * The path starts at the word's drawX and drawY, so it shares the drawn word's canvas
     * coordinates. The given paint is left configured by applyTextStyle.
     */
    public Path createGlyphPath(int screenWidth, Paint paint, OneWord oneWord, ShotImageTextStyle wordStyle) {
        applyTextStyle(paint, screenWidth, wordStyle);
        Path path = new Path();
        paint.getTextPath(oneWord.txt, 0, oneWord.txt.length(), oneWord.drawX, oneWord.drawY, path);
        return path;
    }

    private void applyTextStyle(Paint paint, int screenWidth, ShotImageTextStyle wordStyle) {
        // reset clears any earlier xfermode, colour and style before the word's text settings are
        // applied; the outline is always a 3-pixel white stroke.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setLetterSpacing(wordStyle.getLetterSpace());
        paint.setTextSize(TxtSpiltHelper.getRelateTxtSize(wordStyle.getSize(), screenWidth));
        Typeface typeface = TxtSpiltHelper.getFontType(wordStyle.getTypeFaceFilePath());
        final boolean bold = wordStyle.isTxtStyleBold();
        // The bold and italic flags combine into one Typeface style on top of the font file's
        // typeface.
        if (bold && wordStyle.isTxtStyleItalics()) {
            paint.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
        } else if (bold) {
            paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        } else if (wordStyle.isTxtStyleItalics()) {
            paint.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
        } else {
            paint.setTypeface(typeface);
        }
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setUnderlineText(wordStyle.isTxtStyleUnderline());
        paint.setStrikeThruText(wordStyle.isTxtStyleDeleteLine());
    }


}
