package com.brareto.animation_video.engine;

/**
 * 标记
 */
public interface Marker {

}
