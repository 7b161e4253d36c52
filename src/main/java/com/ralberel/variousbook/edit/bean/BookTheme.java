/*
 * Server data for one book-list theme, read straight from public fields. getAllTextInfo is its one
 * helper and gathers the six numbered text fields, so callers can loop over them instead of naming
 * each.
 */
package com.ralberel.variousbook.edit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A book-list theme from the server: background picture, up to six text slots and the materials
 * (pictures or GIFs) placed on a 1080 px wide canvas. A theme with resource_url comes as a zip.
 */
public class BookTheme implements Serializable {
    public String id;
    public String title;
    public String pre_img;
    public String bg_img;
    public String resource_url;
    public TextInfoBean text1_info;
    public TextInfoBean text2_info;
    public TextInfoBean text3_info;
    public TextInfoBean text4_info;
    public TextInfoBean text5_info;
    public TextInfoBean text6_info;
    public List<MaterialInfo> materialList;

    /** The six text slots in order; empty slots are null. */
    public TextInfoBean[] getAllTextInfo() {
        // Always returns a new six-element array in slot order, with text1_info at index 0 and
        // text6_info at index 5; callers skip the null entries.
        return new TextInfoBean[]{text1_info, text2_info, text3_info, text4_info, text5_info, text6_info};
    }

    /** One text slot; sizes are pixels and positions points on the 1080x1920 canvas. */
    public static class TextInfoBean implements Serializable {
        public String text_Content;
        /**
         * Sizes, widths, opacity, angle and positions are strings that readers must parse; only
         * align_Type is stored as a number.
         */
        public String text_Size;
        public String text_Color;
        public String text_FontData;
        public String text_Stroke_Color;
        public String text_Stroke_Width;
        /**
         * Unlike most string fields here, this one starts as an empty string, and so does
         * text_Angle.
         */
        public String text_Projection_Type = "";
        public String text_Projection_Color;
        public String text_Projection_Opacity;
        public int align_Type;
        public String text_Angle = "";
        public String text_Preview_X;
        public String text_Preview_Y;
    }

    /** One material: its file and its centre, width and rotation on the 1080 canvas. */
    public static class MaterialInfo implements Serializable {
        public String m_url;
        public String m_x;
        public String m_y;
        public String m_w;
        public String m_ra;
    }
}
