/*
 * Paints one clip as a rounded rectangle whose width is the clip's right minus left and whose
 * height is Clip.HEIGHT, in the color the subclass gives. applyClip moves the canvas to the clip's
 * left less the scroll and down to its trackY, then clips to that rectangle. draw places the
 * rectangle at the canvas origin, so it lands on the clip only after that translation.
 */
package com.brareto.animation_video.editor.track;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.brareto.animation_video.editor.clip.Clip;

/**
 * 轨道渲染器，以及绘制内容抽象
 *
 */
public abstract class TrackRenderer<T extends Clip<?>> {

    private final Paint paint;
    protected final T clip;
    private Track track;

    public TrackRenderer(final T clip) {
        this.clip = clip;
        this.paint = new Paint();
        // getColor runs inside this constructor, before subclass fields are assigned, so it must
        // not depend on them.
        this.paint.setColor(getColor());
        this.paint.setAntiAlias(true);
    }

    protected abstract int getColor();

    public Track getTrack() {
        return track;
    }

    public Clip<?> getClip() {
        return clip;
    }

    public void draw(final Canvas canvas) {
        float left = getLeft();
        float top = getTop();

        int width = getWidth();
        int height = getHeight();

        // With left and top at zero, width and height serve as the right and bottom edges.
        canvas.drawRoundRect(left, top, width, height, Clip.HANDLE_WIDTH, Clip.HANDLE_WIDTH, paint);
    }

    public void applyClip(final Canvas canvas, final int scrollX) {
        canvas.translate(clip.left - (float) scrollX, clip.trackY);

        int left = getLeft();
        int top = getTop();

        int width = getWidth();
        int height = getHeight();

        canvas.clipRect(left, top, width, height);
    }

    public void setAlpha(final int value) {
        paint.setAlpha(value);
    }

    public void setTrack(final Track track) {
        this.track = track;
    }

    private int getHeight() {
        return Clip.HEIGHT;
    }

    private int getWidth() {
        return (int) (clip.right - clip.left);
    }

    private int getTop() {
        return 0;
    }

    private int getLeft() {
        return 0;
    }
}
