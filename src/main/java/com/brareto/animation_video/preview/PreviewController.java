/*
 * Declares the preview operations that the touch view drives during a gesture: beginGesture on
 * touch-down; then, per move, dragWidget, dragSelection, rotateBy with scaleBy, or zoomBy; and on
 * release finishDrag, or resetSelection followed by commit. isScaleMode and isKeyingMode choose
 * which path a touch takes, and mapToEngine converts widget outline points before hit testing.
 */
package com.brareto.animation_video.preview;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.brareto.animation_video.engine.item.CameraMovementItem;
import com.brareto.animation_video.engine.clip.ClipEditor;

import java.util.List;

public interface PreviewController {

    void setCurrentTime(long micros);

    void zoomBy(double factor);


    void setInteractive(boolean interactive);

    void dragWidget(int widgetId, float oldX, float oldY, float x, float y);

    void dragSelection(float oldX, float oldY, float x, float y);

    void moveKeyingCenter(float x, float y);


    void setDragging(boolean dragging);

    void finishDrag(int widgetId, int aimedWidgetId);

    void beginGesture();

    void rotateBy(float rotation);

    void scaleBy(float factor);

    void resetSelection();

    ClipEditor getSelectedWidget();

    void seekTo(long time);

    List<ClipEditor> getWidgets();

    PointF mapToEngine(PointF point);

    boolean isScaleMode();


    Bitmap getBitmap();

    boolean isWidgetLocked(int widgetId);

    void setTimeline(CameraMovementItem timeline);


    boolean isKeyingMode();

    PointF getCenter();

    void commit();

    void stop();
}
