/*
 * Collects optional drawing overrides for a word through chained setters, each returning the same
 * object. builder only creates an empty instance and there is no separate build step; fields that
 * are never set keep their defaults: null strings, -1 for the border width and shadow radius, and
 * 0 for drawType.
 */
package com.android.anima.model;

/**
 * Overrides applied when a word is drawn in a fixed look: a fixed fill colour (or a shader image),
 * a fixed outline, and a shadow radius. drawType 1 draws the fill only, without the style's outline.
 */
public class FixDrawTxtParam {
    public String fixedTxtColor;
    public String fixedBorderColor;
    /**
     * Starts at -1, below any real width, until it is set.
     */
    public float fixedBorderWidth = -1;
    public String fixShaderPath;
    public float shadowRadius = -1;
    public int drawType;

    public static FixDrawTxtParam builder() {
        return new FixDrawTxtParam();
    }

    public FixDrawTxtParam setFixedTxtColor(String color) {
        fixedTxtColor = color;
        return this;
    }

    public FixDrawTxtParam setFixedBorderColor(String color) {
        fixedBorderColor = color;
        return this;
    }

    public FixDrawTxtParam setFixedBorderWidth(float width) {
        fixedBorderWidth = width;
        return this;
    }

    public FixDrawTxtParam setFixShaderPath(String path) {
        fixShaderPath = path;
        return this;
    }

    public FixDrawTxtParam setShadowRadius(float radius) {
        shadowRadius = radius;
        return this;
    }

    public FixDrawTxtParam setDrawType(int type) {
        drawType = type;
        return this;
    }
}
