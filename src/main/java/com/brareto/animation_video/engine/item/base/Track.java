package com.brareto.animation_video.engine.item.base;

import java.util.List;

/**
 * The in, out and period animations of one clip as typed items, with their durations; items are
 * added, updated and replaced by key and value.
 */
public interface Track<T extends TypedItem> {
   void setInDuration(int duration);

   void addItem(String key, String value);

   void updateItem(String key, String value);

   void setPeriodDuration(int duration);

   void replaceItem(String key, String value);

   List<T> getItems();

   int getClipDuration();

   int getInDuration();

   int getOutDuration();

   void setOutDuration(int duration);

   int getPeriodDuration();
}
