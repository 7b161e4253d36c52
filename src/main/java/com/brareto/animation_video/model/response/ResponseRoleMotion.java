/*
 * Holds one role motion; ItemRole takes out_id as the motion's asset id.
 */
package com.brareto.animation_video.model.response;

/**
 * One motion of a role.
 */
public class ResponseRoleMotion {
    public String id;
    public String out_id;
    public String title;
    public String pre_img;
    public String resource_url;
    /** 1 when the motion costs nothing to use. */
    public int is_free = 1;
}
