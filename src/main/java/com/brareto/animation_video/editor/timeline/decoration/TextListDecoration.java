/*
 * Draws a row of strings separated by "+" signs, with GAP on each side of every sign, centered
 * vertically in the given height. Drawing moves the canvas right by INSET, each string's bounds
 * width and the separators, so whatever draws next follows the text. measure instead returns the
 * width of the strings joined with "+" and no gaps.
 */
package com.brareto.animation_video.editor.timeline.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.brareto.utils_standard.util.DensityUtil;

import java.util.List;

public class TextListDecoration implements Decoration {

    public static final int GAP = DensityUtil.dp2px(4f);

    private final List<String> texts;
    private final Rect bounds;
    private final Paint paint;

    TextListDecoration(List<String> contents, int color, int size) {
        this.texts = contents;
        bounds = new Rect();
        paint = new Paint();
        paint.setColor(color);
        paint.setTextSize(size);
    }

    private void drawText(Canvas canvas, String content, int height) {
        // A null entry draws nothing and does not advance, although the separators around it are
        // still drawn.
        if (content != null) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Places the baseline so the text's box sits near the vertical middle. For example,
            // height 60, top -20 and bottom 5 give (60 + (12.5 - 5)) / 2 = 33.75.
            float yPos = (height + ((metrics.bottom - metrics.top) / 2 - metrics.bottom)) / 2;
            canvas.drawText(content, 0, yPos, paint);
            // The canvas advances by the measured bounds width, reusing the shared bounds rect.
            paint.getTextBounds(content, 0, content.length(), bounds);
            canvas.translate(bounds.width(), 0);
        }
    }

    @Override
    public int measure(int width, int height) {
        StringBuilder sb = new StringBuilder();
        for (String content : texts) {
            // StringBuilder appends a null entry as the four letters "null".
            sb.append(content);
            sb.append("+");
        }
        // Removes the trailing "+", so ["a", "b"] measures as "a+b".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        paint.getTextBounds(sb.toString(), 0, sb.length(), bounds);
        return bounds.width();
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        canvas.translate(INSET, 0);
        for (int i = 0; i < texts.size(); i++) {
            drawText(canvas, texts.get(i), height);
            // Separators go only between entries, never after the last one.
            if (i < texts.size() - 1) {
                canvas.translate(GAP, 0);
                drawText(canvas, "+", height);
                canvas.translate(GAP, 0);
            }
        }
    }
}
