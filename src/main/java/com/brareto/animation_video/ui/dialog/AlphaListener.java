/*
 * AlphaDialog reads getAlpha once, then reports drags and the final confirm.
 */
package com.brareto.animation_video.ui.dialog;

/**
 * Callbacks of AlphaDialog; alpha runs from 0 to 1.
 */
public interface AlphaListener {
    void onAlphaChanged(float alpha);

    void onConfirmed();

    float getAlpha();
}
