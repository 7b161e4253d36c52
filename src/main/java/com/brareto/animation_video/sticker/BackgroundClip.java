/*
 * Wraps one Meicam video clip on a track as an editable background layer. Geometry, opacity and
 * rotation go through a TransformClipEffect, and keyframes through a KeyframeTrack2 built on that
 * effect's fx. applyClip rebuilds both when the clip is created, resized or given a new path, and
 * scales the content up when it does not cover the view. Trim edits go straight to the
 * NvsVideoClip and then notify the ClipHost's change listener, and the host also supplies the
 * playhead time for keyframe sync.
 */
package com.brareto.animation_video.sticker;

import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;

import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoTrack;
import com.brareto.animation_video.engine.MediaType;
import com.brareto.animation_video.engine.draft.BackgroundDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.clip.ClipEditor;
import com.brareto.animation_video.engine.clip.ClipFlags;
import com.brareto.animation_video.engine.item.BackgroundItem2;
import com.brareto.animation_video.sticker2.BaseSticker;
import com.brareto.animation_video.sticker2.TransformClipEffect;
import com.brareto.animation_video.keyframe.KeyframeTrack;
import com.brareto.animation_video.keyframe.KeyframeTrack2;
import com.brareto.animation_video.timeline.ChangeListener;
import com.brareto.utils_standard.util.UriFileUtils;

import java.util.List;

public class BackgroundClip extends BaseSticker implements BackgroundItem2 {
    /**
     * Owned by this item: setCropRect copies into it, getCropRect returns this same object, and
     * resize and setSource set it to all zeros.
     */
    private final RectF cropRect;
    private final ClipFlags flags = new ClipFlags();
    private final NvsVideoTrack track;
    /**
     * Canvas bounds centred on the origin with y up (top above bottom), used by setSize to keep
     * the background covering the canvas.
     */
    private final RectF viewRect;
    private final ClipHost host;

    private KeyframeTrack keyFrames;
    /**
     * Separate from the clip's own path: getSource and setSource use this field, while getPath and
     * setPath use the clip.
     */
    private String filePath;
    private String label;
    private float scale;
    /**
     * Full source length in the clip's time units, read by getDuration.
     */
    private long sourceDuration;
    private int viewWidth, viewHeight;
    private boolean paused;
    private NvsVideoClip clip;
    private TransformClipEffect transformer;

    public BackgroundClip(NvsVideoTrack track, NvsVideoClip clip, int w, int h, ClipHost host) {
        viewWidth = w;
        viewHeight = h;
        this.track = track;
        viewRect = new RectF();
        this.host = host;
        this.clip = clip;
        filePath = clip.getFilePath();
        cropRect = new RectF();
        flags.reversed = true;
        applyClip(clip.getFilePath());
    }

    /**
     * Shared setup for the constructor, resize and setPath; createTransformer must run before
     * updateScale, which reads the new transformer's points.
     */
    private void applyClip(String filePath) {
        // 1: 图片素材
        if (clip.getVideoType() == NvsVideoClip.VIDEO_CLIP_TYPE_IMAGE) {
            clip.setPanAndScan(0, 0);
            clip.setImageMotionMode(0);
            clip.setImageMotionAnimationEnabled(false);
        }
        // Slot index-1 holds the transition from the previous clip into this one; the first clip
        // has no such slot.
        if (clip.getIndex() > 0) {
            track.setBuiltinTransition(clip.getIndex() - 1, null);
        }
        createTransformer(filePath);
        updateScale(viewWidth, viewHeight);
        updateViewRect(viewWidth, viewHeight);
        if (clip.getVideoType() == NvsVideoClip.VIDEO_CLIP_TYPE_AV) {
            sourceDuration = NvsStreamingContext.getAVInfoFromFile(clip.getFilePath(), 0).getDuration();
        } else {
            // 非视频素材固定为600秒
            sourceDuration = 600000000L;
        }
    }

    /**
     * Sizes the effect from the file's first video stream and creates a new KeyframeTrack2 on its
     * fx, replacing the previous transformer and keyframe track each time.
     */
    private void createTransformer(String filePath) {
        NvsSize size = NvsStreamingContext.getAVInfoFromFile(filePath, 0).getVideoStreamDimension(0);
        transformer = new TransformClipEffect(size.width, size.height, viewWidth, viewHeight, clip);
        keyFrames = new KeyframeTrack2(clip, transformer.getTransformFx());
    }

    private void updateViewRect(int w, int h) {
        // Example: 1080 by 1920 gives left -540, top 960, right 540, bottom -960.
        viewRect.set(w / -2f, h / 2f, w / 2f, h / -2f);
    }

    private void updateScale(int w, int h) {
        List<PointF> vs = transformer.getPoints();
        // Vertex 0 and vertex 2 are opposite corners, so the ratios compare content size to view
        // size. Example: content 800 by 1200 in a 1000 by 1000 view gives 0.8 and 1.2, so scale is
        // 1.25 and it is applied; if both ratios are at least 1, scale is at most 1 and nothing is
        // set.
        scale = 1 / Math.min((vs.get(2).x - vs.get(0).x) / w, Math.abs(vs.get(2).y - vs.get(0).y) / h);
        if (scale > 1f)
            transformer.setScale(scale);
    }

    @Override
    public List<PointF> getPoints() {
        // While paused, vertices are returned as they are, without syncing keyframes to the host
        // time. The sync time is relative to the in point, as the keyframe writes are.
        if (!paused) {
            long time = host.getNowTime() - clip.getInPoint();
            keyFrames.syncKeyframes(time);
        }
        return transformer.getPoints();
    }

    @Override
    public long getFadeIn() {
        return clip.getTrimOut() / 1000L;
    }

    @Override
    public MediaType getMediaType() {
        switch (clip.getVideoType()) {
            case NvsVideoClip.VIDEO_CLIP_TYPE_AV:
                return MediaType.VIDEO;
            case NvsVideoClip.VIDEO_CLIP_TYPE_IMAGE:
                return MediaType.IMAGE;
            default:
                return MediaType.UNKNOWN;
        }
    }

    @Override
    public ClipFlags getFlags() {
        return flags;
    }

    @Override
    public double getStartTime() {
        return transformer.getStartTime();
    }

    @Override
    public double getEndTime() {
        return transformer.getEndTime();
    }

    @Override
    public RectF getCropRect() {
        return cropRect;
    }

    @Override
    public void setPosition(double x, double y) {
        transformer.setPosition(x, y);
    }

    @Override
    public long getFadeOut() {
        return clip.getTrimIn() / 1000L;
    }

    @Override
    public float getAlpha() {
        return transformer.getAlpha();
    }

    @Override
    public void setTrackIndex(int order) {

    }

    @Override
    public String getLink() {
        return label;
    }

    @Override
    public void setOpacity(float alpha) {
        transformer.setOpacity(alpha);
    }

    @Override
    public void setAlpha(float alpha) {
        transformer.setAlpha(alpha);
    }

    @Override
    public void setRotationAngle(float angle) {
        transformer.setRotationAngle(angle);
    }

    @Override
    public void addTimestamp(long time) {
        // Times are multiplied by 1000 for the keyframe track; removeTimestamp uses the same
        // factor, so the same value removes an added keyframe.
        keyFrames.addKeyframe(time * 1000L);
    }

    public NvsVideoClip getClip() {
        return clip;
    }

    @Override
    public void removeTimestamp(long time) {
        keyFrames.removeKeyframe(time * 1000L);
    }

    public void resize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        transformer.setPivot(1, 1);
        // Rerunning applyClip at the new size replaces the transformer and keyframe track, and
        // then the crop rect is zeroed.
        applyClip(clip.getFilePath());
        cropRect.set(0, 0, 0, 0);
    }

    @Override
    public void selectClip() {
        // Pairs with mirrorClip(), which applies the keyframes again at the host time.
        paused = true;
        keyFrames.clearKeyframes();
    }

    @Override
    public void setStart(long seconds) {
        // Trim-in moves by the same delta and is clamped at 0. Example: in point 5000, trim-in
        // 2000, setStart(3): delta is -2000, so trim-in becomes 0.
        long delta = seconds * 1000L - clip.getInPoint();
        if (delta == 0)
            return;
        long trimIn = Math.max(clip.getTrimIn() + delta, 0);
        clip.changeTrimInPoint(trimIn, true);
        keyFrames.trimKeyframes();
        if (host.getClipDataSource() != null) {
            host.getClipDataSource().onChanged();
        }
    }

    public boolean isMuted() {
        return false;
    }

    @Override
    public BackgroundDraft outputDraft() {
        BackgroundDraft result = new BackgroundDraft();
        result.asset = getPath();
        result.axis = new AxisDraft(this);
        result.transform = transformer.toDraft();
        result.keyFrame = keyFrames.getKeyframeDrafts();
        return result;
    }

    @Override
    public long getEnd() {
        return clip.getOutPoint() / 1000;
    }

    @Override
    public float getScale() {
        return transformer.getScale();
    }

    @Override
    public void release() {
        // The clip leaves the track first, using its current index, then the host drops this item
        // and the listener, if any, is told.
        track.removeClip(clip.getIndex(), false);
        host.removeClip(this);
        if (host.getClipDataSource() != null) {
            host.getClipDataSource().onChanged();
        }
    }

    @Override
    public long getOffset() {
        // Timeline position of the source's start. Example: in point 5000000 and trim-in 2000000
        // give 3000000 / 1000 = 3000.
        return (clip.getInPoint() - clip.getTrimIn()) / 1000L;
    }

    public int getFillMode() {
        return 0;
    }

    @Override
    public void mirrorClip() {
        paused = false;
        // Unlike getPoints, the host time is passed as is, without subtracting the in point.
        long time = host.getNowTime();
        keyFrames.applyKeyframes(time);
    }

    @Override
    public long getPadding() {
        return 100;
    }

    @Override
    public BackgroundItem2 copy() {
        return host.cloneClip(this, clip);
    }

    @Override
    public void setPath(String filePath) {
        // In point and trims are saved before the old clip is removed, and the new clip is added
        // at the same place with the same trims; applyClip then builds a new transformer and
        // keyframe track for it. The filePath field used by getSource stays as it was.
        long atClip = clip.getInPoint();
        long trimIn = clip.getTrimIn();
        long trimOut = clip.getTrimOut();
        track.removeClip(clip.getIndex(), true);
        clip = track.addClip(filePath, atClip, trimIn, trimOut);
        applyClip(filePath);
    }

    @Override
    public long getStart() {
        return clip.getInPoint() / 1000;
    }

    @Override
    public String getPath() {
        String path = clip.getFilePath();
        // A path not starting with '/' is parsed as a URI and resolved to an absolute file path.
        return !path.startsWith("/") ? UriFileUtils.uriToFile(Uri.parse(path)).getAbsolutePath() : path;
    }

    @Override
    public void setScale(float scale) {
        transformer.setScale(scale);
    }

    @Override
    public void setPivot(double scaleX, double scaleY) {
        transformer.setPivot(scaleX, scaleY);
    }

    @Override
    public float getOpacity() {
        return transformer.getOpacity();
    }

    @Override
    public long getDuration() {
        // Position where the untrimmed source would end. Example: out point 8000000, source
        // 10000000 and trim-out 6000000 give a tail of 4000000 and 12000000 / 1000 = 12000.
        long tailTrim = sourceDuration - clip.getTrimOut();
        return (clip.getOutPoint() + tailTrim) / 1000L;
    }

    @Override
    public void setOffset(long seconds) {
        throw new UnsupportedOperationException("不支持移动时间点");
    }

    @Override
    public ClipEditor getTransform() {
        return transformer;
    }

    public void setRotation(float rotation) {
        transformer.setAlpha(rotation);
    }

    @Override
    public void setEnd(long seconds) {
        long delta = seconds * 1000 - clip.getOutPoint();
        if (delta == 0)
            return;
        // Trim-out never drops below trim-in + 1. Example: out point 8000, trim-in 1000, trim-out
        // 4000, setEnd(2): delta -6000 gives -2000, so trim-out becomes 1001.
        long trimOut = Math.max(clip.getTrimIn() + 1, clip.getTrimOut() + delta);
        clip.changeTrimOutPoint(trimOut, true);
        keyFrames.trimKeyframes();
        if (host.getClipDataSource() != null) {
            host.getClipDataSource().onChanged();
        }
    }

    // 限制移动范围，背景不能露出画布边缘
    @Override
    public void setSize(double deltaX, double deltaY) {
        List<PointF> vs = getPoints();
        PointF head = vs.get(0);
        // Vertex 0 must stay at or past the top-left of viewRect and vertex 2 at or past the
        // bottom-right; a move that would cross an edge is cut to land on it, and the vertex 2
        // checks run last, so they win. Example: left -500, head.x -520 and deltaX 40 give -480,
        // past the edge, so dx becomes 20.
        double dx = head.x + deltaX > viewRect.left ? viewRect.left - head.x : deltaX;
        double dy = head.y + deltaY < viewRect.top ? viewRect.top - head.y : deltaY;
        PointF tail = vs.get(2);
        if (tail.x + deltaX < viewRect.right)
            dx = viewRect.right - tail.x;
        if (tail.y + deltaY > viewRect.bottom)
            dy = viewRect.bottom - tail.y;
        transformer.setSize(dx, dy);
    }

    @Override
    public String getSource() {
        return !filePath.startsWith("/") ? UriFileUtils.uriToFile(Uri.parse(filePath)).getAbsolutePath() : filePath;
    }

    @Override
    public void setSource(String filePath) {
        this.filePath = filePath;
        cropRect.set(0, 0, 0, 0);
    }

    @Override
    public void setLink(String label) {
        this.label = label;
    }

    @Override
    public void applyDraft(BackgroundDraft draft) {
        // Applied in the order transform, trims, keyframes; a draft with no axis leaves the clip's
        // trims as they are.
        transformer.applyDraft(draft.transform);
        AxisDraft axis = draft.axis;
        if (axis != null) {
            clip.changeTrimInPoint(axis.trimIn, true);
            clip.changeTrimOutPoint(axis.trimOut, true);
        }
        keyFrames.setKeyframeDrafts(draft.keyFrame);
    }

    @Override
    public void setCropRect(RectF rect) {
        // A null rect is ignored; otherwise its values are copied, so the argument object is not
        // kept.
        if (rect != null) {
            cropRect.set(rect);
        }
    }

    @Override
    public float getRotationAngle() {
        return transformer.getRotationAngle();
    }

    @Override
    public List<Long> getTimestamps() {
        return keyFrames.getKeyframeTimes();
    }


    /**
     * Owner callbacks: removal, a change listener that may be null, the playhead time for keyframe
     * sync, and cloning.
     */
    public interface ClipHost {
        void removeClip(BackgroundItem2 clip);

        ChangeListener getClipDataSource();

        long getNowTime();

        BackgroundItem2 cloneClip(BackgroundItem2 src, NvsVideoClip clip);
    }
}
