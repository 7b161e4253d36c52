/*
 * Draws a filled, antialiased circle of one color centred in the view, with the color taken from
 * an XML attribute or set in code.
 */
package com.brareto.ai_generate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brareto.ai_generate.R;

/**
 * 描述：简单自定义View，绘制一个实心圆
 */
public class RoundColorView extends View {

    /**
     * Zero is fully transparent, so a view built without the attribute and without setColor shows
     * nothing.
     */
    private int circleColor = 0;
    private Paint mPaintIn;

    public RoundColorView(Context context) {
        super(context);
        init();
    }

    public RoundColorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ai_generate_CustomRoundColorView);
            circleColor = typedArray.getColor(R.styleable.ai_generate_CustomRoundColorView_anim_video_color, 0x00000000);
            typedArray.recycle();
        }
        init();

    }

    private void init() {
        mPaintIn = new Paint();
        mPaintIn.setAntiAlias(true);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        mPaintIn.setStyle(Paint.Style.FILL);
        mPaintIn.setColor(circleColor);
        // The radius fits the shorter side: a 100 by 60 view gives radius 30, centred at 50, 30.
        int r = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaintIn);
    }

    public void setColor(int color) {
        this.circleColor = color;
        // invalidate schedules onDraw, so the new color appears.
        invalidate();
    }
}
