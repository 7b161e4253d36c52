package com.brareto.animation_video.engine.item;

import com.brareto.animation_video.engine.draft.SceneDraft;
import com.brareto.animation_video.engine.item.store.AudioStore;
import com.brareto.animation_video.engine.item.store.BackgroundStore;
import com.brareto.animation_video.engine.item.store.CameraMovementStore;
import com.brareto.animation_video.engine.item.store.CaptionStore;
import com.brareto.animation_video.engine.item.store.EffectStore;
import com.brareto.animation_video.engine.item.store.ElementStore;
import com.brareto.animation_video.engine.item.store.MaterialStore;
import com.brareto.animation_video.engine.item.store.MusicStore;
import com.brareto.animation_video.engine.item.store.PaintBoardStore;
import com.brareto.animation_video.engine.item.store.PipStore;
import com.brareto.animation_video.engine.item.store.RoleStore;

/**
 * One scene, bounded by start and end time, with one store per track kind.
 */
public interface SceneItem  {

    long getStartTime();

    long getEndTime();

    BackgroundStore getBackgroundTrack();

    CaptionStore getCaptionTrack();

    EffectStore getEffectTrack();

    ElementStore getFilterTrack();

    CameraMovementStore getCameraTrack();

    MaterialStore getIdentifiableTrack();

    PaintBoardStore getMaterialTrack();

    MusicStore getMusicTrack();

    PipStore getPipTrack();

    RoleStore getMotionTrack();

    AudioStore getAudioTrack();

    /**
     * Produces the same SceneDraft type that applyDraft accepts.
     */
    SceneDraft outputDraft();

    void clear();
    void applyDraft(SceneDraft draft);
}
