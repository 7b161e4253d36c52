/*
 * Draws the keying colour picker over the preview: a semi-transparent white ring and a smaller
 * filled dot, both centred on the position the FrameProvider reports at draw time. Nothing is
 * drawn until setEngineKeyingPreview has supplied a provider that reports itself ready, and the
 * stroke width and radii are fixed in dp once, at construction.
 */
package com.brareto.animation_video.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.brareto.animation_video.engine.FrameProvider;
import com.brareto.utils_standard.util.DensityUtil;

public class PreviewKeyingWidgetView extends View {
    public PreviewKeyingWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }


    private void init() {
        paint = new Paint();

        //画笔宽度
        strokeWidth = DensityUtil.dp2px(5f);
        //吸取点
        dotRadius = DensityUtil.dp2px(15f);
        ringRadius = DensityUtil.dp2px(35f);

        center = new PointF();
        center.x = getWidth() / 2f;
        center.y = getHeight() / 2f;
    }

    PointF center;
    @Override
    protected void onDraw(Canvas canvas) {
        if (engineController == null) return;
        if (!engineController.isReady()) return;

        center = engineController.getPosition();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#70FFFFFF"));

        //最外层
        canvas.drawCircle(center.x, center.y, ringRadius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#70FFFFFF"));
        // The dot is drawn at half of dotRadius, so 15dp gives a filled dot of 7.5dp radius inside
        // the 35dp ring.
        canvas.drawCircle(center.x, center.y,dotRadius / 2f ,paint);
    }

    private int strokeWidth;
    private int ringRadius;
    private int dotRadius;

    private Paint paint;

    /**抠图设置*/
    public void setEngineKeyingPreview(FrameProvider engine) {
        engineController = engine;
    }
    FrameProvider engineController;
}
