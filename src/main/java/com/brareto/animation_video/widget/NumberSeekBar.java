/*
 * Seek bar that, after the standard drawing, paints the progress value, or the formatter's text
 * when one is set, at the thumb on every draw.
 */
package com.brareto.animation_video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class NumberSeekBar extends AppCompatSeekBar {

    private TextPaint textPaint;

    private FormatProgressListener progressFormatter;

    public NumberSeekBar(Context context) {
        super(context);
        initPaint();
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public NumberSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#fff50d86"));
        // 10 sp converted to pixels with the display's scaledDensity, so the text follows the
        // user's font scale.
        textPaint.setTextSize(10 * getContext().getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        int progress = getProgress();
        String progressText = String.valueOf(progress);
        if (progressFormatter != null) {
            progressText = progressFormatter.format(progress);
        }
        Rect bound = getThumb().getBounds();
        float thumbCenterX = bound.exactCenterX();
        float thumbCenterY = bound.exactCenterY();

        float textWidth = textPaint.measureText(progressText);
        float top = textPaint.getFontMetrics().top;
        float bottom = textPaint.getFontMetrics().bottom;
        int thumbOffset = getThumbOffset();
        // The paint is centre-aligned, so x is the text's centre. The left shift grows as the text
        // gets shorter: half the width for three or more characters, three quarters for two, one
        // and a half for one. For example, a 6px-wide "5" is centred 9px left of the thumb centre,
        // plus thumbOffset.
        if (progressText.length() > 2) {
            // The baseline sits a quarter of the font's top-to-bottom height below the thumb
            // centre.
            canvas.drawText(progressText, thumbCenterX - textWidth / 2f + thumbOffset, thumbCenterY + (bottom - top) / 4f, textPaint);
        } else if (progressText.length() > 1) {
            canvas.drawText(progressText, thumbCenterX - (textWidth * 0.75f) + thumbOffset, thumbCenterY + (bottom - top) / 4f, textPaint);
        } else {
            canvas.drawText(progressText, thumbCenterX - (textWidth * 1.5f) + thumbOffset, thumbCenterY + (bottom - top) / 4f, textPaint);
        }
        canvas.restore();
    }

    public void setFormatProgressListener(FormatProgressListener listener) {
        this.progressFormatter = listener;
    }

    public interface FormatProgressListener {

        String format(int progress);
    }
}
