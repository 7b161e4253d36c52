/*
 * Holds one text effect preset as a serializable bean, so it can travel between screens in an
 * extra. The only constructor sets just tag, id, preview resource and word styles; the other
 * fields are filled from outside or keep Java defaults. The two local setters record where the
 * fill and stroke images were stored on the device, and they are the only fields that can change
 * after the object is built.
 */
package com.brareto.rich_text_editor.bean;

import com.android.anima.model.ShotImageTextStyle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A text effect preset: from the server (fill colour or gradient image, stroke colour or image,
 * projection = shadow) or local (tag "-1", a drawable preview and ready word styles).
 */
public class GradientItem implements Serializable {
    private String id;
    private String tag;
    private String pre_img1;
    private String content_img;
    /**
     * Local copy of content_img; null until setLocal_content_img is called.
     */
    private String local_content_img;
    private String is_single;
    private String text_color;
    private String stroke_color;
    /**
     * Stays 0 unless it is filled in, because a float field defaults to 0.
     */
    private float stroke_width;
    private String stroke_img;
    /**
     * Local copy of stroke_img; null until setLocal_stroke_img is called.
     */
    private String local_stroke_img;
    private String stroke_type;
    private String projection_type;
    private String projection_color;
    private float projection_opacity;
    /**
     * Resource id of the preview image, given only through the constructor.
     */
    private int pre_img_local;
    /**
     * Kept by reference, not copied, so changes the caller makes to the list, or makes through
     * getWord_style, show up here too.
     */
    private ArrayList<ShotImageTextStyle> word_style;

    /**
     * All fields not named here start as null or 0.
     */
    public GradientItem(String tag, String id, int pre_img_local, ArrayList<ShotImageTextStyle> word_style) {
        this.tag = tag;
        this.id = id;
        this.pre_img_local = pre_img_local;
        this.word_style = word_style;
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getPre_img1() {
        return pre_img1;
    }

    public String getContent_img() {
        return content_img;
    }

    public String getLocal_content_img() {
        return local_content_img;
    }

    public void setLocal_content_img(String local_content_img) {
        this.local_content_img = local_content_img;
    }

    public String getIs_single() {
        return is_single;
    }

    public String getText_color() {
        return text_color;
    }

    public String getStroke_color() {
        return stroke_color;
    }

    public float getStroke_width() {
        return stroke_width;
    }

    public String getStroke_img() {
        return stroke_img;
    }

    public String getLocal_stroke_img() {
        return local_stroke_img;
    }

    public void setLocal_stroke_img(String local_stroke_img) {
        this.local_stroke_img = local_stroke_img;
    }

    public String getStroke_type() {
        return stroke_type;
    }

    public String getProjection_type() {
        return projection_type;
    }

    public String getProjection_color() {
        return projection_color;
    }

    public float getProjection_opacity() {
        return projection_opacity;
    }

    public int getPre_img_local() {
        return pre_img_local;
    }

    public ArrayList<ShotImageTextStyle> getWord_style() {
        return word_style;
    }
}
