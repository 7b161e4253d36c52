/*
 * Gives an item an integer id through getId; many item interfaces here extend it.
 */
package com.brareto.animation_video.engine.item;

public interface Identifiable {
    int getId();
}
