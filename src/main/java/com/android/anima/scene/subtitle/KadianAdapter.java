/*
 * Subtitle that hands its words to a TextEffect created once from the style and layout. Each
 * frame, the effect first gets its frame-level hooks, then is called for every word with that
 * word's clamped progress. When no effect exists, it falls back to TextScene's plain drawing.
 */
package com.android.anima.scene.subtitle;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.android.anima.AniDrawer;
import com.android.anima.model.ShotTxtAppStyle;
import com.android.anima.model.TxtSpiltHelper;
import com.android.anima.scene.text.effect.TextEffect;

/**
 * A subtitle whose words come in on their beats through the per-word TextEffect of txtAniStyle.
 * Each word's progress is clamped to 0..1. Without an effect for the code the text is drawn as is.
 */
public class KadianAdapter extends TextScene {
    private TextEffect effect;

    public KadianAdapter(AniDrawer drawer, ShotTxtAppStyle style, SubtitleTextDrawer owner) {
        super(drawer, style, owner);
    }

    @Override
    protected void initOnce(Canvas canvas) {
        super.initOnce(canvas);
        // Created after super.initOnce, because the effect needs the laid-out txtInfo and may be
        // null.
        effect = TextEffect.createEffect(this, txtStyle, txtInfo);
    }

    public TextEffect getEffect() {
        return effect;
    }

    @Override
    protected void drawWords(Canvas canvas, TextPaint paint, int index) {
        if (effect == null) {
            super.drawWords(canvas, paint, index);
            return;
        }
        effect.drawFrame(canvas, paint, index);
        effect.onFrame(canvas, paint, index);
        for (TxtSpiltHelper.Line line : txtInfo.mLineList) {
            for (TxtSpiltHelper.OneWord word : line.words) {
                float start = getWordStartFrame(word);
                float frames = getWordFrames(word);
                // A word starting at 30 with 12 frames has progress 0.5 at frame 36, 0 at frame 20
                // and 1 from frame 42 on.
                float progress = Math.max(0f, Math.min((index - start) / frames, 1f));
                // The paint is shared by all words, so alpha is reset before each call and an
                // effect's fade on one word does not carry into the next.
                paint.setAlpha(255);
                effect.drawWordEffect(canvas, word, paint, (int) start, progress, index, frames);
                // The effect layer is drawn once the word has begun, or on every frame when the
                // effect says it is continuous.
                if (progress > 0 || effect.isContinuous()) {
                    paint.setAlpha(255);
                    effect.drawEffectLayer(canvas, word, paint, (int) start, progress, index, frames);
                }
            }
        }
    }
}
