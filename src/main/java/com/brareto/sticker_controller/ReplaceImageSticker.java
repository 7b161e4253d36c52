/*
 * Placeholder sticker whose shape comes from a mask image and which can be filled with a chosen
 * picture or video frame. Until loadImage produces a bitmap, drawContent paints the mask itself at
 * the sticker alpha. After that, the picture is center-cropped to the mask's aspect ratio and
 * composited with the mask using DST_IN. The mask sets the background rect and aspect ratio. Moves
 * and scale or rotate changes push a new TextControllerInfo to the listener when one is set. A
 * change icon on the bottom-left corner is the lock hit area.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.brareto.sticker_controller.util.GeometryUtils;
import com.brareto.sticker_controller.util.VideoFileChecker;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.FileUtils;

public class ReplaceImageSticker extends TextSticker2 {

    /**
     * This is the hint text shown on the sticker; setAnimateParam adds a move start or move end
     * suffix to it.
     */
    private final String label = "双击替换图片";

    /**
     * The sticker alpha is kept in 0..1 and multiplied by 255 when it is applied to the paint.
     */
    private float alpha = 1.0f;
    private Bitmap maskBitmap;
    private Bitmap maskedBitmap;
    protected Bitmap changeIcon;
    private String path;

    private final String maskPath;
    /**
     * A null value makes drawBitmap use the whole loaded picture as its source.
     */
    private Rect cropRect = null;
    private final RectF destRect = new RectF();

    private final RectF iconRect;
    private boolean showIcon = true;

    private boolean visible2 = true;
    public ReplaceImageSticker(Context context, String maskPath, int width, int height) {
        super(context);

        // A missing mask file falls back to a built-in shape, which is saved to a temp file so
        // toControllerInfo still has a mask path.
        if (FileUtils.isFileExists(maskPath)) {
            this.maskPath = maskPath;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            this.maskBitmap = BitmapFactory.decodeFile(maskPath, options);
        }else{
            this.maskBitmap = BitmapFactory.decodeResource(context.getResources(),R.mipmap.sticker_mask_shape_default);
            this.maskPath = StickerBitmapUtils.saveBitmapTemp(maskBitmap, false);
        }

        int w = maskBitmap.getWidth();
        int h = maskBitmap.getHeight();
        // The mask is scaled to 80% of the target when it would overshoot. For example, a
        // 1000x1000 mask in a 1080x1920 area gives 0.926 > 0.8, so the scale becomes min(1.08,
        // 1.92) * 0.8 = 0.864.
        float scaleRadius = Math.max((float) w / width, (float) h / height);
        if (scaleRadius > 0.8f) {
            float scale = Math.min((float) width / w, (float) height / h);
            setScale(0.8f * scale);
        }

        getAnimateParam().setSupportMove(true);

        changeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_ic_change_pic_or_video);
        int ds = DensityUtil.dp2px(20f);
        iconRect = new RectF(0, 0, ds, ds);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isSelected()) {
            return;
        }
        // Half the icon size centers the icon on the content's bottom-left corner before it is
        // rotated with the sticker.
        int w = ((int) iconRect.width()) >> 1;
        iconRect.offsetTo(contentRectF.left - w, contentRectF.bottom - w);
        GeometryUtils.rotateRect(iconRect, contentRectF.centerX(), contentRectF.centerY(), rotation);
        if (visible) {
            if(showIcon){
                canvas.drawBitmap(changeIcon,null,iconRect,null);
            }

        }
    }

    @Override
    public boolean isInLockArea(float x, float y) {
        // Touches on the change icon are reported as the lock area.
        return iconRect.contains(x, y);
    }


    @Override
    public TextControllerInfo toControllerInfo() {
        TextControllerInfo info = super.toControllerInfo();
        info.setControllerType(TextControllerInfo.TYPE_MASK_CROP);
        info.setCropRect(cropRect);
        info.setBitmapPath(path);
        info.setMaskPath(maskPath);
        info.setMaskAlpha(alpha);
        return info;
    }

    @Override
    public void setAnimateParam(AnimateParam animateParam) {
        // The label changes only when the parameter supports moving, but the parameter is stored
        // in every case, including null.
        if(animateParam!=null && animateParam.isSupportMove()){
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

        this.animateParam = animateParam;
    }

    @Override
    public void moveBy(float dx, float dy, int parentW, int parentH) {
        super.moveBy(dx, dy, parentW, parentH);
        if(listener !=null){
            // The listener is notified after super has applied the move, so the info carries the
            // new position.
            listener.onInfoChanged(toControllerInfo());
        }
    }

    @Override
    public void scaleAndRotate(float radius, float rotation) {
        super.scaleAndRotate(radius, rotation);
        if(listener !=null){
            listener.onInfoChanged(toControllerInfo());
        }
    }

    @Override
    public void drawContent(Canvas canvas, Rect contentRect, Paint contentPaint) {
        if (!visible2) {
            return;
        }
        if (maskedBitmap == null) {
            // contentPaint comes from the caller, so its alpha is saved and restored around the
            // draw.
            final int alpha = contentPaint.getAlpha();
            contentPaint.setAlpha((int) (this.alpha * 255.0f));
            canvas.drawBitmap(maskBitmap, null, contentRect, contentPaint);
            contentPaint.setAlpha(alpha);
        } else {
            // The offscreen layer limits the DST_IN pass to the picture drawn inside it; restore
            // then composites the layer onto the canvas.
            canvas.saveLayer(new RectF(contentRect), contentPaint);


            final int alpha = contentPaint.getAlpha();
            contentPaint.setAlpha((int) (this.alpha * 255.0f));
            destRect.set(contentRect.left + 0.5f, contentRect.top + 0.5f, contentRect.right - 0.5f, contentRect.bottom - 0.5f);
            canvas.drawBitmap(maskedBitmap, cropRect, destRect, contentPaint);
            contentPaint.setAlpha(alpha);

            // DST_IN keeps the picture already in the layer only where the mask has alpha, scaled
            // by that alpha. The xfermode is cleared afterward so the shared paint returns to
            // normal drawing.
            contentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(maskBitmap, null, contentRect, contentPaint);
            contentPaint.setXfermode(null);

            canvas.restore();
        }
    }

    @Override
    public void drawBackground(Canvas canvas, Rect backgroundRect) {
        // maskBitmap must be non-null here, unlike in getAspectRatio.
        backgroundRect.set(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
    }

    public float getAlpha() {
        return alpha;
    }

    public float getAspectRatio() {
        if (maskBitmap != null) {
            // This is width over height. For example, a 400x300 mask gives 1.333; without a mask
            // the result is 1.0.
            return maskBitmap.getWidth() * 1.0f / maskBitmap.getHeight();
        } else {
            return 1.0f;
        }
    }

    public void loadImage(String path) {

        this.path = path;

        // The previous picture is recycled and its crop cleared before the new source is decoded.
        if (maskedBitmap != null) {
            maskedBitmap.recycle();
            maskedBitmap = null;
        }
        cropRect = null;

        if(VideoFileChecker.isVideoFile(path)){
            maskedBitmap = StickerBitmapUtils.extractVideoFrame(context,path);
        }else{
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            maskedBitmap = BitmapFactory.decodeFile(path, options);
        }
        // The label goes back to the plain hint whatever the move state is.
        setText(label);
        if (maskedBitmap != null) {
            // If decoding fails, maskedBitmap stays null and drawContent falls back to drawing the
            // mask.
            cropRect = GeometryUtils.centerCropRect(maskedBitmap, getAspectRatio());
        }
    }



    public void setAlpha(float alpha) {
        this.alpha = alpha;

    }

    /**
     * The rect is in the loaded picture's pixels and replaces the center crop; loadImage resets
     * it, so set it after loading.
     */
    public void setCropRect(Rect rect) {
        cropRect = rect;
    }


    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    /**
     * The listener is package-private and may be null; moveBy and scaleAndRotate check it before
     * each call.
     */
    InfoChangedListener listener;
    public interface InfoChangedListener{
        public void onInfoChanged(TextControllerInfo info);
    }
}
