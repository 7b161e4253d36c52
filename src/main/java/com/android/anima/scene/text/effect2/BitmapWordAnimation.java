/*
 * Draws a per-word text effect in two passes keyed on frame number n: drawWordEnter draws the
 * glyphs, and drawWordFrames paints two looping bitmap sequences, one behind each word and one
 * over it. Before a word's own frame i_currentTextIndex, the word fades in and slides vertically.
 * Then, for stayFrames plus 36 frames, it scrolls down inside a clip while a half-transparent
 * mirrored copy rises to meet it. Bitmap sequences are loaded per resource name through the
 * scene's shared bitmap cache. Each word is bound by word index to one sequence of each kind, and
 * drawWordFrames reads that binding, so drawWordEnter must run first for a word.
 */
package com.android.anima.scene.text.effect2;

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
import com.syrira.common.utils.util.ImageUtils;

import java.lang.reflect.Field;

public class BitmapWordAnimation extends WordEffect {
    private Paint paint;

    private final RectF wordRect;
    /**
     * Frames added to stayFrames to form the active window, in which the word scrolls out and both
     * bitmap sequences play once.
     */
    private final float wordDuration = 36f;

    private Bitmap[][] chibangFrames;
    private Bitmap[][] colorCircleFrames;
    /**
     * First word's fade-in start frame: the style's delay frame minus its advance-show frames.
     * Each later word starts 3.6 frames after the previous one.
     */
    private final float startFrame;

    public BitmapWordAnimation(AnimScene scene, TxtSpiltHelper.TxtInfo txtInfo) {
        super(scene, txtInfo);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        wordRect = new RectF();
        startFrame = scene.txtStyle.getTimeDelayFrame() - scene.txtStyle.timeAdvanceShow;
        // Seven sequences of each kind, named by appending the digits 1 to 7 to the base name.
        // loadFrames expands each name into per-frame drawable names.
        chibangFrames = new Bitmap[][]
        {
            loadFrames("chibang_0" + 1),
            loadFrames("chibang_0" + 2),
            loadFrames("chibang_0" + 3),
            loadFrames("chibang_0" + 4),
            loadFrames("chibang_0" + 5),
            loadFrames("chibang_0" + 6),
            loadFrames("chibang_0" + 7)
        };

        colorCircleFrames = new Bitmap[][]{
            loadFrames("lanse_yuan0" + 1),
            loadFrames("lanse_yuan0" + 2),
            loadFrames("lanse_yuan0" + 3),
            loadFrames("lanse_yuan0" + 4),
            loadFrames("lanse_yuan0" + 5),
            loadFrames("lanse_yuan0" + 6),
            loadFrames("lanse_yuan0" + 7),
        };

    }

    /**
     * Loads the 23 frames of a drawable sequence, using the scene's bitmap cache when it is filled.
     */
    private Bitmap[] loadFrames(String resName) {

        // Every sequence has 23 frames, and drawWordFrames picks a frame from this length.
        Bitmap[] ret = new Bitmap[23];

        // The cache is probed with one key only; entries are stored under the base name plus the
        // unpadded frame index, e.g. "chibang_013".
        if (scene.txtStyle.bmpCacheHm.containsKey(resName + "1")) {
            for (int i = 0; i < ret.length; i++) {
                String key = resName + i;
                ret[i] = scene.txtStyle.bmpCacheHm.get(key);
            }
        } else {
            try {
                int[] rids = new int[25];
                for (int i = 0; i < ret.length; i++) {
                    String postfix = "";
                    if (i < 10) {
                        // Pads the frame number to five digits, e.g. 3 gives "_00003" and 12 gives
                        // "_00012".
                        postfix = "_0000" + i;
                    } else {
                        postfix = "_000" + i;
                    }
                    Class cls = R.drawable.class;

                    // Resolves the drawable id by field name through reflection. A missing name
                    // throws, which ends the loop in the catch below; frames loaded before it stay
                    // in the array and the cache, and the rest remain null.
                    Field f = cls.getField(resName + postfix);

                    // R.drawable fields are static, so the object argument passed to getInt is
                    // ignored.
                    rids[i] = f.getInt(f.getName());
                    ret[i] = ImageUtils.getBitmap(rids[i]);

                    scene.txtStyle.bmpCacheHm.put(resName + i, ret[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;

    }

    @Override
    public void drawBackground(Canvas canvas) {
        super.drawBackground(canvas);
    }

    /**
     * Holds the pair of sequences assigned to one word.
     */
    class WordFrames {
        public Bitmap[] chibangFrames;
        public Bitmap[] colorFrames;

        public void bindWord(TxtSpiltHelper.OneWord word) {
            // Index modulo 7 cycles words through the sequences, e.g. word 9 gets the entry at
            // position 2, the one built from suffix 3.
            chibangFrames = BitmapWordAnimation.this.chibangFrames[word.wordIndex % BitmapWordAnimation.this.chibangFrames.length];
            colorFrames = BitmapWordAnimation.this.colorCircleFrames[word.wordIndex % BitmapWordAnimation.this.colorCircleFrames.length];
        }

    }

    /**
     * Filled lazily by drawWordEnter, one entry per word index.
     */
    private SparseArray<WordFrames> wordFrames = new SparseArray<>();

    @Override
    public void drawWordEnter(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int i_currentTextIndex, float f_width, int n, float stayFrames) {

        WordFrames frames = this.wordFrames.get(word.wordIndex);
        if (frames == null) {
            frames = new WordFrames();
            frames.bindWord(word);

            this.wordFrames.put(word.wordIndex, frames);
        }

        // Reset to opaque each call, because earlier calls leave the shared paint at a fade value
        // or at 120.
        paint.setAlpha(255);

        if (n < i_currentTextIndex) {


            // Example: startFrame 10 and word 2 give start 17.2 and end 31.6. At n = 24.4, process
            // is 0.5 and the interpolator is 0.55.
            float start = (startFrame + word.wordIndex * 3.6f);
            float end = start + 14.4f;

            float process = (n - start) / (end - start);

            // Maps progress to 0.1 to 1, so the word appears at 10% alpha on its start frame.
            // Earlier frames go negative and are clamped, e.g. process -0.2 gives -0.08, then 0.
            float interpolator = .1f + .9f * process;

            if (interpolator < 0) {
                interpolator = 0;
            }
            if (interpolator > 1) {
                interpolator = 1;
            }

            canvas.save();


            // Positive y points down, so even words start 4 units low and rise, and odd words
            // start high and drop. At interpolator 0.55 the offset is 1.8.
            if (word.wordIndex % 2 == 0) {
                canvas.translate(0, 4 * Math.max(0, 1 - interpolator));
            } else {
                canvas.translate(0, -4 * Math.max(0, 1 - interpolator));
            }

            paint.setAlpha((int) (255 * interpolator));
            scene.drawTxt(canvas, paint, word);

            canvas.restore();

        } else if (n >= i_currentTextIndex && n < i_currentTextIndex + stayFrames + wordDuration) {


            canvas.save();
            // Runs 0 to 1 across the window, e.g. stayFrames 24 gives a window of 60, and n -
            // i_currentTextIndex = 30 yields 0.5, so mv is half the word height.
            float interpolator = ((n - i_currentTextIndex) / (wordDuration + stayFrames));
            float mv = interpolator * word.getWordShowRectF().height();
            canvas.translate(0, mv);

            wordRect.set(word.getWordShowRectF());
            // Offsetting the clip by -mv cancels the canvas translation, so the clip stays on the
            // word's original box while the text slides down out of its bottom edge.
            wordRect.offset(0, -mv);


            canvas.clipRect(wordRect);
            scene.drawTxt(canvas, paint, word);
            canvas.restore();

            // mirrored copy of the word, flipped around its center
            canvas.save();
            paint.setAlpha(120);
            // A 180 degree X rotation about the word's center is a vertical flip. It is
            // concatenated with the current canvas matrix so the flip sits inside the existing
            // transform.
            Matrix matrix = createRotationMatrix(180, 0, 0, word.getWordShowRectF().centerX(), word.getWordShowRectF().centerY());
            matrix.postConcat(canvas.getMatrix());
            canvas.setMatrix(matrix);

            // In flipped space this puts the clip on the box just below the word. At mv 0 the
            // mirror fills that box, and as mv grows it rises out through the shared edge while
            // the upright word sinks into it.
            canvas.translate(0, mv - word.getWordShowRectF().height());

            wordRect.set(word.getWordShowRectF());
            wordRect.offset(0, -mv);
            canvas.clipRect(wordRect);


            scene.drawTxt(canvas, paint, word);
            canvas.restore();


        }

    }

    @Override
    public void drawWordFrames(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint paint, int i_currentTextIndex, float f_width, int n, float stayFrames) {
        // The binding comes from drawWordEnter and is null if that method has not yet run for this
        // word.
        WordFrames frames = wordFrames.get(word.wordIndex);
        if (n < i_currentTextIndex) {
            return;
        }

        if (n >= i_currentTextIndex && n < i_currentTextIndex + stayFrames + wordDuration) {
            float process = ((n - i_currentTextIndex) / (stayFrames + wordDuration));
            // Frame index is floor(23 * process), e.g. process 0.5 selects frame 11.
            Bitmap bg = frames.colorFrames[(int) (frames.colorFrames.length * process) % frames.colorFrames.length];
            // Scales the bitmap so it covers the word box on its larger ratio, then triples it.
            // For example, a 100x50 box with a 200x200 bitmap gives max(0.5, 0.25) * 3 = 1.5.
            float scale = Math.max(word.getWordShowRectF().width() / bg.getWidth(),
                    word.getWordShowRectF().height() / bg.getHeight());
            scale *= 3;

            canvas.save();
            canvas.scale(scale, scale, word.getWordShowRectF().centerX(), word.getWordShowRectF().centerY());

            // Centered horizontally, with the top placed so the bitmap's lower third hangs below
            // the word's bottom edge, before scaling about the word center.
            canvas.drawBitmap(bg, word.getWordShowRectF().centerX() - bg.getWidth() / 2f, word.getWordShowRectF().centerY()
                    + word.getWordShowRectF().height() / 2 - bg.getHeight() * 2 / 3f, null);

            canvas.restore();

            Bitmap overlayBitmap = frames.chibangFrames[(int) (frames.chibangFrames.length * process) % frames.chibangFrames.length];
            scale = Math.max(word.getWordShowRectF().width() / overlayBitmap.getWidth(),
                    word.getWordShowRectF().height() / overlayBitmap.getHeight());
            scale *= 1.8f;

            // The overlay's bottom edge rests on the word's horizontal center line, so it sits
            // above the word.
            float y = word.getWordShowRectF().centerY() - overlayBitmap.getHeight();
            canvas.save();
            canvas.scale(scale, scale, word.getWordShowRectF().centerX(), word.getWordShowRectF().centerY());
            canvas.drawBitmap(overlayBitmap, word.getWordShowRectF().centerX() - overlayBitmap.getWidth() / 2f, y, null);
            canvas.restore();

        }


    }

    /**
     * Builds a Camera rotation pivoted at (px, py). preTranslate moves the pivot to the origin,
     * and postTranslate moves it back. save and restore keep each rotation from accumulating on
     * the lazily created camera.
     */
    private Matrix createRotationMatrix(float rx, float ry, float rz, float px, float py) {

        Matrix matrix = new Matrix();
        if (camera == null) {
            camera = new Camera();
        }
        camera.save();

        // The negative z location sets the camera distance used for perspective.
        camera.setLocation(0f, 0.0f, -1.5f);

        if (rx != 0f) {
            camera.rotateX(rx);
        }

        if (ry != 0f) {
            camera.rotateY(ry);
        }

        if (rz != 0f) {
            camera.rotateZ(rz);
        }

        camera.getMatrix(matrix);



        matrix.preTranslate(-px, -py);
        matrix.postTranslate(px, py);

        camera.restore();


        return matrix;
    }

    @Override
    public boolean isAlwaysVisible() {
        return true;
    }

}
