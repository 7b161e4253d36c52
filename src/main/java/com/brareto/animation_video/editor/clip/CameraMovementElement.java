/*
 * Shows a camera movement store as a clip that cannot be dragged and ignores trims, and
 * precomputes one keyframe time per camera move.
 */
package com.brareto.animation_video.editor.clip;

import com.brareto.animation_video.engine.TimeConverter;
import com.brareto.animation_video.engine.core.ElementType;
import com.brareto.animation_video.engine.item.CameraMovementItem;
import com.brareto.animation_video.engine.item.store.CameraMovementStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 镜头运动组件类
 */

public class CameraMovementElement extends Clip<CameraMovementStore> {
    /**
     * Only the constructor fills this list, storing each move's duration minus totalSize; a move
     * duration of 5000 with totalSize 2000 stores 3000.
     */
    public final List<Long> keyframeTimes;  // 关键帧时间轴
    public int order;
    public final int width;
    public final int height;

    /**
     * ElementFactory passes its totalEnd as totalSize here, and its totalSize and duration as
     * width and height.
     */
    public CameraMovementElement(long totalSize,
                                 CameraMovementStore element,
                                 TimeConverter timeline,
                                 int width,
                                 int height) {
        super(element, timeline);
        this.width = width;
        this.height = height;
        this.keyframeTimes = new ArrayList<>();
        for (CameraMovementItem item : element.getCameraMoves()) {
            keyframeTimes.add(item.getDuration() - totalSize);
        }
    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    @Override
    public ElementType getType() {
        return ElementType.CAMERA_MOVEMENT;
    }

    @Override
    public void notifyTrim(boolean isStart, int distance) {
    }
}
