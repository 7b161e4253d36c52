/*
 * Gives an item a name and a type, both as strings.
 */
package com.brareto.animation_video.engine.item.base;

public interface TypedItem {
   String getName();

   String getType();
}
