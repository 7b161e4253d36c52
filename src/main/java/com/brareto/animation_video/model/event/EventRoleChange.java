/*
 * Event carrying a role's path, role name and motion name when a role changes.
 */
package com.brareto.animation_video.model.event;

/**
 * 人物变换
 */
public class EventRoleChange {
    public String path;
    public String motionName;//动作名称
    public String roleName;//角色名称

    /**
     * The role name comes before the motion name here, which is the reverse of the order the
     * fields are declared in.
     */
    public EventRoleChange(String path, String roleName, String motionName) {
        this.path = path;
        this.roleName = roleName;
        this.motionName = motionName;
    }

}
