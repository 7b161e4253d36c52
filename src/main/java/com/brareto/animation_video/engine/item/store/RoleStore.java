/*
 * Declares roles: one is created from an id, name, type, path, thumbnail, config and index, and
 * the list is exported to and restored from RoleDraft lists.
 */
package com.brareto.animation_video.engine.item.store;

import com.brareto.animation_video.engine.draft.RoleDraft;
import com.brareto.animation_video.engine.item.RoleItem;

import java.util.List;

/**
 * @description: 角色
 */
public interface RoleStore {
    public long getLatestRoleEnd();

    RoleItem createRole(String id, String name, String type, String path, String thumbnail, String config, int index);

    List<RoleItem> getRoleItems();

    List<RoleDraft> outputDraft();

    void setRoles(List<RoleDraft> list);
}
