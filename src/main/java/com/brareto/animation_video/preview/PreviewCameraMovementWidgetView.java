package com.brareto.animation_video.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Masks the area outside a given aspect ratio with black bars. Nothing is drawn until
 * setAspectRatioProvider supplies a provider.
 */
public class PreviewCameraMovementWidgetView extends View {

    public PreviewCameraMovementWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Field initializers run before the constructor body, so paint already exists here.
        paint.setColor(Color.BLACK);
    }

    private final Paint paint = new Paint();
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ratioProvider == null) return;

        float ratio = ratioProvider.getAspectRatio();

        // The ratio is width over height and is compared with the view's own ratio.
        // Example: a 1080x1920 view at 16/9 gives a content height of 607 and bars of 656 at top
        // and bottom.
        if (ratio > (float) getWidth() / getHeight()) {
            //上下
            int barSize = ((getHeight() - (int) (getWidth() / ratio)) / 2);

            canvas.drawRect(0, 0, getWidth(), barSize, paint);
            canvas.drawRect(0, getHeight() - barSize, getWidth(), getHeight(), paint);

        } else {
            //左右
            int barSize = (((getWidth() - (int) (getHeight() * ratio)) / 2));

            // For a ratio no wider than the view's, the content width is height times ratio.
            // Example: 1920 * 0.5 = 960 in a 1080-wide view gives bars of 60.
            canvas.drawRect(0, 0, barSize, getHeight(), paint);
            canvas.drawRect(getWidth() - barSize, 0, getWidth(), getHeight(), paint);

        }
    }

    public void setAspectRatioProvider(AspectRatioProvider provider) {
        ratioProvider = provider;
    }


    public interface  AspectRatioProvider {
        float getAspectRatio();
    }
    private AspectRatioProvider ratioProvider;

}
