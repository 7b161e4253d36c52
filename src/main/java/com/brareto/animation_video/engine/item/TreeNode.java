/*
 * A tree node like Node, except that its id comes from Identifiable and its children are
 * TreeNodes.
 */
package com.brareto.animation_video.engine.item;

import java.util.List;

public interface TreeNode extends ItemHolder, Identifiable {
    int getType();
    Object getPayload();
    List<TreeNode> getChildren();
    void setChildren(List<TreeNode> children);
}
