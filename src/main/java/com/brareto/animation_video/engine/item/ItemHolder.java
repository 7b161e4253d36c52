/*
 * Lets an object expose itself as a TimeRange2 through asTimeRange; Node and TreeNode both extend
 * it.
 */
package com.brareto.animation_video.engine.item;

import com.brareto.animation_video.engine.item.base.TimeRange2;

public interface ItemHolder {
    TimeRange2 asTimeRange();
}
