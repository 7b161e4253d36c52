/*
 * Groups static enter, exit and update hooks that each take a text sticker view's helper-box
 * listener and one sticker item.
 */
package com.brareto.sticker_controller;

public final class StickerAnimations {

    public static void applyEnter(TextStickerView.HelperBoxListener helperBoxListener, StickerItem item) {

    }

    public static void applyExit(TextStickerView.HelperBoxListener helperBoxListener, StickerItem item) {

    }

    public static void applyUpdate(TextStickerView.HelperBoxListener helperBoxListener, StickerItem item) {

    }
}
