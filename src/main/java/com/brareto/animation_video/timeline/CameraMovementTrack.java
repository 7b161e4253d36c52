/*
 * Holds the camera movement items for a timeline and converts them to and from CameraMovementDraft
 * lists. Start, end and playhead time are read from the TimelineBounds host. Offset, padding and
 * duration are fixed at 0, and the setters do nothing. Each CameraClip is built with this track as
 * its release listener, so a released item removes itself from the list.
 */
package com.brareto.animation_video.timeline;

import com.brareto.animation_video.engine.draft.CameraMovementDraft;
import com.brareto.animation_video.engine.item.CameraMovementItem;
import com.brareto.animation_video.engine.item.store.CameraMovementStore;
import com.brareto.animation_video.sticker.CameraClip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraMovementTrack implements CameraMovementStore, CameraClip.ReleaseListener {

    private final TimelineBounds host;
    /**
     * Kept sorted by each item's getDuration value, ascending.
     */
    private final List<CameraMovementItem> movements;

    public CameraMovementTrack(TimelineBounds host) {
        this.host = host;
        movements = new ArrayList<>();
    }

    @Override
    public List<CameraMovementItem> getCameraMoves() {
        return movements;
    }

    @Override
    public long getOffset() {
        return 0;
    }

    @Override
    public void setOffset(long offset) {

    }

    @Override
    public long getPadding() {
        return 0;
    }

    @Override
    public long getStart() {
        return host.getStartTime();
    }

    @Override
    public void setStart(long start) {

    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setCameraMoves(List<CameraMovementDraft> drafts) {
        if (drafts == null) {
            return;
        }
        for (CameraMovementDraft draft : drafts) {
            // Each draft's time becomes the item's time, and its scale and translation values go
            // to setPivot and setPosition as given.
            CameraClip item = new CameraClip(draft.time, this);
            item.setPivot(draft.scaleX, draft.scaleY);
            item.setPosition(draft.translationX, draft.translationY);
            addMovementSorted(item);
        }
    }

    @Override
    public long getEnd() {
        return host.getEndTime();
    }

    @Override
    public void setEnd(long end) {

    }

    /**
     * The whole list is re-sorted on each add. Collections.sort is stable, so items with equal
     * values keep their insertion order.
     */
    private void addMovementSorted(CameraMovementItem item) {
        movements.add(item);
        Collections.sort(movements, (o1, o2) -> {
            if (o1.getDuration() == o2.getDuration()) {
                return 0;
            }
            return o1.getDuration() < o2.getDuration() ? -1 : 1;
        });
    }

    @Override
    public CameraMovementItem addMoveAtPlayhead() {
        // New items are timed at the host's current playhead.
        CameraMovementItem item = new CameraClip(host.getNowTime(), this);
        addMovementSorted(item);
        return item;
    }

    /**
     * A released item leaves the track.
     */
    @Override
    public void onRelease(CameraMovementItem item) {
        movements.remove(item);
    }

    @Override
    public List<CameraMovementDraft> outputDraft() {
        List<CameraMovementDraft> list = new ArrayList<>();
        for (CameraMovementItem item : movements) {
            // Drafts come out in the list's sorted order.
            list.add(item.outputDraft());
        }
        return list;
    }

    public interface TimelineBounds {
        long getStartTime();

        long getEndTime();

        long getNowTime();
    }
}
