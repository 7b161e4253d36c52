/*
 * Exposes a sticker's intrinsic content width through a shared type.
 */
package com.brareto.sticker_controller;

public interface WidthProvider {
    public int getWidth();
}
