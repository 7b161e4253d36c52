/*
 * Runs a winged-sprite animation that wipes each word away from the top down while a sprite frame
 * sequence flies down across it. Frames come from the style's path list or from 38 built-in
 * drawables, and are cached in the style's map under indexed keys. prepare sizes the sprite and
 * links per-word states in wordIndex order, so drawWord knows where the next word lies. Once a
 * word's time is over, neither the word nor its sprite is drawn. The last word also gets a tail in
 * which the sprite keeps flying down and fades out.
 */
package com.android.anima.scene.text.effect2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;

import com.android.anima.R;
import com.android.anima.model.TxtSpiltHelper;
import com.syrira.common.utils.util.ImageUtils;

import java.util.List;

public class WingFlyEffect extends WordEffect {
    Bitmap[] wingFrames;
    float frameCycle;
    Paint paint;
    float fadeLength;
    float wingOffsetX;
    SparseArray<WordState> states;
    RectF wingRect;
    LinearInterpolator interpolator;
    float flightStart;
    float tailDuration;

    public WingFlyEffect(AnimScene scene, TxtSpiltHelper.TxtInfo info) {
        super(scene, info);

        new CycleInterpolator(1.0f);
        states = new SparseArray<>();

        List<String> strings = style.wingPathList;
        if (strings != null && strings.size() > 0) {
            wingFrames = new Bitmap[style.wingPathList.size()];
            // Cached frames under these keys are reused, so several effects sharing a style decode
            // the images only once.
            if (style.bmpCacheHm.containsKey("car_subtitle_" + 0)) {
                for (int i = 0; i < wingFrames.length; i++) {
                    wingFrames[i] = style.bmpCacheHm.get("car_subtitle_" + i);
                }
            } else {
                for (int i = 0; i < wingFrames.length; i++) {
                    wingFrames[i] = ImageUtils.getBitmap(style.wingPathList.get(i));
                    style.bmpCacheHm.put("car_subtitle_" + i, wingFrames[i]);
                }
            }
        } else {
            wingFrames = new Bitmap[38];
            if (style.bmpCacheHm.containsKey("car_subtitle_" + 1)) {
                for (int i = 0; i < wingFrames.length; i++) {
                    wingFrames[i] = style.bmpCacheHm.get("car_subtitle_" + i);
                }
            } else {
                // All 38 ids of this list are loaded.
                int[] wingRes = new int[]{R.drawable.car_01, R.drawable.car_02, R.drawable.car_03, R.drawable.car_04, R.drawable.car_05, R.drawable.car_06, R.drawable.car_07, R.drawable.car_08, R.drawable.car_09, R.drawable.car_10, R.drawable.car_11, R.drawable.car_12, R.drawable.car_13, R.drawable.car_14, R.drawable.car_15, R.drawable.car_16, R.drawable.car_17, R.drawable.car_18, R.drawable.car_19, R.drawable.car_20, R.drawable.car_21, R.drawable.car_22, R.drawable.car_23, R.drawable.car_24, R.drawable.car_25, R.drawable.car_26, R.drawable.car_27, R.drawable.car_28, R.drawable.car_29, R.drawable.car_30, R.drawable.car_31, R.drawable.car_32, R.drawable.car_33, R.drawable.car_34, R.drawable.car_35, R.drawable.car_36, R.drawable.car_37, R.drawable.car_38};
                for (int i = 0; i < wingFrames.length; i++) {
                    wingFrames[i] = ImageUtils.getBitmap(wingRes[i]);
                    style.bmpCacheHm.put("car_subtitle_" + i, wingFrames[i]);
                }
            }
        }

        paint = new Paint();
        interpolator = new LinearInterpolator();
        // In time units: flightStart 39, tail 36, frame cycle 45, fade 21.
        flightStart = 26 * 1.5f;
        tailDuration = 24 * 1.5f;
        frameCycle = 30 * 1.5f;
        fadeLength = 14 * 1.5f;
    }

    @Override
    public void prepare(Canvas canvas) {
        super.prepare(canvas);
        scene.getRealWidth(60.0f);
        wingOffsetX = scene.getRealWidth(25.0f);
        Bitmap wingFrame = wingFrames[0];
        style.isSupportKaDian(txtInfo);
        float realWingHeight = scene.getRealWidth(100.0f);
        // The sprite's height is 100 scaled units and its width keeps the first frame's aspect
        // ratio: a 200 x 400 frame gives width 50. This needs at least one frame.
        float realWingWidth = (wingFrame.getWidth() * realWingHeight) / ((float) wingFrame.getHeight());
        wingRect = new RectF(0.0f, 0.0f, realWingWidth, realWingHeight);
        int totalLines = txtInfo.mLineList.size();
        for (int li = 0; li < totalLines; li++) {
            TxtSpiltHelper.Line line = txtInfo.mLineList.get(li);
            int wordCount = line.words.size();
            for (int wi = 0; wi < wordCount; wi++) {
                TxtSpiltHelper.OneWord word = line.words.get(wi);
                WordState st = states.get(word.wordIndex);
                if (st == null) {
                    st = new WordState();
                    states.put(word.wordIndex, st);
                    st.word = word;
                }
                st.lineIndex = li;
                // Each state is linked to the state of the previous wordIndex, so nextState
                // follows text order, even across lines.
                WordState prev = states.get(word.wordIndex - 1);
                if (prev != null) {
                    prev.nextState = st;
                }
            }
        }
    }

    @Override
    public void drawWord(Canvas canvas, TxtSpiltHelper.OneWord word, TextPaint mPaint, int startTime, float wordProgress, int elapsedTime, float wordDuration) {
        WordState st = states.get(word.wordIndex);
        // A word that prepare did not see gets a fresh state with no next link, so it is treated
        // as the last word of its line.
        if (st == null) {
            st = new WordState();
            st.word = word;
            states.put(word.wordIndex, st);
        }
        // Only the first call for a word records its start, duration and delay.
        if (!st.started) {
            st.started = true;
            st.startTime = startTime;
            st.duration = wordDuration;
            st.delay = flightStart;
        }

        if (elapsedTime < startTime) {
            // 字母未显示出来 ，显示文字
            scene.drawTxt(canvas, mPaint, word);
        } else if (elapsedTime < startTime + wordDuration) {
            float progress = interpolator.getInterpolation(wordProgress);

            canvas.save();
            // The clip drops the part above top + height * progress, so at progress 0.3 only the
            // lower 70 percent of the word still shows.
            canvas.clipRect(word.getWordShowRectF().left - 5.0f, word.getWordShowRectF().top + word.getWordShowRectF().height() * progress, word.getWordShowRectF().right + 5.0f, word.getWordShowRectF().bottom);
            scene.drawTxt(canvas, mPaint, word);
            canvas.restore();

            float loop = frameCycle;
            // The time within frameCycle maps onto the frame array. Example: 38 frames, loop 45,
            // elapsed 100 gives 100%45=10, then 10/45*38≈8.4, so frame 8.
            Bitmap frame = wingFrames[(int) ((((float) wingFrames.length) * ((((float) elapsedTime) % loop) / loop)) % ((float) wingFrames.length))];

            float x = st.word.drawX - wingOffsetX;
            float targetTop = 0.0f;
            float targetBottom = 0.0f;
            // The sprite moves from this word's top to the next word's top when both are on one
            // line; otherwise it moves from this word's top to its bottom.
            if (st.nextState != null) {
                if (st.nextState.lineIndex == st.lineIndex) {
                    targetTop = st.word.getWordShowRectF().top;
                    targetBottom = st.nextState.word.getWordShowRectF().top;
                } else {
                    targetTop = st.word.getWordShowRectF().top;
                    targetBottom = st.word.getWordShowRectF().bottom;
                }
            } else {
                targetTop = st.word.getWordShowRectF().top;
                targetBottom = st.word.getWordShowRectF().bottom;
            }
            float y = targetTop + (targetBottom - targetTop) * progress;
            canvas.save();
            // The sprite's bottom edge is placed at y, then the sprite is turned 90 degrees about
            // its own centre.
            canvas.translate(x - wingRect.left, (y - wingRect.height()));
            canvas.rotate(90.0f, wingRect.centerX(), wingRect.centerY());
            canvas.drawBitmap(frame, null, wingRect, paint);
            canvas.restore();
        }

        // 最后一个词绘制完成后，继续绘制尾部动画并淡出
        if (word.wordIndex == txtInfo.totalWordCount - 1) {
            float tailBegin = startTime + wordDuration;
            if (elapsedTime >= tailBegin && elapsedTime < tailBegin + tailDuration) {
                float loop = frameCycle;
                Bitmap frame = wingFrames[(int) ((((float) wingFrames.length) * ((((float) elapsedTime) % loop) / loop)) % ((float) wingFrames.length))];
                // k is the time since the last word ended. The fade applies only in the final 21
                // units: k 25 gives alpha 1 - 10/21, about 0.52, or 133.
                float k = elapsedTime - startTime - wordDuration;
                float pro = k / tailDuration;
                float alpha = 1.0f;
                if (k > tailDuration - fadeLength) {
                    alpha = 1.0f - ((fadeLength - (tailDuration - k))) / fadeLength;
                }
                float x = st.word.drawX - wingOffsetX;
                float targetTop = st.word.getWordShowRectF().bottom;
                // The tail drops from the word's bottom by 1.25 times the sprite's width.
                float targetBottom = st.word.getWordShowRectF().bottom + wingRect.width() * 1.25f;
                float y = targetTop + (targetBottom - targetTop) * pro;
                paint.setAlpha((int) (alpha * 255.0f));
                canvas.save();
                canvas.translate(x - wingRect.left, (y - wingRect.height()));
                canvas.rotate(90.0f, wingRect.centerX(), wingRect.centerY());
                canvas.drawBitmap(frame, null, wingRect, paint);
                canvas.restore();
                // Resetting alpha keeps later in-flight sprites fully opaque, because they share
                // this paint.
                paint.setAlpha(255);
            }
        }
    }

    /**
     * Holds one word's line, its link to the next word in text order, and the timing recorded on
     * its first draw.
     */
    class WordState {
        float delay;
        boolean started = false;
        int lineIndex;
        WordState nextState;
        float startTime;
        float duration;
        TxtSpiltHelper.OneWord word;
    }
}
