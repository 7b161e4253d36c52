/*
 * Groups child nodes under one MusicItem as a tree Node. The payload, the time range and the id
 * all come from that owner, and the type is the constant 1. The children list is held by reference
 * and swapped out whole by setChildren.
 */
package com.brareto.animation_video.sticker;

import com.brareto.animation_video.engine.item.MusicItem;
import com.brareto.animation_video.engine.item.Node;
import com.brareto.animation_video.engine.item.base.TimeRange2;

import java.util.List;

public class TrackGroup implements Node {
    private final MusicItem owner;
    private List<Node> children;

    /**
     * The given list is kept as it is, so later changes to that list show through getChildren.
     */
    public TrackGroup(MusicItem owner, List<Node> segments) {
        this.owner = owner;
        children = segments;
    }

    @Override
    public Object getPayload() {
        return owner;
    }

    @Override
    public TimeRange2 asTimeRange() {
        // The owner itself is returned, which requires MusicItem to be usable as a TimeRange2.
        return owner;
    }

    @Override
    public void setChildren(List<Node> children) {
        this.children = children;
    }

    @Override
    public int getId() {
        return owner.getId();
    }

    @Override
    public List<Node> getChildren() {
        return children;
    }

    @Override
    public int getType() {
        return 1;
    }
}
