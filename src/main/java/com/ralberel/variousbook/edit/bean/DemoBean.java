/*
 * Mirrors a theme zip's index.json in public fields: a background, photo entries and text entries.
 * Both lists start empty, so a newly built bean can be looped over at once.
 */
package com.ralberel.variousbook.edit.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The index.json of a theme zip: background, photos (optionally seen through a mask) and texts,
 * each with a 1-based layer, placed on a 1080x1920 canvas. Paths are relative to the zip until the
 * theme list rewrites them.
 */
public class DemoBean implements Serializable {
    public String background;
    public String video_Content_Mask;
    public List<PhotoBean> photo = new ArrayList<>();
    public List<TextBean> text = new ArrayList<>();

    public static class PhotoBean implements Serializable {
        public String photo;
        public String photoMask;
        public String photoMask_X;
        public String photoMask_Y;
        public int layer;
    }

    /** A theme text slot plus the text flags and spacing a demo can set. */
    public static class TextBean extends BookTheme.TextInfoBean {
        public String text_Underline;
        public String text_Thicker;
        public String text_Tilt;
        public String letter_Space;
        public String line_Space;
        public int layer;
    }
}
