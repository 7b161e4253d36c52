/*
 * Draws a multi-track timeline of clips and turns touches into trims, clip moves, whole-track
 * reordering and pinch scaling. The view keeps the gesture state that onTouchEvent writes and
 * onDraw reads: pressMode, pressedHit, dropTrackIndex and the last pointer positions.
 * SegmentController owns the track list and the selected, pressed and anchor clips. Each row sits
 * at index * (Clip.HEIGHT + Track.PADDING) + Track.PADDING. Clip x values are timeline positions
 * that are drawn shifted by half the screen width and by -startX, so hit tests must apply the same
 * offsets. During a trim or a long-press drag, edge scrolling runs through PollingTask callbacks
 * in 15 px steps. setFocusInfo, setOnSegmentClickListener, setOnScaleChangeListener and
 * setOnAlignPointProvider must be called before touches arrive, because those values are used
 * without null checks on the paths that read them.
 */
package com.brareto.animation_video.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.brareto.animation_video.editor.track.Track;
import com.brareto.animation_video.editor.track.TrackHandles;
import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.engine.core.ElementType;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.ScreenUtils;
import com.brareto.utils_standard.util.VibrateUtils;

import java.util.Iterator;
import java.util.List;

public class AxisSegmentContainerView extends View {

    /**
     * These sizes are converted from dp to pixels once, when the class is initialized.
     * HANDLE_WIDTH is both the drawn width of the white trim handles around the selected clip and
     * the width of their touch areas at ACTION_DOWN.
     */
    public static final int CORNER_RADIUS = DensityUtil.dp2px(2f);
    public static final int HANDLE_WIDTH = DensityUtil.dp2px(15f);
    public static final int VERTICAL_PADDING = DensityUtil.dp2px(2f);
    /**
     * Read once in the constructor and not updated anywhere else in this class. It is the
     * horizontal shift base for drawing and hit testing, and the screen-space bound for
     * edge-scroll zones and reorder handle rectangles.
     */
    private int screenWidth;
    public static final int ICON_SIZE = DensityUtil.dp2px(17f);
    public static final float HANDLE_BAR_WIDTH = DensityUtil.dp2px(2f);
    public static final float HANDLE_BAR_HEIGHT = DensityUtil.dp2px(8f);
    /**
     * An edge snaps to an align point only when it is strictly closer than this many pixels. The
     * first point in the provider's list that qualifies wins.
     */
    public static final float SNAP_THRESHOLD = DensityUtil.dp2px(3.5f);
    /**
     * Shared with the host. Its locked flag is set while a trim, a clip drag, a reorder handle
     * press or a two-finger gesture owns the touch, and resetPressState clears it.
     */
    private FocusInfo focusInfo;
    private SegmentController segmentController;
    private SegmentClickListener segmentClickListener;
    private DrawListener drawListener;
    private AlignPointProvider alignProvider;
    private BorderListener borderListener;
    private ScaleChangeListener scaleListener;
    private EditLayerListener editLayerListener;
    private DragListener dragListener;
    /**
     * Positions of the first two pointers at the previous pinch event. Each move compares against
     * them and then overwrites them, so scaling is incremental.
     */
    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;
    /**
     * Down time of the current gesture. isLongPressGesture uses it to measure how long the finger
     * has been held in reorder mode.
     */
    private long downTime;
    /**
     * Timeline offset. It is subtracted from clip coordinates when drawing and added to view-local
     * x when hit testing, so both sides stay aligned.
     */
    private int startX;
    // 1: dragging the left trim handle, 2: dragging the right trim handle
    private int pressMode;
    /**
     * Insertion gap targeted by a drag. Gap k lies in the padding above track k, and a value equal
     * to the track count means below the last track. Negative means no target: -2 before the first
     * reset, -1 afterwards.
     */
    private int dropTrackIndex;
    /**
     * Previous local y. ACTION_DOWN seeds it, and each move takes vertical drag deltas from it.
     */
    private float lastY;
    /**
     * Raw x of the previous event, written at the end of every onTouchEvent call. Horizontal
     * deltas and edge-scroll checks therefore measure from the last event, not from the down
     * point.
     */
    private float lastRawX;
    /**
     * Raw x at ACTION_DOWN. Edge scrolling only steps toward the side the finger has moved to
     * relative to this point.
     */
    private float downRawX;
    /**
     * Keyframe x that onDraw last marked with the inner accent diamond, or -1. updateMarker
     * compares the visible position against it to decide whether to redraw.
     */
    private int activeMarkerX = -1;
    /**
     * White fill for the selected clip's frame; borderPaint draws the grey handle bars and
     * strokePaint draws the drop line.
     */
    private Paint fillPaint;
    private Paint borderPaint;
    private Paint strokePaint;
    /**
     * Reorder-mode hit on a track's handle areas, set by findPressedHit or trackLongPressRunnable.
     * While it is non-null, moves drag that track, and ACTION_UP applies it through
     * applyPressedHit.
     */
    private SegmentHit pressedHit;
    /**
     * Row under the finger at ACTION_DOWN when that track shows its right handle, or -1. The track
     * long-press runnable reads it to start a track drag.
     */
    private int pendingTrack = -1;
    /**
     * Created on first use and reused for every rectangle test in findPressedHit.
     */
    private RectF hitRect;

    /**
     * Posted from ACTION_MOVE once the finger has been held still long enough in reorder mode. It
     * turns the row saved in pendingTrack into a SegmentHit with only its second flag set, and
     * locks focus. Once pressedHit is set, later moves take the pressedHit branch, so this
     * runnable is not posted again in the same gesture.
     */
    private final Runnable trackLongPressRunnable = new Runnable() {
        @Override
        @SuppressLint("MissingPermission")
        public void run() {
            if (!isReorderMode() || pendingTrack == -1) return;
            VibrateUtils.vibrate(50L);
            pressedHit = new SegmentHit(pendingTrack, true, false, false);
            focusInfo.locked = true;
        }
    };
    /**
     * Scheduled at ACTION_DOWN after the system long-press timeout when the pressed clip is
     * draggable; resetPressState removes it. It starts dragging the pressed clip and dims it to
     * alpha 150 (the drop restores 255). It then notifies onBorderStart and starts a PollingTask
     * that scrolls the dragged clip while the finger stays near a screen edge.
     */
    private final Runnable segmentLongPressRunnable = new Runnable() {
        @Override
        @SuppressLint("MissingPermission")
        public void run() {
            TrackRenderer<?> segment = segmentController.getPressedSegment();
            if (segment != null) {
                segmentController.startDrag();
                focusInfo.locked = true;
                segment.setAlpha(150);
                VibrateUtils.vibrate(50L);
            }
            invalidate();
            if (borderListener != null) {
                borderListener.onBorderStart();
            }
            PollingTask.start(false, new PollingTask.PollCallback() {
                // Returns 1 to step left, 2 to step right and 0 to pause. A left step needs three
                // things: the finger within 60 dp plus HANDLE_WIDTH of the left screen edge, the
                // finger left of its down point, and the dragged clip's left edge above 0. A right
                // step needs the mirrored zone on the right and the finger right of its down
                // point.
                @Override
                public int computeStep(boolean isFromLeft) {
                    TrackRenderer<?> current = segmentController.getAnchorSegment();
                    if (current == null) return 0;

                    int triggerZone = DensityUtil.dp2px(60f);
                    boolean shouldScrollLeft = lastRawX < triggerZone + HANDLE_WIDTH
                            && downRawX > lastRawX && current.getClip().left > 0;
                    boolean shouldScrollRight = lastRawX > screenWidth - HANDLE_WIDTH - triggerZone
                            && downRawX < lastRawX;

                    if (shouldScrollLeft) return 1;
                    if (shouldScrollRight) return 2;
                    return 0;
                }

                // Polling stays active only while the controller still reports a dragged clip.
                @Override
                public boolean isActive() {
                    return segmentController.getAnchorSegment() != null;
                }

                // Moves the dragged clip 15 px per call, negative when stepping from the left.
                // Once the clip's right edge plus screenWidth passes the current width, it
                // requests layout so onMeasure widens the view. In reorder mode it changes
                // nothing, since vertical drags there go to dragTrack.
                @Override
                public void apply(boolean isFromLeft) {
                    TrackRenderer<?> current = segmentController.getAnchorSegment();
                    if (current == null) return;
                    if (!isReorderMode()) {
                        float value = isFromLeft ? -15 : 15;
                        moveSegment(current, value, 0.0f);
                        if (current.getClip().right + screenWidth > getWidth()) {
                            requestLayout();
                        }
                        if (borderListener != null) {
                            borderListener.onBorderScroll((int) value);
                        }
                        invalidate();
                    }

                }
            });
        }
    };

    /**
     * Allocated once and reused by every onDraw call. visibleRect is also reused as the bitmap
     * source rectangle when thumbnails are drawn.
     */
    private final Rect visibleRect = new Rect();
    private final RectF scratchRect = new RectF();
    private final Path arrowPath = new Path();
    /**
     * Keyframe paint whose color switches to the accent for the inner diamond. onDraw therefore
     * sets it back to white before each outer diamond.
     */
    private final Paint whitePaint = new Paint();
    private final Paint markerPaint;


    /**
     * The only constructor. It captures the screen width before initPaints creates the controller
     * that drawing and touch handling depend on.
     */
    public AxisSegmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setAntiAlias(true);
        markerPaint = new Paint();
        markerPaint.setColor(Color.parseColor("#FA3FA1"));
        markerPaint.setStrokeWidth(DensityUtil.dp2px(2f));
        markerPaint.setAntiAlias(true);
        markerPaint.setStyle(Paint.Style.STROKE);
        screenWidth = ScreenUtils.getScreenWidth();
        initPaints();
    }

    public void setOnDragListener(DragListener listener) {
        dragListener = listener;
    }

    /**
     * Besides building the paints, this seeds dropTrackIndex with -2 and creates the
     * SegmentController. It must run before any draw, measure or touch.
     */
    private void initPaints() {
        dropTrackIndex = -2;

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#979797"));
        borderPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(DensityUtil.dp2px(1.5f));
        strokePaint.setColor(Color.WHITE);

        segmentController = new SegmentController();
    }

    /**
     * Reorder mode holds only while an EditLayerListener is set and reports it enabled. It
     * switches touch handling from clip edits to whole-track operations.
     */
    private boolean isReorderMode() {
        return editLayerListener != null && editLayerListener.isReorderEnabled();
    }

    /**
     * Hit tests the reorder handles of each row at ACTION_DOWN. x is in screen coordinates
     * (callers pass raw x) because the handles sit at fixed screen positions: a main area at the
     * left edge, a right handle at the right edge, and a left handle ending at the screen center.
     * Rows use the same layout as onDraw: with Clip.HEIGHT 40 and Track.PADDING 10, row 2 spans y
     * 110 to 150. Only the first matching row is used, and outside reorder mode the state is just
     * cleared.
     */
    private void findPressedHit(float touchX, float touchY) {
        pressedHit = null;
        pendingTrack = -1;

        if (!isReorderMode()) return;

        if (hitRect == null) {
            hitRect = new RectF();
        }

        List<Track> tracks = segmentController.getTracks();
        int trackHeight = Clip.HEIGHT;
        int gap = Track.PADDING;

        for (int i = 0; i < tracks.size(); i++) {
            Track track = tracks.get(i);
            if (!track.hasHandles()) continue;

            float trackTop = i * trackHeight + i * gap + gap;
            float trackBottom = trackTop + trackHeight;
            hitRect.set(0, trackTop, screenWidth, trackBottom);

            if (!hitRect.contains(touchX, touchY)) continue;

            // pendingTrack is recorded for any touch inside the row, even outside the handle
            // areas, so a later long press can still start a track drag.
            if (track.isRightHandleVisible()) {
                pendingTrack = i;
            }

            hitRect.set(0, trackTop, TrackHandles.MAIN_WIDTH, trackBottom);
            boolean hitMain = hitRect.contains(touchX, touchY);

            hitRect.set(screenWidth - TrackHandles.RIGHT_WIDTH, trackTop, screenWidth, trackBottom);
            boolean hitRight = track.isRightHandleVisible() && hitRect.contains(touchX, touchY);

            hitRect.set((float) screenWidth / 2.0f - TrackHandles.LEFT_WIDTH, trackTop, (float) screenWidth / 2.0f, trackBottom);
            boolean hitLeft = track.isLeftHandleVisible() && hitRect.contains(touchX, touchY);

            // A hit on any of the three areas records a SegmentHit with the flags in the order
            // right, main, left, locks focus and stops the search.
            if (hitMain || hitRight || hitLeft) {
                pressedHit = new SegmentHit(i, hitRight, hitMain, hitLeft);
                focusInfo.locked = true;
                break;
            }
        }
    }

    /**
     * Ends any press: cancels a pending clip long press, unlocks focus, leaves trim mode, clears
     * the drop target and the controller's selection state, and closes the edge-scroll session.
     * Called on ACTION_UP, on ACTION_CANCEL and when a second finger lands.
     */
    private void resetPressState() {
        removeCallbacks(segmentLongPressRunnable);
        focusInfo.locked = false;
        pressMode = 0;
        dropTrackIndex = -1;
        segmentController.clearSelection(true);
        if (borderListener != null) {
            borderListener.onBorderEnd();
        }
    }

    /**
     * Moves a track to insertion gap toIndex. It always clears the vertical drag offsets of the
     * track and its clips, even when toIndex is negative or equal to fromIndex and nothing moves.
     * Moving down inserts at toIndex - 1 because removing the track first shifts later tracks up:
     * with four tracks, fromIndex 0 and gap 3, the track ends at index 2, just above the old track
     * 3. Gap fromIndex + 1 leaves the order unchanged but still reports onLayerMoved(fromIndex,
     * fromIndex).
     */
    private void reorderTrack(int fromIndex, int toIndex) {
        Track track = segmentController.getTracks().get(fromIndex);
        track.offsetY = 0;
        for (TrackRenderer<?> segment : track.getRenderers()) {
            Clip clip = segment.getClip();
            segment.getClip().anchorY = 0;
            clip.trackY = 0;
        }
        if (toIndex >= 0) {
            if (toIndex > fromIndex) {
                segmentController.getTracks().remove(fromIndex);
                segmentController.getTracks().add(toIndex - 1, track);
                if (editLayerListener != null) {
                    editLayerListener.onLayerMoved(fromIndex, toIndex - 1);
                }
            } else if (toIndex < fromIndex) {
                segmentController.getTracks().remove(fromIndex);
                segmentController.getTracks().add(toIndex, track);
                if (editLayerListener != null) {
                    editLayerListener.onLayerMoved(fromIndex, toIndex);
                }
            }
        }
    }

    /**
     * Returns the controller instance this view uses for hit testing, selection and drawing.
     */
    public SegmentController getSegmentManager() {
        return segmentController;
    }

    public void setOnEditLayerListener(EditLayerListener listener) {
        editLayerListener = listener;
    }

    /**
     * Drags a whole track vertically in reorder mode. deltaY is added to the first clip's anchorY,
     * and the result is copied to the track and to its other clips. The drawn offset trackY
     * follows anchorY but is clamped so the row stays between the top and the last row position.
     * anchorY keeps the unclamped finger offset. The track count comes from EditLayerListener when
     * one is set.
     */
    private void dragTrack(int index, float deltaY) {
        Track track = segmentController.getTracks().get(index);
        if (track.getRenderers().size() <= 0) return;
        Clip clip = track.getRenderers().get(0).getClip();
        clip.anchorY += deltaY;

        int trackCount = segmentController.getTracks().size();
        if (editLayerListener != null) {
            trackCount = editLayerListener.getTrackCount();
        }
        int maxHeight = Clip.HEIGHT * trackCount + Track.PADDING * trackCount + Track.PADDING;
        // Top of the dragged row in view coordinates: the row's resting position plus the
        // accumulated finger offset.
        float currentY = index * Clip.HEIGHT + index * Track.PADDING + Track.PADDING + clip.anchorY;
        if (dragListener != null) {
            dragListener.onDragged(currentY, deltaY);
        }
        // Above the top, the row is pinned at y 0 and gap 0 becomes the target, unless this
        // already is the first track.
        if (currentY < 0) {
            clip.trackY = -(index * Clip.HEIGHT + index * Track.PADDING + Track.PADDING);
            if (index != 0) {
                dropTrackIndex = 0;
            }
        } else if (currentY > maxHeight - Clip.HEIGHT) {
            clip.trackY = maxHeight - Clip.HEIGHT - (index * Clip.HEIGHT + index * Track.PADDING + Track.PADDING);
            if (index != trackCount - 1) {
                dropTrackIndex = trackCount;
            }
        } else {
            clip.trackY = clip.anchorY;
            // Takes the gap nearest the row and accepts it only when the gap band lies between one
            // third and two thirds of the row height. With HEIGHT 40 and PADDING 10, a row top at
            // y 35 gives trackIndex (35 + 40) / 50 = 1 and band 50 to 60. Since 48.3 ≤ 60 and 61.7
            // ≥ 50, gap 1 is chosen. A top at 55 gives 68.3 > 60, so the target is cleared.
            int trackIndex = (int) ((currentY + Clip.HEIGHT) / (Clip.HEIGHT + Track.PADDING));
            float yPos = trackIndex * (Clip.HEIGHT + Track.PADDING);
            boolean matched = currentY + Clip.HEIGHT / 3.0f <= yPos + Track.PADDING && currentY + (Clip.HEIGHT / 3.0f) * 2.0f >= yPos;
            if (matched) {
                dropTrackIndex = trackIndex;
            } else {
                dropTrackIndex = -1;
            }
        }
        track.offsetY = clip.trackY;
        if (track.getRenderers().size() > 1) {
            for (int i = 1; i < track.getRenderers().size(); i++) {
                TrackRenderer<?> segment = track.getRenderers().get(i);
                segment.getClip().trackY = clip.trackY;
                segment.getClip().anchorY = clip.anchorY;
            }
        }
    }

    /**
     * Resolves ACTION_UP when neither a reorder handle nor a clip drag was active. A finished trim
     * commits the selected clip and reports onTrimFinished. If no clip was pressed at ACTION_DOWN
     * while one was selected, the selection is cleared and ElementType.NONE with id -2 is
     * reported. A plain tap that ends on the clip it started on either reports an edge-thumbnail
     * hit or selects the clip.
     */
    private void handleRelease(TrackRenderer<?> selected, TrackRenderer<?> pressed, HitResult hit, float rawX, float localX) {
        if (selected != null) {
            if (pressMode == 1 || pressMode == 2) {
                selected.getClip().commitTrim(false);
                segmentClickListener.onTrimFinished();
            } else if (pressed == null) {
                segmentController.clearSelection(false);
                segmentClickListener.onSegmentSelected(ElementType.NONE, -2, 0f);
            }
        }
        if (pressed != null && hit != null && hit.segment == pressed && pressMode == 0) {
            ElementType type = pressed.getClip().getType();
            int elementId = pressed.getClip().getElementId();
            Clip clip = hit.segment.getClip();
            Bitmap thumbnail = clip.thumbnail;
            // A clip with a thumbnail accepts taps within half the bitmap width of either edge,
            // with edges shifted by startX to match localX. With a 30 px bitmap and clip.left -
            // startX at 100, localX from 85 to 115 counts as the left edge. That path reports
            // onHandleTouched, clears the selection and returns before the normal selection.
            if (thumbnail != null) {
                float leftMin = clip.left - startX - thumbnail.getWidth() / 2.0f;
                float leftMax = clip.left - startX + thumbnail.getWidth() / 2.0f;
                float rightMin = clip.right - startX - thumbnail.getWidth() / 2.0f;
                float rightMax = clip.right - startX + thumbnail.getWidth() / 2.0f;
                boolean hitLeft = localX >= leftMin && localX <= leftMax;
                boolean hitRight = localX >= rightMin && localX <= rightMax;
                if (hitLeft || hitRight) {
                    segmentClickListener.onHandleTouched(hitLeft, elementId, hit.segment);
                    segmentController.clearSelection(false);
                    return;
                }
            }
            // Ids -1 and -2 are still reported to the listener but are not marked selected in the
            // controller.
            if (elementId != -2 && elementId != -1) {
                segmentController.selectSegment(hit.trackIndex, hit.segmentIndex);
            }
            segmentClickListener.onSegmentSelected(type, elementId, rawX);
        }
    }

    /**
     * Applies a reorder-mode handle press on release. The highlight and left-active flags are each
     * toggled when that hit was recorded, and the new values are reported. A dragged track is
     * moved to the current dropTrackIndex. pressedHit must be non-null on entry and is cleared at
     * the end.
     */
    private void applyPressedHit() {
        if (pressedHit.highlight) {
            segmentController.getTracks().get(pressedHit.trackIndex).setHighlighted(!segmentController.getTracks().get(pressedHit.trackIndex).isHighlighted());
            if (editLayerListener != null) {
                editLayerListener.onHighlightChanged(pressedHit.trackIndex, segmentController.getTracks().get(pressedHit.trackIndex).isHighlighted());
            }
        }
        if (pressedHit.leftActive) {
            segmentController.getTracks().get(pressedHit.trackIndex).setLeftActive(!segmentController.getTracks().get(pressedHit.trackIndex).isLeftActive());
            if (editLayerListener != null) {
                editLayerListener.onLeftActiveChanged(pressedHit.trackIndex, segmentController.getTracks().get(pressedHit.trackIndex).isLeftActive());
            }
        }
        if (pressedHit.dragging) {
            reorderTrack(pressedHit.trackIndex, dropTrackIndex);
        }
        pressedHit = null;
    }

    /**
     * Moves one edge of the selected clip by delta according to pressMode; with pressMode 0 or in
     * reorder mode it changes nothing. The unsnapped edge accumulates in initialLeft or
     * initialRight, so a snapped edge lets go once the finger carries it SNAP_THRESHOLD or more
     * away from the point. Limits apply after snapping. The minimum length from getTrimEndPx
     * applies last, so it overrides both the snap and the limit.
     */
    private void trimSegment(TrackRenderer<?> segment, float delta) {
        if (isReorderMode()) return;
        float resultValue;
        List<Integer> points = null;
        if (alignProvider != null) {
            points = alignProvider.getAlignPoints();
        }
        if (pressMode == 1) {
            Clip clip = segment.getClip();
            resultValue = clip.initialLeft += delta;
            // snap to the first align point within the threshold
            if (points != null) {
                for (int point : points) {
                    if (Math.abs(resultValue - point) < SNAP_THRESHOLD) {
                        resultValue = point;
                        break;
                    }
                }
            }
            clip.left = resultValue;
            // Both trim branches pass the snapped or raw edge position to onAlignTo, whereas
            // moveSegment passes -1 when nothing snapped.
            alignProvider.onAlignTo((int) resultValue);
            // The left edge can't go before the controller's left limit or before startX,
            // whichever is larger. ACTION_DOWN calls updateLimits before any trim starts. With
            // limit 120 and startX 0, a value of 90 becomes 120.
            int minLeft = (int) Math.max(segmentController.getLeftLimit(), startX);
            float rawLeft = clip.left;
            if (rawLeft < minLeft) {
                clip.left = minLeft;
            }
            // With right at 500 and getTrimEndPx 60, left can be at most 440, so dragging it to
            // 470 leaves it at 440.
            if (clip.right - clip.left < clip.getTrimEndPx()) {
                clip.left = clip.right - clip.getTrimEndPx();
            }
        } else if (pressMode == 2) {
            float rightLimit = segmentController.getRightLimit();
            Clip clip = segment.getClip();
            resultValue = clip.initialRight += delta;
            if (points != null) {
                for (int point : points) {
                    if (Math.abs(resultValue - point) < SNAP_THRESHOLD) {
                        resultValue = point;
                        break;
                    }
                }
            }
            alignProvider.onAlignTo((int) resultValue);
            clip.right = resultValue;
            // The right edge is capped at the controller's right limit. It is then pushed back out
            // if the cap would make the clip shorter than the minimum length.
            if (resultValue > rightLimit) {
                clip.right = rightLimit;
            }
            if (clip.right - clip.left < clip.getTrimEndPx()) {
                clip.right = clip.left + clip.getTrimEndPx();
            }
        }
    }

    /**
     * Moves a dragged clip by deltaX and deltaY and works out which gap it would drop into.
     * Horizontal edges accumulate unsnapped in initialLeft and initialRight. The first align point
     * near either edge then snaps that edge only. Vertical handling follows dragTrack, except for
     * which gaps count as targets.
     */
    private void moveSegment(TrackRenderer<?> segment, float deltaX, float deltaY) {
        Clip clip = segment.getClip();
        float left = clip.initialLeft += deltaX;
        float right = clip.initialRight += deltaX;
        clip.anchorY += deltaY;
        List<Integer> points = null;
        if (alignProvider != null) {
            points = alignProvider.getAlignPoints();
        }
        int snappedTo = -1;
        if (points != null) {
            Iterator<Integer> pointIterator = points.iterator();
            while (true) {
                if (pointIterator.hasNext()) {
                    int point = pointIterator.next();
                    if (Math.abs(left - point) < SNAP_THRESHOLD) {
                        left = point;
                        snappedTo = point;
                        break;
                    } else if (Math.abs(right - point) < SNAP_THRESHOLD) {
                        right = point;
                        snappedTo = point;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        clip.left = left;
        clip.right = right;
        // Keeps the clip at or after startX by shifting both edges, which preserves its width:
        // left -20 and right 80 with startX 0 become 0 and 100.
        if (left < startX) {
            clip.right = right - left + startX;
            clip.left = startX;
        }
        // Reports the snapped point, or -1 when neither edge snapped.
        if (alignProvider != null) {
            alignProvider.onAlignTo(snappedTo);
        }
        int currentIndex = segment.getTrack().getIndex();
        int trackCount = segmentController.getTracks().size();
        int maxHeight = Clip.HEIGHT * trackCount + Track.PADDING * trackCount + Track.PADDING;
        float currentY = currentIndex * Clip.HEIGHT + currentIndex * Track.PADDING + Track.PADDING + clip.anchorY;
        if (currentY < 0) {
            clip.trackY = -(currentIndex * Clip.HEIGHT + currentIndex * Track.PADDING + Track.PADDING);
            // A clip alone on the first track gets no gap 0 target; a clip sharing its track does.
            if (currentIndex != 0 || segment.getTrack().getRenderers().size() > 1) {
                dropTrackIndex = 0;
            }
        } else if (currentY > maxHeight - Clip.HEIGHT) {
            clip.trackY = maxHeight - Clip.HEIGHT - (currentIndex * Clip.HEIGHT + currentIndex * Track.PADDING + Track.PADDING);
            if (currentIndex != trackCount - 1 || segment.getTrack().getRenderers().size() > 1) {
                dropTrackIndex = trackCount;
            }
        } else {
            clip.trackY = clip.anchorY;
            int trackIndex = (int) ((currentY + Clip.HEIGHT) / (Clip.HEIGHT + Track.PADDING));
            float yPos = trackIndex * (Clip.HEIGHT + Track.PADDING);
            boolean inYRange = currentY + Clip.HEIGHT / 3.0f <= yPos + Track.PADDING && currentY + (Clip.HEIGHT / 3.0f) * 2.0f >= yPos;
            // When the clip is alone on its track, the gaps directly above and below that track
            // are ignored. A lone clip on track 2 can target gap 1 or 4, but not 2 or 3.
            boolean trackChanged = trackIndex != currentIndex && trackIndex != currentIndex + 1 || segment.getTrack().getRenderers().size() > 1;
            if (inYRange && trackChanged) {
                dropTrackIndex = trackIndex;
            } else {
                dropTrackIndex = -1;
            }
        }
    }

    /**
     * Returns the listener that onDraw calls after it finishes.
     */
    public DrawListener getOnDrawListener() {
        return drawListener;
    }

    /**
     * Draws everything shifted right by half the screen width, in passes where later ones sit on
     * top. The order is: ordinary clips with their track decorations; the selected clip with frame
     * and markers (or else the dragged anchor clip); thumbnails at clip ends; and a track being
     * reorder-dragged. The drop line is drawn after the shift is undone, and DrawListener is
     * called last.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(((float) screenWidth) / 2.0f, 0.0f);
        TrackRenderer<?> selected = segmentController.getSelectedSegment();
        TrackRenderer<?> anchor = segmentController.getAnchorSegment();
        List<Track> tracks = segmentController.getTracks();
        getLocalVisibleRect(visibleRect);

        for (int i = 0; i < tracks.size(); i++) {
            Track track = tracks.get(i);
            // A track being reorder-dragged is skipped here and drawn in the final pass, so it
            // stays above the other rows.
            if (pressedHit == null || !pressedHit.dragging || track.getIndex() != pressedHit.trackIndex) {
                for (TrackRenderer<?> segment : track.getRenderers()) {
                    // The selected and anchor clips are left out here and drawn later, on top.
                    if (segment != selected && segment != anchor) {
                        int height = Clip.HEIGHT;
                        int padding = Track.PADDING;
                        canvas.save();
                        canvas.translate(0.0f, height * i + i * padding + padding);
                        segment.applyClip(canvas, this.startX);
                        segment.draw(canvas);
                        canvas.restore();
                    }
                }
                track.draw(canvas, visibleRect.left);
            }
        }
        // The selected clip gets a white rounded frame that reaches HANDLE_WIDTH past each edge
        // and VERTICAL_PADDING above and below, with a short grey bar centered in each handle.
        // These rectangles match the trim touch areas tested at ACTION_DOWN.
        if (selected != null) {
            canvas.save();
            int selectedTrackIndex = selected.getTrack().getIndex();
            int height = Clip.HEIGHT;
            int padding = Track.PADDING;
            canvas.translate(0.0f, selectedTrackIndex * height + selectedTrackIndex * padding + padding);
            Clip selectedClip = selected.getClip();
            float selectedLeft = (selectedClip.left - HANDLE_WIDTH) - this.startX;
            float selectedTop = selectedClip.trackY - VERTICAL_PADDING;
            float selectedRight = (selectedClip.right + HANDLE_WIDTH) - this.startX;
            float selectedBottom = selectedClip.trackY + height + VERTICAL_PADDING;
            canvas.drawRoundRect(selectedLeft, selectedTop, selectedRight, selectedBottom, CORNER_RADIUS, CORNER_RADIUS, fillPaint);
            float leftHandleCenterX = selectedLeft + (HANDLE_WIDTH / 2.0f) - (HANDLE_BAR_WIDTH / 2.0f);
            float leftHandleTop = selectedTop + ((selectedBottom - selectedTop) / 2.0f) - (HANDLE_BAR_HEIGHT / 2.0f);
            canvas.drawRoundRect(leftHandleCenterX, leftHandleTop, leftHandleCenterX + HANDLE_BAR_WIDTH, leftHandleTop + HANDLE_BAR_HEIGHT, CORNER_RADIUS, CORNER_RADIUS, borderPaint);
            float rightHandleCenterX = selectedRight - (HANDLE_WIDTH / 2.0f) - (HANDLE_BAR_WIDTH / 2.0f);
            canvas.drawRoundRect(rightHandleCenterX, leftHandleTop, rightHandleCenterX + HANDLE_BAR_WIDTH, leftHandleTop + HANDLE_BAR_HEIGHT, CORNER_RADIUS, CORNER_RADIUS, borderPaint);
            selected.applyClip(canvas, this.startX);
            canvas.save();
            selected.draw(canvas);
            canvas.restore();
            // Markers are drawn after translating by -selectedClip.left, as ICON_SIZE diamonds
            // centered vertically in the row. A single mark gets one diamond and a line that
            // reaches selectedClip.right in that frame. With two or more, only the first two are
            // used, joined by a line between their diamonds.
            List<Integer> markPositions = selectedClip.getMarkPositions();
            if (markPositions != null) {
                canvas.save();
                canvas.translate(-selectedClip.left, (height - ICON_SIZE) / 2.0f);
                if (markPositions.size() == 1) {
                    int markerX = markPositions.get(0);
                    canvas.save();
                    canvas.translate(markerX, 0.0f);
                    arrowPath.reset();
                    arrowPath.moveTo(0.0f, 0.0f);
                    arrowPath.lineTo((ICON_SIZE / 2.0f) - 3.0f, ICON_SIZE / 2.0f);
                    arrowPath.lineTo(0.0f, ICON_SIZE);
                    arrowPath.lineTo((-ICON_SIZE / 2.0f) + 3.0f, ICON_SIZE / 2.0f);
                    arrowPath.close();
                    canvas.drawPath(arrowPath, markerPaint);
                    canvas.drawLine(ICON_SIZE / 2.0f, ICON_SIZE / 2.0f, selectedClip.right - markerX, ICON_SIZE / 2.0f, markerPaint);
                    canvas.restore();
                } else if (markPositions.size() >= 2) {
                    int toX = markPositions.get(0);
                    int fromX = markPositions.get(1);
                    canvas.save();
                    canvas.translate(toX, 0.0f);
                    arrowPath.reset();
                    arrowPath.moveTo(0.0f, 0.0f);
                    arrowPath.lineTo((ICON_SIZE / 2.0f) - 3.0f, ICON_SIZE / 2.0f);
                    arrowPath.lineTo(0.0f, ICON_SIZE);
                    arrowPath.lineTo((-ICON_SIZE / 2.0f) + 3.0f, ICON_SIZE / 2.0f);
                    arrowPath.close();
                    canvas.drawPath(arrowPath, markerPaint);
                    canvas.restore();
                    canvas.drawLine(toX + ICON_SIZE / 2.0f, ICON_SIZE / 2.0f, fromX - ICON_SIZE / 2.0f, ICON_SIZE / 2.0f, markerPaint);
                    canvas.save();
                    canvas.translate(fromX, 0.0f);
                    arrowPath.reset();
                    arrowPath.moveTo(0.0f, 0.0f);
                    arrowPath.lineTo((ICON_SIZE / 2.0f) - 3.0f, ICON_SIZE / 2.0f);
                    arrowPath.lineTo(0.0f, ICON_SIZE);
                    arrowPath.lineTo((-ICON_SIZE / 2.0f) + 3.0f, ICON_SIZE / 2.0f);
                    arrowPath.close();
                    canvas.drawPath(arrowPath, markerPaint);
                    canvas.restore();
                }
                canvas.restore();
            }
            // Each keyframe gets a white diamond. When visibleRect.left + startX lies within
            // ICON_SIZE / 2 of a keyframe, a smaller accent diamond is drawn inside it and
            // activeMarkerX records it. activeMarkerX is reset first, so it ends as the last
            // matching keyframe or -1.
            List<Integer> keyframes = selectedClip.getKeyframes();
            activeMarkerX = -1;
            if (keyframes != null) {
                canvas.save();
                canvas.translate(-selectedClip.left, (height - ICON_SIZE) / 2.0f);
                for (Integer keyframe : keyframes) {
                    int keyframeX = keyframe.intValue();
                    canvas.save();
                    canvas.translate(keyframeX, 0.0f);
                    arrowPath.reset();
                    arrowPath.moveTo(0.0f, 0.0f);
                    arrowPath.lineTo((ICON_SIZE / 2.0f) - 3.0f, ICON_SIZE / 2.0f);
                    arrowPath.lineTo(0.0f, ICON_SIZE);
                    arrowPath.lineTo((-ICON_SIZE / 2.0f) + 3.0f, ICON_SIZE / 2.0f);
                    arrowPath.close();
                    whitePaint.setColor(Color.WHITE);
                    canvas.drawPath(arrowPath, whitePaint);
                    getLocalVisibleRect(visibleRect);
                    int visibleLeft = visibleRect.left + this.startX;
                    if (visibleLeft >= keyframeX - (ICON_SIZE / 2) && visibleLeft <= keyframeX + (ICON_SIZE / 2)) {
                        whitePaint.setColor(Color.parseColor("#FE0169"));
                        arrowPath.reset();
                        arrowPath.moveTo(0.0f, 2.0f);
                        arrowPath.lineTo((ICON_SIZE / 2.0f) - 5.0f, ICON_SIZE / 2.0f);
                        arrowPath.lineTo(0.0f, ICON_SIZE - 2);
                        arrowPath.lineTo((-ICON_SIZE / 2.0f) + 5.0f, ICON_SIZE / 2.0f);
                        arrowPath.close();
                        canvas.drawPath(arrowPath, whitePaint);
                        activeMarkerX = keyframeX;
                    }
                    canvas.restore();
                }
                canvas.restore();
            }
            // The selected clip's track decorations are drawn again after it, so they stay above
            // its frame.
            canvas.restore();
            selected.getTrack().draw(canvas, visibleRect.left);
        } else if (anchor != null) {
            canvas.save();
            int index = anchor.getTrack().getIndex();
            int height = Clip.HEIGHT;
            int padding = Track.PADDING;
            canvas.translate(0.0f, height * index + index * padding + padding);
            anchor.applyClip(canvas, this.startX);
            anchor.draw(canvas);
            canvas.restore();
            anchor.getTrack().draw(canvas, visibleRect.left);
        }
        // Each clip except the last on a track shows its thumbnail centered on its right edge; the
        // selected clip's track is skipped. The bitmap is scaled into a box whose top is half the
        // bitmap height below trackIndex * (Clip.HEIGHT + Track.PADDING) and whose height is
        // Clip.HEIGHT minus half the bitmap height.
        for (int trackIndex = 0; trackIndex < tracks.size(); trackIndex++) {
            Track track = tracks.get(trackIndex);
            if (selected == null || selected.getTrack() != track) {
                List<TrackRenderer<?>> segments = track.getRenderers();
                for (int j = 0; j < segments.size() - 1; j++) {
                    TrackRenderer<?> segment = segments.get(j);
                    Bitmap thumbnail = segment.getClip().thumbnail;
                    if (thumbnail != null) {
                        int bitmapLeft = (int) segment.getClip().right - (thumbnail.getWidth() / 2) - this.startX;
                        int bitmapRight = bitmapLeft + thumbnail.getWidth();
                        int bitmapTop = (Clip.HEIGHT * trackIndex) + (Track.PADDING * trackIndex) + (thumbnail.getHeight() / 2);
                        int bitmapBottom = bitmapTop + Clip.HEIGHT - (thumbnail.getHeight() / 2);
                        visibleRect.set(0, 0, thumbnail.getWidth(), thumbnail.getHeight());
                        scratchRect.set(bitmapLeft, bitmapTop, bitmapRight, bitmapBottom);
                        canvas.drawBitmap(thumbnail, visibleRect, scratchRect, null);
                    }
                }
            }
        }
        if (pressedHit != null && pressedHit.dragging) {
            Track track = tracks.get(pressedHit.trackIndex);
            for (TrackRenderer<?> segment : track.getRenderers()) {
                if (segment != selected && segment != anchor) {
                    int index = pressedHit.trackIndex;
                    int height = Clip.HEIGHT;
                    int padding = Track.PADDING;
                    canvas.save();
                    canvas.translate(0.0f, height * index + index * padding + padding);
                    segment.applyClip(canvas, this.startX);
                    segment.draw(canvas);
                    canvas.restore();
                }
            }
            track.draw(canvas, visibleRect.left);
        }
        canvas.restore();

        // The drop line sits in the middle of the padding above track dropTrackIndex, in unshifted
        // coordinates. With HEIGHT 40 and PADDING 10, gap 2 is drawn at y 105.
        if (dropTrackIndex >= 0) {
            float lineY = (dropTrackIndex * Clip.HEIGHT + dropTrackIndex * Track.PADDING) + (Track.PADDING / 2);
            canvas.drawLine(0.0f, lineY, getWidth(), lineY, strokePaint);
        }
        if (drawListener != null) {
            drawListener.onDrawn();
        }
    }

    /**
     * Width is screenWidth plus the farthest clip end, which leaves room for the half-screen shift
     * in onDraw. Height covers every row but is never less than the measured height of the view
     * three parents up, so this view must be attached at least that deep.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = screenWidth + segmentController.getMaxEnd();
        int trackCount = segmentController.getTracks().size();
        int maxHeight = (Clip.HEIGHT * trackCount) + (trackCount * Track.PADDING);
        View parent = (View) getParent().getParent().getParent();
        setMeasuredDimension(maxWidth, Math.max(parent.getMeasuredHeight(), maxHeight));
    }

    /**
     * localX is view x minus half the screen width, matching onDraw's shift, so localX + startX is
     * a timeline position. ACTION_DOWN picks one mode in priority order: reorder handle, then a
     * trim handle of the selected clip, then a press on a clip. ACTION_MOVE applies the matching
     * edit, and ACTION_UP commits or reverts it. Every event is consumed, and lastRawX is updated
     * at the end.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        float localX = event.getX() - ((float) screenWidth) / 2.0f;
        float localY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            findPressedHit(event.getRawX(), localY);
            if (pressedHit == null) {
                TrackRenderer<?> selected = this.segmentController.getSelectedSegment();
                if (selected != null) {
                    Clip clip = selected.getClip();
                    int index = selected.getTrack().getIndex();
                    int height = Clip.HEIGHT;
                    int padding = Track.PADDING;
                    float baseY = index * height + index * padding + padding;
                    this.scratchRect.set((clip.left - HANDLE_WIDTH) - this.startX, (baseY + clip.trackY) - VERTICAL_PADDING, clip.left - this.startX, baseY + clip.trackY + height + VERTICAL_PADDING);
                    // Trim limits are refreshed whenever a clip is selected at down, before any
                    // trim can start.
                    this.segmentController.updateLimits();
                    if (this.scratchRect.contains(localX, localY)) {
                        this.pressMode = 1;
                        this.focusInfo.locked = true;
                    }
                    // The right handle is tested after the left one, so a touch inside both
                    // becomes a right trim.
                    this.scratchRect.set(clip.right - this.startX, (baseY + clip.trackY) - VERTICAL_PADDING, (clip.right + HANDLE_WIDTH) - this.startX, baseY + clip.trackY + height + VERTICAL_PADDING);
                    if (this.scratchRect.contains(localX, localY)) {
                        this.pressMode = 2;
                        this.focusInfo.locked = true;
                    }
                    if (this.pressMode != 0) {
                        if (this.borderListener != null) {
                            this.borderListener.onBorderStart();
                        }
                        // Trims use the same edge zones as clip dragging, but each step moves the
                        // trimmed edge by 15 px.
                        PollingTask.start(this.pressMode == 1, new PollingTask.PollCallback() {
                            @Override
                            public int computeStep(boolean isFromLeft) {
                                TrackRenderer<?> current;
                                if (pressMode == 0 || (current = segmentController.getSelectedSegment()) == null) {
                                    return 0;
                                }
                                // Unlike the drag case, a right-handle trim may step left even
                                // when the clip's left edge is at or below 0.
                                int triggerZone = DensityUtil.dp2px(60f);
                                boolean shouldScrollLeft = lastRawX < triggerZone + HANDLE_WIDTH
                                        && downRawX > lastRawX
                                        && (clip.left > 0 || pressMode == 2);
                                boolean shouldScrollRight = lastRawX > screenWidth - HANDLE_WIDTH - triggerZone
                                        && downRawX < lastRawX;

                                Clip currentClip = current.getClip();
                                // At minimum length, steps that would shrink the clip return 0: a
                                // left-handle trim won't step right, and a right-handle trim won't
                                // step left.
                                boolean atMinDuration = currentClip.right - currentClip.left <= clip.getTrimEndPx();
                                boolean conflictLeft = atMinDuration && pressMode == 1 && shouldScrollRight;
                                boolean conflictRight = atMinDuration && pressMode == 2 && shouldScrollLeft;

                                if (conflictLeft || conflictRight) return 0;
                                if (shouldScrollLeft) return 1;
                                if (shouldScrollRight) return 2;
                                return 0;
                            }

                            @Override
                            public boolean isActive() {
                                return pressMode != 0;
                            }

                            @Override
                            public void apply(boolean isFromLeft) {
                                TrackRenderer<?> current = segmentController.getSelectedSegment();
                                if (current == null) return;
                                float value = isFromLeft ? -15 : 15;
                                trimSegment(current, value);
                                if (current.getClip().right + screenWidth > getWidth()) {
                                    requestLayout();
                                }
                                if (borderListener != null) {
                                    borderListener.onBorderScroll((int) value);
                                }
                                invalidate();
                            }
                        });
                    }
                }
                if (this.pressMode == 0) {
                    // With no trim started, the clip under the finger becomes the pressed clip;
                    // hit testing uses timeline x.
                    HitResult hitResult = this.segmentController.hitTest(localX + this.startX, localY);
                    if (hitResult != null) {
                        this.segmentController.pressSegment(hitResult.trackIndex, hitResult.segmentIndex);
                        // Only draggable clips can be picked up by long press.
                        if (hitResult.segment.getClip().isDraggable()) {
                            postDelayed(this.segmentLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                        }
                    }
                }
            }
            this.lastY = localY;
            this.downRawX = event.getRawX();
            this.downTime = event.getDownTime();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger starts a pinch only when no clip is being dragged. resetPressState
            // cancels the pending long press and any trim, and focus is locked again right after
            // it unlocks.
            if (this.segmentController.getAnchorSegment() == null) {
                this.firstX = event.getX();
                this.firstY = event.getY();
                this.secondX = event.getX(1);
                this.secondY = event.getY(1);
                this.resetPressState();
                this.focusInfo.locked = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getPointerCount() == 1) {
                if (this.pressedHit == null) {
                    // dx is measured from the previous event's raw x, so trims and moves are
                    // incremental. With a selected clip but pressMode 0, trimSegment changes
                    // nothing.
                    float dx = event.getRawX() - this.lastRawX;
                    float dy = localY - this.lastY;
                    TrackRenderer<?> selected = this.segmentController.getSelectedSegment();
                    TrackRenderer<?> anchor = this.segmentController.getAnchorSegment();
                    if (selected != null) {
                        this.trimSegment(selected, dx);
                    } else if (anchor != null) {
                        if (isReorderMode()) {
                            dragTrack(anchor.getTrack().getIndex(), dy);
                        } else {
                            this.moveSegment(anchor, dx, dy);
                        }
                    }
                    // In reorder mode with no dragged clip, a finger that stayed within 10 px
                    // since the previous event, for at least the long-press timeout since down,
                    // posts the track long press.
                    if (isReorderMode() && anchor == null && isLongPressGesture(this.lastRawX, this.lastY, event.getRawX(), event.getY(), this.downTime, event.getEventTime(), (long) ViewConfiguration.getLongPressTimeout())) {
                        post(this.trackLongPressRunnable);
                    }
                    this.lastY = localY;
                    // Moves that neither trim nor drag don't trigger a redraw.
                    if (this.pressMode != 0 || anchor != null) {
                        this.invalidate();
                    }
                } else if (this.pressedHit.dragging) {
                    float dy = localY - this.lastY;
                    dragTrack(this.pressedHit.trackIndex, dy);
                    this.lastY = localY;
                    this.invalidate();
                }
            } else if (event.getPointerCount() >= 2 && this.segmentController.getAnchorSegment() == null && !isReorderMode()) {
                float currentFirstX = event.getX();
                float currentFirstY = event.getY();
                float currentSecondX = event.getX(1);
                float currentSecondY = event.getY(1);
                double initialDistance = Math.hypot(this.secondX - this.firstX, this.secondY - this.firstY);
                double currentDistance = Math.hypot(currentSecondX - currentFirstX, currentSecondY - currentFirstY);
                this.scaleListener.onScale(currentDistance / initialDistance);
                this.secondX = currentSecondX;
                this.secondY = currentSecondY;
                this.firstX = currentFirstX;
                this.firstY = currentFirstY;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            TrackRenderer<?> pressed = this.segmentController.getPressedSegment();
            TrackRenderer<?> selected = this.segmentController.getSelectedSegment();
            TrackRenderer<?> anchor = this.segmentController.getAnchorSegment();
            HitResult hitResult = this.segmentController.hitTest(this.startX + localX, localY);
            // After a reorder handle press, the selected clip is selected again by id, because
            // applyPressedHit can reorder tracks.
            if (this.pressedHit != null) {
                this.applyPressedHit();
                if (selected != null) {
                    this.segmentController.selectById(selected.getClip().getElementId());
                }
            } else if (anchor != null) {
                if (!isReorderMode()) {
                    Clip clip = anchor.getClip();
                    // Dropping into a gap compares the clip's type with the first clip of the
                    // neighbouring track: the gap index, or one less when moving down. MOTION
                    // clips and the gap below the last track never match. Those drops restore the
                    // clip's earlier bounds instead of calling moveToNewTrack.
                    if (this.dropTrackIndex != -1) {
                        boolean isSameType = false;
                        if (anchor.getClip().getType() != ElementType.MOTION && this.dropTrackIndex < this.segmentController.getTracks().size()) {
                            int currentIndex = anchor.getTrack().getIndex();
                            int targetIndex = this.dropTrackIndex > currentIndex ? this.dropTrackIndex - 1 : this.dropTrackIndex;
                            if (targetIndex < 0) {
                                targetIndex = 0;
                            }
                            isSameType = ElementType.isSameRenderType(this.segmentController.getTracks().get(targetIndex).getRenderers().get(0).getClip().getType(), anchor.getClip().getType());
                        }
                        if (isSameType) {
                            this.segmentController.moveToNewTrack(anchor, this.dropTrackIndex);
                            anchor.getClip().commitTrim(true);
                        } else {
                            anchor.getClip().resetBounds();
                        }
                    } else {
                        // With no gap, the clip's top picks the target track, rounding down unless
                        // the top is within a third of a row of the next row. With HEIGHT 40 and
                        // PADDING 10, a clip on track 0 with trackY 80 has top 90 and target 1;
                        // since 100 - 90 = 10 < 13.3, it lands on track 2. With trackY 75 it stays
                        // on 1.
                        int currentIndex = anchor.getTrack().getIndex();
                        float yPos = currentIndex * Clip.HEIGHT + (currentIndex * Track.PADDING) + Track.PADDING + clip.trackY;
                        int targetIndex = (int) (yPos / (Clip.HEIGHT + Track.PADDING));
                        int nextTrackBase = (targetIndex + 1) * Clip.HEIGHT + (targetIndex + 1) * Track.PADDING;
                        boolean crossHalf = ((float) nextTrackBase) - yPos < Clip.HEIGHT / 3.0f;
                        if (crossHalf) {
                            targetIndex++;
                        }
                        boolean overlaps = this.segmentController.overlapsOnTrack(targetIndex, anchor);
                        boolean typeMismatch = currentIndex != targetIndex && !ElementType.isSameRenderType(anchor.getClip().getType(),
                                this.segmentController.getTracks().get(targetIndex).getRenderers().get(0).getClip().getType());
                        // The move is kept only when the clip overlaps nothing on the target track
                        // and, when changing tracks, renders like that track's first clip.
                        // Otherwise its earlier bounds are restored.
                        if (!overlaps && !typeMismatch) {
                            anchor.getClip().commitTrim(true);
                            this.segmentController.moveToTrack(anchor, targetIndex);
                        } else {
                            anchor.getClip().resetBounds();
                        }
                    }
                    // Vertical offsets are cleared in every non-reorder outcome, so the clip is
                    // drawn back on its row.
                    clip.anchorY = 0.0f;
                    clip.trackY = 0.0f;
                } else {
                    reorderTrack(anchor.getTrack().getIndex(), this.dropTrackIndex);
                }
                // Whatever the outcome, the dropped clip ends selected, fully opaque and reported
                // through onSegmentDropped.
                this.segmentController.selectById(anchor.getClip().getElementId());
                anchor.setAlpha(255);
                this.segmentClickListener.onSegmentDropped(anchor.getClip().getElementId());
            } else {
                handleRelease(selected, pressed, hitResult, event.getRawX(), localX);
            }
            // onTouchEnd runs before resetPressState. Layout is then requested so width and height
            // follow any changed clip ends or track count.
            this.segmentClickListener.onTouchEnd();
            this.resetPressState();
            this.requestLayout();
            this.invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.resetPressState();
        }
        this.lastRawX = event.getRawX();
        return true;
    }


    /**
     * Delegates to the controller without requesting a redraw.
     */
    public void refresh() {
        segmentController.refreshSegments();
    }

    public void setOnSegmentClickListener(SegmentClickListener listener) {
        segmentClickListener = listener;
    }

    public void setOnDrawListener(DrawListener listener) {
        drawListener = listener;
    }

    public void setOnAlignPointProvider(AlignPointProvider provider) {
        alignProvider = provider;
    }

    public void setOnBarOverBorder(BorderListener listener) {
        borderListener = listener;
    }


    public void setOnScaleChangeListener(ScaleChangeListener listener) {
        scaleListener = listener;
    }

    /**
     * Selects the clip with this element id in the controller, without invalidating the view.
     */
    public void setSelectSegment(int id) {
        segmentController.selectById(id);
    }

    /**
     * Must be set before the first touch, since several touch paths write locked without a null
     * check.
     */
    public void setFocusInfo(FocusInfo info) {
        focusInfo = info;
    }

    /**
     * Timeline offset read by onDraw and by hit testing; this setter doesn't redraw.
     */
    public void setStartX(int startX) {
        this.startX = startX;
    }

    /**
     * Redraws only when the keyframe highlight would change, using the same ±ICON_SIZE / 2 window
     * as onDraw. With an active keyframe, it redraws once the position leaves that keyframe's
     * window. Without one, it redraws when any keyframe's window is entered. With ICON_SIZE 40 and
     * activeMarkerX 500 the window is 480 to 520, so 525 triggers a redraw. Reorder mode always
     * redraws; with no selected clip it never does.
     */
    public void updateMarker() {
        if (isReorderMode()) {
            invalidate();
            return;
        }
        TrackRenderer<?> selected = segmentController.getSelectedSegment();
        if (selected == null) return;

        getLocalVisibleRect(visibleRect);
        int scrollX = visibleRect.left + startX;

        boolean arrowChanged;
        if (activeMarkerX != -1) {
            int left = activeMarkerX - ICON_SIZE / 2;
            int right = activeMarkerX + ICON_SIZE / 2;
            arrowChanged = scrollX < left || scrollX > right;
        } else arrowChanged = false;

        boolean enteredKeyframe = false;
        if (activeMarkerX == -1) {
            List<Integer> keyframes = selected.getClip().getKeyframes();
            if (keyframes != null) {
                for (int keyframeX : keyframes) {
                    int left = keyframeX - ICON_SIZE / 2;
                    int right = keyframeX + ICON_SIZE / 2;
                    if (scrollX >= left && scrollX <= right) {
                        enteredKeyframe = true;
                        break;
                    }
                }
            }
        }
        if (arrowChanged || enteredKeyframe) {
            invalidate();
        }
    }

    /**
     * True when the finger moved at most 10 px on each axis and the held time reaches the timeout;
     * the parameters shadow the startX field. Moves of 6 px and 4 px after 600 ms, with a 500 ms
     * timeout, count as a long press.
     */
    boolean isLongPressGesture(float startX, float startY, float endX, float endY, long downTime, long upTime, long longPressTimeout) {
        float deltaX = Math.abs(endX - startX);
        float deltaY = Math.abs(endY - startY);
        return deltaX <= 10.0f && deltaY <= 10.0f && upTime - downTime >= longPressTimeout;
    }

    /**
     * Host side of reorder mode. isReorderEnabled switches it on, and the on* callbacks receive
     * track moves and toggled flags after they are applied. During track drags, getTrackCount
     * overrides the controller's count.
     */
    public interface EditLayerListener {

        boolean isReorderEnabled();

        /**
         * Receives the final index after the removal shift, not the gap index.
         */
        void onLayerMoved(int fromIndex, int toIndex);

        void onHighlightChanged(int trackIndex, boolean highlighted);

        void onLeftActiveChanged(int trackIndex, boolean active);

        int getTrackCount();

    }

    /**
     * Receives the incremental factor between successive move events, not a total since the pinch
     * began.
     */
    public interface ScaleChangeListener {
        void onScale(double scale);
    }

    public interface SegmentClickListener {
        /**
         * Gets ElementType.NONE and id -2 when a release clears the selection; rawX is the release
         * point in screen coordinates.
         */
        void onSegmentSelected(ElementType elementType, int elementId, float rawX);

        /**
         * Called for taps within half a thumbnail width of a clip edge; leftHandle tells which
         * edge was hit.
         */
        void onHandleTouched(boolean leftHandle, int elementId, TrackRenderer<?> trackSegment);

        /**
         * Called after a handle trim is committed on release.
         */
        void onTrimFinished();

        /**
         * Called for every clip-drag drop, whether the move was kept or reverted.
         */
        void onSegmentDropped(int elementId);

        /**
         * Called on every ACTION_UP, before the press state is reset.
         */
        void onTouchEnd();
    }

    /**
     * onBorderStart and onBorderEnd bracket an edge-scroll session. onBorderEnd is also called on
     * every press reset, even when no session started.
     */
    public interface BorderListener {
        void onBorderStart();

        void onBorderEnd();

        /**
         * Receives each step, -15 or 15.
         */
        void onBorderScroll(int offset);
    }

    public interface AlignPointProvider {

        /**
         * Positions in the same timeline coordinates as clip edges, read on every trim or move
         * step.
         */
        List<Integer> getAlignPoints();

        /**
         * Receives the snapped point, the current trim edge, or -1 after a move with no snap.
         */
        void onAlignTo(int position);
    }

    public interface DrawListener {
        /**
         * Called at the end of every onDraw.
         */
        void onDrawn();
    }

    public interface DragListener {
        /**
         * y is the dragged row's unclamped top in view coordinates; deltaY is the change since the
         * previous event.
         */
        void onDragged(float y, float deltaY);
    }
}
