/*
 * Declares element rows as lists of TreeNode: a MaterialItem comes from an id and a path, a
 * sticker comes from an id, name and path or from an asset and a preview path, and setElementInfo
 * places a TreeNode by row with an add flag.
 */
package com.brareto.animation_video.engine.item.store;

import com.brareto.animation_video.engine.item.StickerItem;

import java.util.List;

public interface ElementStore {
    List<List<com.brareto.animation_video.engine.item.TreeNode>> getElementRows() ;

    com.brareto.animation_video.engine.item.MaterialItem addElement(String id, String path);

    StickerItem createElement(String id, String name, String path);

    StickerItem addStickerFromFile(String assetPath, String previewPath);

    void setElementInfo(boolean add, int row, com.brareto.animation_video.engine.item.TreeNode treeNode);
}
