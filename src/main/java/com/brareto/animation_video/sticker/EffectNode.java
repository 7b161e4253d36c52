/*
 * Wraps a StickerItem as a tree node of type 2. Its id, payload and time range all come from that
 * one item, and the child list can be replaced.
 */
package com.brareto.animation_video.sticker;

import com.brareto.animation_video.engine.item.StickerItem;
import com.brareto.animation_video.engine.item.TreeNode;
import com.brareto.animation_video.engine.item.base.TimeRange2;

import java.util.List;

public class EffectNode implements TreeNode {

    /**
     * Kept by reference exactly as given.
     */
    private List<TreeNode> children;
    private final StickerItem item;

    public EffectNode(StickerItem item, List<TreeNode> list) {
        this.item = item;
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
        // Type code 2 marks sticker-backed nodes, where ClipNode reports 1.
        return 2;
    }

    @Override
    public void setChildren(List<TreeNode> list) {
        this.children = list;
    }

}
