/*
 * Turns a time-range element into pixel bounds for a timeline row, converting every time through
 * the shared TimeConverter. The constructor calls resetBounds, which fills left and right from the
 * element's start and end and copies them into initialLeft and initialRight. Editing code then
 * moves left and right, and commitTrim converts them back and writes them into the element.
 * Subclasses decide dragging, type and trim notification. Keyframes and marks are converted only
 * when the element implements the matching timestamp interface.
 */
package com.brareto.animation_video.editor.clip;

import android.graphics.Bitmap;

import com.brareto.animation_video.engine.TimeConverter;
import com.brareto.animation_video.engine.core.ElementType;
import com.brareto.animation_video.engine.item.Identifiable;
import com.brareto.animation_video.engine.item.base.TimeRange2;
import com.brareto.animation_video.engine.item.base.TimestampHolder;
import com.brareto.animation_video.engine.item.base.TimestampList;
import com.brareto.utils_standard.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Clip是负责转换数据为界面uiClip。
 */
public abstract class Clip<T extends TimeRange2> {

    /**
     * Row height shared by tracks, renderers and handles; the handle width also serves as the
     * renderers' corner radius.
     */
    public static final int HEIGHT = DensityUtil.dp2px(28);
    public static final int HANDLE_WIDTH = DensityUtil.dp2px(2);
    protected final T element;
    protected final TimeConverter timeline;
    /**
     * Current pixel bounds, moved during editing; the initial copies keep the values from the last
     * resetBounds.
     */
    public float left;
    public float initialLeft;
    public float right;
    public float initialRight;
    public float trackY;
    public float anchorY;
    public Bitmap thumbnail;

    public Clip(final T element, final TimeConverter timeline) {
        this.element = element;
        this.timeline = timeline;
        resetBounds();
    }

    /**
     * Returns null both when the element has no timestamp list and when its list is null; each
     * timestamp is converted and truncated to an int.
     */
    public List<Integer> getKeyframes() {
        if (element instanceof TimestampList) {
            final List<Long> images = ((TimestampList) element).getTimestamps();
            if (images == null) {
                return null;
            }
            List<Integer> timestamps = new ArrayList<>();
            for (Long image : images) {
                timestamps.add((int) timeline.toFrames(image));
            }
            return timestamps;
        }
        return null;
    }

    public int getEndPx() {
        return (int) timeline.toFrames(element.getDuration());
    }

    public TimeConverter getTimeline() {
        return timeline;
    }

    public int getStartPx() {
        return (int) timeline.toFrames(element.getOffset());
    }

    public int getTrimEndPx() {
        return (int) timeline.toFrames(element.getPadding());
    }

    public List<Integer> getMarkPositions() {
        if (element instanceof TimestampHolder) {
            final List<Long> marks = ((TimestampHolder) element).getSpeedFrames();
            if (marks == null) {
                return null;
            }
            List<Integer> positions = new ArrayList<>();
            for (Long mark : marks) {
                positions.add((int) timeline.toFrames(mark));
            }
            return positions;
        }
        return null;
    }

    public abstract boolean isDraggable();

    public abstract ElementType getType();

    public abstract void notifyTrim(boolean start, int value);

    public int getElementId() {
        if (element instanceof Identifiable) {
            return ((Identifiable) element).getId();
        }
        return -2;
    }

    public void resetBounds() {
        this.left = (float) timeline.toFrames(element.getStart());
        this.initialLeft = left;
        this.right = (float) timeline.toFrames(element.getEnd());
        this.initialRight = right;
    }

    public void commitTrim(final boolean moveHoldingSelectedExternalPaddingHandle) {
        final long start = element.getStart();
        final long end = element.getEnd();
        // The float bounds are truncated to int before conversion, so for example a left of 120.7
        // is converted as 120.
        final long left = (long) timeline.toSeconds((int) this.left);
        final long right = (long) timeline.toSeconds((int) this.right);
        if (start == left && end == right) {
            return;
        }
        // With this flag only the offset changes, by the distance the left edge moved; start and
        // end stay as they are.
        if (moveHoldingSelectedExternalPaddingHandle) {
            element.setOffset(left - start);
        } else {
            // When the new start is at or past the current end, the end is moved first so the
            // start is never set beyond the end in between; with start 2, end 5 and new bounds 6
            // to 9, the end becomes 9 before the start becomes 6.
            if (left >= end) {
                element.setEnd(right);
                element.setStart(left);
            } else {
                element.setStart(left);
                element.setEnd(right);
            }
        }
    }
}
