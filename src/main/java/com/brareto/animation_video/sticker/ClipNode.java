/*
 * Wraps a MaterialItem as a tree node of type 1. It takes its id, payload and time range from that
 * item and keeps a child list that can be replaced.
 */
package com.brareto.animation_video.sticker;

import com.brareto.animation_video.engine.item.MaterialItem;
import com.brareto.animation_video.engine.item.TreeNode;
import com.brareto.animation_video.engine.item.base.TimeRange2;

import java.util.List;

public class ClipNode implements TreeNode {

    /**
     * Stored as the caller passed it, not copied, and swapped wholesale by setChildren.
     */
    private List<TreeNode> children;
    private final MaterialItem item;

    public ClipNode(MaterialItem materialItem, List<TreeNode> list) {
        this.item = materialItem;
        this.children = list;
    }

    @Override
    public TimeRange2 asTimeRange() {
        return item;
    }

    @Override
    public List<TreeNode> getChildren() {
        return children;
    }

    @Override
    public int getId() {
        return item.getId();
    }

    @Override
    public Object getPayload() {
        return item;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void setChildren(List<TreeNode> list) {
        this.children = list;
    }

}
