/*
 * Captures a transition's type, name and duration in plain fields. The name is the built-in
 * transition name for built-in transitions and the package id for every other type. A null
 * transition gives an info object with type 0, a null name and duration 0.
 */
package com.brareto.animation_video.transition;

import com.meicam.sdk.NvsVideoTransition;

public class TransitionInfo {
    public int type;
    public String name;
    public long duration;


    public static TransitionInfo fromTransition( NvsVideoTransition transition) {
        TransitionInfo info = new TransitionInfo();
        // The fields keep their Java defaults when the transition is null.
        if (transition != null) {
            info.type =  transition.getVideoTransitionType();
            // 0 为内置转场
            if (transition.getVideoTransitionType() == NvsVideoTransition.VIDEO_TRANSITION_TYPE_BUILTIN) {
                info.name =  transition.getBuiltinVideoTransitionName();
            } else {
                info.name =  transition.getVideoTransitionPackageId();
            }
            info.duration =  transition. getVideoTransitionDuration() ;
        }
        return info;
    }
}
