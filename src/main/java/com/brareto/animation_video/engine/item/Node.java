/*
 * A tree node with an id, an integer type, an untyped payload and a replaceable list of child
 * nodes.
 */
package com.brareto.animation_video.engine.item;

import java.util.List;

public interface Node extends ItemHolder {
    int getId();
    int getType();
    Object getPayload();
    List<Node> getChildren();
    void setChildren(List<Node> children);
}
