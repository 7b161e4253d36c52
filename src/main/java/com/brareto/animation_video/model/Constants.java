package com.brareto.animation_video.model;

/**
 * Fixed values of the caption editor.
 */
public class Constants {
    /** The colours offered for caption text, outline, shadow and background. */
    public static final String[] CaptionColors = {
            "#FFFFFF", "#000000", "#9E9E9E", "#F44336", "#FF9800", "#FFEB3B", "#8BC34A",
            "#4CAF50", "#00BCD4", "#2196F3", "#3F51B5", "#9C27B0", "#E91E63", "#795548"
    };
}
