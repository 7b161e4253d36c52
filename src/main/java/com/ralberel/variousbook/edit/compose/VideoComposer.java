/*
 * Renders a vertical video with DrawPadAllExecute2 by stacking several layers: a background layer
 * from the layout info, an optional black or white tint, one layer per sticker or text controller,
 * and an audio track whose length sets the video length. Callers must call setAudio, plus
 * setLayoutInfo, setControllers and setCanvasSize as needed, before startCompose. The pad is built
 * from the output size, scale and duration current at that moment. startCompose drives the shared
 * ComposeProgressManager: it shows the dialog, feeds it remapped progress, and releases it on
 * completion before the output path goes to the callback. On error it only tells the dialog it was
 * interrupted. A cancel check handed to the dialog stops a running pad.
 */
package com.ralberel.variousbook.edit.compose;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.ralberel.variousbook.common.ui.BaseActivity;
import com.ralberel.variousbook.edit.imaging.ImageFiles;
import com.syrira.common.utils.util.FileUtils;
import com.syrira.common.utils.util.ImageUtils;
import com.syrira.common.utils.util.LogUtils;
import com.syrira.common.utils.util.ToastUtils;
import com.lansosdk.LanSongFilter.MaskBlendFilter;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.CanvasRunnable;
import com.lansosdk.box.LSOBitmapAsset;
import com.lansosdk.box.LSOVideoOption;
import com.lansosdk.box.Layer;
import com.lansosdk.box.MoveAnimation;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.videoeditor.DrawPadAllExecute2;
import com.lansosdk.videoeditor.LanSongUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.brareto.sticker_controller.TextControllerInfo;
import com.brareto.video_trim.ffmpeg.LayoutInfo;
import com.brareto.video_trim.ffmpeg.PicLayoutInfo;
import com.brareto.video_trim.ffmpeg.VideoLayoutInfo;

import java.util.ArrayList;

public class VideoComposer {
    /**
     * Used for the progress dialog and for the application context given to the pad.
     */
    private final BaseActivity activity;
    private LayoutInfo layoutInfo;
    private String audioPath;
    /**
     * Passed to the audio layer as its volume; stays 1.0 unless setAudio changes it.
     */
    private float audioVolume = 1.0f;
    private int canvasWidth = 720;
    /**
     * Output frame size is 720 × 1280 until setCanvasSize replaces it, after which both sides are
     * multiples of 16.
     */
    private int outWidth = 720;
    private int outHeight = 1280;

    /**
     * Video length in microseconds, taken from the audio duration on each startCompose; it also
     * marks the end of every layer animation.
     */
    private long durationUs;
    private ArrayList<TextControllerInfo> controllers;
    /**
     * Kept in a field so the listeners, which run later, can reach it; each startCompose replaces
     * it.
     */
    private ValueCallback2<String> callback;
    private MediaInfo mediaInfo;
    /**
     * Replaced on every startCompose, and the cancel check reads this field, so cancelling acts on
     * the latest pad.
     */
    DrawPadAllExecute2 drawPad;
    /**
     * Output pixels per canvas unit, set by setCanvasSize; every controller position and size is
     * multiplied by it.
     */
    private float scale = 1;

    public VideoComposer(BaseActivity activity) {
        this.activity = activity;

    }

    //动画效果
    private void applyLayerAnimation(Layer layer, TextControllerInfo textControllerInfo) {
        // Nothing is animated when the layer could not be created.
        if (layer == null) {
            return;
        }
        // Position, size and rotation each become either a timed animation from startTime to the
        // end of the video or a fixed value. With durationUs 10,000,000, an enter time of 0.5 s
        // and a text start of 1 s, the animation starts at 1,500,000 and lasts 8,500,000.
        long startTime = 0;
        // startTime is still zero here, so this is the whole video length.
        long duration = durationUs - startTime;
        if (textControllerInfo.getAnimateParam() != null && textControllerInfo.getAnimateParam().getAniTypeEnter() != 0) {
            startTime += textControllerInfo.getAnimateParam().getTimeEnter() * 1000000;
        }
        if (textControllerInfo.getAnimateParam() != null && textControllerInfo.getAnimateParam().getTxtAniStartTime() > 0) {
            startTime += textControllerInfo.getAnimateParam().getTxtAniStartTime() * 1000000;
        }

        if (textControllerInfo.getAnimateParam() != null && textControllerInfo.getAnimateParam().checkMoveXYValid()) {
            // Start and end points are canvas coordinates scaled to output pixels.
            MoveAnimation animation = new MoveAnimation(startTime, duration - startTime,
                    (int) (textControllerInfo.getAnimateParam().getMoveStartX() * scale),
                    (int) (textControllerInfo.getAnimateParam().getMoveStartY() * scale),
                    (int) (textControllerInfo.getAnimateParam().getMoveEndX() * scale),
                    (int) (textControllerInfo.getAnimateParam().getMoveEndY() * scale));
            layer.addAnimationOLD(animation);
        } else {
            layer.setPosition(textControllerInfo.getLayoutX() * scale, textControllerInfo.getLayoutY() * scale);
        }

        if (textControllerInfo.getAnimateParam() != null && textControllerInfo.getAnimateParam().checkMoveScaleValid()) {
            // Each size is the picture's real size × the start or end scale × the canvas scale.
            TimedScaleAnimation animation = new TimedScaleAnimation(startTime, duration - startTime,
                    textControllerInfo.getPicRealWidth() * textControllerInfo.getAnimateParam().getMoveStartScale() * scale,
                    textControllerInfo.getPicRealHeight() * textControllerInfo.getAnimateParam().getMoveStartScale() * scale,
                    textControllerInfo.getPicRealWidth() * textControllerInfo.getAnimateParam().getMoveEndScale() * scale,
                    textControllerInfo.getPicRealHeight() * textControllerInfo.getAnimateParam().getMoveEndScale() * scale);
            layer.addAnimationOLD(animation);
        } else {
            // Fixed size: real size × controller scale × canvas scale, e.g. 200 × 1.5 × 0.5 = 150
            // px.
            layer.setScaledValue(textControllerInfo.getPicRealWidth() * textControllerInfo.getScale() * scale, textControllerInfo.getPicRealHeight() * textControllerInfo.getScale() * scale);
        }

        if (textControllerInfo.getAnimateParam() != null && textControllerInfo.getAnimateParam().checkMoveRotateValid()) {
            TimedRotateAnimation animation = new TimedRotateAnimation(startTime, duration - startTime,
                    normalizeAngle(textControllerInfo.getAnimateParam().getMoveStartRotate()),
                    normalizeAngle(textControllerInfo.getAnimateParam().getMoveEndRotate()));
            layer.addAnimationOLD(animation);
        } else {
            layer.setRotate(normalizeAngle(textControllerInfo.getRotateAngle()));
        }

        // With no animate params, the three checks above already took their fixed branches, so
        // this sets the same values again.
        if (textControllerInfo.getAnimateParam() == null) {
            float x = textControllerInfo.getLayoutX() * scale;
            float y = textControllerInfo.getLayoutY() * scale;
            layer.setScaledValue(textControllerInfo.getPicRealWidth() * textControllerInfo.getScale() * scale, textControllerInfo.getPicRealHeight() * textControllerInfo.getScale() * scale);
            layer.setRotate(normalizeAngle(textControllerInfo.getRotateAngle()));
            layer.setPosition(x, y);
        } else {
            // With params, this animation is added on top of any move, scale or rotate animation
            // above, and it gets the full duration and output size.
            StickerTextAnimation animation = new StickerTextAnimation(textControllerInfo, scale, durationUs, outWidth, outHeight);
            layer.addAnimationOLD(animation);
        }
    }

    /**
     * Adds one turn to negative angles only: −90 becomes 270, but −450 becomes −90, and angles
     * above 360 pass unchanged.
     */
    public static float normalizeAngle(float angle) {
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    /**
     * Builds and starts one composition. Without audio of positive duration it only shows a toast
     * and returns, before any dialog appears.
     */
    public void startCompose(ValueCallback2<String> callback) {
        if (mediaInfo == null || mediaInfo.aDuration <= 0) {
            ToastUtils.showShort("请选择音乐");
            return;
        }
        this.callback = callback;
        // Shown before the pad is built, so the failure paths below can release the same dialog.
        ComposeProgressManager.getInstance().show(activity);
        // Converts audio seconds to microseconds, e.g. 12.5 s gives 12,500,000.
        this.durationUs = (long) (mediaInfo.aDuration * 1000000);
        try {
            drawPad = new DrawPadAllExecute2(activity.getApplicationContext(), outWidth, outHeight, durationUs);
        } catch (Exception e) {
            e.printStackTrace();
            ComposeProgressManager.getInstance().release();
            LogUtils.e(e.getMessage());
            ToastUtils.showShort(e.getMessage());
            return;
        }
        drawPad.setFrameRate(30);
        // Allows twelve bits per pixel with a floor of 4,000,000, then takes the larger of that
        // and the SDK suggestion; 720 × 1280 gives 11,059,200.
        int bitRate = outWidth * outHeight * 12;
        if (bitRate < 4000000) {
            bitRate = 4000000;
        }
        drawPad.setEncodeBitrate(Math.max(bitRate, LanSongUtil.getSuggestBitRate(outWidth * outHeight)));
        drawPad.setOnLanSongSDKProgressListener(new OnLanSongSDKProgressListener() {
            @Override
            public void onLanSongSDKProgress(long ptsUs, int percent) {
                // Remaps SDK percent so the first 30 percent fills most of the bar: 0.3 maps to
                // 0.69 and 1.0 to 0.9996, which updateProgress turns into 69 and 99.
                float p = percent / 100f;
                float pout;
                if (p <= 0.3f) {
                    pout = p * 2.3f;
                } else {
                    pout = 0.7f + (p - 0.3f) * 0.428f;
                }

                ComposeProgressManager.getInstance().updateProgress(pout);

            }
        });
        drawPad.setOnLanSongSDKCompletedListener(new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String encVideoPath) {
                // Releases the pad, detaches all three listeners and dismisses the dialog before
                // handing the output path to the callback.
                drawPad.release();
                drawPad.setOnLanSongSDKProgressListener(null);
                drawPad.setOnLanSongSDKErrorListener(null);
                drawPad.setOnLanSongSDKCompletedListener(null);
                ComposeProgressManager.getInstance().release();
                if (VideoComposer.this.callback != null) {
                    VideoComposer.this.callback.call(encVideoPath);
                }
            }
        });
        drawPad.setOnLanSongSDKErrorListener(new OnLanSongSDKErrorListener() {

            @Override
            public void onLanSongSDKError(int errorCode) {
                // On error the callback never runs; the dialog stays up, marked interrupted.
                drawPad.release();
                drawPad.setOnLanSongSDKProgressListener(null);
                drawPad.setOnLanSongSDKErrorListener(null);
                drawPad.setOnLanSongSDKCompletedListener(null);
                ComposeProgressManager.getInstance().onComposeError();
            }
        });

        // Layers are added in order: background, optional tint, controllers, then audio.
        if (layoutInfo != null) {
            if (layoutInfo instanceof VideoLayoutInfo) {
                VideoLayoutInfo videoLayoutInfo = ((VideoLayoutInfo) layoutInfo);
                Rect cutRect = videoLayoutInfo.getSrcRect();
                try {
                    // 加入主视频图层
                    LSOVideoOption v = new LSOVideoOption(videoLayoutInfo.getPath());
                    // Crop width and height round down to a multiple of 4, e.g. 723 becomes 720;
                    // left and top are kept as they are.
                    int cw = cutRect.width();
                    int ch = cutRect.height();
                    if (cw % 4 != 0) {
                        cw = cw / 4 * 4;
                    }
                    if (ch % 4 != 0) {
                        ch = ch / 4 * 4;
                    }
                    v.setCropRect(cutRect.left, cutRect.top, cw, ch);
                    v.setLooping(true);
                    v.setAudioMute();
                    Layer layer = drawPad.addVideoLayer(v);
                    // Stretched to the full output size whatever the crop's aspect ratio.
                    layer.setScaledValue(outWidth, outHeight);
                } catch (Exception e) {
                    // If the background video cannot be added, the dialog is released and the
                    // source path goes to the callback in place of a composed video. The pad is
                    // never started.
                    e.printStackTrace();
                    LogUtils.e("书单视频异常：" + e.getMessage());
                    ComposeProgressManager.getInstance().release();
                    if (VideoComposer.this.callback != null) {
                        VideoComposer.this.callback.call(videoLayoutInfo.getPath());
                    }
                    return;
                }
            } else if (layoutInfo instanceof PicLayoutInfo) {
                try {
                    PicLayoutInfo picLayoutInfo = (PicLayoutInfo) layoutInfo;

                    // A missing picture file leaves no background layer, and composition carries
                    // on.
                    if (FileUtils.isFileExists(picLayoutInfo.getPath())) {
                        Bitmap bitmap = ImageFiles.cropBitmap(picLayoutInfo.getPath(), picLayoutInfo.getSrcRect());

                        Layer canvasLayer = drawPad.addBitmapLayer(bitmap);
                        canvasLayer.setScaledValue(outWidth, outHeight);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("书单视频异常：" + e.getMessage());
                    ComposeProgressManager.getInstance().release();
                    if (VideoComposer.this.callback != null) {
                        VideoComposer.this.callback.call(layoutInfo.getPath());
                    }
                    return;
                }
            }
            // Transparency is a signed percent: negative tints black, positive tints white, and
            // zero adds no layer.
            if (layoutInfo.getTransparency() != 0) {
                CanvasLayer bgCanvasLayer = drawPad.addCanvasLayer();
                bgCanvasLayer.addCanvasRunnable(new CanvasRunnable() {
                    Paint paint;

                    @Override
                    public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long presentationTimeUs) {
                        // The Paint is built once on the first frame, so later changes to the
                        // layout's transparency do not reach a running composition.
                        if (paint == null) {
                            paint = new Paint();
                            if (VideoComposer.this.layoutInfo.getTransparency() < 0) {
                                paint.setColor(Color.BLACK);
                            } else {
                                paint.setColor(Color.WHITE);
                            }
                            // Uses the magnitude as alpha: −40 gives −40 × 255 / 100 = −102, so
                            // alpha is 102.
                            paint.setAlpha(Math.abs(VideoComposer.this.layoutInfo.getTransparency() * 255 / 100));
                        }
                        canvas.drawPaint(paint);
                    }
                });
            }

        }

        // Each controller is tested in order: video, GIF, crop, mask crop, then rich text with
        // animate params. Anything else is loaded as a plain bitmap.
        if (controllers != null) {
            for (TextControllerInfo info : controllers) {
                if (info.isVideoController()) {
                    // GIF or WebP files that exist go to a GIF layer; any other source is tried as
                    // a muted looping video.
                    if (ImageFiles.isGifOrWebp(info.getBitmapPath()) && FileUtils.isFileExists(info.getBitmapPath())) {
                        Layer layer = drawPad.addGifLayer(info.getBitmapPath());
                        applyLayerAnimation(layer, info);
                    } else {
                        try {
                            LSOVideoOption v = new LSOVideoOption(info.getBitmapPath());
                            v.setLooping(true);
                            v.setAudioMute();
                            Layer layer = drawPad.addVideoLayer(v);
                            applyLayerAnimation(layer, info);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("书单视频异常：" + e.getMessage());
                        }
                    }
                } else if (info.isGifController()) {
                    Layer layer = drawPad.addGifLayer(info.getBitmapPath());
                    applyLayerAnimation(layer, info);
                } else if (info.isCropController()) {
                    // Video sources get the same round-down to a multiple of 4 as the background
                    // crop; images are cropped into a bitmap or loaded whole.
                    if (ImageFiles.isVideoFile(info.getBitmapPath())) {
                        try {
                            LSOVideoOption v = new LSOVideoOption(info.getBitmapPath());
                            v.setLooping(true);
                            v.setAudioMute();
                            if (info.getCropRect() != null) {
                                int cw = info.getCropRect().width();
                                int ch = info.getCropRect().height();
                                if (cw % 4 != 0) {
                                    cw = cw / 4 * 4;
                                }
                                if (ch % 4 != 0) {
                                    ch = ch / 4 * 4;
                                }
                                v.setCropRect(info.getCropRect().left, info.getCropRect().top, cw, ch);
                            }
                            Layer layer = drawPad.addVideoLayer(v);
                            applyLayerAnimation(layer, info);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("书单视频异常：" + e.getMessage());
                        }
                    } else {
                        Bitmap bitmap = null;
                        if (FileUtils.isFileExists(info.getBitmapPath())) {
                            if (info.getCropRect() != null) {
                                bitmap = ImageFiles.cropBitmap(info.getBitmapPath(), info.getCropRect());
                            } else {
                                bitmap = ImageUtils.getBitmap(info.getBitmapPath());
                            }
                        }
                        // A missing or unreadable image adds no layer.
                        if (bitmap != null) {
                            Layer layer = drawPad.addBitmapLayer(bitmap);
                            applyLayerAnimation(layer, info);
                        }
                    }
                } else if (info.isMaskCropController()) {
                    // Mask crops need the mask bitmap; without it the controller adds nothing.
                    Bitmap maskBitmap = ImageUtils.getBitmap(info.getMaskPath());
                    if (maskBitmap != null) {
                        if (!TextUtils.isEmpty(info.getBitmapPath())) {
                            if (ImageFiles.isVideoFile(info.getBitmapPath())) {
                                try {
                                    LSOVideoOption v = new LSOVideoOption(info.getBitmapPath());
                                    v.setLooping(true);
                                    v.setAudioMute();
                                    if (info.getCropRect() != null) {
                                        int cw = info.getCropRect().width();
                                        int ch = info.getCropRect().height();
                                        if (cw % 4 != 0) {
                                            cw = cw / 4 * 4;
                                        }
                                        if (ch % 4 != 0) {
                                            ch = ch / 4 * 4;
                                        }
                                        v.setCropRect(info.getCropRect().left, info.getCropRect().top, cw, ch);
                                    }
                                    Layer layer = drawPad.addVideoLayer(v);
                                    // For video, the mask is set on the layer itself, and the
                                    // animation and alpha follow.
                                    layer.setMaskBitmapWithRecycle(maskBitmap, true);
                                    applyLayerAnimation(layer, info);
                                    layer.setRGBAPercent(info.getMaskAlpha());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtils.e("书单视频异常：" + e.getMessage());
                                }
                            } else {
                                Bitmap bitmap = null;
                                if (FileUtils.isFileExists(info.getBitmapPath())) {
                                    if (info.getCropRect() != null) {
                                        bitmap = ImageFiles.cropBitmap(info.getBitmapPath(), info.getCropRect());
                                    } else {
                                        bitmap = ImageUtils.getBitmap(info.getBitmapPath());
                                    }
                                }
                                if (bitmap != null) {
                                    Layer layer = drawPad.addBitmapLayer(bitmap);
                                    // For images, the mask is applied through a MaskBlendFilter
                                    // instead.
                                    MaskBlendFilter filter = new MaskBlendFilter();
                                    filter.setMaskBitmap(maskBitmap, true);
                                    layer.switchFilterTo(filter);
                                    layer.setRGBAPercent(info.getMaskAlpha());
                                    applyLayerAnimation(layer, info);
                                }
                            }
                        } else {
                            // With no source path, the mask image itself is drawn as the layer.
                            Layer layer = drawPad.addBitmapLayer(maskBitmap);
                            layer.setRGBAPercent(info.getMaskAlpha());
                            applyLayerAnimation(layer, info);
                        }
                    }
                } else if (info.isRichTextController() && info.getAnimateParam() != null) {
                    // type 1: text drawn frame by frame on a canvas layer
                    if (info.getAnimateParam().getTxtAniType() == 1) {
                        // The drawer is built on the first frame and then draws each frame from
                        // its presentation time.
                        CanvasLayer bitmapLayer = drawPad.addCanvasLayer();
                        if (bitmapLayer != null) {
                            bitmapLayer.addCanvasRunnable(new CanvasRunnable() {
                                TextProgressDrawer drawer;

                                @Override
                                public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long presentationTimeUs) {
                                    if (drawer == null) {
                                        drawer = new TextProgressDrawer(info, scale);
                                    }
                                    drawer.drawFrame(canvas, presentationTimeUs);
                                }
                            });
                        }
                    } else {
                        try {
                            LSOBitmapAsset asset = new LSOBitmapAsset(info.getBitmapPath());
                            // Visible from the text start time, converted to microseconds, with no
                            // end time.
                            Layer bitmapLayer = drawPad.addBitmapLayer(asset, (long) (info.getAnimateParam().getTxtAniStartTime() * 1000000), Long.MAX_VALUE);
                            if (bitmapLayer != null) {
                                // type 2: static placement plus a timed reveal
                                if (info.getAnimateParam().getTxtAniType() == 2) {
                                    float x = info.getLayoutX() * scale;
                                    float y = info.getLayoutY() * scale;
                                    bitmapLayer.setScaledValue(info.getPicRealWidth() * info.getScale() * scale, info.getPicRealHeight() * info.getScale() * scale);
                                    bitmapLayer.setRotate(normalizeAngle(info.getRotateAngle()));
                                    bitmapLayer.setPosition(x, y);
                                    RevealAnimation revealAnimation = new RevealAnimation(info.getAnimateParam().getTxtAniStartTime(), info.getAnimateParam().getTxtAniEndTime());
                                    bitmapLayer.addAnimationOLD(revealAnimation);
                                } else {
                                    // Any text type other than 1 or 2 gets the full controller
                                    // animation.
                                    applyLayerAnimation(bitmapLayer, info);
                                }
                            }
                        } catch (Exception e) {
                            // Failures are only printed, and the text is then absent from the
                            // output.
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Rich text controllers without animate params also land here and are placed
                    // as plain bitmaps.
                    Bitmap bitmap = ImageUtils.getBitmap(info.getBitmapPath());
                    if (bitmap != null) {
                        Layer layer = drawPad.addBitmapLayer(bitmap);
                        applyLayerAnimation(layer, info);
                    }
                }
            }
        }

        // Added last, just before start; durationUs came from this same file's audio duration.
        drawPad.addAudioLayer(audioPath, true, audioVolume);
        drawPad.start();

        // Registered after start. The check returns true only for a running pad, which it cancels
        // and detaches from all listeners, so neither completion nor error runs and the callback
        // is not called.
        ComposeProgressManager.getInstance().setCancelListener(new CompoundDialog.Checker() {
            @Override
            public boolean isAllowed() {
                if (drawPad != null) {
                    if (drawPad.isRunning()) {
                        drawPad.cancel();
                        drawPad.setOnLanSongSDKProgressListener(null);
                        drawPad.setOnLanSongSDKCompletedListener(null);
                        drawPad.setOnLanSongSDKErrorListener(null);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    public void setLayoutInfo(LayoutInfo layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    public void setAudio(String audioPath, float volume) {
        this.audioPath = audioPath;
        this.audioVolume = volume;
        // Probes the file immediately; startCompose later refuses to run unless this probe found a
        // positive audio duration.
        this.mediaInfo = new MediaInfo(audioPath);
        this.mediaInfo.prepare();
    }

    public void setControllers(ArrayList<TextControllerInfo> controllers) {
        this.controllers = controllers;
    }

    /**
     * Output height is width × 16 / 9, each side is rounded up to a multiple of 16, and scale is
     * output width over canvasHeight. For 540 × 960 this gives outWidth 544, outHeight 960 and a
     * scale of about 0.567.
     */
    public void setCanvasSize(int canvasWidth, int canvasHeight) {
        this.canvasWidth = canvasWidth;
        this.outWidth = canvasWidth;
        outHeight = outWidth * 16 / 9;

        if (outWidth % 16 != 0) {
            outWidth = outWidth / 16 * 16 + 16;
        }
        if (outHeight % 16 != 0) {
            outHeight = outHeight / 16 * 16 + 16;
        }
        scale = (float) outWidth / canvasHeight;
    }

}
