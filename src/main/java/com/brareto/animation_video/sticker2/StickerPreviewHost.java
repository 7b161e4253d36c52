/*
 * Supplies the editor's preview view: a live window connected to the timeline, plus mapping
 * between canonical and view coordinates. Clip editor and camera movement lists are delegated to
 * the two providers passed in. createView must run before getView returns a window and before the
 * coordinate mapping gives real results. refresh re-seeks the timeline at its current position
 * unless the visible flag is set.
 */
package com.brareto.animation_video.sticker2;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.brareto.animation_video.engine.EditorView;
import com.brareto.animation_video.engine.PointTransform;
import com.brareto.animation_video.engine.item.CameraMovementItem;
import com.brareto.animation_video.engine.clip.ClipEditor;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

import java.util.List;

public class StickerPreviewHost implements EditorView {

    private final BoxProvider captionSticker;
    private final ItemProvider frameGrabber;
    private final NvsTimeline timeline;
    private final PointTransform coordinateMapper;
    private NvsLiveWindow liveWindow;
    /**
     * When true, refresh returns without seeking.
     */
    private boolean visible;

    public StickerPreviewHost(final NvsTimeline timeline,
                              ItemProvider frameGrabber,
                              BoxProvider captionSticker) {
        this.timeline = timeline;
        this.frameGrabber = frameGrabber;
        this.captionSticker = captionSticker;
        // Before createView both mappings return (0,0) instead of failing.
        this.coordinateMapper = new PointTransform() {
            @Override
            public PointF toScreen(PointF pointF) {
                if (liveWindow == null) {
                    return new PointF();
                }
                // Converts canonical timeline coordinates to view coordinates.
                return liveWindow.mapCanonicalToView(pointF);
            }

            @Override
            public PointF toWorld(PointF pointF) {
                if (liveWindow == null) {
                    return new PointF();
                }
                // The inverse of toScreen: converts view coordinates back to canonical ones.
                return liveWindow.mapViewToCanonical(pointF);
            }
        };
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }


    @Override
    public List<CameraMovementItem> getCameraMovements() {
        return this.captionSticker.getCameraMovements();
    }

    @Override
    public List<ClipEditor> getClipEditors() {
        return this.frameGrabber.getClipEditors();
    }

    @Override
    public View getView() {
        // Null until createView has been called.
        return liveWindow;
    }

    @Override
    public PointTransform getPointTransform() {
        return this.coordinateMapper;
    }

    @Override
    public View createView(Context context) {
        this.liveWindow = new NvsLiveWindow(context);
        // Scales the video to fit the view while keeping its aspect ratio.
        this.liveWindow.setFillMode(NvsLiveWindow.FILLMODE_PRESERVEASPECTFIT);
        // Rendering for this timeline goes into this window. Calling createView again creates a
        // new window and connects that one instead.
        NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(
                this.timeline, liveWindow);
        return this.liveWindow;
    }

    @Override
    public void refresh() {
        if (this.visible) {
            return;
        }
        long position = NvsStreamingContext.getInstance().getTimelineCurrentPosition(this.timeline);
        // Seeks to the position the timeline already has so the current frame is rendered again
        // after edits.
        NvsStreamingContext.getInstance().seekTimeline(this.timeline, position, 1, 2);
    }

    /**
     * Supplies the clip editors that getClipEditors returns.
     */
    public interface ItemProvider {

        List<ClipEditor> getClipEditors();
    }

    /**
     * Supplies the camera movements that getCameraMovements returns.
     */
    public interface BoxProvider {

        List<CameraMovementItem> getCameraMovements();
    }

}
