/*
 * Draws a horizontal bar with two grips and lets touch drags move them. Positions are kept as
 * fractions 0..1 and mapped onto the view's width minus one grip width. setVideoPath reads the
 * clip length in ms and resets the selection. Drags pass through moveGrip, which enforces
 * minDuration and maxDuration, and the listener hears the final fractions only when the finger
 * lifts or the gesture is cancelled.
 */
package com.brareto.ai_generate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over the whole clip with two grips that pick the part to keep. Positions are fractions
 * of the clip (0..1); minDuration and maxDuration bound the kept part, also as fractions.
 */
public class TrimVideoView extends View {

    /** Width of one grip in px. */
    public static final int GRIP_WIDTH = 24;

    /**
     * Gets the start and end fractions once per finished drag, never during movement.
     */
    public interface OnTrimListener {
        void onTrim(float start, float end);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTrimListener listener;
    /**
     * 0 when the length could not be read.
     */
    private long duration;
    private float trimStart = 0f;
    private float trimEnd = 1f;
    private float minDuration = 0f;
    private float maxDuration = 1f;
    /** 0 none, 1 start grip, 2 end grip. */
    private int dragging;

    public TrimVideoView(Context context) {
        super(context);
    }

    public TrimVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the clip length and selects the whole clip, as far as maxDuration allows. */
    public void setVideoPath(String path) {
        // Any RuntimeException from setDataSource, or a number that Long.parseLong cannot read,
        // leaves duration at 0 instead of escaping.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = durationText == null ? 0 : Long.parseLong(durationText);
        } catch (RuntimeException e) {
            duration = 0;
        } finally {
            try {
                // Runs in finally so the retriever is freed on both paths; catching Exception
                // covers whatever release throws.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // The selection becomes 0..1 whatever maxDuration is; the next drag or setMaxDuration call
        // bounds it.
        trimStart = 0f;
        trimEnd = 1f;
        invalidate();
    }

    /** Clip length in ms. */
    public long getDuration() {
        return duration;
    }

    public float getTrimStart() {
        return trimStart;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    public float getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(float minDuration) {
        // Changes neither the current selection nor the drawing; it applies from the next drag.
        this.minDuration = minDuration;
    }

    public float getMaxDuration() {
        return maxDuration;
    }

    /** Also shortens the present selection to the new maximum. */
    public void setMaxDuration(float maxDuration) {
        this.maxDuration = maxDuration;
        // Only trimEnd moves. For example, with start 0.2, end 0.9 and a new max of 0.5, end
        // becomes min(1, 0.7) = 0.7. The listener is not called.
        if (trimEnd - trimStart > maxDuration) {
            trimEnd = Math.min(1f, trimStart + maxDuration);
        }
        invalidate();
    }

    public void setListener(OnTrimListener listener) {
        this.listener = listener;
    }

    private float usableWidth() {
        // At least 1, so the division in onTouchEvent never hits zero before layout.
        return Math.max(1, getWidth() - GRIP_WIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = usableWidth();
        float h = getHeight();
        paint.setColor(Color.parseColor("#FFDDDDDD"));
        // The track runs from half a grip in to half a grip before the right edge, over the middle
        // half of the height.
        canvas.drawRect(GRIP_WIDTH / 2f, h / 4, w + GRIP_WIDTH / 2f, h * 3 / 4, paint);
        paint.setColor(Color.parseColor("#FFB39DDB"));
        canvas.drawRect(GRIP_WIDTH / 2f + w * trimStart, h / 4, GRIP_WIDTH / 2f + w * trimEnd, h * 3 / 4, paint);
        paint.setColor(Color.parseColor("#FF7B4DFF"));
        // A grip's left edge sits at w*fraction, so its centre is at GRIP_WIDTH/2 + w*fraction,
        // the same point that onTouchEvent maps back to that fraction.
        canvas.drawRect(w * trimStart, 0, w * trimStart + GRIP_WIDTH, h, paint);
        canvas.drawRect(w * trimEnd, 0, w * trimEnd + GRIP_WIDTH, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps x to a fraction clamped to 0..1. With a width of 224, w = 200, so x = 112 gives
        // (112 - 12) / 200 = 0.5.
        float pos = Math.max(0f, Math.min(1f, (event.getX() - GRIP_WIDTH / 2f) / usableWidth()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer grip is taken, and ties go to the start grip, so when both grips meet
                // a press picks the start grip.
                dragging = Math.abs(pos - trimStart) <= Math.abs(pos - trimEnd) ? 1 : 2;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveGrip(pos);
                return true;
            // Cancel is handled like up: the last position is applied and the listener is told.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveGrip(pos);
                dragging = 0;
                if (listener != null) {
                    listener.onTrim(trimStart, trimEnd);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the dragged grip, keeping the kept part between minDuration and maxDuration. */
    private void moveGrip(float pos) {
        if (dragging == 1) {
            // Example with end 0.8, min 0.1 and max 0.5: pos 0.75 gives min(0.75, 0.7) = 0.7, and
            // pos 0.1 is raised to 0.8 - 0.5 = 0.3.
            float start = Math.min(pos, trimEnd - minDuration);
            trimStart = Math.max(Math.max(0f, start), trimEnd - maxDuration);
        } else if (dragging == 2) {
            // Mirrors the start case: end stays at least minDuration after start and at most
            // maxDuration after it, within 1.
            float end = Math.max(pos, trimStart + minDuration);
            trimEnd = Math.min(Math.min(1f, end), trimStart + maxDuration);
        }
        invalidate();
    }
}
