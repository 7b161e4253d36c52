/*
 * A list of long timestamps that callers add and remove.
 */
package com.brareto.animation_video.engine.item.base;

import java.util.List;

public interface TimestampList {
    void addTimestamp(long timestamp);

    void removeTimestamp(long timestamp);

   List<Long> getTimestamps();
}
