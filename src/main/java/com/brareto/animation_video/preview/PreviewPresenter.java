/*
 * Drives the editing preview in two modes. In the first it overlays handle widgets on the selected
 * clip and turns drags on them into scale, rotate, resize or move edits. In the second,
 * interactive mode, it pans and zooms the editor view and plays that view's scale and translation
 * between camera movement keyframes. Selection is shared through the selectedId LiveData, where -1
 * means none. beginGesture seeds the anchor, offset, rotation and moved state that dragWidget
 * reads and finishDrag clears. setCurrentTime and stop switch keying mode on and off by swapping
 * which of the two widget views is visible.
 */
package com.brareto.animation_video.preview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.brareto.animation_video.AnimVideoMainProvider;
import com.brareto.animation_video.engine.EditorView;
import com.brareto.animation_video.engine.FrameProvider;
import com.brareto.animation_video.engine.PointTransform;
import com.brareto.animation_video.engine.item.CameraMovementItem;
import com.brareto.animation_video.engine.clip.ClipEditor;
import com.brareto.animation_video.engine.clip.ClipFlags;
import com.brareto.animation_video.editor2.EditMenuPresenter;
import com.brareto.utils_standard.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PreviewPresenter implements PreviewController {

    private final EditMenuPresenter.EditorHost editorHost;
    private final EditorView editModel;
    private final PreviewWidgetView previewView;
    private final PreviewKeyingWidgetView keyingView;
    private final FrameProvider playerControl;
    /**
     * Keyframe being edited in interactive mode; while null, panning, zooming and keyframe capture
     * in setDragging do nothing.
     */
    private CameraMovementItem activeFrame;
    /**
     * Running world-space centre of the selected clip during a move drag, seeded in beginGesture
     * and advanced by each drag delta.
     */
    private float anchorX;
    private float anchorY;
    /**
     * Centre of the selected clip when the gesture began, kept to measure how far the anchor has
     * travelled.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Angle accumulated across a rotate drag, seeded from the selected clip's getScale value in
     * beginGesture.
     */
    private double rotation;
    /**
     * Scratch point reused for each screen-to-world conversion, so the drag path allocates no
     * input point.
     */
    private final PointF touchPoint = new PointF();
    private final MutableLiveData<Integer> selectedId;
    /**
     * Result list returned by getWidgets; it is cleared and refilled on every call, so callers
     * share one instance.
     */
    private final List<ClipEditor> widgets;
    /**
     * One placeholder handle per entry of widgetTypes, indexed by handle type, reused across
     * layouts.
     */
    private final ClipEditor[] widgetHandles;
    private boolean active = false;
    /**
     * True while in keying mode; drags then only repaint the keying view.
     */
    private boolean paused = false;
    /**
     * Set once a move drag has gone more than 10 units from its start; until then the position is
     * not applied and finishDrag treats the gesture as a tap.
     */
    private boolean moved;

    /**
     * One AnimatorSet per pair of neighbouring keyframes, so n keyframes give n-1 sets.
     */
    private final List<AnimatorSet> animatorSets = new ArrayList<>();
    /**
     * Handle type ids; each value equals its index in widgetHandles.
     */
    public static final int[] widgetTypes = {
            0,
            1,
            2,
            3,
            4,
    };

    public PreviewPresenter(EditorView editModel,
                            FrameProvider playerControl,
                            PreviewWidgetView previewView,
                            PreviewKeyingWidgetView keyingView,
                            MutableLiveData<Integer> selectedId,
                            EditMenuPresenter.EditorHost editorHost) {
        this.editModel = editModel;
        this.playerControl = playerControl;
        this.previewView = previewView;
        this.keyingView = keyingView;
        this.selectedId = selectedId;
        this.editorHost = editorHost;
        widgets = new ArrayList<>();
        widgetHandles = new ClipEditor[widgetTypes.length];
        for (int i = 0; i < widgetHandles.length; i++) {
            widgetHandles[i] = new PlaceholderWidget(i);
        }
        // Lets the preview view fetch the current selection from this presenter.
        previewView.setSelectedPreviewWidgetProvider(this::getSelectedWidget);
    }

    /**
     * Returns the editor view to scale 1 and zero translation, the state used when there are no
     * keyframes to play.
     */
    private void resetViewTransform() {
        View view = editModel.getView();
        if (view != null) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
        }
    }

    /**
     * Sets four corners around centre in the order top-left, bottom-left, bottom-right, top-right
     * (for a y-down screen), offset by the full width and height rather than half, then replaces
     * each corner in the list with its toWorld result. The list must hold at least four points.
     * Example: centre (100,100) with a 20x10 bitmap gives corners (80,90), (80,110), (120,110) and
     * (120,90) before conversion.
     */
    private void layoutCorners(int width, int height, PointF center, List<PointF> corners) {
        corners.get(0).set(center.x - width, center.y - height);
        corners.get(2).set(center.x + width, center.y + height);
        corners.get(1).set(corners.get(0).x, corners.get(2).y);
        corners.get(3).set(corners.get(2).x, corners.get(0).y);
        for (int i = 0; i < corners.size(); i++) {
            corners.set(i, editModel.getPointTransform().toWorld(corners.get(i)));
        }
    }

    private void rebuildAnimations() {
        View view = editModel.getView();
        if (view == null) {
            return;
        }
        // Copies the list before building, and casts each entry back to CameraMovementItem.
        List<ClipEditor> clips = new ArrayList<>(editModel.getCameraMovements());
        animatorSets.clear();

        // Fits the video aspect into the view: a video wider than the view spans the full view
        // width, otherwise the full height. Example: 1920x1080 (ratio 1.78) in a 1000x1000 view
        // gives width 1000 and height 562.
        Point videoSize = editorHost.getPlayer().getVideoSize();
        float ratio = 1f * videoSize.x / videoSize.y;
        int width;
        int height;
        if (ratio > 1f * view.getWidth() / view.getHeight()) {
            width = view.getWidth();
            height = (int) (view.getWidth() / ratio);
        } else {
            width = (int) (view.getHeight() * ratio);
            height = view.getHeight();
        }
        // Each keyframe's getDuration value acts as its time on the timeline, so the segment
        // length is the gap between neighbours. The getRotationAngle and getAlpha values drive
        // scaleX and scaleY, while getStartTime and getEndTime, multiplied by the fitted size,
        // give translation in pixels.
        for (int i = 0; i < clips.size() - 1; i++) {
            CameraMovementItem start = (CameraMovementItem) clips.get(i);
            CameraMovementItem end = (CameraMovementItem) clips.get(i + 1);
            AnimatorSet set = new AnimatorSet();
            long duration = end.getDuration() - start.getDuration();
            set.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", start.getRotationAngle(), end.getRotationAngle()).setDuration(duration),
                    ObjectAnimator.ofFloat(view, "scaleY", start.getAlpha(), end.getAlpha()).setDuration(duration),
                    ObjectAnimator.ofFloat(view, "translationX", (float) start.getStartTime() * width, (float) end.getStartTime() * width).setDuration(duration),
                    ObjectAnimator.ofFloat(view, "translationY", (float) start.getEndTime() * height, (float) end.getEndTime() * height).setDuration(duration)
            );
            set.setDuration(end.getDuration() - start.getDuration());
            animatorSets.add(set);
        }
    }

    @Override
    public void seekTo(long position) {
        // Keyframe scrubbing only runs in interactive mode.
        if (!active) {
            return;
        }
        List<CameraMovementItem> clips = editModel.getCameraMovements();
        // A single keyframe has no animator, so its values are applied to the view directly.
        if (clips.size() == 1) {
            CameraMovementItem clip = clips.get(0);
            View view = editModel.getView();
            if (view == null) {
                return;
            }
            Point videoSize = editorHost.getPlayer().getVideoSize();
            float ratio = 1f * videoSize.x / videoSize.y;
            int width;
            int height;
            if (ratio > 1f * view.getWidth() / view.getHeight()) {
                width = view.getWidth();
                height = (int) (view.getWidth() / ratio);
            } else {
                width = (int) (view.getHeight() * ratio);
                height = view.getHeight();
            }
            view.setScaleX(clip.getRotationAngle());
            view.setScaleY(clip.getAlpha());
            view.setTranslationX((float) (clip.getStartTime() * width));
            view.setTranslationY((float) (clip.getEndTime() * height));
            return;
        }

        if (clips.isEmpty() || animatorSets.isEmpty()) {
            resetViewTransform();
            return;
        }

        AnimatorSet target = null;
        long offset = 0L;
        // Finds the first keyframe at or after position and scrubs the segment that ends there.
        // Example: keyframes at 0, 1000 and 3000 with position 1500 pick segment 1, offset 1000,
        // play time 500. A position past the last keyframe matches nothing and leaves the view as
        // it is.
        for (int i = 1; i < clips.size(); i++) {
            if (clips.get(i).getDuration() >= position) {
                target = animatorSets.get(i - 1);
                offset = clips.get(i - 1).getDuration();
                break;
            }
        }

        if (target != null) {
            // Each child is seeked individually, so all four properties show the same moment of
            // the segment.
            for (Animator inner : target.getChildAnimations()) {
                ((ObjectAnimator) inner).setCurrentPlayTime(position - offset);
            }
        }
    }

    @Override
    public void stop() {
        // Leaves keying mode, the reverse of setCurrentTime.
        playerControl.reset();
        paused = false;
        previewView.setVisibility(View.VISIBLE);
        keyingView.setVisibility(View.GONE);
    }

    @Override
    public void commit() {
        editorHost.getPlayer().getEngine().refresh();
    }

    @Override
    public List<ClipEditor> getWidgets() {
        // Clip editors come first and handles are appended after them.
        List<ClipEditor> result = widgets;
        result.clear();

        ClipEditor selected = getSelectedWidget();
        result.addAll(editModel.getClipEditors());

        if (selected != null) {
            List<PointF> points = selected.getPoints();

            // Converts the selected clip's points to screen space in place, in the list that
            // getPoints returned.
            for (int i = 0; i < points.size(); i++) {
                points.set(i, editModel.getPointTransform().toScreen(points.get(i)));
            }

            ClipFlags flags = selected.getFlags();
            // Each flag adds the handle of matching type, sized from its bitmap and centred on one
            // corner of the selection. Handle 0 sits on point 0, handle 1 on point 1, handles 2
            // and 4 both on point 2, and handle 3 on point 3.
            if (flags.visible) {
                ClipEditor widget = widgetHandles[0];
                List<PointF> corners = widget.getPoints();
                Bitmap bitmap = previewView.getEdit();
                layoutCorners(bitmap.getWidth(), bitmap.getHeight(), points.get(0), corners);
                result.add(widget);
            }
            if (flags.muted) {
                ClipEditor widget = widgetHandles[1];
                List<PointF> corners = widget.getPoints();
                Bitmap bitmap = previewView.getFlip();
                layoutCorners(bitmap.getWidth(), bitmap.getHeight(), points.get(1), corners);
                result.add(widget);
            }
            if (flags.locked) {
                ClipEditor widget = widgetHandles[2];
                List<PointF> corners = widget.getPoints();
                Bitmap bitmap = previewView.getRotate();
                layoutCorners(bitmap.getWidth(), bitmap.getHeight(), points.get(2), corners);
                result.add(widget);
            }
            if (flags.enabled) {
                ClipEditor widget = widgetHandles[3];
                List<PointF> corners = widget.getPoints();
                Bitmap bitmap = previewView.getDelete();
                layoutCorners(bitmap.getWidth(), bitmap.getHeight(), points.get(3), corners);
                result.add(widget);
            }
            if (flags.reversed) {
                ClipEditor widget = widgetHandles[4];
                List<PointF> corners = widget.getPoints();
                Bitmap bitmap = previewView.getRotate();
                layoutCorners(bitmap.getWidth(), bitmap.getHeight(), points.get(2), corners);
                result.add(widget);
            }
        }

        return result;
    }

    @Override
    public PointF getCenter() {
        return playerControl.getPosition();
    }

    @Override
    public Bitmap getBitmap() {
        return playerControl.getBitmap();
    }

    @Override
    public boolean isKeyingMode() {
        return paused;
    }

    @Override
    public void setCurrentTime(long position) {
        playerControl.seekTo(position);
        paused = true;
        previewView.setVisibility(View.GONE);
        keyingView.setVisibility(View.VISIBLE);
    }

    @Override
    public PointF mapToEngine(PointF point) {
        PointTransform transform = editModel.getPointTransform();
        return transform.toScreen(point);
    }

    /**
     * Pans the zoomed view by the drag delta. Translation is clamped so the scaled frame never
     * moves its edge inside the fitted area. Example: width 1000 at scale 1.5 gives a scaled width
     * of 1500 and an X range of -250 to 250. At scale 1 the range collapses to 0, so the view
     * cannot move.
     */
    @Override
    public void dragSelection(float lastX, float lastY, float currentX, float currentY) {
        if (activeFrame == null) {
            return;
        }

        View view = editModel.getView();
        if (view != null) {
            Point videoSize = editorHost.getPlayer().getVideoSize();
            float ratio = 1f * videoSize.x / videoSize.y;
            int width;
            int height;
            if (ratio > 1f * view.getWidth() / view.getHeight()) {
                width = view.getWidth();
                height = (int) (view.getWidth() / ratio);
            } else {
                width = (int) (view.getHeight() * ratio);
                height = view.getHeight();
            }

            int scaledWidth = (int) (width * view.getScaleX());
            int scaledHeight = (int) (height * view.getScaleY());
            int minX = -(scaledWidth - width) / 2;
            int maxX = -minX;
            int minY = -(scaledHeight - height) / 2;
            int maxY = -minY;

            float translationX = view.getTranslationX();
            float translationY = view.getTranslationY();
            float nextX = translationX + (currentX - lastX);
            float nextY = translationY + (currentY - lastY);


            if (nextX < minX) {
                nextX = minX;
            } else if (nextX > maxX) {
                nextX = maxX;
            }

            if (nextY < minY) {
                nextY = minY;
            } else if (nextY > maxY) {
                nextY = maxY;
            }
            view.setTranslationX(nextX);
            view.setTranslationY(nextY);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void dragWidget(int type, float lastX, float lastY, float currentX, float currentY) {
        if (!paused) {
            // Types 0 and 1 return before any edit; the loop stops at 2, so higher types fall
            // through.
            for (int widgetType : widgetTypes) {
                // 0、1 号控件不响应拖动
                if (widgetType == 2) {
                    break;
                }
                if (widgetType == type) {
                    return;
                }
            }

            // 选中组件被清空，滑动无作用
            ClipEditor selected = getSelectedWidget();
            if (selected == null) {
                return;
            }

            // Both touch points go to world space, so every delta below is in clip coordinates.
            PointTransform transform = editModel.getPointTransform();
            touchPoint.set(lastX, lastY);
            PointF start = transform.toWorld(touchPoint);
            touchPoint.set(currentX, currentY);
            PointF end = transform.toWorld(touchPoint);

            float deltaX = end.x - start.x;
            float deltaY = end.y - start.y;

            List<PointF> points = selected.getPoints();
            // The clip's centre is taken as the midpoint of its opposite corners 0 and 2.
            float centerX = (points.get(0).x + points.get(2).x) / 2;
            float centerY = (points.get(0).y + points.get(2).y) / 2;

            if (type == 2) {
                // Scale is the ratio of the corner's distance from the centre after the delta to
                // its distance before. It is applied only if it grows the clip, or if the
                // getRotationAngle value is still above 0.15 in magnitude.
                double lastRadius = Math.hypot(points.get(2).x - centerX, points.get(2).y - centerY);
                double currentRadius = Math.hypot(points.get(2).x - centerX + deltaX, points.get(2).y - centerY + deltaY);

                double scaleFactor = currentRadius / lastRadius;
                if (Math.abs(selected.getRotationAngle()) > 0.15f || scaleFactor > 1.0) {
                    selected.setScale((float) scaleFactor);
                }
                // 🔥 本次移动的角度变化
                double lastAngle = Math.atan2(points.get(2).y - centerY, points.get(2).x - centerX);
                double currentAngle = Math.atan2(points.get(2).y - centerY + deltaY, points.get(2).x - centerX + deltaX);
                double angle = Math.toDegrees(currentAngle - lastAngle);

                // 🔥 累加角度
                rotation += angle;


                // 角度修正
                if (Math.abs((int) rotation) % 90 < 6) {
                    // Integer division truncates toward zero, so 93.7 becomes 90 and -93 becomes
                    // -90. Angles within 6 degrees past a multiple of 90 snap to it.
                    float snapped = (int) rotation / 90 * 90;
                    selected.setAlpha(snapped);
                } else {
                    selected.setAlpha((float) rotation);
                    // After a free angle is applied, the accumulator is reloaded from the clip's
                    // getScale value.
                    rotation = selected.getScale();
                }
            } else if (type == 4) {
                // 计算矩形的宽高
                double width = points.get(2).x - points.get(0).x;
                double height = points.get(0).y - points.get(2).y;

                // 计算新的比例因子
                double scaleFactorWidth = (width + 2 * deltaX) / width;
                double scaleFactorHeight = (height - 2 * deltaY) / height;

                // 比例过小时不再缩小
                if (Math.abs(selected.getRotationAngle()) < 0.15f && scaleFactorWidth < 1) {
                    scaleFactorWidth = 1;
                }

                if (Math.abs(selected.getAlpha()) < 0.15f && scaleFactorHeight < 1) {
                    scaleFactorHeight = 1;
                }

                // 更新宽高比例
                selected.setPivot(selected.getRotationAngle() * scaleFactorWidth, selected.getAlpha() * scaleFactorHeight);
            } else {
                touchPoint.set(previewView.getWidth(), previewView.getHeight());
                // The anchor tracks the dragged centre, while the translation is built from the
                // clip's getStartTime and getEndTime values plus this delta.
                anchorX += deltaX;
                anchorY += deltaY;

                float translateX = (float) (selected.getStartTime() + deltaX);
                float translateY = (float) (selected.getEndTime() + deltaY);
                // 中心线范围
                float threshold = 30f;
                // Each axis snaps to 0 while the anchor is within 30 world units of the origin,
                // matching the centre lines shown during the gesture.
                if (Math.abs(anchorX) < threshold) {
                    translateX = 0;
                }
                if (Math.abs(anchorY) < threshold) {
                    translateY = 0;
                }

                // The 10-unit threshold keeps small finger jitter on a tap from moving the clip.
                if (!moved && Math.hypot(anchorX - offsetX, anchorY - offsetY) > 10) {
                    moved = true;
                }

                if (moved) {
                    selected.setPosition(translateX, translateY);
                }
            }

            // Model refresh before invalidate, so the preview redraws with the edited values.
            editModel.refresh();
            previewView.invalidate();
        } else {
            keyingView.invalidate();
        }
    }

    @Override
    public void setDragging(boolean dragging) {
        if (!active) {
            return;
        }
        // A zero delta re-clamps the current translation to the bounds set by the current scale.
        dragSelection(0, 0, 0, 0);

        View view = editModel.getView();
        if (view == null || activeFrame == null) {
            return;
        }

        Point videoSize = editorHost.getPlayer().getVideoSize();
        float ratio = 1f * videoSize.x / videoSize.y;
        int width;
        int height;
        if (ratio > 1f * view.getWidth() / view.getHeight()) {
            width = view.getWidth();
            height = (int) (view.getWidth() / ratio);
        } else {
            width = (int) (view.getHeight() * ratio);
            height = view.getHeight();
        }
        // Stores translation as a fraction of the fitted frame size, so 250 px on a 1000 px width
        // gives 0.25. Scale goes to setPivot, and the animators are rebuilt so the edited keyframe
        // takes effect at once.
        float translateX = view.getTranslationX() / width;
        float translateY = view.getTranslationY() / height;
        activeFrame.setPivot(view.getScaleX(), view.getScaleY());
        activeFrame.setPosition(translateX, translateY);
        rebuildAnimations();
        // Only a true argument refreshes the playback engine.
        if (dragging) {
            commit();
        }
    }

    public void onReset() {

    }

    @Override
    public void finishDrag(int startType, int endType) {
        previewView.setShowCenterLine(false);

        ClipEditor selected = getSelectedWidget();
        // A gesture that ends on a different target than it began on counts as a drag. The clip is
        // committed only if the gesture began on the selected clip itself.
        if (startType != endType) {
            if (selected != null && selected.getId() == startType) {
                selected.mirrorClip();
                editorHost.commitChange();
                editorHost.getPlayer().getEngine().refresh();
            }
            moved = false;
            return;
        }

        if (selected != null) {
            // Same start and end marks a tap on a handle or clip. Type 0 opens the text style
            // editor for the clip's media, type 1 undoes its transform and type 3 deletes it.
            // Types 2 and 4 act only during the drag.
            switch (startType) {
                case 0:
                    String mediaPath = selected.getMediaPath();
                    // 跳转编辑
                    AnimVideoMainProvider.getInstance().
                            changeTextStyle(editorHost.getActivity(), mediaPath, ScreenUtils.getScreenWidth());
                    break;
                case 1:
                    selected.resetTransform();
                    editModel.refresh();
                    editorHost.getPlayer().getEngine().refresh();
                    break;
                case 3:
                    // The track index is read before release and used to reopen the menu after the
                    // clip is gone.
                    int trackIndex = selected.getTrackIndex();
                    selected.release();
                    editModel.refresh();

                    // Deselects before any menu is shown, so the menu opens with no clip selected.
                    editorHost.select(-1);
                    // 播放状态刷新时间线布局,未播放回复模式
                    if (!editorHost.isBottomMenuShowing()) {
                        editorHost.showMenu(trackIndex);
                    } else {
                        editorHost.onRatioChanged();
                    }
                    editorHost.onElementDeleted();
                    editorHost.getPlayer().getEngine().refresh();
                    break;
            }
        }


        boolean isEditWidget = false;
        // Marks whether the gesture ended on any handle type 0 to 4.
        for (int widgetType : widgetTypes) {
            if (endType == widgetType) {
                isEditWidget = true;
                break;
            }
        }

        // A tap that did not move, ended off the current clip and off any handle changes the
        // selection. Ending on -1 clears it and switches to mode 2 when something was selected.
        // Otherwise a move, or ending on handle 2 or 4, commits the edit.
        if (!moved && (selected == null || selected.getId() != endType) && !isEditWidget) {
            if (selectedId.getValue() != -1 && endType == -1) {
                editorHost.showMenu(2);
            }
            selectedId.setValue(endType);
            onReset();
        } else if (selected != null && (!isEditWidget || endType == 2 || endType == 4)) {
            selected.mirrorClip();
            editorHost.commitChange();
            editorHost.getPlayer().getEngine().refresh();
        }
        moved = false;
    }

    @Override
    public void moveKeyingCenter(float x, float y) {
        playerControl.setPosition(new PointF(x, y));
    }

    /**
     * Must run before dragWidget. It seeds the anchor and start offset at the centre of the
     * selected clip, takes the starting rotation from getScale and clears moved.
     */
    @Override
    public void beginGesture() {
        ClipEditor selected = getSelectedWidget();
        if (selected != null) {
            List<PointF> points = selected.getPoints();
            anchorX = (points.get(0).x + points.get(2).x) / 2;
            offsetX = anchorX;
            anchorY = (points.get(0).y + points.get(2).y) / 2;
            offsetY = anchorY;
            rotation = selected.getScale();
        }
        moved = false;
        previewView.setShowCenterLine(true);
    }

    @Override
    public boolean isScaleMode() {
        return active;
    }

    @Override
    public ClipEditor getSelectedWidget() {
        // Unboxes the LiveData value, so it must hold a number; -1 means nothing is selected.
        int widgetId = selectedId.getValue();
        if (widgetId == -1) {
            return null;
        }

        ClipEditor selected = null;
        List<ClipEditor> clips = editModel.getClipEditors();
        // Linear search by id; an id with no matching clip also yields null.
        for (ClipEditor clip : clips) {
            if (clip.getId() == widgetId) {
                selected = clip;
                break;
            }
        }
        return selected;
    }

    @Override
    public void rotateBy(float deltaRotation) {
        ClipEditor selected = getSelectedWidget();
        if (selected == null) {
            return;
        }

        // Sets the value from the negated argument rather than adding to it, so callers pass a
        // total rather than a step.
        selected.setRotationAngle(-deltaRotation);
    }

    @Override
    public void resetSelection() {
        editorHost.commitChange();
    }

    @Override
    public void scaleBy(float scaleFactor) {
        ClipEditor selected = getSelectedWidget();
        if (selected == null) {
            return;
        }
        // 比例过小时不再缩小
        if (Math.abs(selected.getRotationAngle()) > 0.15f || scaleFactor > 1) {
            selected.setScale(scaleFactor);
        }
        editModel.refresh();
        previewView.invalidate();
    }

    /**
     * Multiplies both view scales and floors them at 1, so the frame can never be smaller than the
     * fitted size. Runs only with a keyframe set.
     */
    @Override
    public void zoomBy(double scaleFactor) {
        View view = editModel.getView();
        if (view != null && activeFrame != null) {
            float scaleX = view.getScaleX();
            float scaleY = view.getScaleY();

            scaleX *= scaleFactor;
            scaleY *= scaleFactor;

            scaleX = (float) Math.max(1, scaleX);
            scaleY = (float) Math.max(1, scaleY);

            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
        }
    }

    @Override
    public boolean isWidgetLocked(int widgetId) {
        // Reports true for any id held by a handle placeholder, so ids 0 to 4 are reserved for
        // handles.
        for (ClipEditor item : widgetHandles) {
            if (item.getId() == widgetId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTimeline(CameraMovementItem clip) {
        // Gives panning, zooming and setDragging a keyframe to act on.
        activeFrame = clip;
    }

    @Override
    public void setInteractive(boolean interactive) {
        // Gates seekTo and setDragging; turning it off also drops the keyframe, so pan and zoom
        // stop.
        active = interactive;
        // 开启时按关键帧重建过渡动画，关闭时还原视图
        if (interactive) {
            rebuildAnimations();
        } else {
            activeFrame = null;
            animatorSets.clear();
            resetViewTransform();
        }
    }
}
