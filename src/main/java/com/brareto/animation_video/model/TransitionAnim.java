/*
 * Builds picker entries from two sources, the fixed built-in names and a server reply. Both are
 * mapped to the same shape, carrying either a local image or a remote one.
 */
package com.brareto.animation_video.model;

import androidx.annotation.DrawableRes;

import com.brareto.animation_video.R;
import com.brareto.animation_video.model.response.ResponseTransition;

import java.util.ArrayList;
import java.util.List;

/**
 * A transition the picker offers: a built-in one (id = its built-in name, no package) or a
 * downloadable package (id = package id, packageUrl set).
 */
public class TransitionAnim {
    /** Built-in transitions of the video engine, by name. */
    private static final String[] BUILD_IN = {"Fade", "Turning", "Swap", "Stretch In", "Page Curl", "Dip To Black"};

    public String id;
    public String name;
    public String packageUrl;
    public String remoteImg;
    @DrawableRes
    public int localImg;

    public TransitionAnim(String id, String name, @DrawableRes int localImg) {
        this.id = id;
        this.name = name;
        this.localImg = localImg;
    }

    /**
     * Each built-in entry uses its name as both id and label, and all of them share one image;
     * packageUrl and remoteImg stay null.
     */
    public static List<TransitionAnim> fromBuildIn() {
        List<TransitionAnim> list = new ArrayList<>();
        for (String name : BUILD_IN) {
            list.add(new TransitionAnim(name, name, R.mipmap.anim_video_transition_builtin));
        }
        return list;
    }

    /**
     * A null reply gives an empty list.
     */
    public static List<TransitionAnim> fromTransitionEntity(List<ResponseTransition> data) {
        List<TransitionAnim> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        for (ResponseTransition entity : data) {
            // localImg 0 is not a drawable resource, so for these entries only remoteImg names an
            // image.
            TransitionAnim anim = new TransitionAnim(entity.transitionId, entity.name, 0);
            anim.packageUrl = entity.packageUrl;
            anim.remoteImg = entity.coverUrl;
            list.add(anim);
        }
        return list;
    }
}
