package com.brareto.animation_video.engine.item.base;

import java.util.List;

/**
 * A paged, selectable list of typed items; items are added, updated and replaced by key and value.
 */
public interface Track<T extends TypedItem> {
   void setSelection(int selection);

   void addItem(String key, String value);

   void updateItem(String key, String value);

   void setPage(int page);

   void replaceItem(String key, String value);

   List<T> getItems();

   int getSelection();

   int getPage();

   int getMode();

   void setMode(int mode);

   int getTotal();
}
