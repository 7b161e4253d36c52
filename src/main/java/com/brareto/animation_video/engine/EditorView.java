/*
 * Declares an editing surface that builds and returns an Android View, exposes a screen/world
 * PointTransform, its clip editors and camera movement items, and can be refreshed.
 */
package com.brareto.animation_video.engine;

import android.content.Context;
import android.view.View;

import com.brareto.animation_video.engine.clip.ClipEditor;
import com.brareto.animation_video.engine.item.CameraMovementItem;

import java.util.List;

public interface EditorView {
    View getView();

    View createView(Context context);

    PointTransform getPointTransform();

    List<ClipEditor> getClipEditors();

    void refresh();

    List<CameraMovementItem> getCameraMovements();
}
