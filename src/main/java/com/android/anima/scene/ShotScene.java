/*
 * Renders a slideshow-style scene: a timeline of shot ranges, one per image plus an optional title
 * shot and a closing shot, is built once from the shared AV model, and each frame draws every
 * range active at that frame. The constructor calls initShots, which picks a ShotSpec and a time
 * ratio for each range and hands both lists to AniSceneType; later frame lookups go through that
 * timeline. Layers for a range are built lazily by buildLayers on first draw and cached by range
 * index, so a range's background, text or effect and number layer stay fixed after that.
 * drawAllFrames plays from frameIndex onward and reports to the callback, while drawFrame renders
 * one requested frame onto a given surface and adds the overlay. Whether the title range exists
 * shifts every range index by one against the image lists, and buildLayers repeats the test
 * initShots uses to undo that shift.
 */
package com.android.anima.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

import com.android.anima.AniCore;
import com.android.anima.AniDrawer;
import com.android.anima.NumberLayer;
import com.android.anima.R;
import com.android.anima.api.AVScreenSize;
import com.android.anima.api.SceneManager;
import com.android.anima.effect.EffectFactory;
import com.android.anima.effect.FadeEffect;
import com.android.anima.effect.FrameEffect;
import com.android.anima.effect.PanEffect;
import com.android.anima.layer.CaptionLayer;
import com.android.anima.layer.FrameLayer;
import com.android.anima.layer.TextLayer;
import com.android.anima.model.AV;
import com.android.anima.model.ShotImage;
import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.scene.desc.DescriptionLayer;
import com.android.anima.scene.image.BitmapLayer;
import com.android.anima.utils.AreaUtils;

import java.util.ArrayList;

/**
 * Display shot scene.
 */
public class ShotScene extends BaseScene {

    public static int layoutMode;
    static {
        layoutMode = 2;
    }
    /**
     * Built in initShots; maps a global frame to the ranges active there and each range back to
     * its spec.
     */
    private AniSceneType timeline;
    /**
     * One ratio per timeline range, in spec order; buildLayers reads it by range index to scale
     * effect timings.
     */
    private ArrayList<Float> timeRatios;

    /**
     * Per-range recipe: group picks the background drawer in buildLayers (0 bitmap layer, 1
     * centred still), type picks the text or motion effect, and effect picks the NumberLayer
     * argument; c1 to c4 go to ShotStyle.
     */
    public static class ShotSpec extends ShotStyle {
        private int type;
        private int group;
        private int effect;
        public ShotSpec(int img, int group, boolean head, int type, int effect, float c1, float c2, float c3, float c4) {
            super(c1, c2, c3, c4);
            this.type = type;
            this.group = group;
            this.effect = effect;
        }
        public int getType() {
            return type;
        }
        public int getGroup() {
            return group;
        }
        public int getEffect() {
            return effect;
        }
    }
    /**
     * Index 0 is the title spec (type 99), indices 1 to 8 are cycled through by content ranges,
     * and the last entry is always the closing range; initShots relies on this layout through
     * shotSpecs.length - 2.
     */
    private ShotSpec shotSpecs[] = {

        // Header.
        new ShotSpec(  0, 0,  true,   99,  -1,   5,   3.7f,  0,   0),

        // Content.
        new ShotSpec(  1, 0,  true,    0,   0,   6,   5,   1.3f, 0.4f),
        new ShotSpec(  2, 0,  true,    1,   1,   6,   5,   1.3f, 0.4f),
        new ShotSpec(  3, 0,  true,    2,   2,   6,   5,   1.3f, 0.4f),
        new ShotSpec(  4, 0,  true,    3,   3,   6,   5,   1.3f, 0.4f),
        new ShotSpec(  5, 0,  true,    4,   4,   6,   5,   1.3f, 0.4f),
        new ShotSpec(  6, 0,  true,    5,   0,   6,   5,   1.3f, 0.4f),
        new ShotSpec(  7, 0,  true,    6,   1,   6,   5,   1.3f, 0.4f),
        new ShotSpec(  8, 0,  false,  -1,   2,   6,   5,   1.3f, 0.4f),

        // Ending.
        new ShotSpec( 99, 1,  false,  -1,   3,   2,   1,   0.4f, 0.1f),
    };

    public ShotScene(Context context, AniCore animaCore, SurfaceView surfaceView)  {
        super(context, animaCore, surfaceView);
        initShots();
    }

    private void drawShotLayers(FrameRange range, Canvas canvas, Paint paint, int iImg) {
        // The cast holds because initShots passes only ShotSpec entries to the timeline.
        ShotSpec spec = (ShotSpec) timeline.specFor(range);
        // Layers are built on the first frame a range is drawn and reused for its remaining
        // frames, so the build cost is paid once per range.
        ArrayList<AniDrawer> images = getCachedLayers(range.getIndex());
        if (images == null) {
            images = buildLayers(canvas, spec, range);
            cacheLayers(range, images);
        }
        // Reset so each range starts from white with a 4 px stroke, whatever the previous range
        // left on the shared Paint.
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(4);
        for (AniDrawer img : images){
            // iImg is the frame number local to this range, not the global frame.
            img.draw(canvas, paint, iImg);
        }
    }

    private Bitmap loadBitmap(int img) {
        return Bitmaps.getBitmap(img);
    }

    private void initShots() {
        // Needs at least two shot images, since image 1 is read unconditionally; its text-shot
        // flag decides whether a title range exists.
        AV mAV = SceneManager.getInstance().getAV();
        timeRatios = new ArrayList<Float>();
        ShotImage image = mAV.getShotImages().get(1);
        ArrayList<ShotSpec> specs = new ArrayList<>();
        // The title range takes image 1's ratio, not image 0's.
        if (!(mAV.isHideTitleShot()) && !(image.isTxtShot())) {
            specs.add(shotSpecs[0]);
            timeRatios.add(image.getTimeRadio());
        }
        // Content ranges cover Bitmaps indices 1 to getCount() - 2 and cycle specs 1 to 8: i = 8
        // gives spec 8, i = 9 wraps to (8 % 8) + 1 = 1. With getCount() of 2 no content range is
        // added.
        for(int i = 1; i < Bitmaps.getCount() - 1; i++) {
            specs.add(shotSpecs[(i-1) % (shotSpecs.length - 2) + 1]);
            ShotImage image2 = mAV.getShotImages().get(i);
            timeRatios.add(image2.getTimeRadio());
        }
        // The closing range takes the ratio of image getCount() - 2, the same image as the last
        // content range.
        specs.add(shotSpecs[shotSpecs.length-1]);
        ShotImage image2 = mAV.getShotImages().get(Bitmaps.getCount() - 2);
        timeRatios.add(image2.getTimeRadio());
        // timeRatios stays parallel to specs, so a range index also indexes its ratio; FPS is the
        // frame rate used throughout.
        timeline = new AniSceneType(specs, FPS, timeRatios);
    }

    @Override
    public int getFrameCount() {
        return timeline.frameCount();
    }

    @Override
    public void drawAllFrames() {
        Paint paint = new Paint();
        // Starts from the frameIndex field rather than 0, so onStart below fires only if frame 0
        // is among the frames drawn.
        for (int i = frameIndex;i < getFrameCount();i++){
            // Several ranges can be active on one frame, and all are drawn in list order.
            ArrayList<FrameRange> frameRanges = timeline.framesAt(i);
            Canvas canvas = null;
            long begin = System.currentTimeMillis();
            try {
                // Checked before locking, so a stop or lost surface ends the loop with canvas
                // still null and finally skips the unlock.
                if (!isPlaying() || surface == null) {
                    break;
                }
                // From API 23 a hardware canvas gets a filter enabling anti-aliasing and bitmap
                // filtering; the older path draws without it.
                if (Build.VERSION.SDK_INT >= 23){
                    canvas = surface.lockHardwareCanvas();
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                }else{
                    canvas = surface.lockCanvas(null);
                }
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                for (FrameRange range : frameRanges) {
                    // Each range draws into its own full-canvas offscreen layer and composites
                    // onto earlier ranges as one unit; restoreToCount also drops any saves a
                    // drawer leaves behind.
                    int save = canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), paint, Canvas.ALL_SAVE_FLAG);
                    drawShotLayers(range, canvas, paint, range.getLocalFrame(i));
                    canvas.restoreToCount(save);
                }
                // The surface may have been released while drawing.
                if (surface == null) {
                    break;
                }
            }catch (Exception e){
                // A failed frame is skipped.
            }finally {
                if (surface != null && canvas != null) {
                    surface.unlockCanvasAndPost(canvas);
                }
            }
            // onStart fires after the first frame is posted, not before it is drawn.
            if (i == 0){
                callback.onStart();
            }
            // end - begin covers locking, drawing and posting; that elapsed time is passed to
            // delay.
            long end = System.currentTimeMillis();
            // While playing, onFrame returning false stops playback; once playing stops or the
            // surface is gone, the frame is still reported once and the loop ends.
            if (isPlaying() && surface != null) {
                if (isPlaying() && surface != null && !callback.onFrame(i)) {
                    break;
                }
            }else{
                callback.onFrame(i);
                break;
            }
            delay(1, (end - begin));
        }
        // Reached on every exit from the loop: last frame, stop, surface loss or onFrame returning
        // false.
        callback.onPreviewEnd();
    }

    private ArrayList<AniDrawer> buildLayers(Canvas canvas, ShotSpec spec, FrameRange range) {
        ArrayList<AniDrawer> layers = new ArrayList<>();
        switch (spec.getGroup()) {
            case 0: {
                int img;
                Bitmap bitmap;
                img = range.getIndex();
                // Without a title range, range i shows bitmap i + 1. With one, range 0 shows
                // bitmap 0 but takes its duration from image 1, matching the ratio initShots gave
                // it.
                if (SceneManager.getInstance().getAV().isHideTitleShot() || SceneManager.getInstance().getAV().getShotImages().get(1).isTxtShot()) {
                    bitmap = loadBitmap(range.getIndex() + 1);
                    img = range.getIndex() + 1;
                } else {
                    bitmap = loadBitmap(range.getIndex());
                    if (range.getIndex() == 0) {
                        img = 1;
                    }
                }
                layers.add(new BitmapLayer(bitmap, 0, range.getFrameCount(), range.getEndFrame(), 0, Bitmaps.getDuration(img)));
                break;
            }
            case 1: {
                final Bitmap bitmap;
                // Same index shift as group 0 for the closing bitmap.
                if (!(SceneManager.getInstance().getAV().isHideTitleShot()) && !(SceneManager.getInstance().getAV().getShotImages().get(1).isTxtShot())) {
                    bitmap = loadBitmap(range.getIndex());
                } else {
                    bitmap = loadBitmap(range.getIndex() + 1);
                }

                layers.add(new AniDrawer(){
                    @Override
                    public void draw(Canvas canvas, Paint paint, int frameIndex) {
                        canvas.save();
                        // The centred rectangle getInCenter returns for the canvas aspect ratio is
                        // stretched to fill the canvas, identically on every frame.
                        Rect rect = AreaUtils.getInCenter(bitmap, canvas.getWidth() * 1.0f / canvas.getHeight());
                        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
                        canvas.drawBitmap(bitmap, rect, rectF, paint);
                        canvas.restore();
                    }
                });
                break;
            }
            default:
                break;
        }

        // Ratio in seconds per unit; multiplied by FPS below to get frames.
        float duration = timeRatios.get(range.getIndex());
        ShotImage image;
        ShotImageTextStyle style = null;
        String desc = null;
        AV mAV = SceneManager.getInstance().getAV();
        int img = 0;
        // Same shift again; a range index one past the list reuses the last image with no style or
        // description, so that range never gets a TextLayer.
        if (SceneManager.getInstance().getAV().isHideTitleShot() || SceneManager.getInstance().getAV().getShotImages().get(1).isTxtShot()) {
            img = range.getIndex() + 1;
            if (img >= mAV.getShotImages().size()) {
                image = mAV.getShotImages().get(img - 1);
            }else {
                image = mAV.getShotImages().get(img );
                style = mAV.getShotImageTextStyleList().get(img);
                desc = image.getPhotoDesc();
            }

        }else {
            img = range.getIndex();
            if (img >= mAV.getShotImages().size()) {
                image = mAV.getShotImages().get(img - 1);
            } else {
                image = mAV.getShotImages().get(img);
                style = mAV.getShotImageTextStyleList().get(img);
                // With a title range, range 0 is the title, so its description skips the
                // TextLayer; type 99 shows it through a CaptionLayer or DescriptionLayer instead.
                if (range.getIndex()==0){
                    desc = null;
                }else{
                    desc = image.getPhotoDesc();
                }

            }

        }
        // A described shot gets a TextLayer and no motion effect; a text shot without a
        // description gets neither.
        if (!TextUtils.isEmpty(desc)){
            layers.add(new TextLayer(desc, range, style, context.getResources().getColor(R.color.media_player_mask), duration));
        }else if (!image.isTxtShot()) {
            // For type 3 the start frame works out to 0.1 * ratio * range length, e.g. ratio 1 and
            // a 150-frame range start at frame 15.
            float startSeconds = spec.getType() == 3 ? 0.1f * duration * range.getFrameCount() / FPS : 0.5f * duration;// Type 3 offsets by a share of the range duration.
            float effectSeconds = 2f * duration;

            // Example with ratio 1 and a non-type-3 spec: start = local frame 15, end = start +
            // 74, so the effect runs 60 frames inclusive.
            float startFrame = startSeconds * FPS;
            int endFrame = (int) (effectSeconds * FPS + startFrame - 1f);
            FrameRange frameRange = new FrameRange((int) startFrame, endFrame);
            // Types 6 and -1 match no case and add no effect layer.
            switch (spec.getType()) {
                case 0:
                    layers.addAll(EffectFactory.createGroupD(frameRange));
                    break;
                case 1:
                    layers.add(EffectFactory.createSingle(frameRange));
                    break;
                case 2:
                    layers.add(new FadeEffect(frameRange));
                    break;
                case 3:
                    layers.addAll(EffectFactory.createGroupC(frameRange));
                    break;
                case 4:
                    layers.add(new PanEffect(frameRange));
                    break;
                case 5:
                    layers.addAll(EffectFactory.createGroupA(frameRange));
                    break;
                // Frames here are fixed counts scaled by the ratio, not by FPS; nothing is added
                // when the title is hidden.
                case 99:
                    FrameLayer layer1;
                    float canvasRatio = AVScreenSize.getCanvasRatio(SceneManager.getInstance().getAV().getScreenSize());
                    if(!(SceneManager.getInstance().getAV().isHideTitleShot())){
                        // On a square canvas, with ratio 1 the FrameEffect spans frames 12 to 94
                        // and the caption 24 to 85 after truncation, so the caption sits inside
                        // the frame.
                        if (canvasRatio == 1.0f){
                            int tmpOffset = (int)(12 * duration);
                            int tmpEnd = (int)(94.8f * duration);
                            FrameRange f1 = new FrameRange(tmpOffset, tmpEnd);
                            FrameRange f2 = new FrameRange((int)(24*duration), (int)(85.2f*duration));
                            FrameEffect frame = new FrameEffect(f1);
                            CaptionLayer fade = new CaptionLayer(image.getPhotoDesc(), f2, style);
                            layers.add(frame);
                            layers.add(fade);
                        }else{
                            // Other aspect ratios use one FrameLayer ending at 94.8 * ratio,
                            // holding a built DescriptionLayer.
                            layer1 = new FrameLayer(0, 0,  (int)(94.8f * duration), 0);
                            layer1.setContent(new DescriptionLayer(null, image, style, duration).build(true));
                            layers.add(layer1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        int nImg = 0;
        // Each effect code adds one NumberLayer over the whole range: 0 gives 6, 1 gives 3, 2
        // gives 1, 3 gives 4, 4 gives 7; the title spec's -1 adds none. Code 0 is skipped on range
        // 0, the first content range when there is no title.
        switch (spec.getEffect()){
            case 0:
                nImg = range.getIndex();
                if (nImg != 0) {
                    layers.add(new NumberLayer(new FrameRange(0, range.getFrameCount() - 1), 6));
                }
                break;
            case 1:
                nImg = 3;
                layers.add(new NumberLayer(new FrameRange(0, range.getFrameCount() - 1), nImg));
                break;
            case 2:
                nImg = 1;
                layers.add(new NumberLayer(new FrameRange(0, range.getFrameCount() - 1), nImg));
                break;
            case 3:
                nImg = 4;
                layers.add(new NumberLayer(new FrameRange(0, range.getFrameCount() - 1), nImg));
                break;
            case 4:
                nImg = 7;
                layers.add(new NumberLayer(new FrameRange(0, range.getFrameCount() - 1), nImg));
                break;
        }


        // Drawn in list order: background, then text or effect, then the number layer on top.
        return layers;
    }

    @Override
    public int drawFrame(Surface surface, int frameIndex) {
        Paint paint = new Paint();
        paint.setAlpha(255);
        // Returns -1 past the last frame, otherwise the frame it drew.
        if (frameIndex >= getFrameCount()) {
            return -1;
        }
        ArrayList<FrameRange> frameRanges = timeline.framesAt(frameIndex);
        Canvas canvas;
        // Hardware canvas only on API 23 exactly; unlike drawAllFrames, the anti-aliasing filter
        // is set on both paths.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            canvas = surface.lockHardwareCanvas();
        } else {
            canvas = surface.lockCanvas(null);
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        for (FrameRange range : frameRanges) {
            int save = canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), paint, Canvas.ALL_SAVE_FLAG);
            drawShotLayers(range, canvas, paint, range.getLocalFrame(frameIndex));
            canvas.restoreToCount(save);
        }
        // Runs after all ranges, so the overlay paints on top of every shot.
        drawOverlay(canvas, paint, frameIndex);
        surface.unlockCanvasAndPost(canvas);
        return frameIndex;
    }
}
