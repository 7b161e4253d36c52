/*
 * Holds a track type and a list of caption items for one caption track.
 */
package com.brareto.animation_video.sticker;

import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.engine.item.layer.TrackLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕轨道容器。
 */
public class TrackContainer implements TrackLayer {

  /**
   * 轨道类型。
   */
  private final int type;

  /**
   * 轨道下的字幕列表。
   */
  private final List<CaptionItem> items;

  /**
   * 构造空容器。
   */
  public TrackContainer(int type) {
    this.type = type;
    this.items = new ArrayList<>();
  }
  @Override
  public List<CaptionItem> getLayerItems() {
    // Returns the live list, so changes made by callers alter this container's contents.
    return items;
  }

  @Override
  public int getType() {
    return type;
  }

}
