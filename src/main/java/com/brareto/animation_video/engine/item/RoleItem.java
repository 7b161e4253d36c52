/*
 * Describes a role with a name and a path that owns a list of MotionItems, supports RoleDraft
 * drafts and can be copied; MotionItem.getRole leads back to a RoleItem.
 */
package com.brareto.animation_video.engine.item;

import com.brareto.animation_video.engine.draft.DraftSupport;
import com.brareto.animation_video.engine.draft.RoleDraft;

import java.util.List;

public interface RoleItem extends DraftSupport<RoleDraft> {

    RoleItem copy();

    String getName();

    String getPath();

    List<MotionItem> getMotionItems();
}
