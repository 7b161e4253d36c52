/*
 * Renders a license image with text fields filled in. Setters store the fields and replace null
 * with an empty string. renderBitmap copies the image, draws each field at fixed pixel positions
 * in the image's own coordinates, then scales the result. updateBitmap caches that result at the
 * view's size and onDraw paints only the cache, so changed fields appear only after updateBitmap
 * and a redraw.
 */
package com.brareto.animation_video.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.brareto.animation_video.R;
import com.brareto.utils_standard.util.DensityUtil;

import java.util.Locale;

public class BusinessLicenseView extends View {

    private final Paint textPaint = new Paint();

    /**
     * Decoded once and never drawn on; each render works on a copy, so this image stays blank.
     */
    private final Bitmap licenseBitmap;

    private String partyBName;

    private String partyBId;

    private String authorizationContent;

    private String authorizationCode;

    private String authorizationLimit;

    private String authorizationStartYear;

    private String authorizationStartMonth;

    private String authorizationStartDay;

    /**
     * Unlike the other fields, the constructor leaves this null; the draw step uses
     * TextUtils.isEmpty, so null and empty both hide the line.
     */
    private String tiktokId;

    private Bitmap cachedBitmap;

    public BusinessLicenseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(DensityUtil.sp2px(10.0F));
        textPaint.setColor(Color.parseColor("#333333"));
        licenseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.anim_video_sell_license);
        partyBName = "";
        partyBId = "";
        authorizationContent = "";
        authorizationCode = "";
        authorizationLimit = "";
        authorizationStartYear = "";
        authorizationStartMonth = "";
        authorizationStartDay = "";
    }

    private Bitmap renderBitmap(int width, int height) {
        // This checks the view's own size, not the requested size, so renderNaturalSize also
        // returns null before layout.
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }

        boolean isMutable = true;
        // Canvas can only draw into a mutable bitmap, so a mutable copy is needed; RGB_565 keeps
        // no alpha.
        Bitmap drawingBitmap = licenseBitmap.copy(Bitmap.Config.RGB_565, isMutable);
        // 将bitmap赋值给canvas
        Canvas canvas = new Canvas(drawingBitmap);
        // 文字绘制的基准坐标
        float x = 282;
        float y = 360;
        // Height of one text line in pixels, from ascent to descent; the ID line and the tiktok
        // line are stacked below the name using it.
        int lineHeight = (int) (textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent);
        canvas.drawText(partyBName, x + 34, y + 74, textPaint);
        canvas.drawText(partyBId, x + 34, y + 74 + lineHeight + DensityUtil.dp2px(2.0F), textPaint);
        // The optional line sits two line heights below the name but keeps only the single 2dp gap
        // that the ID line uses.
        if (!TextUtils.isEmpty(tiktokId)) {
            // 不为空时，才进行显示
            canvas.drawText(String.format(Locale.getDefault(), "%s(抖音号)", tiktokId), x + 34, y + 74 + lineHeight * 2 + DensityUtil.dp2px(2.0F), textPaint);
        }
        canvas.drawText(authorizationContent, x + 2, y + 645, textPaint);
        canvas.drawText(authorizationCode, x + 2, y + 706, textPaint);
        canvas.drawText(authorizationLimit, x + 68, y + 764, textPaint);
        // The date parts are right-aligned: each starts at its right edge minus its measured
        // width, so a 30px-wide year runs from 710 to 740 on baseline 1444.
        int yearWidth = (int) (textPaint.measureText(authorizationStartYear));
        int monthWidth = (int) (textPaint.measureText(authorizationStartMonth));
        int dayWidth = (int) (textPaint.measureText(authorizationStartDay));
        canvas.drawText(authorizationStartYear, 740 - yearWidth, 1444, textPaint);
        canvas.drawText(authorizationStartMonth, 845 - monthWidth, 1444, textPaint);
        canvas.drawText(authorizationStartDay, 950 - dayWidth, 1444, textPaint);
        // Scaling uses no filtering, so shrunk text is sampled by nearest neighbour.
        return Bitmap.createScaledBitmap(drawingBitmap, width, height, false);
    }

    /**
     * inJustDecodeBounds reads only the drawable's decoded size and allocates no pixels. That size
     * equals licenseBitmap's, so the text lands unscaled.
     */
    public Bitmap renderNaturalSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.anim_video_sell_license, options);
        return renderBitmap(options.outWidth, options.outHeight);
    }

    /**
     * Call this after layout and after the setters. It does not invalidate, so the new cache shows
     * on the next draw.
     */
    public void updateBitmap() {
        cachedBitmap = renderBitmap(getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing before the first successful updateBitmap.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            canvas.drawBitmap(cachedBitmap, 0, 0, null);
        }
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode == null ? "" : authorizationCode;
    }

    public void setAuthorizationContent(String authorizationContent) {
        this.authorizationContent = authorizationContent == null ? "" : authorizationContent;
    }

    public void setAuthorizationLimit(String authorizationLimit) {
        this.authorizationLimit = authorizationLimit == null ? "" : authorizationLimit;
    }

    public void setAuthorizationStartDay(String authorizationStartDay) {
        this.authorizationStartDay = authorizationStartDay == null ? "" : authorizationStartDay;
    }

    public void setAuthorizationStartMonth(String authorizationStartMonth) {
        this.authorizationStartMonth = authorizationStartMonth == null ? "" : authorizationStartMonth;
    }

    public void setAuthorizationStartYear(String authorizationStartYear) {
        this.authorizationStartYear = authorizationStartYear == null ? "" : authorizationStartYear;
    }

    public void setPartyBId(String partyBId) {
        this.partyBId = partyBId == null ? "" : partyBId;
    }

    public void setPartyBName(String partyBName) {
        this.partyBName = partyBName == null ? "" : partyBName;
    }

    public void setTiktokId(String tiktokId) {
        this.tiktokId = tiktokId == null ? "" : tiktokId;
    }
}
