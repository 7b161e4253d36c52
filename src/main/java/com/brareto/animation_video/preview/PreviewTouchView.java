/*
 * Turns touches on the preview into PreviewController calls; until a controller is set, every
 * event is refused. In keying mode each event moves the colour picker, posts the sampled pixel
 * colour on the EventBus and returns before any gesture handling. Otherwise touch-down picks a
 * widget by hit-testing outlines, moves drag with one finger or rotate and scale with two, and
 * touch-up either finishes a drag onto a locked target or, after a multi-touch gesture, resets the
 * selection and commits. selectedId and the last and second-last pointer positions carry across
 * events, with -1 meaning none.
 */
package com.brareto.animation_video.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brareto.animation_video.model.event.EventKeying;
import com.brareto.animation_video.util.GeometryUtil;
import com.brareto.animation_video.engine.clip.ClipEditor;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreviewTouchView extends View {
    public PreviewTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 点击后选中的id
     */
    private int selectedId = -1;
    /**
     * Previous position of the second pointer, or -1 in both when there is none; a move rotates
     * and scales only when neither is -1 and at least two pointers are down.
     */
    private float secondLastX, secondLastY;
    /**
     * 上次事件的位置
     */
    private float lastX, lastY;

    private boolean multiTouchActive;

    /**
     * Returns second minus first, each reduced with %, then folded by one 360 turn; for atan2
     * results, which lie in [-180, 180], this gives the shortest signed turn, so first 170 and
     * second -170 give -340 and then 20.
     */
    private float normalizeAngle(float first, float second) {
        float angle = second % 360 - first % 360;
        if (angle < -180) {
            angle += 360;
        } else if (angle > 180) {
            angle -= 360;
        }
        return angle;
    }

    /**
     * Measures the direction from the second point to the first in each pair with atan2 and
     * returns how far it turned; because screen y grows downward, a positive result is clockwise,
     * so a flat pair (0) that turns vertical with the first point below (90) gives 90.
     */
    private float angleDelta(float firstA, float firstB, float secondA, float secondB, float thirdA, float thirdB, float fourthA, float fourthB) {
        float angle = (float) Math.toDegrees((float) Math.atan2(firstB - secondB, firstA - secondA));
        float angle1 = (float) Math.toDegrees((float) Math.atan2(thirdB - fourthB, thirdA - fourthA));
        return normalizeAngle(angle, angle1);
    }

    /**
     * Changes the list in place, replacing each point with its mapToEngine result before the
     * polygon test, so for an editor whose getPoints returns its own list, as PlaceholderWidget
     * does, the stored corners are replaced too.
     */
    private boolean containsPoint(List<PointF> points, float x, float y) {

        //更新点上信息
        for (int i = 0; i < points.size(); i++) {
            points.set(i, controller.mapToEngine(points.get(i)));
        }

        return GeometryUtil.isPointInPolygon(points, x, y);
    }

    private ClipEditor findWidgetAt(float x, float y) {
        List<ClipEditor> editors = controller.getWidgets();
        // Walks from the end of the list, so where outlines overlap the later widget wins; returns
        // null when no outline contains the point.
        for (int index = editors.size() - 1; index >= 0; index--) {
            ClipEditor editor = editors.get(index);
            if (containsPoint(editor.getPoints(), x, y)) {
                return editor;
            }
        }
        return null;
    }

    /**
     * Assumes the bitmap is scaled to the view's height and centred horizontally: a 1000x1000 view
     * and a 500x1000 bitmap give bitmapW 500 and a 250 offset, so a centre of (500, 500) samples
     * pixel (250, 500). Points off the image are clamped to the nearest edge pixel.
     */
    private int samplePixelColor() {
        if (controller == null || controller.getBitmap() == null) return 0;
        Bitmap bitmap = controller.getBitmap();

        PointF point = controller.getCenter();

        //view 与 底层的偏移
        int bitmapW = (getHeight() * bitmap.getWidth() / bitmap.getHeight());
        int bitmapX = (int) (((point.x - ((getWidth() - bitmapW) / 2)) * bitmap.getWidth()) / bitmapW);
        int bitmapY = (int) ((point.y * bitmap.getHeight()) / getHeight());

        if (bitmapX < 0) {
            bitmapX = 0;
        } else if (bitmapX > bitmap.getWidth() - 1) {
            bitmapX = bitmap.getWidth() - 1;
        }

        if (bitmapY < 0) {
            bitmapY = 0;
        } else if (bitmapY > bitmap.getHeight() - 1) {
            bitmapY = bitmap.getHeight() - 1;
        }

        return bitmap.getPixel(bitmapX, bitmapY);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (controller == null) return false;

        if (controller.isKeyingMode()) {
            //取色器
            controller.moveKeyingCenter(x, y);

            //color
            EventBus.getDefault().post(new EventKeying(samplePixelColor()));

            // In keying mode dragWidget moves nothing; it only redraws the keying view at the new
            // picker point.
            controller.dragWidget(selectedId, lastX, lastY, x, y);

            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = x;
                lastY = y;
                secondLastX = -1;
                secondLastY = -1;

                if (!controller.isScaleMode()) {
                    ClipEditor selectedWidget = findWidgetAt(x, y);
                    selectedId = selectedWidget != null ? selectedWidget.getId() : -1;

                    ClipEditor lastWidget = controller.getSelectedWidget();
                    // If the controller reports the hit widget locked, the previous selection gets
                    // selectClip; otherwise a previous selection that still contains the touch
                    // wins over the topmost hit, so pressing inside it keeps it even when another
                    // widget lies above.
                    if (controller.isWidgetLocked(selectedId)) {
                        if (lastWidget != null) {
                            lastWidget.selectClip();
                        }
                    } else {
                        if (lastWidget != null && containsPoint(lastWidget.getPoints(), x, y)) {
                            selectedWidget = lastWidget;
                            selectedId = lastWidget.getId();
                        }
                    }
                    if (selectedWidget != null) {
                        selectedWidget.selectClip();
                    }

                    controller.beginGesture();
                }

                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                multiTouchActive = true;

                // Index 0 means the new pointer took the primary slot, so the old primary position
                // moves to the second slot and event.getX() now reads the new pointer; any other
                // index is read as pointer 1, so only two pointers are tracked.
                if (event.getActionIndex() == 0) {
                    secondLastX = lastX;
                    secondLastY = lastY;

                    lastX = event.getX();
                    lastY = event.getY();
                } else {
                    secondLastX = event.getX(1);
                    secondLastY = event.getY(1);
                }

                ClipEditor editor = controller.getSelectedWidget();
                if (editor != null) {
                    editor.selectClip();
                }

                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When pointer 0 lifts, event.getX() still reads it, so the remaining finger's
                // second-slot position becomes the primary one; clearing the second slot sends
                // later moves to single-finger handling.
                if (event.getActionIndex() == 0) {
                    lastX = secondLastX;
                    lastY = secondLastY;
                } else {
                    lastX = event.getX();
                    lastY = event.getY();
                }
                secondLastX = -1;
                secondLastY = -1;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (controller.isScaleMode()) {
                    if (secondLastX != -1 && secondLastY != -1 && event.getPointerCount() >= 2) {
                        float x1 = event.getX();
                        float y1 = event.getY();
                        float x2 = event.getX(1);
                        float y2 = event.getY(1);

                        float angle = angleDelta(lastX, lastY, secondLastX, secondLastY, x1, y1, x2, y2);
                        controller.rotateBy(angle);

                        // The zoom factor is the finger spacing now over the spacing before, so
                        // fingers 100 px apart that move to 150 px give 1.5.
                        double d1 = Math.hypot(secondLastX - lastX, secondLastY - lastY);
                        double d2 = Math.hypot(x2 - x1, y2 - y1);
                        controller.zoomBy(d2 / d1);

                        secondLastX = x2;
                        secondLastY = y2;

                    } else {
                        controller.dragSelection( lastX, lastY, x, y);
                    }
                    lastX = x;
                    lastY = y;

                } else {
                    if (selectedId != -1) {
                        if (secondLastX != -1 && secondLastY != -1 && event.getPointerCount() >= 2) {
                            float x1 = event.getX();
                            float y1 = event.getY();
                            float x2 = event.getX(1);
                            float y2 = event.getY(1);

                            float angle = angleDelta(lastX, lastY, secondLastX, secondLastY, x1, y1, x2, y2);
                            controller.rotateBy(angle);

                            double d1 = Math.hypot(secondLastX - lastX, secondLastY - lastY);
                            double d2 = Math.hypot(x2 - x1, y2 - y1);
                            controller.scaleBy((float) (d2 / d1));

                            secondLastX = x2;
                            secondLastY = y2;

                        } else {
                            controller.dragWidget(selectedId, lastX, lastY, x, y);
                        }
                    }
                    lastX = x;
                    lastY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (controller.isScaleMode()) {
                    controller.setInteractive(true);
                }

                if (!multiTouchActive) {
                    // Only a locked widget under the finger counts as the drop target; an unlocked
                    // one becomes -1, which finishDrag receives along with the dragged id.
                    ClipEditor aimedEditor = findWidgetAt(event.getX(), event.getY());
                    if (aimedEditor != null && !aimedEditor.isLocked()) {
                        aimedEditor = null;
                    }

                    int aimedWidgetId = aimedEditor != null ? aimedEditor.getId() : -1;
                    controller.finishDrag(selectedId, aimedWidgetId);
                } else {
                    ClipEditor editor = controller.getSelectedWidget();
                    if (editor != null) {
                        editor.mirrorClip();
                        this.controller.resetSelection();
                        this.controller.commit();
                    }
                }

                multiTouchActive = false;
                break;
            }
            // A cancel takes the same path as the end of a multi-touch gesture, whether or not one
            // was active.
            case MotionEvent.ACTION_CANCEL: {
                ClipEditor editor = controller.getSelectedWidget();
                if (editor != null) {
                    editor.mirrorClip();
                    this.controller.resetSelection();
                    this.controller.commit();
                }
                multiTouchActive = false;
                break;
            }
        }

        return true;
    }

    private PreviewController controller;

    public void setPreviewController(PreviewController controller) {
        this.controller = controller;
    }
}
