/*
 * Contract for one draft migration pass, given the draft and its directory.
 */
package com.brareto.animation_video.util.draft;

import com.brareto.animation_video.engine.draft.SceneGroupDraft;

/**
 * 草稿升级步骤
 */
public interface DraftUpgradeStep {
    void apply(SceneGroupDraft sceneGroupDraft, String draftDir);
}
