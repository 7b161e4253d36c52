/*
 * Holds one start scene with its two tag lists, where each tag is an id and a name.
 */
package com.brareto.animation_video.model.response;

import java.util.List;

/**
 * A start scene: a scene with the scene tags (cg) and role tags (rw) it offers.
 */
public class ResponseInitScene {
    public String id;
    public String title;
    public String pre_img;
    public List<Tag> cg_tags;
    public List<Tag> rw_tags;

    public static class Tag {
        public String id;
        public String name;
    }
}
