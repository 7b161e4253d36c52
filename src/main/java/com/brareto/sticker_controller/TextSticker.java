/*
 * Rich-text sticker. The text and this sticker's own ShotImageTextStyle are measured and rendered
 * into textBitmap by TxtSpiltHelper, and that bitmap is the sticker's content. An optional
 * background file, loaded as a nine-patch or plain drawable, is drawn around the scaled text plus
 * its padding in layoutContent. updateStyle replaces the text, style and alignment and renders
 * again. toControllerInfo saves the current rendering to a temp file on every call, together with
 * the style and sizing values.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.model.TxtSpiltHelper;
import com.brareto.sticker_controller.util.GeometryUtils;

public class TextSticker extends TextSticker2{
    private final String label = "双击编辑文字";

    private final float scaledDensity;

    /**
     * 文字
     */
    private String stickerText;
    /**
     * 文字配置
     */
    private ShotImageTextStyle textStyle;

    private Paint.Align textAlign;

    private Bitmap textBitmap;

    private final String bgPath;
    private Drawable bgDrawable;

    private final int screenSize;
    /**
     * This width is passed to TxtSpiltHelper as both width arguments when measuring and rendering.
     */
    private final int richWidth;

    public TextSticker(Context context,int richTxtCanvasWidth, String text, ShotImageTextStyle style, int screenSize, Paint.Align align, String bgPath) {
        super(context);
        this.richWidth = richTxtCanvasWidth;
        this.screenSize = screenSize;
        this.stickerText = text;
        // A new style instance is used, so setting the photo description below does not change the
        // caller's object.
        this.textStyle = copyStyle(style);
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.textStyle.setPhotoDesc(text);
        this.textAlign = align;
        this.bgPath = bgPath;

        // The same empty-path test guards the drawing in layoutContent, so the drawable is only
        // used when it was loaded here.
        if(!TextUtils.isEmpty(bgPath)){
            bgDrawable = NinePatchHelper.loadDrawable(context,bgPath);
        }

        // renderText can return null; drawContent and drawBackground then do nothing.
        this.textBitmap = renderText();
        getAnimateParam().setSupportMove(true);
        setText(label);
    }

    private ShotImageTextStyle copyStyle(ShotImageTextStyle style) {
        ShotImageTextStyle copy = new ShotImageTextStyle();
        copy.cloneValue(style, true);
        return copy;
    }

    @Override
    public TextControllerInfo toControllerInfo() {
        TextControllerInfo info = super.toControllerInfo();
        info.setControllerType(TextControllerInfo.TYPE_RICH_TEXT);
        info.setText(stickerText);
        info.setScaledDensity(scaledDensity);
        info.setTextStyle(textStyle);
        info.setTextAlign(textAlign);
        info.setScreenSize(screenSize);
        info.setRichTxtCanvasWidth(richWidth);
        //渲染之后的富文本文字
        if (textBitmap != null) {
            // The rendered bitmap is written to a temp file each time this method is called.
            info.setBitmapPath(StickerBitmapUtils.saveBitmapTemp(textBitmap, false));
        }
        info.setmBgPath(bgPath);
        return info;
    }

    @Override
    public void setAnimateParam(AnimateParam animateParam) {
        if(animateParam!=null &&animateParam.isSupportMove()){
            if(animateParam.isHasSetMoveEnd()){
                if(animateParam.isCurInMoveStart()){
                    setText(label+"-移动起始位置");
                }else {
                    setText(label+"-移动结束位置");
                }
            }else {
                setText(label);
            }
        }

        // A null parameter is replaced by a fresh AnimateParam that keeps the previous move
        // support, so the sticker stays movable.
        if(animateParam == null){
            animateParam = new AnimateParam();
            if(this.animateParam != null){
                animateParam.setSupportMove(this.animateParam.isSupportMove());
            }
        }
        this.animateParam = animateParam;
    }

    @Override
    public void drawContent(Canvas canvas, Rect contentRect, Paint contentPaint) {
        if (textBitmap != null && !textBitmap.isRecycled()) {
            canvas.drawBitmap(textBitmap,null,contentRect,contentPaint);
        }
    }

    @Override
    public void drawBackground(Canvas canvas, Rect backgroundRect) {
        if (textBitmap != null && !textBitmap.isRecycled()) {
            backgroundRect.set(0, 0, textBitmap.getWidth(), textBitmap.getHeight());
        }
    }

    public void updateStyle(ShotImageTextStyle textStyle,Paint.Align align){
        // The text is read from the style's photo description, then copied onto the new private
        // style.
        this.stickerText = textStyle.getPhotoDesc();
        this.textStyle = copyStyle(textStyle);
        this.textStyle.setPhotoDesc(this.stickerText);
        this.textAlign = align;
        // The old bitmap is recycled before rendering again. If rendering returns null, nothing is
        // drawn until the next update.
        if(textBitmap != null){
            textBitmap.recycle();
            textBitmap = null;
        }
        this.textBitmap = renderText();
    }

    public Bitmap renderText() {
        if(textStyle!=null){
            String align = textStyle.getAlign();
            TxtSpiltHelper.TxtInfo info = TxtSpiltHelper.measureRichWords(textStyle, align, richWidth, richWidth, 0);
            // A bitmap is made only when measuring gives a positive width and height; otherwise
            // the result is null.
            if (!(info.lineMaxWidth <= 0) && info.totalHeight>0) {
                return TxtSpiltHelper.richTxtToBitmap(info, richWidth, richWidth, (int) info.lineMaxWidth, info.totalHeight,
                        textStyle.getVerticalAlign(),textStyle.getAlign());
            }
        }
        return null;
    }

    public String getText() {
        return stickerText;
    }

    public ShotImageTextStyle getTextStyle() {
        return textStyle;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }
    
    @Override
    public void layoutContent(Canvas canvas) {
        // contentRect is passed as the background rect, so drawBackground resets it to (0, 0,
        // bitmap width, bitmap height).
        Rect backgroundRect = contentRect;
        drawBackground(canvas, backgroundRect);

        int translateX = layoutX;
        int translateY = layoutY;
        float scale = this.scale;
        float rotation = this.rotation;
        final float lrc = 16;
        // This centers the rect on the layout point. For example, a 300x100 bitmap at (540, 960)
        // becomes (390, 910, 690, 1010).
        contentRect.offset(translateX - contentRect.width() / 2, translateY - contentRect.height() / 2);
        // The frame rect adds a 16px margin on every side and is then scaled about its center.
        contentRectF.set(contentRect.left - lrc, contentRect.top - lrc, contentRect.right + lrc, contentRect.bottom + lrc);
        GeometryUtils.expandRectF(contentRectF, scale);
        canvas.save();
        // Rotation and scale are applied between save and restore, so they do not leak to other
        // stickers drawn on the canvas.
        canvas.rotate(rotation, contentRectF.centerX(), contentRectF.centerY());
        
        Rect contentRect = this.contentRect;
        
        if (!TextUtils.isEmpty(bgPath)) {
            Rect padding = new Rect();
            bgDrawable.getPadding(padding);
            // The background is fitted to the scaled text plus the drawable's padding. It is drawn
            // before canvas.scale, so the padding itself is not scaled.
            Rect drawBounds = GeometryUtils.expandRect(contentRect, scale);
            bgDrawable.setBounds(
                    drawBounds.left - padding.left, drawBounds.top - padding.top,
                    drawBounds.right + padding.right, drawBounds.bottom + padding.bottom);
            bgDrawable.draw(canvas);
        }
        
        // The text bitmap is scaled about the same center as the frame, so it matches the scaled
        // background bounds.
        canvas.scale(scale, scale, contentRectF.centerX(), contentRectF.centerY());
        
        drawContent(canvas, contentRect, contentPaint);
        
        canvas.restore();
    }
}
