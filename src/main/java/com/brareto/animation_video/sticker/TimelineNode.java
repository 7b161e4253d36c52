/*
 * Adapts a VoiceItem into a tree Node of type 3, with the item serving as both payload and time
 * range and a replaceable child list.
 */
package com.brareto.animation_video.sticker;

import com.brareto.animation_video.engine.item.Node;
import com.brareto.animation_video.engine.item.VoiceItem;
import com.brareto.animation_video.engine.item.base.TimeRange2;

import java.util.List;

public class TimelineNode implements Node {

    /**
     * Stored by reference; setChildren swaps the list and getChildren returns the same object.
     */
    private List<Node> children;
    private final VoiceItem source;

    public TimelineNode(VoiceItem source, List<Node> children) {
        this.source = source;
        this.children = children;
    }

    @Override
    public Object getPayload() {
        return source;
    }

    @Override
    public TimeRange2 asTimeRange() {
        return source;
    }

    @Override
    public void setChildren(List<Node> children) {
        this.children = children;
    }

    @Override
    public int getId() {
        // The node's id is the source item's id.
        return source.getId();
    }

    @Override
    public List<Node> getChildren() {
        return children;
    }

    @Override
    public int getType() {
        return 3;
    }
}
