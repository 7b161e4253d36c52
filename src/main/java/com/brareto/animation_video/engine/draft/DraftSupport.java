/*
 * Generic over the draft type, so each item pairs with its own draft class.
 */
package com.brareto.animation_video.engine.draft;

/**
 * An item that can be written to its draft form and restored from it.
 */
public interface DraftSupport<T> {

    T outputDraft();

    void applyDraft(T draft);
}
