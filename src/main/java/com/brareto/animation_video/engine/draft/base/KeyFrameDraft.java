/*
 * A pure data holder in which each property is a name and value pair. The value is always a
 * double, whatever the property is.
 */
package com.brareto.animation_video.engine.draft.base;

import java.util.List;

/**
 * Serialized keyframe: its time on the clip and the property values set at that time.
 */
public class KeyFrameDraft {
    public long time;
    public List<KeyFramePropertyDraft> propertyList;

    public static class KeyFramePropertyDraft {
        public String name;
        public double value;

        /**
         * Leaves name null and value 0 until the fields are set.
         */
        public KeyFramePropertyDraft() {
        }

        public KeyFramePropertyDraft(String name, double value) {
            this.name = name;
            this.value = value;
        }
    }
}
