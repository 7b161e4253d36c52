/*
 * Drives an editor clip's placement and crop through two built-in 2D transform effects on a video
 * clip. One effect carries the user's translation, scale and rotation, and the other carries the
 * crop mask and its re-centring offset. Crop setup runs setCropInfo, then fitCropToCanvas, then
 * updateCropRegion, which fills the normalized region vertices and pushes them to the region
 * effect. getPoints later reads the live transform values and the stored crop info back to build
 * the on-canvas corner quad. Several overridden accessors read or write transform channels other
 * than the ones their names suggest, so callers must go by the channel each one touches.
 */
package com.brareto.animation_video.sticker2;

import android.graphics.PointF;
import android.graphics.Rect;

import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.brareto.animation_video.engine.draft.base.CropInfo;
import com.brareto.animation_video.engine.draft.base.TransformDraft;
import com.brareto.animation_video.engine.mode.FrameTiming;

import java.util.List;

/**
 * Wrapper around a {@link NvsVideoClip} that exposes the visual effects used by the editor. The
 * clip owns a region fx for cropping along with a transform fx for translation, scaling and
 * rotation. All getters read from those effects.
 */
public class TransformClipEffect extends BaseSticker {
    /**
     * Mask effect: holds the crop region and the translation that moves the crop centre to the
     * canvas centre.
     */
    private NvsVideoFx regionFx;
    /**
     * Effect holding the user's translation, scale (negative for mirroring) and rotation in
     * degrees.
     */
    private NvsVideoFx transformFx;
    private NvsVideoClip clip;

    private final int clipWidth;
    private final int clipHeight;
    private final int canvasWidth;
    private final int canvasHeight;
    /**
     * Reused as the rotation centre in computeCornerPoints so each call avoids a new allocation.
     */
    private final PointF pivot;

    /**
     * 裁剪区域的顶点（归一化坐标）
     */
    private float[] regionVertices;

    /**
     * Null until applyDraft or setCropInfo stores one; when null, fitSize treats the whole video
     * frame as the crop.
     */
    private CropInfo cropInfo;

    public TransformClipEffect(int clipWidth,
                               int clipHeight,
                               int canvasWidth,
                               int canvasHeight,
                               NvsVideoClip clip) {
        this.clip = clip;
        this.clipWidth = clipWidth;
        this.clipHeight = clipHeight;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;

        // Appended before transformFx, so it sits earlier in the clip's effect list.
        regionFx = clip.appendBuiltinFx("Transform 2D");
        transformFx = clip.appendBuiltinFx("Transform 2D");

        pivot = new PointF();
    }

    /**
     * 根据裁剪信息，计算出视频在画布按比例铺满的尺寸
     *
     * @param videoW   没有裁剪信息时使用的视频宽度
     * @param videoH   没有裁剪信息时使用的视频高度
     * @param cropInfo 裁剪信息，可为空
     * @return 裁剪区域在画布上的尺寸
     */
    private PointF fitSize(int videoW, int videoH, CropInfo cropInfo) {
        // Uses the same aspect-fit rule as fitCropToCanvas. For example, a 1080x1920 canvas and an
        // uncropped 1920x1080 video give canvas ratio 0.5625, which is not above 1.78, so the
        // scale is 1080/1920 = 0.5625 and the result is 1080x607.
        final int canvasW = this.canvasWidth;
        final int canvasH = this.canvasHeight;
        final CropInfo crop = cropInfo == null ? new CropInfo() : cropInfo;
        final Rect realCropRect = new Rect(crop.realCropRect);
        int cropOriWidth = crop.oriWidth;
        int cropOriHeight = crop.oriHeight;
        // Without a crop rect, the uncropped video frame serves as both the original size and the
        // crop area.
        if (crop.realCropRect == null) {
            cropOriWidth = videoW;
            cropOriHeight = videoH;
            realCropRect.set(0, 0, videoW, videoH);
        }
        final double scaleX = 1.0 * canvasW / cropOriWidth;
        final double scaleY = 1.0 * canvasH / cropOriHeight;
        double scale = scaleX;
        // A canvas wider than the source means height is the limiting side, so the vertical ratio
        // wins.
        if (1.0 * canvasW / canvasH > 1.0 * cropOriWidth / cropOriHeight) {
            scale = scaleY;
        }
        final int realClipW = (int) (realCropRect.width() * scale);
        final int realClipH = (int) (realCropRect.height() * scale);
        return new PointF(realClipW, realClipH);
    }

    /**
     * Converts the given pixel rect into region vertices normalized to [-1,1]x[-1,1].
     */
    private void updateRegionVertices(int videoW, int videoH, Rect rect) {
        Rect realCropRect = new Rect(rect);

        // Maps pixels to normalized coordinates with y pointing up. For example, top 420 on a
        // 1920-high canvas gives t = 1 - 840/1920 = 0.5625, and left 0 gives l = -1.
        float l = realCropRect.left * 2.0f / videoW - 1.0f;
        float t = 1.0f - realCropRect.top * 2.0f / videoH;
        float r = realCropRect.right * 2.0f / videoW - 1.0f;
        float b = 1.0f - realCropRect.bottom * 2.0f / videoH;

        // 接近边缘的值直接对齐到边缘
        if (l <= -0.997) {
            l = -1.0f;
        }
        if (t >= 0.997) {
            t = 1.0f;
        }
        if (r >= 0.997) {
            r = 1.0f;
        }
        if (b <= -0.997) {
            b = -1.0f;
        }

        if (regionVertices == null) {
            regionVertices = new float[8];
        }

        // Vertices are stored as x,y pairs in the order top-left, bottom-left, bottom-right,
        // top-right. This is the same order as the default full-frame region in applyDraft.
        regionVertices[0] = l;
        regionVertices[1] = t;
        regionVertices[2] = l;
        regionVertices[3] = b;
        regionVertices[4] = r;
        regionVertices[5] = b;
        regionVertices[6] = r;
        regionVertices[7] = t;
    }

    /**
     * 根据缩放和位移信息，计算出矩形的四个顶点，并根据旋转角度旋转这些点
     *
     * @param videoW     视频宽度
     * @param videoH     视频高度
     * @param scaleX     缩放X比例
     * @param scaleY     缩放Y比例
     * @param translateX 位移X
     * @param translateY 位移Y
     * @param rotate     旋转角度
     * @return 四个顶点位置
     */
    private List<PointF> computeCornerPoints(int videoW, int videoH,
                                             float scaleX, float scaleY,
                                             float translateX, float translateY,
                                             float rotate) {
        // Scale magnitudes are applied to the fitted crop size, so mirroring (negative scale)
        // never flips the corner order here. Corners go in the order top-left, bottom-left,
        // bottom-right, top-right around the translated centre, with y up.
        PointF realClipSize = fitSize(videoW, videoH, cropInfo);
        float scaledW = realClipSize.x * Math.abs(scaleX);
        float scaledH = realClipSize.y * Math.abs(scaleY);
        // Writes into the existing points list in place, so the returned list is the same object
        // on every call.
        points.get(0).set(-scaledW / 2 + translateX, scaledH / 2 + translateY);
        points.get(1).set(-scaledW / 2 + translateX, -scaledH / 2 + translateY);
        points.get(2).set(scaledW / 2 + translateX, -scaledH / 2 + translateY);
        points.get(3).set(scaledW / 2 + translateX, scaledH / 2 + translateY);

        pivot.set(translateX, translateY);
        // Rotation is about the translated centre, so the quad spins in place rather than around
        // the canvas origin.
        for (PointF point : points) {
            rotatePoint(pivot, point, point, rotate);
        }
        return points;
    }

    /**
     * Rotates {@code point} around {@code pivotPoint} by {@code angle} degrees and writes it into {@code result}.
     **/
    private static void rotatePoint(PointF pivotPoint, PointF point, PointF result, double angle) {
        // Both coordinates are read before result is written, so result may be the same object as
        // point, as computeCornerPoints relies on.
        float x0 = point.x;
        float y0 = point.y;
        float sinTheta = (float) Math.sin(Math.toRadians(angle));
        float cosTheta = (float) Math.cos(Math.toRadians(angle));
        float x1 = pivotPoint.x;
        float y1 = pivotPoint.y;
        result.set(
                x1 + (x0 - x1) * cosTheta - (y0 - y1) * sinTheta,
                y1 + (y0 - y1) * cosTheta + (x0 - x1) * sinTheta
        );
    }

    /**
     * 根据裁剪的偏移值，重新计算裁剪区域vertices的四个顶点位置
     *
     * @param videoW     视频宽度
     * @param videoH     视频高度
     * @param rect       裁剪的实际矩阵值
     * @param translateX 纵向偏移值
     * @param translateY 横向偏移值
     */
    private void offsetRegionVertices(int videoW, int videoH, Rect rect, float translateX, float translateY) {
        Rect realCropRect = new Rect(rect);
        // The rect moves horizontally by the translateY argument and vertically by translateX;
        // updateCropRegion passes its values in that order.
        realCropRect.offset((int) translateY, (int) translateX);
        float l = realCropRect.left * 2.0f / videoW - 1.0f;
        float t = 1.0f - realCropRect.top * 2.0f / videoH;
        float r = realCropRect.right * 2.0f / videoW - 1.0f;
        float b = 1.0f - realCropRect.bottom * 2.0f / videoH;

        // 接近边缘的值直接对齐到边缘
        if (l <= -0.997) {
            l = -1.0f;
        }
        if (t >= 0.997) {
            t = 1.0f;
        }
        if (r >= 0.997) {
            r = 1.0f;
        }
        if (b <= -0.997) {
            b = -1.0f;
        }

        if (regionVertices == null) {
            regionVertices = new float[8];
        }

        regionVertices[0] = l;
        regionVertices[1] = t;
        regionVertices[2] = l;
        regionVertices[3] = b;
        regionVertices[4] = r;
        regionVertices[5] = b;
        regionVertices[6] = r;
        regionVertices[7] = t;
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void setTrackIndex(int z) {
        super.setTrackIndex(z);
    }

    /**
     * @return corner points
     */
    @Override
    public List<PointF> getPoints() {
        // Corners always reflect the current effect values, so changes made through any setter
        // show up on the next call.
        float translateX = (float) transformFx.getFloatVal("Trans X");
        float translateY = (float) transformFx.getFloatVal("Trans Y");
        float scaleX = (float) transformFx.getFloatVal("Scale X");
        float scaleY = (float) transformFx.getFloatVal("Scale Y");
        float rotation = (float) transformFx.getFloatVal("Rotation");
        return computeCornerPoints(clipWidth, clipHeight, scaleX, scaleY, translateX, translateY, rotation);
    }

    /**
     * 特效镜像--翻转时使用
     */
    public void flipVertical() {
        // Negating Scale Y mirrors top to bottom; calling it twice restores the original.
        transformFx.setFloatVal("Scale Y", transformFx.getFloatVal("Scale Y") * (-1));
    }

    @Override
    public double getStartTime() {
        // Reads the transform effect's horizontal translation.
        return transformFx.getFloatVal("Trans X");
    }

    /**
     * 设置缩放X、缩放Y以及视频帧的额外旋转
     */
    public void setParams(FrameTiming frameTiming) {
        // Takes FrameTiming.start as Scale X, end as Scale Y and index as the clip's extra
        // rotation; getParams builds the same triple back.
        transformFx.setFloatVal("Scale X", frameTiming.start);
        transformFx.setFloatVal("Scale Y", frameTiming.end);
        clip.setExtraVideoRotation(frameTiming.index);
    }

    @Override
    public double getEndTime() {
        // Reads the transform effect's vertical translation.
        return transformFx.getFloatVal("Trans Y");
    }

    @Override
    public void setPosition(double dx, double dy) {
        transformFx.setFloatVal("Trans X", dx);
        transformFx.setFloatVal("Trans Y", dy);
    }

    @Override
    public float getAlpha() {
        // Returns the transform effect's vertical scale, not an opacity value.
        return (float) transformFx.getFloatVal("Scale Y");
    }

    public FrameTiming getParams() {
        int index = clip.getExtraVideoRotation();
        double scaleX = transformFx.getFloatVal("Scale X");
        double scaleY = transformFx.getFloatVal("Scale Y");
        return new FrameTiming(index, scaleX, scaleY);
    }

    @Override
    public float[] getMatrix() {
        // Before any region is set, an all-zero array is returned. Otherwise the live array is
        // returned, so caller edits change the stored vertices.
        if (regionVertices == null) {
            return new float[8];
        }
        return regionVertices;
    }

    @Override
    public double getSpeed() {
        // Reads the crop effect's vertical offset.
        return regionFx.getFloatVal("Trans Y");
    }

    public void flipHorizontal() {
        // getRotationAngle returns Scale X, so this negates the horizontal scale.
        transformFx.setFloatVal("Scale X", getRotationAngle() * (-1));
    }

    @Override
    public void setOpacity(float opacity) {
        clip.setOpacity(opacity);
    }

    /**
     * Keeps the given array itself as regionVertices. The mask is then made hard-edged and limited
     * to the region, with the background outside it ignored.
     */
    public void setRegion(float[] region) {
        regionVertices = region;
        regionFx.setRegion(region);
        regionFx.setRegionalFeatherWidth(0);
        regionFx.setRegional(true);
        regionFx.setIgnoreBackground(true);
    }

    public NvsVideoFx getTransformFx() {
        return transformFx;
    }

    public void applyDraft(TransformDraft draft) {
        if (draft == null) {
            return;
        }

        // Scale is written before the mirror step below; flipping first would be overwritten by
        // this value.
        this.transformFx.setFloatVal("Trans X", draft.translateX);
        this.transformFx.setFloatVal("Trans Y", draft.translateY);
        this.transformFx.setFloatVal("Scale X", draft.scaleX);
        this.transformFx.setFloatVal("Scale Y", draft.scaleY);
        this.transformFx.setFloatVal("Rotation", draft.rotate);
        clip.setExtraVideoRotation(draft.extraRotate);

        setTrackIndex(draft.z);
        // Visibility is stored only as full or zero clip opacity.
        setOpacity(draft.visible ? 1.f : 0.f);

        if (draft.mirror) {
            flipHorizontal();
        }

        if (draft.cropInfo != null) {
            // Missing regions default to the full frame in the same vertex order that
            // updateRegionVertices produces, and the default is written back into the draft.
            if (draft.region == null) {
                draft.region = new float[]{
                        -1, 1,
                        -1, -1,
                        1, -1,
                        1, 1
                };
            }
            // Stored so that later getPoints calls fit the corners to the cropped size.
            cropInfo = draft.cropInfo;
            regionFx.setFloatVal("Trans X", draft.cropTransitionX);
            regionFx.setFloatVal("Trans Y", draft.cropTransitionY);
            setRegion(draft.region);
        }
    }

    public TransformDraft toDraft() {
        return new TransformDraft(this, this);
    }

    @Override
    public float getScale() {
        // Returns the transform effect's rotation, not a scale.
        return (float) transformFx.getFloatVal("Rotation");
    }

    public void setCropInfo(CropInfo cropInfo) {
        // cropInfo must be non-null, since its fields are read right away.
        this.cropInfo = cropInfo;
        fitCropToCanvas(cropInfo.oriWidth, cropInfo.oriHeight, cropInfo.realCropRect);
    }

    public void updateCropRegion(int canvasW, int canvasH, int realClipW, int realClipH, Rect realCropRect) {
        Rect realClipRect = new Rect(realCropRect);
        // Centres the fitted video on the canvas. For example, a 1080x607 video on a 1080x1920
        // canvas shifts the crop rect down by 656.
        realClipRect.offset(
                (int) ((canvasW - realClipW) / 2.f),
                (int) ((canvasH - realClipH) / 2.f)
        );
        updateRegionVertices(canvasW, canvasH, realClipRect);

        // Centre of the crop region in normalized units, averaged from the top-left and
        // bottom-right vertices.
        final float centreY = (regionVertices[1] + regionVertices[3]) / 2;
        final float centreX = (regionVertices[0] + regionVertices[4]) / 2;
        // Converts the centre to pixels and negates it. For example, centreY 0.25 on a 1920-high
        // canvas gives transY = -240, which moves the cropped content to the canvas centre.
        final float transY = -(canvasH / 2.f) * centreY;
        final float transX = -(canvasW / 2.f) * centreX;
        regionFx.setFloatVal("Trans X", transX);
        regionFx.setFloatVal("Trans Y", transY);
        // Passing -transY and transX shifts the rect right by transX and down by -transY. With the
        // example above, it moves down 240 px, so the mask vertices become centred to match the
        // translation.
        offsetRegionVertices(canvasW, canvasH, realClipRect, -transY, transX);
        regionFx.setRegion(regionVertices);
        regionFx.setRegionalFeatherWidth(0);
        regionFx.setRegional(true);
        regionFx.setIgnoreBackground(true);
    }

    public void fitCropToCanvas(int oriW, int oriH, Rect rect) {
        int videoW = canvasWidth;
        int videoH = canvasHeight;
        // Picks the aspect-fit scale the same way fitSize does, so the crop size used here matches
        // the corner quad.
        double scaleX = 1.0 * videoW / oriW;
        double scaleY = 1.0 * videoH / oriH;
        double scale = scaleX;
        if (1.0 * videoW / videoH > 1.0 * oriW / oriH) {
            scale = scaleY;
        }
        Rect realCropRect = new Rect(rect);
        // Each edge is scaled separately and truncated back to int by the compound assignment.
        realCropRect.left *= scale;
        realCropRect.top *= scale;
        realCropRect.right *= scale;
        realCropRect.bottom *= scale;

        updateCropRegion(
                canvasWidth,
                canvasHeight,
                (int) (oriW * scale),
                (int) (oriH * scale),
                realCropRect
        );
    }

    @Override
    public void setScale(float scale) {
        // getRotationAngle and getAlpha return Scale X and Scale Y, so both scales are multiplied
        // by the factor and their signs are kept.
        double scaleX = getRotationAngle();
        double scaleY = getAlpha();
        transformFx.setFloatVal("Scale X", scaleX * scale);
        transformFx.setFloatVal("Scale Y", scaleY * scale);
    }

    @Override
    public void setPivot(double sx, double sy) {
        // Sets both scales outright instead of multiplying.
        transformFx.setFloatVal("Scale X", sx);
        transformFx.setFloatVal("Scale Y", sy);
    }

    @Override
    public float getOpacity() {
        return clip.getOpacity();
    }

    @Override
    public void setAlpha(float degrees) {
        // Sets an absolute rotation in degrees; setRotationAngle adds to it instead.
        transformFx.setFloatVal("Rotation", degrees);
    }

    @Override
    public void setSize(double dx, double dy) {
        // Adds to the current translation, unlike setPosition, which replaces it.
        transformFx.setFloatVal("Trans X", transformFx.getFloatVal("Trans X") + dx);
        transformFx.setFloatVal("Trans Y", transformFx.getFloatVal("Trans Y") + dy);
    }

    @Override
    public int getLayer() {
        // Returns the clip's extra video rotation.
        return clip.getExtraVideoRotation();
    }

    @Override
    public CropInfo getCropInfo() {
        return cropInfo;
    }

    public void reset() {
        // Taking absolute values clears any mirroring but keeps the scale size and translation.
        float scaleX = (float) transformFx.getFloatVal("Scale X");
        if (scaleX < 0) {
            transformFx.setFloatVal("Scale X", Math.abs(scaleX));
        }
        float scaleY = (float) transformFx.getFloatVal("Scale Y");
        if (scaleY < 0) {
            transformFx.setFloatVal("Scale Y", Math.abs(scaleY));
        }
        transformFx.setFloatVal("Rotation", 0);
    }

    @Override
    public double getVolumeLevel() {
        // Reads the crop effect's horizontal offset.
        return regionFx.getFloatVal("Trans X");
    }

    @Override
    public float getRotationAngle() {
        // Returns the horizontal scale, so the value is negative while mirrored.
        return (float) transformFx.getFloatVal("Scale X");
    }

    @Override
    public void setRotationAngle(float degree) {
        // Adds the given degrees to the current rotation.
        transformFx.setFloatVal("Rotation", transformFx.getFloatVal("Rotation") + degree);
    }
}
