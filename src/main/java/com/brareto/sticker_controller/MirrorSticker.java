/*
 * Image sticker that shows a still picture, or one frame taken from a video file, and can keep a
 * horizontally flipped copy of it on disk. The constructor and setPath decode the source into
 * bitmap, while onDetach and setMirroredPath write the current bitmap to the mirrored file, whose
 * path toControllerInfo reports when the mirror flag is set. width and height are read once in the
 * constructor, so getWidth keeps the first decoded size even after setPath swaps the bitmap. A
 * mirror icon sits on the content's bottom-left corner, turns with the sticker, and is the rotate
 * hit area.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.syrira.common.utils.util.DimenUtils;
import com.brareto.sticker_controller.util.GeometryUtils;
import com.brareto.sticker_controller.util.VideoFileChecker;

public class MirrorSticker extends TextSticker2 implements WidthProvider{

    private String path;
    private String mirroredPath;
    private Bitmap bitmap;
    private final RectF iconRect;
    protected Bitmap iconBitmap;

    private int width;
    private int height;

    private boolean mirrored = false;
    private boolean mirrorOnLoad = false;
    public MirrorSticker(Context context, String path){
        super(context);

        // The mirrored file sits beside the source, with the extension replaced. For example,
        // "/a/pic.jpg" becomes "/a/picmirror.png". A path with no dot makes lastIndexOf return -1,
        // and substring then throws.
        this.mirroredPath = path.substring(0,path.lastIndexOf("."))+ "mirror.png";
        this.path = path;

        if(VideoFileChecker.isVideoFile(path)){
            this.bitmap = StickerBitmapUtils.extractVideoFrame(context,path);
        }else{
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses half the memory of ARGB_8888 but has no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            this.bitmap = BitmapFactory.decodeFile(path, options);
        }

        // decodeFile returns null when it cannot read the file, and these calls then throw, so the
        // constructor needs a readable image or video.
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        getAnimateParam().setSupportMove(true);

        iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.mipmap.sticker_ic_action_mirror);
        int ds = DimenUtils.dp2px(20.0f);
        // The rect is positioned in onDraw, so only its 20dp size matters here.
        iconRect = new RectF(0, 0, ds, ds);
    }

    private Bitmap makeTransparent(Bitmap bitmap) {


        // ARGB_8888 is needed because the RGB_565 source has no alpha channel to set.
        Bitmap myBitmap = Bitmap.createBitmap( bitmap.getWidth(), bitmap.getHeight() , Bitmap.Config.ARGB_8888);

        int [] allpixels = new int [ bitmap.getWidth() *  bitmap.getHeight()];
        int [] allpixels2 = new int [ bitmap.getWidth() *  bitmap.getHeight()];
        bitmap.getPixels(allpixels, 0 , bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        for(int i =1; i < allpixels.length; i++)
        {
            int pix = allpixels[i];
            // Alpha 0 keeps each pixel's color but makes it fully transparent.
            allpixels2[i] = Color.argb(0, Color.red(pix), Color.green(pix), Color.blue(pix));
        }

        myBitmap.setPixels(allpixels2, 0, myBitmap.getWidth(), 0, 0, myBitmap.getWidth(), myBitmap.getHeight());

        return myBitmap;
    }

    @Override
    public void onDetach() {
        Matrix m = new Matrix();
        // A scale of -1 on x mirrors the image, and createBitmap shifts the result back into a
        // bitmap of the same size; filter=true smooths the resampling.
        m.postScale(-1, 1);   //镜像水平翻转
        this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

        //update mirrored path
        mirroredPath = StickerBitmapUtils.saveBitmapToPath(bitmap,mirroredPath);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isSelected()) {
            return;
        }
        int w = ((int) iconRect.width()) >> 1;
        // Shifting by half the icon's size centers it on the bottom-left corner. For example, a
        // 60px icon spans 30px on each side of the corner.
        iconRect.offsetTo(contentRectF.left - w, contentRectF.bottom - w);
        // The icon is rotated about the content center so it stays on the same corner when the
        // sticker turns.
        GeometryUtils.rotateRect(iconRect, contentRectF.centerX(), contentRectF.centerY(), rotation);
        if (visible) {
            // The icon appears only after setMirrored(true), and only while the sticker is
            // unlocked.
            if(mirrored && !lock){
                canvas.drawBitmap(iconBitmap,null,iconRect,null);
            }
        }
    }

    @Override
    public boolean isOnRotateArea(float x, float y) {
        // This uses the icon position from the last onDraw while the sticker was selected.
        return iconRect.contains(x, y);
    }


    @Override
    public TextControllerInfo toControllerInfo() {
        TextControllerInfo info = super.toControllerInfo();
        info.setControllerType(TextControllerInfo.TYPE_PHOTO);
        if(mirror){
            info.setBitmapPath(mirroredPath);   //镜像后新的path
        }else{
            info.setBitmapPath(path);
        }
        return info;
    }


    @Override
    public void drawContent(Canvas canvas, Rect contentRect, Paint contentPaint) {
        // The whole bitmap is stretched into contentRect, and nothing is drawn once the bitmap is
        // null or recycled.
        if(bitmap!=null&&!bitmap.isRecycled()){
            canvas.drawBitmap(bitmap,null,contentRect,contentPaint);
        }
    }

    @Override
    public void drawBackground(Canvas canvas, Rect backgroundRect) {
        if(bitmap!=null&&!bitmap.isRecycled()){
            // If there is no usable bitmap, the rect is left unchanged.
            backgroundRect.set(0,0,bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void fitInto(int width, int height) {
        if (bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            // r is how far the larger side overshoots the target. For example, a 2000x1000 bitmap
            // in a 1080x1920 area gives r = 1.85, so the scale becomes min(0.54, 1.92) * 0.8 =
            // 0.432, which is 864px wide, or 80% of 1080. Bitmaps that already fit within 80% keep
            // their current scale.
            float r = Math.max((float) w / width, (float) h / height);
            if (r > 0.8f) {
                this.setScale(Math.min((float) width / w, (float) height / h) * 0.8f);
            }
        }
    }

    /**
     * This replaces only the path and the bitmap; width, height and mirroredPath keep their
     * earlier values.
     */
    public void setPath(String path) {
        this.path = path;

        if(VideoFileChecker.isVideoFile(path)){
            this.bitmap = StickerBitmapUtils.extractVideoFrame(context,path);
        }else{
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            this.bitmap = BitmapFactory.decodeFile(path, options);
        }

        if (mirrorOnLoad) {
            bitmap = makeTransparent(bitmap);
        }
    }

    public void setMirroredPath(String mirroredPath) {
        this.mirroredPath = mirroredPath;
        if(VideoFileChecker.isVideoFile(mirroredPath)){
            this.bitmap = StickerBitmapUtils.extractVideoFrame(context,mirroredPath);
        }else{
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            this.bitmap = BitmapFactory.decodeFile(mirroredPath, options);
        }

        if (mirrorOnLoad) {
            bitmap = makeTransparent(bitmap);
        }
        // The decoded bitmap is written back through saveBitmapToPath, and the path it returns
        // becomes the stored mirroredPath.
        this.mirroredPath = StickerBitmapUtils.saveBitmapToPath(bitmap,mirroredPath);
    }

    /**
     * This only controls whether onDraw shows the mirror icon.
     */
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }
}
