/*
 * Animated GIF sticker. On Android M and above, the file is decoded as a Movie and played in a
 * loop driven by the uptime clock. On older versions, or when Movie decoding fails, a static
 * bitmap is decoded instead. width and height come from whichever source loaded and stay 0 if
 * neither did; they feed drawBackground, getWidth and fitInto. toControllerInfo reports the
 * original path as TYPE_GIF.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;

public class MovieSticker extends TextSticker2 implements WidthProvider{

    private final String path;
    private Bitmap bitmap;
    private int width;
    private int height;
    private long startTime = 0;
    private Movie movie;

    public MovieSticker(Context context, String path){
        super(context);

        this.path = path;

        if (supportsMovie()) {
            movie = Movie.decodeFile(path);
            if (movie != null) {
                width = movie.width();
                height = movie.height();
            }
        }
        // This fallback also runs on M and above when Movie.decodeFile returns null.
        if (movie == null) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
        }
        getAnimateParam().setSupportMove(true);
    }

    private boolean supportsMovie() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public TextControllerInfo toControllerInfo() {
        TextControllerInfo info = super.toControllerInfo();
        info.setControllerType(TextControllerInfo.TYPE_GIF);
        info.setBitmapPath(path);
        return info;
    }

    @Override
    public void drawContent(Canvas canvas, Rect contentRect, Paint contentPaint) {
        if (supportsMovie() && movie != null) {
            long currentTime = SystemClock.uptimeMillis();
            // startTime is set on the first draw, so playback starts from frame 0. Later draws use
            // the time elapsed since then.
            if (startTime == 0) {   //play from zero
                startTime = currentTime;
            }
            if (movie != null) {
                int duration = movie.duration();
                if (duration > 0) {
                    // The elapsed time wraps around the duration. For example, 2500ms elapsed in a
                    // 1200ms GIF gives frame time 100.
                    int relTime = (int) ((currentTime - startTime) % duration);
                    movie.setTime(relTime);
                    // Movie draws at its own pixel size, centered on contentRectF, rather than
                    // being stretched into contentRect.
                    movie.draw(canvas,
                            contentRectF.centerX() - width / 2,
                            contentRectF.centerY() - height / 2);
                }else{
                    // A duration of 0 leaves the movie fixed on its first frame.
                    movie.setTime(0);
                    movie.draw(canvas,
                            contentRectF.centerX() - width / 2,
                            contentRectF.centerY() - height / 2);
                }
            }
        }else{
            if(bitmap !=null){
                canvas.drawBitmap(bitmap,null,contentRect,contentPaint);
            }
        }
    }

    @Override
    public void drawBackground(Canvas canvas, Rect backgroundRect) {
        backgroundRect.set(0,0, width, height);
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void fitInto(int width, int height) {
        if ((supportsMovie() && movie != null)
                || (!supportsMovie() && bitmap != null)) {
            // This uses the same 80% rule as MirrorSticker.fitInto. On M and above it runs only if
            // the Movie loaded, and below M only if the bitmap loaded.
            float r = Math.max((float) this.width / width, (float) this.height / height);
            if (r > 0.8f) {
                this.setScale(Math.min((float) width / this.width, (float) height / this.height) * 0.8f);
            }
        }
    }
}
