/*
 * Base class for per-word text animations drawn through a TextScene, and the factory that picks
 * the subclass for a style's txtAniStyle code. drawFrame runs onPrepare once, on the first frame,
 * so subclasses can size their graphics against the scene. For each word, the default
 * drawWordEffect asks shouldDraw, draws the word through the scene and then calls afterWordDraw.
 * Subclasses either override those hooks, or replace drawWordEffect and use drawEffectLayer for
 * extra layers. Helpers build camera-based 3D rotation matrices and a two-curve wing path.
 */
package com.android.anima.scene.text.effect;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.text.TextPaint;

import com.android.anima.model.ShotTxtAppStyle;
import com.android.anima.model.TxtSpiltHelper.OneWord;
import com.android.anima.model.TxtSpiltHelper.TxtInfo;
import com.android.anima.scene.subtitle.TextScene;

public abstract class TextEffect {
    protected TxtInfo txtInfo;
    protected TextScene scene;
    /**
     * Style delay frames minus timeAdvanceShow, fixed at construction.
     */
    protected float delayFrames;
    protected ShotTxtAppStyle style;
    /**
     * Created on first use by createTransformMatrix and reused across calls.
     */
    Camera camera;
    /**
     * Makes onPrepare run at most once per instance.
     */
    private boolean prepared = false;

    public TextEffect(TextScene scene, TxtInfo txtInfo) {
        this.txtInfo = txtInfo;
        this.scene = scene;
        this.style = scene.txtStyle;
        delayFrames = style.getTimeDelayFrame() - scene.txtStyle.timeAdvanceShow;
    }

    /**
     * Ignores frameIndex and always draws the word with the scene's own style.
     */
    public void drawWord(Canvas canvas, OneWord word, TextPaint paint, int frameIndex) {
        scene.drawWord(canvas, paint, word, scene.txtStyle);
    }

    /**
     * Only triggers the one-time onPrepare, which receives the canvas of the first frame drawn.
     */
    public void drawFrame(Canvas canvas, TextPaint paint, int frameIndex) {
        if (!prepared) {
            prepared = true;
            onPrepare(canvas);
        }
    }

    /**
     * Empty hook; the effects shown override it to compute sprite sizes with scene.getRealWidth
     * and to build per-word tables.
     */
    public void onPrepare(Canvas canvas) {
    }

    public void onFrame(Canvas origin, TextPaint paint, int frameIndex) {

    }

    public boolean isContinuous() {
        return false;
    }

    /**
     * @param startFrame 字的初始帧
     * @param progress   字在飞入过程中的进度
     * @param drawFrames 字飞入过程需要的帧数
     */
    public void drawWordEffect(Canvas canvas, OneWord word, TextPaint paint, int startFrame, float progress, int thisFrameNo, float drawFrames) {
        // The word is drawn only when shouldDraw returns true, and afterWordDraw runs only then,
        // so a hook that saves the canvas in shouldDraw can rely on afterWordDraw to restore it.
        if (shouldDraw(canvas, word, paint, startFrame, progress, thisFrameNo, drawFrames)) {
            scene.drawWord(canvas, paint, word, scene.txtStyle);
            afterWordDraw(canvas, word, paint, startFrame, progress, thisFrameNo, drawFrames);
        }
    }

    /**
     * Default lets every word draw; overrides may also change canvas state here before the draw.
     */
    public boolean shouldDraw(Canvas canvas, OneWord word, TextPaint paint, int startFrame, float progress, int thisFrameNo, float drawFrames) {
        return true;
    }

    /**
     * Empty hook, called right after the word is drawn with the same arguments shouldDraw
     * received.
     */
    public void afterWordDraw(Canvas canvas, OneWord word, TextPaint paint, int startFrame, float progress, int thisFrameNo, float drawFrames) {

    }

    /**
     * Empty by default; overridden where an effect draws decorations in a separate per-word pass.
     */
    public void drawEffectLayer(Canvas canvas, OneWord word, TextPaint paint, int startFrame, float progress, int thisFrameNo, float drawFrames) {

    }

    /**
     * 创建矩阵
     *
     * @param rotX    x轴上的旋转
     * @param rotY    y轴上的旋转
     * @param rotZ    z轴上的旋转
     * @param centerX 中点X坐标
     * @param centerY 中点Y坐标
     */
    public Matrix createRotationMatrix(float rotX, float rotY, float rotZ, float centerX, float centerY) {
        // Same as createTransformMatrix with no Z translation.
        return createTransformMatrix(rotX, rotY, rotZ, centerX, centerY, 0);
    }

    /**
     * 创建矩阵
     *
     * @param rotX         x轴上的旋转
     * @param rotY         y轴上的旋转
     * @param rotZ         z轴上的旋转
     * @param centerX      中点X坐标
     * @param centerY      中点Y坐标
     * @param translationZ z轴上的位移
     */
    public Matrix createTransformMatrix(float rotX, float rotY, float rotZ, float centerX, float centerY, float translationZ) {
        Matrix matrix = new Matrix();
        // The camera is created lazily and shared, so the save and restore around the edits keep
        // each call independent of the one before.
        if (camera == null) {
            camera = new Camera();
        }
        camera.save();
        // Zero arguments are skipped; the order applied is Z translation, then rotation about X, Y
        // and Z.
        if (translationZ != 0) {
            camera.translate(0, 0, translationZ);
        }
        if (rotX != 0) {
            camera.rotateX(rotX);
        }
        if (rotY != 0) {
            camera.rotateY(rotY);
        }
        if (rotZ != 0) {
            camera.rotateZ(rotZ);
        }
        camera.getMatrix(matrix);
        // Translating by minus the centre before and back after makes the centre the fixed point
        // of the camera transform; e.g. with centre (50, 20), that point maps to itself.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
        return matrix;
    }

    /**
     * Builds two cubic curves that share a start at (width/2, 0.28*height) and an end at (width/2,
     * 7/12*height), mirrored about the vertical centre line. For a 70 by 120 path they run from
     * (35, 33.6) to (35, 70), the left curve with control points (10, 13.3) and (5.4, 48).
     */
    public static Path createWingPath(float width, float height) {
        Path path = new Path();
        path.moveTo(width / 2, height * 0.28f);
        path.cubicTo(width / 7, height / 9, width / 13, height * 2 / 5, width / 2, height * 7 / 12);

        // The second moveTo starts a separate contour, so the right curve isn't joined to the end
        // of the left one.
        path.moveTo(width / 2, height * 0.28f);
        path.cubicTo(width * 6 / 7, height / 9, width * 12 / 13, height * 2 / 5, width / 2, height * 7 / 12);
        return path;
    }

    /**
     * Maps the numeric txtAniStyle code to one effect class and builds a new instance on each
     * call. A code with no matching branch returns null, so callers must handle that.
     */
    public static TextEffect createEffect(TextScene scene, ShotTxtAppStyle style, TxtInfo txtInfo) {
        TextEffect effect = null;
        if (style.txtAniStyle == 301) {
            effect = new ScatterEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 302) {
            effect = new SlideLeftEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 303) {
            effect = new SlideRightEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 130) {
            effect = new TextEffect130(scene, txtInfo);
        } else if (style.txtAniStyle == 120) {
            effect = new TextEffect120(scene, txtInfo);
        } else if (style.txtAniStyle == 121) {
            effect = new TextEffect121(scene, txtInfo);
        } else if (style.txtAniStyle == 3) {
            effect = new TextEffect3(scene, txtInfo);
        } else if (style.txtAniStyle == 122) {
            effect = new PulseWordEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 123) {
            effect = new TextEffect123(scene, txtInfo);
        } else if (style.txtAniStyle == 124) {
            effect = new FadeInEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 125) {
            effect = new FlipTextEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 126) {
            effect = new PulseEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 127) {
            effect = new TextEffect127(scene, txtInfo);
        } else if (style.txtAniStyle == 128) {
            effect = new TextEffect128(scene, txtInfo);
        } else if (style.txtAniStyle == 129) {
            effect = new TextEffect129(scene, txtInfo);
        } else if (style.txtAniStyle == 146) {
            effect = new WingFlyEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 147) {
            effect = new WingFlapEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 151) {
            effect = new WingFrameEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 148) {
            effect = new PenTrailEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 149) {
            effect = new WingSubtitleEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 150) {
            effect = new CarTextEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 131) {
            effect = new TextEffect131(scene, txtInfo);
        } else if (style.txtAniStyle == 132) {
            effect = new TextEffect132(scene, txtInfo);
        } else if (style.txtAniStyle == 133) {
            effect = new TextEffect133(scene, txtInfo);
        } else if (style.txtAniStyle == 134) {
            effect = new TextEffect134(scene, txtInfo);
        } else if (style.txtAniStyle == 135) {
            effect = new TextEffect135(scene, txtInfo);
        } else if (style.txtAniStyle == 136) {
            effect = new TextEffect136(scene, txtInfo);
        } else if (style.txtAniStyle == 137) {
            effect = new TextEffect137(scene, txtInfo);
        } else if (style.txtAniStyle == 138) {
            effect = new TextEffect138(scene, txtInfo);
        } else if (style.txtAniStyle == 139) {
            effect = new TextEffect139(scene, txtInfo);
        } else if (style.txtAniStyle == 140) {
            effect = new TextEffect140(scene, txtInfo);
        } else if (style.txtAniStyle == 141) {
            effect = new TextEffect141(scene, txtInfo);
        } else if (style.txtAniStyle == 142) {
            effect = new TextEffect142(scene, txtInfo);
        } else if (style.txtAniStyle == 143) {
            effect = new TextEffect143(scene, txtInfo);
        } else if (style.txtAniStyle == 144) {
            effect = new TextEffect144(scene, txtInfo);
        } else if (style.txtAniStyle == 145) {
            effect = new TextEffect145(scene, txtInfo);
        } else if (style.txtAniStyle == 152) {
            effect = new TextEffect152(scene, txtInfo);
        } else if (style.txtAniStyle == 153) {
            effect = new TextEffect153(scene, txtInfo);
        } else if (style.txtAniStyle == 154) {
            effect = new TextEffect154(scene, txtInfo);
        } else if (style.txtAniStyle == 155) {
            effect = new TextEffect155(scene, txtInfo);
        } else if (style.txtAniStyle == 156) {
            effect = new TextEffect156(scene, txtInfo);
        } else if (style.txtAniStyle == 157) {
            effect = new TextEffect157(scene, txtInfo);
        } else if (style.txtAniStyle == 158) {
            effect = new TextEffect158(scene, txtInfo);
        } else if (style.txtAniStyle == 159) {
            effect = new TextEffect159(scene, txtInfo);
        } else if (style.txtAniStyle == 160) {
            effect = new TextEffect160(scene, txtInfo);
        } else if (style.txtAniStyle == 161) {
            effect = new TextEffect161(scene, txtInfo);
        } else if (style.txtAniStyle == 162) {
            effect = new TextEffect162(scene, txtInfo);
        } else if (style.txtAniStyle == 163) {
            effect = new TextEffect163(scene, txtInfo);
        } else if (style.txtAniStyle == 164) {
            effect = new TextEffect164(scene, txtInfo);
        } else if (style.txtAniStyle == 165) {
            effect = new TextEffect165(scene, txtInfo);
        } else if (style.txtAniStyle == 166) {
            effect = new TextEffect166(scene, txtInfo);
        } else if (style.txtAniStyle == 167) {
            effect = new TextEffect167(scene, txtInfo);
        } else if (style.txtAniStyle == 168) {
            effect = new TextEffect168(scene, txtInfo);
        } else if (style.txtAniStyle == 169) {
            effect = new TextEffect169(scene, txtInfo);
        } else if (style.txtAniStyle == 170) {
            effect = new ChibangFlipEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 171) {
            effect = new FarmerSeedlingEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 172) {
            effect = new HeartBurstEffect(scene, txtInfo);
        } else if (style.txtAniStyle == 173) {
            effect = new DragonBoatTextEffect(scene, txtInfo);
        }
        return effect;
    }
}
