/*
 * Describes one scene between a start and an end time, grouping a separate store for each kind of
 * content: backgrounds, camera movements, captions, effects, elements, materials, paint boards,
 * pictures-in-picture, roles, stickers and audio. The whole scene is written out as a single
 * SceneDraft and read back with applyDraft.
 */
package com.brareto.animation_video.engine.item;

import com.brareto.animation_video.engine.draft.SceneDraft;
import com.brareto.animation_video.engine.item.store.BackgroundStore;
import com.brareto.animation_video.engine.item.store.CameraMovementStore;
import com.brareto.animation_video.engine.item.store.CaptionStore;
import com.brareto.animation_video.engine.item.store.DraftStore;
import com.brareto.animation_video.engine.item.store.EffectStore;
import com.brareto.animation_video.engine.item.store.ElementStore;
import com.brareto.animation_video.engine.item.store.MaterialStore;
import com.brareto.animation_video.engine.item.store.PaintBoardStore;
import com.brareto.animation_video.engine.item.store.PipStore;
import com.brareto.animation_video.engine.item.store.RoleStore;
import com.brareto.animation_video.engine.item.store.StickerStore;

public interface SceneItem  {

    long getStartTime();

    long getEndTime();

    BackgroundStore getBackgroundStore();

    CameraMovementStore getCameraStore();

    CaptionStore getCaptionStore();

    EffectStore getEffectStore();

    ElementStore getElementStore();

    MaterialStore getMaterialStore();

    PaintBoardStore getPaintBoardStore();

    PipStore getPipStore();

    RoleStore getRoleStore();

    StickerStore getStickerStore();

    /**
     * Music, sound and voice clips of the scene.
     */
    DraftStore getAudioStore();

    /**
     * These are the scene-level counterparts of the per-item draft methods, and both use
     * SceneDraft.
     */
    SceneDraft outputDraft();

    void clear();
    void applyDraft(SceneDraft draft);
}
