/*
 * Two hooks a stroke view fires when edge scanning starts and when its points are ready.
 */
package com.brareto.mattingallthing.stroke;

public interface StrokeCallback {

    void onPrepare();

    void hideProgress();
}
