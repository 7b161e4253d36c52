package com.brareto.animation_video.transition;

import com.meicam.sdk.NvsVideoTransition;

public class TransitionInfo {
    public int type;
    public String name;
    public long duration;


    /**
     * A null transition yields an object with default fields: type 0, name null, duration 0.
     */
    public static TransitionInfo fromTransition( NvsVideoTransition transition) {
        TransitionInfo string = new TransitionInfo();
        if (transition != null) {
            string.type =  transition.getVideoTransitionType();
            // 0 为内置转场
            if (transition.getVideoTransitionType() == 0) {
                string.name =  transition.getBuiltinVideoTransitionName();
            } else {
                string.name =  transition.getVideoTransitionPackageId();
            }
            string.duration =  transition. getVideoTransitionDuration() ;
        }
        return string;
    }
}
