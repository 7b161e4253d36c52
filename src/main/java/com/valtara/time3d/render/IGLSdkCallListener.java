/*
 * Callback pair keyed by element id: one gives a centre point, the other a box by six edges plus a
 * two-dimensional centre.
 */
package com.valtara.time3d.render;

/** Receives what the native renderer reports back (see GLSDKInterface's callbacks). */
public interface IGLSdkCallListener {

    void onReceiveCenterPosi(int tEleId, float x, float y, float z);

    void onBoundCallBack(int tEleId, float left, float top, float far, float right, float bottom, float near, float centerX, float centerY);
}
