/*
 * Adapts a SoundItem into a tree Node whose payload and time range are both that item, which
 * requires SoundItem to be a TimeRange2. The node's id comes from the item and its type is the
 * constant 2. The children list is kept by reference and replaced whole by setChildren.
 */
package com.brareto.animation_video.sticker;

import com.brareto.animation_video.engine.item.Node;
import com.brareto.animation_video.engine.item.SoundItem;
import com.brareto.animation_video.engine.item.base.TimeRange2;

import java.util.List;

public class TrackNode implements Node {

    private final SoundItem item;
    private List<Node> children;


    public TrackNode(SoundItem item,List<Node> children){
        this.item = item;
        this.children = children;
    }

    @Override
    public Object getPayload() {
        return item;
    }

    @Override
    public TimeRange2 asTimeRange() {
        return item;
    }

    @Override
    public void setChildren(List<Node> children) {
        this.children = children;
    }

    @Override
    public int getId() {
        return item.getId();
    }

    @Override
    public List<Node> getChildren() {
        return children;
    }

    @Override
    public int getType() {
        return 2;
    }
}
