/*
 * Holds a text label's settings as raw strings and turns some of them into values for drawing: an
 * alignment code, an angle, colors as #RRGGBB or #AARRGGBB, shadow alpha, offsets and radius, and
 * a text size. Empty or null fields give defaults, but a numeric field that is set must parse, or
 * NumberFormatException is thrown.
 */
package com.brareto.sticker_controller.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class TagTextInfoBean implements Serializable {

    public String x;
    public String y;
    public String w;
    public String h;
    public String angle;
    public String align_type;
    public String text_size;
    public String text_color;
    public String content;
    public String font_name;
    public String font_file_path;
    public String font_file_name;
    public String stroke_width;
    public String stroke_color;
    public String projection_type;
    public String projection_opacity;
    public String projection_color;

    /**
     * Swaps codes 1 and 2 and keeps 3: "1" gives "2", "3" gives "3", and "2", empty, null or any
     * other value give "1".
     */
    public String getAlign_type() {
        if (!TextUtils.isEmpty(align_type)) {
            switch (align_type) {
                case "3":
                    return "3";
                case "1":
                    return "2";
                case "2":
                default:
                    return "1";
            }
        } else {
            return "1";
        }
    }

    /**
     * Whole degrees only: "45" gives 45, while "12.5" makes Integer.parseInt throw.
     */
    public int getAngle() {
        return TextUtils.isEmpty(angle) ? 0 : Integer.parseInt(angle);
    }

    public float getShadowAlpha() {

        // Opacity is read as a percentage: "50" gives 0.5f, empty gives 0.
        return TextUtils.isEmpty(projection_opacity) ? 0 : Integer.parseInt(projection_opacity) / 100f;
    }

    /**
     * A leading 0x becomes #, a bare hex string gets # in front, and only results of 7 or 9
     * characters are kept: "0xFF0000" and "FF0000" give "#FF0000", "FFF" gives "". The stroke and
     * text colors follow the same steps.
     */
    public String getShadowColor() {
        if (TextUtils.isEmpty(projection_color)) {
            return "";
        }
        String a = projection_color.replace("0x", "#");
        if (!a.startsWith("#")) {
            a = "#" + a;
        }

        if (a.length() != 7 && a.length() != 9) {
            return "";
        }
        return a;
    }

    /**
     * projection_type picks a shadow preset shared with the next two getters: "1" gives offset 8
     * and radius 8, "2" offset 6 and radius 0.1, "3" no offset and radius 16; any other value
     * gives 0 for all three.
     */
    public float getShadowDx() {

        if (!TextUtils.isEmpty(projection_type)) {
            switch (projection_type) {
                case "1":
                    return 8;
                case "2":
                    return 6;
                case "3":
                    return 0;
            }
        }
        return 0;
    }

    public float getShadowDy() {

        if (!TextUtils.isEmpty(projection_type)) {
            switch (projection_type) {
                case "1":
                    return 8;
                case "2":
                    return 6;
                case "3":
                    return 0;
            }
        }
        return 0;
    }

    public float getShadowRadius() {

        if (!TextUtils.isEmpty(projection_type)) {
            switch (projection_type) {
                case "1":
                    return 8;
                case "2":
                    return .1f;
                case "3":
                    return 16;
            }
        }
        return 0;
    }

    public String getStrokeColor() {
        if (TextUtils.isEmpty(stroke_color)) {
            return "";
        }
        String a = stroke_color.replace("0x", "#");
        if (!a.startsWith("#")) {
            a = "#" + a;
        }

        if (a.length() != 7 && a.length() != 9) {
            return "";
        }
        return a;
    }

    public String getTextColor() {
        if (TextUtils.isEmpty(text_color)) {
            return "";
        }
        String a = text_color.replace("0x", "#");
        if (!a.startsWith("#")) {
            a = "#" + a;
        }

        if (a.length() != 7 && a.length() != 9) {
            return "";
        }
        return a;
    }

    /**
     * Defaults to 40 when empty; decimals such as "18.5" parse.
     */
    public float getText_size() {
        return TextUtils.isEmpty(text_size) ? 40 : Float.parseFloat(text_size);
    }


}
