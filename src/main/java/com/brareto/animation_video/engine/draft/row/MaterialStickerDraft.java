/*
 * Draft record for a decoration that stores only an integer resource id.
 */
package com.brareto.animation_video.engine.draft.row;

/**
 * 装饰的草稿类
 */
public class MaterialStickerDraft {

    public int id; //资源ID
}
