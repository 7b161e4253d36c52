/*
 * One track layer, with an int type and its caption items.
 */
package com.brareto.animation_video.engine.item.layer;

import com.brareto.animation_video.engine.item.CaptionItem;

import java.util.List;

public interface TrackLayer {
    int getType();

    List<CaptionItem> getLayerItems();
}
