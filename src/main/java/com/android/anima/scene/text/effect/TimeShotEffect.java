/*
 * Draws a per-word progress marker in two passes around the text. Both passes clamp progress to
 * 0..1 and read the word's rectangle on every call. The plate grows from the word's centre outward
 * while its alpha rises, and the bar grows from the left edge.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.android.anima.model.TxtSpiltHelper;

/**
 * Marks the word being sung: a soft plate grows under it with the progress (drawBelow), and a
 * bright bar runs along its top edge to the point reached (drawAbove).
 */
public class TimeShotEffect {
    private final TxtSpiltHelper.TxtInfo txtInfo;
    /**
     * Its colour is set once in the constructor. drawBelow overwrites only its alpha on each call.
     */
    private final Paint platePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimeShotEffect(TxtSpiltHelper.TxtInfo txtInfo) {
        this.txtInfo = txtInfo;
        platePaint.setColor(Color.WHITE);
        barPaint.setColor(Color.YELLOW);
    }

    public void drawBelow(Canvas canvas, TxtSpiltHelper.OneWord word, float progress) {
        RectF rect = word.getWordShowRectF();
        // Clamping makes progress below 0 draw a zero-width, transparent plate, and progress above
        // 1 a full one.
        float p = Math.max(0f, Math.min(progress, 1f));
        // The inset on each side is half the width times 1 - p. A 100 px word at p = 0.5 gets 25
        // px off each side, leaving a 50 px plate centred on it.
        float inset = rect.width() * 0.5f * (1 - p);
        // Alpha climbs to 90 of 255 at p = 1, and is 45 at p = 0.5.
        platePaint.setAlpha((int) (90 * p));
        // The corner radius is a fifth of the word height, 8 px for a 40 px word.
        float r = rect.height() * 0.2f;
        canvas.drawRoundRect(new RectF(rect.left + inset, rect.top, rect.right - inset, rect.bottom), r, r, platePaint);
    }

    public void drawAbove(Canvas canvas, TxtSpiltHelper.OneWord word, float progress) {
        RectF rect = word.getWordShowRectF();
        float p = Math.max(0f, Math.min(progress, 1f));
        // The bar is 6 % of the word height but at least 1 px, and it sits just above r.top. A 40
        // px word gets 2.4 px.
        float h = Math.max(rect.height() * 0.06f, 1f);
        // The right end moves with p, so a 100 px word has a 50 px bar at p = 0.5.
        canvas.drawRect(rect.left, rect.top - h, rect.left + rect.width() * p, rect.top, barPaint);
    }
}
