/*
 * Declares camera moves over a time range, since it extends TimeRange2: moves are added at the
 * playhead, listed, and exported to or restored from CameraMovementDraft lists.
 */
package com.brareto.animation_video.engine.item.store;

import com.brareto.animation_video.engine.draft.CameraMovementDraft;
import com.brareto.animation_video.engine.item.CameraMovementItem;

import java.util.List;

public interface CameraMovementStore extends com.brareto.animation_video.engine.item.base.TimeRange2 {
   CameraMovementItem addMoveAtPlayhead();
   List<CameraMovementItem> getCameraMoves();
   List<CameraMovementDraft> outputDraft();
   void setCameraMoves(List<CameraMovementDraft> list);
}
