/*
 * Exposes a list of speed frame timestamps as boxed longs.
 */
package com.brareto.animation_video.engine.item.base;

import java.util.List;

public interface TimestampHolder {
    List<Long> getSpeedFrames();
}
