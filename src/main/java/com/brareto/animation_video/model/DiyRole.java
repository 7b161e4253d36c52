/*
 * Mutable record of one role together with one of its motions, holding an id and a display name
 * for each plus a path.
 */
package com.brareto.animation_video.model;

public class DiyRole {
    private String roleId; //角色id
    private String roleName; //角色名称
    private String motionId; //动作id
    private String motionName; //动作名称
    private String path; //路径

    /**
     * Arguments come as names and path first and ids last, so the role id is the fourth argument
     * and the motion id the fifth, not in field order.
     */
    public DiyRole(String roleName, String motionName, String path, String roleId, String motionId) {
        this.roleName = roleName;
        this.motionName = motionName;
        this.path = path;
        this.roleId = roleId;
        this.motionId = motionId;
    }

    public String getMotionId() {
        return motionId;
    }

    public String getMotionName() {
        return motionName;
    }

    public String getPath() {
        return path;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setMotionId(String motionId) {
        this.motionId = motionId;
    }

    public void setMotionName(String motionName) {
        this.motionName = motionName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
